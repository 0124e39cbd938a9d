/*
 * Drives a list of collected videos: fetching it, loading more, toggling edit mode and cancelling
 * selected items. refresh should run first, because only it reads the launching Intent into
 * mIntent and mAction. Before refresh runs, mAction stays -1 and the auto-open step in
 * getRefreshList is skipped. With action 1, a successful refresh finds the entry whose id matches
 * the intent's media_id and opens the player at it, then clears isGoToDetails so later refreshes
 * don't open it again. On failure, both list requests report the error and hand the view an empty
 * list.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_my.contract.CourseVideoCollectContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CourseVideoCollectPresenter : BasePresenter<CourseVideoCollectContract.View>(),
        CourseVideoCollectContract.Presenter {
    /**
     * A single model instance is shared by every request in this presenter.
     */
    var mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Holds the "action" extra from the launching Intent. It is -1 when the extra is absent, and
     * only the value 1 triggers the auto-open.
     */
    var mAction = -1
    lateinit var mIntent: Intent
    lateinit var mMediaId: String
    /**
     * Stays true until the auto-open navigation has happened once. It is not cleared when no match
     * is found, so a later refresh can try again.
     */
    var isGoToDetails = true
    /**
     * The edit-mode flag is flipped by onEditClick and pushed to the view.
     */
    var isVideoEdit = false
    override fun refresh() {
        mIntent = mView.getIntent()
        // Only reads the Intent here; no data is fetched.
        mAction = mIntent.getIntExtra("action", -1)
    }

    @SuppressLint("CheckResult")
    override fun getRefreshList() {
        mModel.getCollectVideoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.showRefreshList(it)
                    if (mAction == 1 && isGoToDetails) {
                        mMediaId = mIntent.getStringExtra("media_id") ?: ""
                        val media_id = mMediaId
                        var selectIndex = -1
                        // The linear scan takes the first item whose id equals media_id. For
                        // example, ids [a, b, c] with media_id b give selectIndex 1, and no match
                        // leaves -1, so nothing opens.
                        for (i in it.indices) {
                            if (media_id == it[i].id) {
                                selectIndex = i
                                break
                            }
                        }
                        if (selectIndex != -1) {
                            // The player receives the whole list as JSON, plus the selected item
                            // as JSON and its index. form_type is fixed at 2 here.
                            ARouter.getInstance()
                                    .build("/course/CollectVideoPlayActivity")
                                    .withInt("position", selectIndex)
                                    .withString("json", Gson().toJson(it))
                                    .withString("videoDetails", Gson().toJson(it[selectIndex]))
                                    .withString("app_id", it[selectIndex].app_id)
                                    .withString("app_type", it[selectIndex].app_type)
                                    .withInt("form_type", 2)
                                    .navigation()
                            isGoToDetails = false
                        }
                    }
                }, Consumer {
                    mView.showError(WebManager.setThrowable(it))
                    // After the error, the view still gets a list callback, with no items.
                    mView.showRefreshList(ArrayList())
                })
    }

    @SuppressLint("CheckResult")
    override fun getMoreList() {
        // Uses the same parameterless request as getRefreshList; only the view callback differs.
        mModel.getCollectVideoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.showMoreList(it)
                }, Consumer {
                    mView.showError(WebManager.setThrowable(it))
                    mView.showMoreList(ArrayList())
                })
    }

    override fun onEditClick() {
        isVideoEdit = !isVideoEdit
        mView.showEdit(isVideoEdit)
    }

    @SuppressLint("CheckResult")
    override fun cancelVideoCollect(videoList: ArrayList<ItemCollectVideo>) {
        // An empty selection returns before the wait dialog is shown, so neither a request nor a
        // dialog happens.
        if (videoList.size == 0) {
            return
        }
        mView.showWaitDialog("加载中")
        mModel.cancelCollectVideoList(videoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The wait dialog is hidden on both success and failure.
                    mView.cancelSuccess()
                    mView.hideDialog()
                }, Consumer {
                    mView.hideDialog()
                    mView.showError(WebManager.setThrowable(it))
                })

    }
}
