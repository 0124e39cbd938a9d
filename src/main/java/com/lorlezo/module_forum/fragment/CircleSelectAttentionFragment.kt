/*
 * Runs a two-pane circle picker. Category items fill the left list, and tapping one highlights it
 * and hands it to the presenter; the contract's view callbacks replace the contents of either
 * list. Tapping a right-hand item records its id and title, shows the title, returns both to the
 * host activity under result code 1002 and finishes. Optional arguments carry a preselected id and
 * name for display.
 */
package com.lorlezo.module_forum.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.CircleAttentionRightSelectAdapter
import com.lorlezo.module_forum.adapter.CircleAttentionSelectLeftAdapter
import com.lorlezo.module_forum.contract.CircleSelectAttentionContract
import com.lorlezo.module_forum.presenter.CircleSelectAttentionPresenter
import kotlinx.android.synthetic.main.fragment_circle_select_attention.*

class CircleSelectAttentionFragment : BasePresenterFragment<String, CircleSelectAttentionContract.View, CircleSelectAttentionContract.Presenter>(), CircleSelectAttentionContract.View{

    companion object {
        /**
         * A null id or name is simply left out of the bundle, so initData then falls back to empty
         * strings for it.
         */
        fun getInstance(cateId:String?, cateName:String?): CircleSelectAttentionFragment {
            val fragment = CircleSelectAttentionFragment()
            val args = Bundle()
            if (cateId != null){
                args.putString("attention_id", cateId)
            }
            if (cateName != null){
                args.putString("name", cateName)
            }
            fragment.arguments = args
            return fragment
        }
    }
    lateinit var mLeftAdapter:CircleAttentionSelectLeftAdapter
    lateinit var mRightAdapter:CircleAttentionRightSelectAdapter
    var mPresenter = CircleSelectAttentionPresenter()

    // Empty until filled from the arguments in initData or from a right-hand tap.
    var cateId = ""
    var cateName = ""

    override fun getPresenter(): IPresenter<CircleSelectAttentionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_circle_select_attention
    }

    // setListener must run only after both lateinit adapters are assigned, since it registers
    // listeners on them.
    override fun initView() {
        mLeftAdapter = CircleAttentionSelectLeftAdapter()
        rv_left.layoutManager = LinearLayoutManager(mActivity)
        rv_left.adapter = mLeftAdapter

        mRightAdapter = CircleAttentionRightSelectAdapter()
        rv_right.layoutManager = LinearLayoutManager(mActivity)
        rv_right.adapter = mRightAdapter
        setListener()
    }

    override fun initData() {
        arguments?.let {
            cateId = it.getString("attention_id","")
            cateName = it.getString("name","")
            // The name is shown only with a non-empty id, so a bundle holding just a name leaves
            // the label unchanged.
            if (!TextUtils.isEmpty(cateId)){
                tv_select_name.text = cateName
            }
        }

    }

    private fun setListener() {
        mLeftAdapter.setOnItemClickListener { adapter, view, position ->
            mLeftAdapter.setCurrentSelectPosition(position)
            mPresenter.getChildPosition(mLeftAdapter.getItem(position))

        }
        mRightAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as CircleAttentionBean
            cateId = bean.id
            cateName = bean.title
            tv_select_name.text = cateName
            val intent = Intent()
            // These extra keys match the argument keys in getInstance, so the caller can pass the
            // result straight back to reopen with this choice preselected.
            intent.putExtra("attention_id", cateId)
            intent.putExtra("name", cateName)
            // Hand the chosen circle back to the calling activity
            mActivity.setResult(1002, intent)
            finishActivity()
        }
    }

    override fun showAttentionList(list: MutableList<CircleAttentionBean>) {
        // Replaces the whole left list rather than appending.
        mLeftAdapter.setNewInstance(list as MutableList<CircleAttentionBean>?)
    }

    override fun showRightAttentionList(list: List<CircleAttentionBean>, isTree: Boolean) {
        mRightAdapter.setNewInstance(list as MutableList<CircleAttentionBean>?)
    }
}
