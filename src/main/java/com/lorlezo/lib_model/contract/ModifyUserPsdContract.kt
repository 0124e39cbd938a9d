/*
 * The view supplies a password string and an Int type and offers toNext. The presenter's
 * modifyUserPsd receives phone and code as arguments.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ModifyUserPsdContract {
    interface View : IBaseView {
        fun getPsd():String
        fun getType():Int

        fun toNext()
    }

    interface Presenter : IPresenter<View> {
        fun modifyUserPsd(phone:String,code:String)
    }
}
