/*
 * Loads the export history of one tab page by page into a list and shows it. refresh only reads
 * "export_key" from the view's intent data into tabKey, so it must run before loadData for the
 * chosen tab to be requested. loadData(true) resets pageInfo and clears the list before fetching,
 * and loadData(false) appends the next page. Errors are only printed.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyExportContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MyExportPresenter : BasePresenter<MyExportContract.View>() , MyExportContract.Presenter {
    private var pageInfo = PageInfo(1,20)
    /**
     * Used when no intent data is present or it has no "export_key".
     */
    private var tabKey:String = "wrong"
    private var list: MutableList<ExportHistoryBean> = mutableListOf()

    override fun refresh() {
        mView.getIntentData()?.let {
            tabKey = it.getString("export_key", "wrong")
        }
    }

    fun loadData(resetPage:Boolean) {
        if (resetPage) {
            pageInfo.reset()
            list.clear()
        }
        AllModelSingleton.iiKuLineModel.getExportHistory(tabKey,pageInfo.page.toString(),pageInfo.pageSize.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (!it.isEmpty()){
                        // An empty page leaves the page number unchanged, so the next load asks
                        // for the same page again.
                        pageInfo.nextPage()
                    }
                    list.addAll(it)
                    mView.showData(list)
                    // Compares the page just received with the page size, so a short or empty
                    // page signals that there is no more data.
                    mView.noMoreData(it.size < pageInfo.pageSize)
                }, Consumer {
                    it.printStackTrace()
                }).apply { addDispose(this) }
    }
}
