/*
 * Lets the presenter pick a share channel by ShareUtils.SHARE_TYPE. The view exposes one share
 * method per channel: WX, WX circle and QQ.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.ShareUtils

interface DaKaShareContract {
    interface View : IBaseView {
        fun shareWX()
        fun shareWXCircle()
        fun shareQQ()
    }

    interface Presenter : IPresenter<View> {
        fun shareWXAndQQ(type: ShareUtils.SHARE_TYPE)
    }
}
