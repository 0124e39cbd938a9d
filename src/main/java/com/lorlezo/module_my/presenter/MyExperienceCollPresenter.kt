/*
 * Loads the user's collected experience posts page by page into one list that is kept across
 * calls, and hands the whole list to the view. refreshData and loadMoreData set the isRefresh and
 * isLoadMore flags and currentPage, then call getCollExcerpice, which reads those flags when the
 * reply arrives. A load-more reply is appended to the list; any other reply clears the list and
 * replaces it. noMoreData comes from the last load-more page and stops later load-mores without a
 * request until refreshData clears it. The request also carries the device kind, the current app
 * id and type, and the user id for that app.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.MyExperienceCollContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MyExperienceCollPresenter : BasePresenter<MyExperienceCollContract.View>() , MyExperienceCollContract.Presenter {


    private var isRefresh: Boolean = false//当前是否是刷新
    private var isLoadMore = false//当前是否是加载更多
    private var noMoreData: Boolean = false//是否没有更多数据
    private var mLineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    private var currentPage = 1
    private val PAGE_SIZE = 20
    /**
     * Holds every page loaded since the last refresh, and the same instance is passed to the view
     * each time.
     */
    private var mList = arrayListOf<ExperienceBean>()

    @SuppressLint("CheckResult")
    override fun getCollExcerpice() {

        mLineModel.getExperienceList("", "", "",
                "1", currentPage, PAGE_SIZE,getPhoneType(),TiKuOnLineHelper.getCurrentAppId(),
                TiKuOnLineHelper.getCurrentAppType(),
                UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                            if (isLoadMore) {
                                // Only load-more pages set this flag. For example, a page of 12
                                // items marks the end and a page of 20 does not. A refresh never
                                // sets it, so after refreshData it stays false until a load-more
                                // comes back short.
                                noMoreData = it.size < 20
                                mList.addAll(it)
                                mView.loadMoreSuccess()
                            } else {
                                // Refresh and a plain first load, where both flags are false,
                                // replace the list instead of appending to it; only a refresh
                                // tells the view to end its refresh state.
                                mList.clear()
                                if (isRefresh) mView.refreshSuccess()
                                mList.addAll(it)
                            }
                            mView.setData(mList)
                        },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                            // The view's loading state is ended on error as well, otherwise the
                            // spinner would stay; a failed page is asked again by the next load-more.
                            if (isLoadMore) { currentPage--; mView.loadMoreSuccess() } else mView.refreshSuccess()
                        })
                .apply {
                    addDispose(this)
                }
    }

    private fun getPhoneType(): String {
        // Device kind sent with the request: "0" for a phone, "1" for anything else.
        if(PhoneUtils.isPhone())return "0"
        return "1"
    }

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        noMoreData = false
        currentPage = 1
        getCollExcerpice()
    }

    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        if (noMoreData) {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        } else {
            // The page is raised before the request and rolled back if the request fails.
            currentPage++
            getCollExcerpice()
        }
    }

    /**
     * Empty; loading is driven by refreshData and loadMoreData.
     */
    override fun refresh() {
    }
}
