/*
 * Loads the system message list page by page and keeps the accumulated items in mList, which goes
 * whole to the view after each successful load. refreshData resets to page 1, and loadMoreData
 * moves to the next page unless the last page came back short. Both paths share getMessage, which
 * uses currentPage to choose the view callback. Requests run on an io thread and report on the
 * main thread.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.SystemMessageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SystemMessagePresenter : BasePresenter<SystemMessageContract.View>() , SystemMessageContract.Presenter{

    override fun refresh() {

    }

    private val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    private var currentPage = 1
    private var PAGE_SIZE = 20
    /**
     * Holds every item loaded since the last successful refresh; it is cleared only when page 1
     * succeeds, so a failed refresh keeps the old items.
     */
    private var mList = arrayListOf<HomeMessageItemBean>()
    override fun refreshData() {
        currentPage = 1
        getMessage()
    }

    /**
     * Set after each successful load: for example, a page of 12 items with PAGE_SIZE 20 sets it
     * true, while a full page of 20 sets it false.
     */
    var noMore = false
    override fun loadMoreData() {
        if (noMore) {
            ToastUtils.showShort("暂无更多数据")
            getMView().loadMoreSuccess()
        } else {
            // The page number goes up before the request and is rolled back if the request
            // fails, so the next load-more asks for that page again.
            currentPage++
            getMessage()
        }
    }



    private fun getMessage(){
        addDispose(mModel.getSystemMessageList(currentPage, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                noMore = it.size < PAGE_SIZE
                // Page 1 means this was a refresh, so old items are dropped before the new ones
                // are appended.
                if (currentPage ==1){
                    mList.clear()
                    getMView().refreshSuccess()
                }else{
                    getMView().loadMoreSuccess()
                }
                mList.addAll(it)
                getMView().showMessageData(mList)
            }, {
                if (currentPage ==1){
                    getMView().refreshSuccess()
                }else{
                    currentPage--
                    getMView().loadMoreSuccess()
                }
            }))
    }

}
