/*
 * Feedback screen that opens with the keyboard on the text field and forwards taps on the submit
 * button to its presenter's send. The view methods answer the contract: getFeedBackContent gives
 * the trimmed text and getIsUploadCheck gives the checkbox state. sendSuccess shows the returned
 * message and then leaves the screen.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.FeedBackContract
import com.lorlezo.module_my.presenter.FeedBackPresenter

class FeedBackFragment : BasePresenterFragment<String, FeedBackContract.View, FeedBackContract.Presenter>(),FeedBackContract.View {

    /**
     * The same instance is returned by getPresenter and called by the submit listener.
     */
    var mPresenter: FeedBackPresenter = FeedBackPresenter()

    override fun getPresenter(): FeedBackPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_feed_back

    override fun initView() {
        // The cast holds only while rl_title sits inside a LinearLayout. The status bar height as
        // top margin keeps the title row below the bar.
        val layoutParams = mView.findViewById<View>(R.id.rl_title).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.feed_back_title_img).setOnClickListener {
            mActivity.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.feed_back_submit).setOnClickListener{
            mPresenter.send()
        }
        KeyboardUtils.showSoftInput(requireView().findViewById<EditText>(R.id.feed_back_content))
    }

    override fun getIsUploadCheck(): Boolean {
        val checkBox: CheckBox = requireView().findViewById(R.id.cb_upload_extras)
        return checkBox.isChecked
    }

    override fun sendSuccess(message: String) {
        ToastUtils.showShort(message)
        // Closing happens only after the message is shown, so the toast stays visible over the
        // previous screen.
        mActivity.onBackPressed()
    }

    override fun getFeedBackContent(): String {
        val findViewById: EditText = requireView().findViewById(R.id.feed_back_content)
        // Leading and trailing whitespace is dropped, so a field holding only spaces yields an
        // empty string.
        return findViewById.text.trim().toString()
    }
}
