/*
 * Pairs a view and presenter for DaKa data. getDaKaData and commitDaKa take a String id, and
 * results come back through the view callbacks.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.DaKaBean

interface DaKaRiLiContract {
    interface View : IBaseView {
        fun showDaKaData(bean: DaKaBean)
        fun dakaSuccess()
        fun onShareIconShouldBeChanged()
    }

    interface Presenter : IPresenter<View> {
        fun getDaKaData(id: String)
        fun commitDaKa(id: String, time: String)
        fun startShareIconTransform()
    }
}
