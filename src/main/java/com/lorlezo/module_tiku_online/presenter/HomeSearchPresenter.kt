/*
 * Runs a paged keyword search of online questions for the current app. refreshData resets to page
 * 1 and clears the results. loadMoreData moves to the next page unless the last page came back
 * short. Both go through searchData, which queries on the io thread, appends the page to mList and
 * shows the whole list on the main thread.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.HomeSearchContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomeSearchPresenter : BasePresenter<HomeSearchContract.View>(), HomeSearchContract.Presenter {
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var currentPage = 1
    private var PAGE_SIZE = 20
    /**
     * Starts as true, so load-more before any search just ends the load-more.
     */
    private var noMoreData = true

    override fun refresh() {
    }

    override fun searchData() {
        // A blank keyword shows a toast and sends no request.
        if(mView.getKeyWords().trim().isEmpty()){
            ToastUtils.showShort("请输入内容进行搜索")
            return
        }
        mView.showWaitDialog("")
        // A missing app id or type is sent as an empty string.
        mModel.homeSearch(UserUtils.getUserID(), TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType()
                ?: "", mView.getKeyWords(), currentPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // When the list is null, only the dialog is hidden, and neither refresh nor
                    // load-more is ended.
                    it.list?.let { li ->
                        noMoreData = li.size < PAGE_SIZE
                        if (currentPage == 1) {
                            mView.refreshSuccess()
                        } else {
                            mView.loadMoreSuccess()
                        }
                        // Pages are appended, so the view always gets the full accumulated list.
                        mList.addAll(li)
                        mView.showSearchResult(mList)
                    }
                    mView.hideDialog()
                }, Consumer {
                    // On error the dialog is hidden and the refresh or load-more is finished. A failed
                    // load-more puts currentPage back.
                    if (currentPage == 1) {
                        mView.refreshSuccess()
                    } else {
                        currentPage -= 1
                        mView.loadMoreSuccess()
                    }
                    mView.hideDialog()
                }).apply {
                    // Registered with the presenter so the request can be disposed along with it.
                    addDispose(this)
                }
    }

    override fun loadMoreData() {
        if (noMoreData) {
            mView.loadMoreSuccess()
            return
        }
        // Example: after page 1, this requests page 2, which holds items 21 to 40.
        currentPage += 1
        searchData()
    }

    override fun refreshData() {
        currentPage = 1
        mList.clear()
        searchData()
    }

    private var mList = arrayListOf<OnlineQuestionBean>()

}
