/*
 * Binds to the ForumHomeEmptyContract view and keeps the main model from AllModelSingleton; its
 * refresh does nothing.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.ForumHomeEmptyContract

class ForumHomeEmptyPresenter: BasePresenter<ForumHomeEmptyContract.View>(), ForumHomeEmptyContract.Presenter {

    var mainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }
}
