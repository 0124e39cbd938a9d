/*
 * Shows one category's issues a page at a time. refresh stores category_id from the fragment
 * arguments and loads info for the app id and type the view reports. getData then fetches pages
 * and adds each to one growing list that is shown whole. getData does nothing until a non-empty
 * category_id is set, so refresh must run first.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.CustomIssueListContract
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomIssueListPresenter : BasePresenter<CustomIssueListContract.View>(), CustomIssueListContract.Presenter {

    var lineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Advances only after a non-empty page, so an empty response makes the next getData ask for
     * the same page again.
     */
    var pageInfo = PageInfo()
    var category_id: String = ""
    /**
     * Holds every page loaded since the last reset, and the same instance is passed to the view
     * each time.
     */
    var list: MutableList<CustomIssueBean> = mutableListOf()

    override fun refresh() {
        (mView as? RxFragment)?.arguments?.let {
            category_id = it.getString("category_id", "")
        }
        lineModel.getBeforeOrAfterCustomInfo(mView.getAppID(), mView.getAppType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showCustomInfo(it)
                }, { it.printStackTrace() })
                .run { addDispose(this) }
    }

    fun getData(resetPage: Boolean) {
        LogUtils.d("devuser", this, "CustomIssueListPresenter.getData", "category_id", category_id)
        if (category_id.checkNotEmpty()) {
            if (resetPage) {
                // Resetting both the page and the list makes the next request start over, so no
                // stale rows stay in the list.
                pageInfo.reset()
                list.clear()
            }
            lineModel.getIssueList(category_id, "0", pageInfo.page.toString(), pageInfo.pageSize.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it ->
                        if (it.isNotEmpty()) {
                            pageInfo.nextPage()
                        }
                        // The whole list is shown, not just the new page, so the view always gets
                        // every row loaded so far.
                        list.addAll(it)
                        mView.showData(list)
                    }, { it.printStackTrace() })
                    .run { addDispose(this) }
        }
    }
}
