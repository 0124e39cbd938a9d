/*
 * Pages through one goods item's appraisals and keeps every loaded page in one growing list, which
 * is handed back whole to the view after each response. refreshData and loadMoreData set the mode
 * flags and the page number, then both call getGoodsAppraise. Its success handler reads those
 * flags to decide whether to clear the list, append to it or mark the end. The appraisal type is
 * read from the view on every request, and when it is empty the response's counts are also posted
 * over EventBus.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_find.contract.GoodsAppraiseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class GoodsdAppraisePresenter : BasePresenter<GoodsAppraiseContract.View>(), GoodsAppraiseContract.Presenter {
    override fun refresh() {
    }
    /**
     * refreshData and loadMoreData always set isLoadMore and isRefresh to opposite values. Before
     * either has run, a direct getGoodsAppraise call takes the plain append branch without
     * clearing.
     */
    private var isLoadMore = false
    private var isRefresh = false
    /**
     * Once this is true, loadMoreData stops requesting and only refreshData resets it. It is set
     * by a short page or by any failed request.
     */
    private var noMore = false
    private var findModel: FindModel = AllModelSingleton.getFindModel()
    private var page = 1
    private val PAGE_SIZE = 20
    /**
     * Holds every page loaded since the last refresh, and the view receives this same list
     * instance each time.
     */
    private var appraiseList = ArrayList<GoodsAppraiseNewDataItemData>()
    var appId: String = ""
    var appType: String = ""

    // an empty id or type falls back to the current bank's
    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    @SuppressLint("CheckResult")
    override fun getGoodsAppraise(goods_id: String) {
        addDispose(findModel.getAppraiseNew(mView.getAppraiseType(), page, PAGE_SIZE, "", goods_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // With PAGE_SIZE 20, a page 2 of 7 items sets noMore, so the next
                        // loadMoreData only shows a toast. A full page of 20 leaves paging open
                        // even if it was the last one.
                        if (it.list.size < PAGE_SIZE) {
                            noMore = true
                        }
                        appraiseList.addAll(it.list)
                        mView.loadMoresuccess()
                    } else {
                        // The list is cleared only when the response arrives, so the old items
                        // stay in place while a refresh is in flight.
                        if (isRefresh) {
                            appraiseList.clear()
                            mView.refreshSuccess()
                        }
                        appraiseList.addAll(it.list)
                        if (mView.getAppraiseType().isNullOrEmpty()) {
                            //发送一个全部评论标题数量的消息,
                            EventBus.getDefault().post(AppraiseNumEvent(it.count, it.best, it.common, it.worst, it.img_count))
                        }
                    }
                    mView.setData(appraiseList)
                }, {
                    // A failure ends paging the same way as a short page, until refreshData clears
                    // the flag.
                    noMore = true
                    if (isLoadMore) {
                        mView.loadMoresuccess()
                    } else {
                        mView.refreshSuccess()
                    }
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun loadMoreData() {
        isRefresh = false
        isLoadMore = true
        if (noMore) {
            mView.loadMoresuccess()
            ToastUtils.showShort("没有更多数据")
        } else {
            // The page is advanced before the request, so the call fetches the next page rather
            // than the current one.
            page++
            getGoodsAppraise(mView.getGoodsId())
        }
    }

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        noMore = false
        page = 1
        getGoodsAppraise(mView.getGoodsId())
    }

}
