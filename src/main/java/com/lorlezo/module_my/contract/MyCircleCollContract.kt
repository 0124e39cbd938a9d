/*
 * Drives a paged list of collected circle posts: the presenter loads, refreshes or pages data,
 * passes lists to setData, then calls refreshSuccess or loadMoreSuccess so the view can end the
 * matching gesture.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleBean
import java.util.ArrayList

interface MyCircleCollContract {

    interface View : IBaseView {

        fun setData(mList: ArrayList<CircleBean.ListBean>)

        fun refreshSuccess()

        fun loadMoreSuccess()

        /**
         * 显示帖子标识
         * type： hot=热门 digest=加精
         */
        fun showDataIcon(type: String)

    }


    /**
     * getCircleIcon accepts a null circleId, and the view has showDataIcon for showing the tag.
     */
    interface Presenter : IPresenter<View> {

        fun getCollCircleData()

        fun refreshData()

        fun loadMoreData()

        /**
         * @param type ：hot=热门 digest=加精
         */
        fun getCircleIcon(circleId: String?, type: String)

    }

}
