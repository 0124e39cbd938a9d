/*
 * Declares the contract for a paged appraise list. View supplies appraiseType, the shop flag and
 * goodsId as inputs and receives the loaded data. Presenter fetches the appraisals and further
 * pages.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import java.util.ArrayList

interface CourseAppraiseContract {
    interface View : IView {
        val appraiseType: String
        fun getIsShop(): String
        val goodsId: String

        fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>)

        fun loadMoresuccess()
    }

    interface Presenter : IPresenter<View> {

        fun loadMoreData()

        fun getGoodsAppraise()

    }
}
