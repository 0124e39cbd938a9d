/*
 * Shows paged appraisals for one item in a list that can load more but cannot be pulled to
 * refresh. getInstance stores the id, shop flag and appraisal type as strings in the arguments,
 * and initView copies them into fields. The presenter reads them back through goodsId, getIsShop
 * and appraiseType. initData requests the first page, and every setData call replaces the
 * adapter's whole list.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.adapter.GoodsDetailCommentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseAppraiseContract
import com.lorlezo.module_course.presenter.CourseAppraisePresenter
import kotlinx.android.synthetic.main.fragment_course_appraise.*

@Route(path = "/course/main")
class CourseAppraiseFragment : BasePresenterFragment<String, CourseAppraiseContract.View, CourseAppraiseContract.Presenter>(),
    CourseAppraiseContract.View {

    var mPresenter= CourseAppraisePresenter()
    override fun getPresenter(): IPresenter<CourseAppraiseContract.View> {
        return mPresenter
    }
    var commentAdapter= GoodsDetailCommentAdapter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_appraise
    }
    // These defaults hold only until initView overwrites them from the arguments.
    var goodsID="0"
    var isShop="0"
    var appraise_Type=""
    companion object {
        /**
         * is_shop is stored as its decimal string, so 1 becomes "1".
         */
        fun getInstance(good_id: String, is_shop: Int, appraiseType: String): CourseAppraiseFragment {
            val bundle = Bundle()
            val fragment = CourseAppraiseFragment()
            bundle.putString("goods_id", good_id)
            bundle.putString("is_shop", is_shop.toString())
            bundle.putString("appraise_type", appraiseType)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initView() {
        super.initView()
        // A missing key makes getString return null, and toString on null gives the text "null"
        // instead of the field's initial value.
        goodsID =arguments!!.getString("goods_id").toString()
        isShop=arguments!!.getString("is_shop").toString()
        appraise_Type=arguments!!.getString("appraise_type").toString()
        // Refresh is off and load-more is on, so each further page request goes to loadMoreData.
        course_appraise_refresh.setEnableRefresh(false)
        course_appraise_refresh.setOnLoadMoreListener { mPresenter.loadMoreData() }
        course_appraice_recycleview.layoutManager = LinearLayoutManager(mActivity)
        course_appraice_recycleview.setHasFixedSize(true)
        course_appraice_recycleview.adapter = commentAdapter
    }

    override fun initData() {
       mPresenter.getGoodsAppraise()
    }

    override fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>) {
        // An empty result turns load-more off, and any non-empty list turns it back on.
        if(mList.size<=0){
            course_appraise_refresh.setEnableLoadMore(false)
        }else{
            course_appraise_refresh.setEnableLoadMore(true)
        }
        commentAdapter.setNewData(mList)
    }

    override val goodsId: String get() {
        return goodsID
    }

    override fun getIsShop(): String {
        return isShop
    }

    // Load-more success ends the current load, so further pages can still be requested.
    override fun loadMoresuccess() {
        course_appraise_refresh.finishLoadMore()
    }

    override val appraiseType: String get() {
        return appraise_Type
    }
}
