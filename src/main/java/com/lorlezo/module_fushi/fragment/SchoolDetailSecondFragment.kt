/*
 * Shows one year's detail: two text lines taken from a `YearInfoData` and a list of child items
 * below them. `getInstance` puts both values into the arguments as Serializable. `initView` reads
 * them back into `info` and `list`, fills the two text views, then builds the list from `list`.
 */
package com.lorlezo.module_fushi.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.SchoolDetailChildItemData
import com.lorlezo.lib_model.bean.fushi.YearInfoData
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.SchoolDetailSecondAdapter
import com.lorlezo.module_fushi.contract.SchooDetailSecondContract
import com.lorlezo.module_fushi.presenter.SchoolDetailSecondPresenter
import kotlinx.android.synthetic.main.fragment_school_detail_second.*

class SchoolDetailSecondFragment : BasePresenterFragment<String, SchooDetailSecondContract.View, SchooDetailSecondContract.Presenter>(), SchooDetailSecondContract.View {

    override fun getPresenter(): IPresenter<SchooDetailSecondContract.View> {
       return mPresenter
    }

    // Returned by `getPresenter`, so the base fragment works with this instance.
    var mPresenter = SchoolDetailSecondPresenter()

    // Created in `initRecycleView`, so it stays null until `initView` runs.
    var mAdapter : SchoolDetailSecondAdapter ?= null

    override fun initLayoutId(): Int = R.layout.fragment_school_detail_second
    var list : ArrayList<SchoolDetailChildItemData>?= null
    var info : YearInfoData ?= null

    companion object{
        /**
         * Both values are stored even when null; `initView` then leaves the matching field null.
         */
        fun getInstance(
            info: YearInfoData?,
            list: ArrayList<SchoolDetailChildItemData?>?
        ): SchoolDetailSecondFragment {
            val fragment= SchoolDetailSecondFragment()
            val bundle = Bundle()
            bundle.putSerializable("info", info)
            bundle.putSerializable("list", list)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initView() {
        ARouter.getInstance().inject(this)
        arguments?.let {
            // Only the outer `ArrayList` type is checked; the element type is taken as given.
            it.getSerializable("list")?.let {list ->
                if (list is ArrayList<*>){
                    this.list = list as ArrayList<SchoolDetailChildItemData>
                }
            }
            it.getSerializable("info")?.let {info ->
                if (info is YearInfoData){
                    this.info = info
                }
            }
        }
        LogUtils.d("dev_user","initView",info)
        // Without `info` the two text views keep their layout text.
        info?.let {
            tv_one_text.text = it.one_text
            tv_two_text.text = it.two_text
        }

        initRecycleView()
    }

    private fun initRecycleView() {
        mAdapter = SchoolDetailSecondAdapter()
        // Vertical list with nested scrolling off and a fixed size set.
        rv_section.layoutManager = LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
        rv_section.setHasFixedSize(true)
        rv_section.isNestedScrollingEnabled = false
        rv_section.adapter = mAdapter
        // A null `list` leaves the adapter with no data.
        list?.let {
            mAdapter?.setNewData(it)
        }
    }

}
