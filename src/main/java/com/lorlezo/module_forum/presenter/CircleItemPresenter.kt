/*
 * Drives a paged list of circle posts for a CircleItemContract view, running every TiKuLineModel
 * request on the io scheduler and delivering results to the view on the Android main thread.
 * setBundle must run first, because it fills the category, search key, keyword, source and app
 * fields that later requests send. getCircleList keeps the page counter and, on a refresh,
 * rebuilds the pinned top list that expendClick later collapses or expands. The other methods
 * report a post, lose interest in it, run opposCircle or diggCircle on it, or delete it, and each
 * subscription's Disposable is passed to addDispose.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.CircleMutiItemAdapter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.bean.Forum.CircleAttentionHomeBean
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.CircleItemContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class CircleItemPresenter : BasePresenter<CircleItemContract.View>(),
    CircleItemContract.Presenter {

    /**
     * Category id read from the "attention_id" bundle entry; it is sent as the first argument of
     * every getCircleList request.
     */
    var cateId = ""
    /**
     * One-based page number: getCircleList resets it to 1 on refresh, increments it before a
     * load-more request, and rolls it back if that request fails.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Sort order sent with list requests; it starts as "comment_desc" and only updateOrderState
     * changes it.
     */
    private var orderState = "comment_desc"
    /**
     * Source screen code from the bundle, -1 when absent. A value of 1 marks the attention feed;
     * values 1 to 3 render with a pinned top list, 4 renders without one, and any other value gets
     * no view update on success.
     */
    var from = -1
    private var key = ""
    private var is_collect = ""
    /**
     * Full pinned list from the last refreshed response.
     */
    private var topList: MutableList<CircleBean.ListBean> = ArrayList()
    /**
     * The one list instance handed to showTopData; it is cleared and refilled in place and holds
     * at most three entries while collapsed.
     */
    private var notExpendTopList = ArrayList<CircleBean.ListBean>()
    private var isTopExpend = false
    var totalScrollY = 0
    var lineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    var currentCircleId: String? = ""
    var keyword = ""
    var showAttention = true
    private var appType = ""
    private var appID = ""
    /**
     * Tags from getCircleReportTag, assigned before showReportDialog runs.
     */
    var mReportTags: List<OnLineReportData> = ArrayList()

    /**
     * A null bundle keeps the current field values. is_collect is still read from shared
     * preferences with "0" as its default, and the cast assumes the stored value is a String.
     */
    override fun setBundle(bundle: Bundle?) {
        bundle?.let {
            cateId = it.getString("attention_id", "")
            from = it.getInt("from", -1)
            key = it.getString("key", "")
            keyword = it.getString("keyword", "")
            showAttention = it.getBoolean("showAttention", true)
            appType = it.getString("app_type") ?: ""
            appID = it.getString("app_id") ?: ""
        }
        is_collect = SharedPreferencesUtil.getInstance().getValue("circle_collect", "0") as String
    }

    override fun refresh() {

    }

    /**
     * A repeated state is ignored; only a change stores the new order and asks the view to
     * refresh, and the new order applies from the next getCircleList call.
     */
    override fun updateOrderState(state: String) {
        if (orderState != state) {
            orderState = state
            mView.showRefresh()
        }
    }

    override fun isFromAttention(): Boolean {
        return from == 1
    }

    override fun getReportTags() {
        // The wait dialog is hidden on both the success and the error path.
        mView.showWaitDialog("")
        val disposable = lineModel.getCircleReportTag()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mReportTags = it.list
                mView.showReportDialog()
                mView.hideDialog()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun reportCircle(circleId: String?, tags_id: String?) {
        mView.showWaitDialog("")
        val disposable = lineModel.reportCircle("", circleId, tags_id, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                ToastUtils.showShort("举报成功")
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun loseInterest(id: String?) {
        mView.showWaitDialog("")
        val disposable = lineModel.loseInterest(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                // The outcome goes to the view as a boolean instead of a toast.
                mView.showLoseInterest(true)
            }, {
                mView.hideDialog()
                mView.showLoseInterest(false)
            })
        addDispose(disposable)
    }

    /**
     * Load-more bumps page before the request, so the second call asks for page 2, while refresh
     * always restarts at page 1.
     */
    override fun getCircleList(isLoadMore: Boolean) {
        if (isLoadMore) {
            page++
        } else {
            page = 1
        }
        // On the attention feed, when UserUtils.isOnlyLogin() is false, the empty state is shown
        // and no request is made.
        if (isFromAttention() && !UserUtils.isOnlyLogin()) {
            //关注为空的情况
            mView.showAttentionEmpty()
        } else if (!isLoadMore && isFromAttention()) {
            // Refreshing the attention feed zips the followed category list with page 1 of posts
            // into one CircleAttentionHomeBean. The view therefore gets nothing unless both
            // requests succeed, and either failure reports showDataFail(false).
            val disposable = Observable.zip(
                lineModel.getConcernCateList()
                    .subscribeOn(Schedulers.io()),
                lineModel.getCircleList(
                    cateId,
                    key,
                    keyword, "0", orderState, page, pageSize
                )
                    .subscribeOn(Schedulers.io()),
                BiFunction<List<CircleAttentionBean>, CircleBean, CircleAttentionHomeBean> { t1, t2 ->
                    return@BiFunction CircleAttentionHomeBean(t1, t2)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //关注为空的情况
                    if ((it.attentionList.isNullOrEmpty()) && (it.circleBean?.list.isNullOrEmpty())) {
                        mView.showAttentionEmpty()
                        return@subscribe
                    }
                    // A null or empty category list is replaced so that the entry with id "-1" can
                    // still be put at position 0, ahead of the real categories.
                    if (it.attentionList.isNullOrEmpty()) {
                        it.attentionList = ArrayList()
                    }
                    val mInfo = CircleAttentionBean()
                    mInfo.title = "发现更多"
                    mInfo.id = "-1"
                    it.attentionList?.add(0, mInfo)
                    mView.showConcernCateList(it.attentionList)
                    mView.showRefreshData(it.circleBean?.list)
                }, {
                    mView.showDataFail(false)
                })
            addDispose(disposable)
        } else {
            val disposable = lineModel.getCircleList(
                cateId,
                key,
                keyword, "0", orderState, page, pageSize
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Every post is tagged with item type 2 before it is rendered.
                    it.list.forEach {
                        it.setItemType(2)
                    }
                    when (from) {
                        1, 2, 3 -> {
                            if (isLoadMore) {
                                // hasMore is true only for a full page: with pageSize 10, 10 items
                                // mean another page may exist and 7 mean the end.
                                mView.showMoreData(
                                    it.list,
                                    it.list.size >= pageSize
                                )
                            } else {
                                // A refresh collapses the pinned list. With 5 top posts,
                                // notExpendTopList gets the first 3 and the view is told a toggle
                                // is needed, because 5 > 3.
                                isTopExpend = false
                                mView.showRefreshData(it.list)
                                notExpendTopList.clear()
                                topList.clear()
                                topList = it.top_list
                                for (i: Int in topList.indices) {
                                    if (i < 3) {
                                        notExpendTopList.add(topList[i])
                                    }
                                }
                                mView.showTopData(
                                    notExpendTopList,
                                    isTopExpend,
                                    topList.size > 3
                                )
                            }
                        }
                        4 -> {
                            if (isLoadMore) {
                                mView.showMoreData(
                                    it.list,
                                    it.list.size >= pageSize
                                )
                            } else {
                                mView.showRefreshData(it.list)
                            }
                        }
                    }
                }, {
                    // Only load-more undoes its page increment, so a retry asks for the same page
                    // again.
                    if (isLoadMore) page--
                    mView.showDataFail(isLoadMore)
                })
            addDispose(disposable)
        }
    }

    /**
     * Toggles between all pinned posts and the first three; with three or fewer there is nothing
     * to hide, so the full list is shown either way. It relies on topList from the last refresh
     * and shows an empty list before one.
     */
    override fun expendClick() {
        isTopExpend = !isTopExpend
        notExpendTopList.clear()
        if (isTopExpend || topList.size <= 3) {
            notExpendTopList.addAll(topList)
        } else {
            for (i: Int in 0 until 3) {
                notExpendTopList.add(topList[i])
            }
        }
        mView.showTopData(notExpendTopList, isTopExpend, topList.size > 3)
    }

    /**
     * The type picks the request: "circle_opposition" calls opposCircle with the bundle's app
     * fields, and "circle_give_up" calls diggCircle. If lis is given, it gets true on success or
     * false on error. Any other type, including "circle_collection", sends nothing and never calls
     * lis.
     */
    override fun getCircleIcon(id: String?, type: String, lis: CircleMutiItemAdapter.OnDiggClickLis?) {
        when (type) {
            "circle_opposition" -> {
                val disposable =
                    lineModel.opposCircle(id, appType, appID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showDataIcon(type)
                            lis?.result(true)
                        },
                            {
                                ToastUtils.showShort(WebManager.setThrowable(it))
                                lis?.result(false)
                            })
                addDispose(disposable)
            }
            "circle_give_up" -> {
                val disposable =
                    lineModel.diggCircle(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showDataIcon(type)
                            lis?.result(true)
                        },
                            {
                                ToastUtils.showShort(WebManager.setThrowable(it))
                                lis?.result(false)

                            })
                addDispose(disposable)
            }
            "circle_collection" -> {
            }
        }
    }

    /**
     * On success the view is only told that the deletion finished; this presenter changes none of
     * its list state.
     */
    override fun delCircle(id: String?) {
        mView.showWaitDialog("")
        val disposable = lineModel.deleteCircle(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.showDataDelCircle()
            },
                {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

}
