/*
 * Lets a presenter track the selected tab and report a tab-data comparison through a Boolean
 * callback instead of a return value. It also builds course tabs from TiKuOnlineTabInfo entries,
 * and the view then shows those tabs or a load failure.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo

/**
 * @description:推荐界面的contract
 */
interface ReCommentContract {

    interface Presenter : IPresenter<View> {
        fun setCurrentSelectTab(position: Int)

        fun checkTabData(isDiff: (Boolean) -> Unit)
        fun getCourseHomeTabList(tikuTab: List<TiKuOnlineTabInfo>)

    }

    interface View : IBaseView {
        fun setTabListData(tabs: List<CourseHomeTabBean>)

        fun showLoadFailed()
    }
}
