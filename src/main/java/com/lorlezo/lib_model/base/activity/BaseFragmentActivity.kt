package com.lorlezo.lib_model.base.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog

import io.reactivex.functions.Consumer

/**
 * Thin host for one screen: a title bar (back, title, right icon and two right texts) over the
 * fragment that initFragment returns. The fragment drives the bar through the members below.
 */
abstract class BaseFragmentActivity : BaseActivity() {

    abstract fun initFragment(): Fragment

    override fun initLayout(): Int = R.layout.activity_base_fragment

    private lateinit var tvBack: TextView
    private lateinit var tvTitle: TextView
    private lateinit var ivRightIcon: ImageView
    private lateinit var tvRightText: TextView
    private lateinit var tvRightText2: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvBack = findViewById(R.id.tv_default_back)
        tvTitle = findViewById(R.id.tv_default_title)
        ivRightIcon = findViewById(R.id.iv_default_right_icon)
        tvRightText = findViewById(R.id.tv_default_right_text)
        tvRightText2 = findViewById(R.id.tv_default_right_text2)
        tvBack.setOnClickListener { onBackPressed() }
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_default_content, initFragment()).commit()
        }
    }

    fun setDefaultTitle(title: String?) {
        tvTitle.text = title
    }

    fun getDefaultTitle(): TextView? = tvTitle

    fun getRightIconLayout(): View = ivRightIcon

    /**
     * The back button runs the listener instead of going back.
     */
    fun setBackClick(listener: Consumer<in Any>) {
        tvBack.setOnClickListener { listener.accept(it) }
    }

    fun setDefaultRightIcon(resId: Int, listener: Consumer<in Any>) {
        ivRightIcon.setImageResource(resId)
        ivRightIcon.visibility = View.VISIBLE
        ivRightIcon.setOnClickListener { listener.accept(it) }
    }

    fun setShowRightIcon() {
        ivRightIcon.visibility = View.VISIBLE
    }

    fun setShowRightIconWithoutText() {
        ivRightIcon.visibility = View.VISIBLE
        tvRightText.visibility = View.GONE
    }

    fun setHideRightIcon() {
        ivRightIcon.visibility = View.GONE
    }

    /**
     * Changes the text only; the colour and listener set before stay.
     */
    fun setDefaultRightText(text: String) {
        tvRightText.text = text
        tvRightText.visibility = View.VISIBLE
    }

    fun setDefaultRightText(text: String, colorRes: Int, listener: Consumer<in Any>) {
        setRightText(tvRightText, text, colorRes, listener)
    }

    @JvmOverloads
    fun setDefaultRightText2(text: String, colorRes: Int, listener: Consumer<in Any>? = null) {
        setRightText(tvRightText2, text, colorRes, listener)
    }

    fun setHideRightText2() {
        tvRightText2.visibility = View.GONE
    }

    private fun setRightText(view: TextView, text: String, colorRes: Int, listener: Consumer<in Any>?) {
        view.text = text
        view.setTextColor(ContextCompat.getColor(this, colorRes))
        view.visibility = View.VISIBLE
        view.setOnClickListener(listener?.let { l -> View.OnClickListener { l.accept(it) } })
    }

    /**
     * Hides the whole title bar, for screens that draw their own.
     */
    fun setHideDefaultayout() {
        findViewById<View>(R.id.rl_default_title).visibility = View.GONE
    }

    /**
     * Opens next over current; the back key returns to current.
     */
    @JvmOverloads
    fun skipToFragment(current: Fragment, next: Fragment, tag: String? = null) {
        supportFragmentManager.beginTransaction().hide(current).add(R.id.fl_default_content, next, tag)
                .addToBackStack(tag).commitAllowingStateLoss()
    }

    fun skipToFragmentAnimation(current: Fragment, next: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .hide(current).add(R.id.fl_default_content, next, tag).addToBackStack(tag).commitAllowingStateLoss()
    }

    private var dialog: PromptDialog? = null

    fun showWaitDialog(content: String) {
        if (dialog == null) {
            dialog = PromptDialog(this)
        }
        if (dialog?.isShowing == false) {
            dialog?.showLoading(content, false)
        }
    }

    fun hideDialog() {
        dialog?.let {
            if (it.isShowing) {
                it.dismissImmediately()
            }
        }
    }
}
