/*
 * Ties the EditWorkUnitHospitalContract view to BasePresenter; refresh is empty, so this presenter
 * loads no data itself.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.EditWorkUnitHospitalContract

class EditWorkUnitHospitalPresenter : BasePresenter<EditWorkUnitHospitalContract.View>(),
                                      EditWorkUnitHospitalContract.Presenter {

    override fun refresh() {
    }
}
