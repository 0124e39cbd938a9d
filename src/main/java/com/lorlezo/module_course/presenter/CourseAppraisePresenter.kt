/*
 * Loads goods appraisals page by page for the view. getGoodsAppraise fetches on an IO thread and
 * delivers on the main thread. loadMoreData sets isLoadMore and advances page before calling
 * getGoodsAppraise, while any other call restarts from page 1. page, noMore and appraiseList
 * persist across calls, so the view always receives the whole accumulated list.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewData
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_course.contract.CourseAppraiseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CourseAppraisePresenter: BasePresenter<CourseAppraiseContract.View>(), CourseAppraiseContract.Presenter {

    var findModel: FindModel = AllModelSingleton.getFindModel()
    private var page = 1
    private val PAGE_SIZE = 20
    /**
     * Set when a load-more page comes back short or when any request fails. It is cleared only by
     * a first-page load.
     */
    private var noMore = false
    private var isRefresh = false
    private var isLoadMore = false
    /**
     * Holds the items of all pages loaded since the last first-page load.
     */
    private var appraiseList = ArrayList<GoodsAppraiseNewDataItemData>()
    private var isShop = "0"
    private var type = "best"

    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getGoodsAppraise() {
        // The flag is copied to a local and cleared at once, so it affects only this request. The
        // callbacks read the local copy.
        val loadingMore = isLoadMore
        isLoadMore = false
        if (!loadingMore) {
            page = 1
            noMore = false
        }
        val appraiseType = getMView().appraiseType
        val isShop = getMView().getIsShop()
        val goodId = getMView().goodsId
        // The subscription is handed to addDispose so the base presenter can dispose of it.
        findModel.getAppraiseNew(appraiseType,page,PAGE_SIZE,isShop,goodId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<GoodsAppraiseNewData> { data: GoodsAppraiseNewData ->
                    if (loadingMore) {
                        // A page of 13 items ends paging. A full page of 20 leaves paging open, so
                        // the next load may return 0 items and only then set noMore.
                        if (data.list.size < PAGE_SIZE) {
                            noMore = true
                        }
                        getMView().loadMoresuccess()
                    }else{
                        val appraiseType = getMView().appraiseType
                        // Totals are posted only on first-page loads with a null or empty appraise
                        // type.
                        if(appraiseType.isNullOrEmpty()){
                            EventBus.getDefault().post(AppraiseNumEvent(data.count,data.best,data.common,data.worst,data.img_count))
                        }
                    }
                    // Results are appended and the whole list is sent again, so the view always
                    // gets every page loaded so far; a first-page load starts the list afresh.
                    if (!loadingMore) {
                        appraiseList.clear()
                    }
                    appraiseList.addAll(data.list)
                    getMView().setData(appraiseList)
                }, Consumer {e:Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    // After a failure, load-more is blocked until the next first-page load. The
                    // load-more spinner is ended so it does not hang.
                    noMore = true
                    if (loadingMore) {
                        getMView().loadMoresuccess()
                    }
                }
            ).apply {
                addDispose(this)
            }
    }

    override fun loadMoreData() {
        isRefresh = false
        // Skips the request and ends the load-more state with a "no more data" toast.
        if (noMore) {
            getMView().loadMoresuccess()
            ToastUtils.showShort("没有更多数据")
        } else {
            isLoadMore = true
            // page is advanced before the request and stays advanced even if the request fails.
            page++
            getGoodsAppraise()
        }
    }
}
