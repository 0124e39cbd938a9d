/*
 * Fetches the exams of one category, taking the category id from the view's fragment arguments.
 * The list goes to the view on the main thread, and the subscription is registered with
 * addDispose.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.CustomExamCategoryContract
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomExamCategoryPresenter : BasePresenter<CustomExamCategoryContract.View>(), CustomExamCategoryContract.Presenter {

    var lineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun refresh() {
        // If the view is not an RxFragment, or has no arguments or no category_id key, the id
        // falls back to an empty string.
        val category_id = (mView as? RxFragment)?.arguments?.run {
            getString("category_id", "")
        } ?: ""
        // With an empty id no request is made and the view gets nothing.
        if (category_id.checkNotEmpty()) {
            lineModel.getIssueExamList(category_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showData(it)
                    }, { it.printStackTrace() })
                    .run { addDispose(this) }
        }
    }
}
