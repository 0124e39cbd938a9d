/*
 * Declares an empty view and presenter pair with no methods beyond their base interfaces.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MokaoEndPageContract {
    interface View : IBaseView

    interface Presenter : IPresenter<View> {

    }
}
