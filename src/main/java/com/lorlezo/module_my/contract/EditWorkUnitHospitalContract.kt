/*
 * Declares empty view and presenter interfaces for editing the work unit, adding nothing to the
 * base types.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * Description:修改工作单位
 */
interface EditWorkUnitHospitalContract {
    interface View : IBaseView {
    }

    interface Presenter : IPresenter<View> {
    }
}
