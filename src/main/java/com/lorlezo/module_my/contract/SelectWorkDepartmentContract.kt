/*
 * Contract for picking a work department. The presenter adds nothing beyond IPresenter, and the
 * View only receives a WorkDepartmentData list.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.WorkDepartmentData

interface SelectWorkDepartmentContract {

    interface View : IBaseView {
        fun showData(mList: ArrayList<WorkDepartmentData>)
    }

    interface Presenter : IPresenter<View>
}
