/*
 * Backs the personal home page: the presenter fetches a logged-out countdown, gives a cutoff time
 * as a Long and checks for an app update. The view shows the countdown, an update dialog and a
 * message badge.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.lorlezo.lib_model.bean.personal.TimeDownData

interface MyHomePageContract {


    interface View : IBaseView {

        /**
         * 设置未登录的倒计时
         */
        fun setUnloginTime(data: TimeDownData)

        /**
         * 展示升级弹窗
         */
        fun showUpdateApp(updateBean: UpdateAppBean?, canClose: Boolean)

        /**
         * 展示消息状态
         */
        fun showMessageState(visible: Boolean)
    }


    interface Presenter : IPresenter<View> {

        /**
         * The update dialog may get a null bean, and canClose decides whether the user may dismiss
         * it.
         */
        fun getUnLoginTimeDown()

        /**
         * 设置截至时间
         */
        fun getYearBeginTime(): Long

        /**
         * 判断是否有升级
         */
        fun getUpdateVersion()

    }

}
