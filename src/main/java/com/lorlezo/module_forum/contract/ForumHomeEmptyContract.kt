/*
 * Declares an empty view and presenter pair that adds nothing to IBaseView or IPresenter.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ForumHomeEmptyContract {
    interface View: IBaseView
    interface Presenter : IPresenter<View>
}
