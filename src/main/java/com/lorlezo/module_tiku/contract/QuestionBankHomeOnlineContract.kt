/*
 * Declares an empty view and presenter pair that adds nothing to the base interfaces.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface QuestionBankHomeOnlineContract {
    interface View : IBaseView

    interface Presenter : IPresenter<View> {

    }
}
