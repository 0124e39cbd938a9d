/*
 * Settings contract. changeRemoveWrongState passes a Boolean out and the View's changeFail
 * receives a Boolean back. showShareDialog takes a ChuShiUnlockBean.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean

interface SettingConstract {
    interface Presenter : IPresenter<View> {
        fun changeRemoveWrongState(isRemove:Boolean)
        fun clearCache()
        fun shareApp()
    }

    interface View : IBaseView {
        fun showShareDialog(bean: ChuShiUnlockBean)
        fun changeFail(isRemove:Boolean)
    }
}
