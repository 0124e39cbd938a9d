/*
 * Presenter that pages a list of circle posts and runs like, oppose and collect actions on a
 * single circle. refreshData and loadMoreData set the mode flags and currentPage, then call
 * getCollCircleData, whose callback reads those flags to decide whether to clear the list, update
 * noMore and which completion to signal. mList holds every page loaded so far and is handed whole
 * to the view after each response. getCircleIcon picks one model call by its type string and, on
 * success, passes that type back to the view.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.MyCircleCollContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class MyCircleCollPresenter : BasePresenter<MyCircleCollContract.View>(), MyCircleCollContract.Presenter {

    var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    /**
     * Both start false, so a direct getCollCircleData call only appends to the list.
     */
    private var isRefresh: Boolean = false
    private var isLoadMore: Boolean = false

    /**
     * Set only from a load-more response; refreshData resets it to false.
     */
    private var noMore: Boolean = false
    private var currentPage: Int = 1
    private var PAGE_SIZE = 20

    private var mList: ArrayList<CircleBean.ListBean> = arrayListOf()

    override fun refresh() {

    }


    @SuppressLint("CheckResult")
    override fun getCollCircleData() {
        mLineModel.getCircleList("", "", "", "1", "", currentPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    if (isLoadMore) {
                        // With PAGE_SIZE 20, a page of 7 items sets noMore, so the next
                        // loadMoreData makes no request.
                        noMore = it.list.size < PAGE_SIZE
                        mView.loadMoreSuccess()
                    } else if (isRefresh) {
                        // The list is cleared only when the refresh response arrives, so old items
                        // stay visible until then and stay after a failure.
                        mList.clear()
                        mView.refreshSuccess()
                    }

                    mList.addAll(it.list)

                    mView.setData(mList)
                    isRefresh = false
                    isLoadMore = false
                }, {
                    if (isRefresh) {
                        mView.refreshSuccess()
                    }
                    if (isLoadMore) {
                        // Undoes the increment from loadMoreData, so the next load-more asks for
                        // the same page again.
                        currentPage -= 1
                        mView.loadMoreSuccess()
                    }
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun refreshData() {
        isRefresh = true
        noMore = false
        isLoadMore = false
        currentPage = 1
        getCollCircleData()
    }

    override fun loadMoreData() {
        isRefresh = false
        isLoadMore = true
        // With no more pages, loadMoreSuccess is still called so the view ends its loading state.
        if (noMore) {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        } else {
            currentPage += 1
            getCollCircleData()
        }
    }

    @SuppressLint("CheckResult")
    override fun getCircleIcon(circleId: String?, type: String) {
        // Any other type string does nothing.
        when (type) {
            "circle_opposition" -> {
                // A null app type or app id is sent as an empty string.
                mLineModel.opposCircle(circleId, TiKuOnLineHelper.getCurrentAppType()
                        ?: "", TiKuOnLineHelper.getCurrentAppId() ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showDataIcon(type)
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
            }
            "circle_give_up" -> {
                mLineModel.diggCircle(circleId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showDataIcon(type)
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
            }
            "circle_collection" -> {
                mLineModel.collectionCircle(circleId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showDataIcon(type)
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
            }
        }
    }


}
