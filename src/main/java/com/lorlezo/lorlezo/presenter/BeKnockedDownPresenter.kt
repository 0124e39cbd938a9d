/*
 * Presenter for the BeKnockedDownContract view; its only own member, refresh, does nothing.
 */
package com.lorlezo.lorlezo.presenter

import com.lorlezo.lorlezo.contract.BeKnockedDownContract
import com.lorlezo.lib_model.base.presenter.BasePresenter

class BeKnockedDownPresenter : BasePresenter<BeKnockedDownContract.View>(), BeKnockedDownContract.Presenter {
    override fun refresh() {}

}
