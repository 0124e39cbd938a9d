/*
 * Loads the user's followed entries page by page into mList and passes the whole list to the view.
 * refreshData and loadMoreData set isRefresh, isLoadMore and currentPage before calling
 * getMyFollow, and its reply handler reads those flags to decide between appending and replacing.
 * noMore is worked out again from every reply, a refresh's included, and makes loadMoreData stop
 * without a request.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.MyFollowContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MyFollowPresenter : BasePresenter<MyFollowContract.View>() ,MyFollowContract.Presenter {


    private var isRefresh: Boolean = false//当前是否是刷新
    private var isLoadMore: Boolean = false//当前是否是加载更多
    private var noMore: Boolean = false
    private var mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    private var currentPage = 1
    private var pageSize: Int = 20
    private var mList = arrayListOf<MyFollowData>()

    @SuppressLint("CheckResult")
    override fun getMyFollow() {
        mainModel.getMyFollow(currentPage.toString(),pageSize.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer{
                    // This is set on every reply. For example, a refresh that returns 8 of 20
                    // items makes the next loadMoreData show only a toast.
                    noMore = it.data.size < pageSize
                    if(isLoadMore) {
                        mView.loadMoreSuccess()
                        mList.addAll(it.data)
                    }else{
                        // A refresh, or a direct call with both flags false, replaces the list
                        // instead of appending to it.
                        mList.clear()
                        if(isRefresh)mView.refreshSuccess()
                        mList.addAll(it.data)
                    }
                    mView.setFollowData(mList)
                },Consumer{
                    // Errors show a toast and finish the view's refresh or load-more state; a failed
                    // page is asked again by the next load-more.
                    if(isLoadMore) { currentPage--; mView.loadMoreSuccess() }
                    // With both flags false, as on a direct getMyFollow call, the error only shows
                    // the toast.
                    if(isRefresh) mView.refreshSuccess()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * noMore is not cleared here; the refresh reply sets it again.
     */
    override fun refreshData() {
        isRefresh =true
        isLoadMore =false
        currentPage = 1
        getMyFollow()
    }

    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        if (noMore){
            mView.loadMoreSuccess()
            ToastUtils.showShort("没有更多数据了")
        }else{
            // The page is raised before the request, and the error handler lowers it again.
            currentPage++
            getMyFollow()
        }
    }

    /**
     * Empty; loading goes through refreshData and loadMoreData.
     */
    override fun refresh() {
    }
}
