/*
 * Message list contract. The presenter refreshes and pages HomeMessageItemBean data into the view
 * through showMessageData. It reports each outcome through refreshSuccess or loadMoreSuccess and
 * offers navigation to an item's details or comments.
 */
package com.lorlezo.lib_model.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import java.util.ArrayList

interface MyMessageContract {
    interface View : IBaseView {
        /**
         * Nullable Bundle, so implementations must handle its absence.
         */
        val intent:Bundle?
        fun showMessageData(mList:ArrayList<HomeMessageItemBean>)
        fun refreshSuccess()
        fun loadMoreSuccess()
    }

    interface Presenter : IPresenter<MyMessageContract.View> {
        fun refreshData()
        fun loadMoreData()
        fun goDetails(item:HomeMessageItemBean)
        fun goComment(item:HomeMessageItemBean)

        /**
         * Each of these four lookups takes plain string identifiers, with isNight also passed as a
         * String.
         */
        fun getVideoDetails(videoId:String)
        fun getPointInfo(isNight:String,pointId:String)
        fun getCircleInfo(circleId:String,appType:String,appID:String)
        fun getFaqContent(faqId:String)
    }
}
