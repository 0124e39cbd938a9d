/*
 * Pairs a presenter contract and a view contract that add nothing beyond their base interfaces.
 */
package com.lorlezo.lorlezo.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface BeKnockedDownContract {

    interface Presenter: IPresenter<View> {

    }

    interface View: IBaseView {

    }
}
