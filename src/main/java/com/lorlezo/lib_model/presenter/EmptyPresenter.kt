/*
 * Binds EmptyContract.View to a presenter whose refresh does nothing, so it loads and holds no
 * data.
 */
package com.lorlezo.lib_model.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.EmptyContract

class EmptyPresenter : BasePresenter<EmptyContract.View>(), EmptyContract.Presenter{

    override fun refresh() {

    }

}
