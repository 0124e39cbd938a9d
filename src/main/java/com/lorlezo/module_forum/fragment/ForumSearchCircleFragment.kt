/*
 * Hosts a keyword search over circles, with a search box on top and a CircleItemFragment child in
 * fl_content that renders the results. The factory stores the category id and keyword in the
 * arguments. initData hands them to the presenter, and the presenter reports them back through
 * showData, which fills the box and creates the child. Later searches do not rebuild the child;
 * they pass the new text to it through changeKeyword.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ForumSearchCirclePresenter
import com.lorlezo.module_my.contract.ForumSearchCircleContract

class ForumSearchCircleFragment : BasePresenterFragment<String, ForumSearchCircleContract.View, ForumSearchCircleContract.Presenter>(), ForumSearchCircleContract.View {

    /**
     * Set only by showData; the search listener checks isInitialized first, because reading it
     * before assignment throws.
     */
    lateinit var mFragment: CircleItemFragment
    var mPresenter: ForumSearchCirclePresenter = ForumSearchCirclePresenter()

    companion object {
        // Null values are left out of the bundle rather than stored, so readers see a missing key;
        // the category id goes under "attention_id".
        fun getInstance(cateId: String?, keyword: String?):ForumSearchCircleFragment{

            val fragment = ForumSearchCircleFragment()
            val bundle = Bundle()
            if (cateId!=null){
                bundle.putString("attention_id",cateId)
            }
            if (keyword!=null){
                bundle.putString("keyword",keyword)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): IPresenter<ForumSearchCircleContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_circle_search
    }

    override fun initView() {
        super.initView()

        val rl_page = view?.findViewById<RelativeLayout>(R.id.rl_search)
        // The cast requires rl_search to sit directly in a LinearLayout; setting the top margin to
        // the status bar height pushes the search bar below the system status bar.
        val params1 = rl_page?.layoutParams as LinearLayout.LayoutParams
        params1.topMargin = BarUtils.getStatusBarHeight()


        addListener()
    }

    override fun initData() {
        // The presenter receives the arguments before the base class's initData runs.
        mPresenter.setBundle(arguments)
        super.initData()
        addListener()
    }

    private fun addListener(){
        view?.findViewById<Button>(R.id.btn_back)?.clickWithTrigger {
            finishActivity()
        }
        view?.findViewById<ImageView>(R.id.iv_del)?.clickWithTrigger {
            view?.findViewById<EditText>(R.id.et_content)?.text?.clear()
        }
        view?.findViewById<EditText>(R.id.et_content)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled: a non-empty query returns true and
                // consumes the action, while an empty query shows a toast and returns false; any
                // other action id also returns false and leaves default handling in place.
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        KeyboardUtils.hideSoftInput(mActivity)
                        val key = v.text.toString()
                        return if (!StringUtils.isEmpty(key)) {
                            // A search entered before showData has created the child is dropped
                            // without error, though the keyboard is still hidden.
                            if (this@ForumSearchCircleFragment::mFragment.isInitialized)
                                mFragment.changeKeyword(key)
                            true
                        }else{
                            ToastUtils.showShort("请输入搜索内容")
                            false
                        }
                    }
                }
                return false
            }
        })
    }

    override fun showData(cateId: String, keyword: String) {
        view?.findViewById<EditText>(R.id.et_content)?.setText(keyword, TextView.BufferType.EDITABLE)

        // A null app type or app id from TiKuOnLineHelper becomes an empty string; the values "",
        // 4 and true are passed as fixed arguments.
        mFragment = CircleItemFragment.getInstance(cateId,"",4,true,keyword, TiKuOnLineHelper.getCurrentAppType()?:"",TiKuOnLineHelper.getCurrentAppId()?:"")
        // The child is placed through this fragment's child fragment manager into fl_content. Each
        // call replaces the previous instance and the mFragment reference.
        childFragmentManager.beginTransaction().replace(R.id.fl_content,mFragment).commit()
    }
}
