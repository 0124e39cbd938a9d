/*
 * Loads the user's last-played course item and opens the matching screen for it. refresh fetches
 * only when UserUtils.isOnlyLogin() is true. getLastPlay stores the result in mLastPlay and tells
 * the view to show or hide it. goToLastPlay later reads that stored value, so it navigates nowhere
 * until a fetch has succeeded. The destination is chosen first by broad_id and then by media_type,
 * and combinations that match no branch navigate nowhere.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.CourseHomeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CourseHomePresenter : BasePresenter<CourseHomeContract.View>(), CourseHomeContract.Presenter {
    /**
     * The model is obtained once from AllModelSingleton when the presenter is built, and every
     * request here goes through it.
     */
    var mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Holds the last item delivered by getLastPlay. It is null until a fetch succeeds, and
     * goToLastPlay reads it to pick the destination.
     */
    var mLastPlay: LastPlayBean? = null
    override fun refresh() {
        // When the login check fails no request is made, so the view keeps whatever it showed
        // before.
        if (UserUtils.isOnlyLogin()) {
            getLastPlay()
        }
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so the view
     * callbacks run on the UI thread. The returned Disposable is not stored, which is why the
     * CheckResult lint is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun getLastPlay() {
        mModel.lastPlay
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mLastPlay = it
                    if (mLastPlay != null) {
                        mView.showLastPlay(it)
                    } else {
                        mView.hideLastPlay()
                    }
                }, Consumer {
                    // A failed fetch hides the entry but leaves mLastPlay holding whatever it held
                    // before.
                    mView.hideLastPlay()
                })
    }

    override fun goToLastPlay() {
        if (mLastPlay != null) {
            // broad_id selects the family of destination, and only "1" and "2" lead to navigation.
            when (mLastPlay!!.broad_id) {
                "1" -> {
                    // A null media_type returns at once. "vod" and "mp3" open the same collect
                    // screen and differ only in action 1 or 2, and any other type does nothing.
                    when (mLastPlay!!.media_type ?: return) {
                        "vod" -> {
                            ARouter.getInstance()
                                    .build("/course/CourseCollectActivity")
                                    .withString("media_id", mLastPlay!!.media_id)
                                    .withInt("action", 1)
                                    .navigation()
                        }
                        "mp3" -> {
                            ARouter.getInstance()
                                    .build("/course/CourseCollectActivity")
                                    .withString("media_id", mLastPlay!!.media_id)
                                    .withInt("action", 2)
                                    .navigation()
                        }
                    }
                }
                "2" -> {
                    // Only "vod" navigates in this branch. For example, a large_cate_id of "12" is
                    // sent as id, while "0" or an empty value sends cate_id instead. service_id is
                    // always blank and from is always "homePage".
                    when (mLastPlay!!.media_type) {
                        "vod" -> {
                            // app_id and app_type are each handed to TiKuOnLineHelper before
                            // navigating, and only when they are non-null.
                            mLastPlay?.app_id?.let {
                                TiKuOnLineHelper.setCurrentCourseAppId(it)
                            }
                            mLastPlay?.app_type?.let {
                                TiKuOnLineHelper.setCurrentCourseAppType(it)
                            }
                            // Prefer the large category id; fall back to the category id when it is "0" or empty
                            ARouter.getInstance()
                                    .build("/course/CourseVideoListActivity")
                                    .withString("cate_name", mLastPlay!!.cate_title)
                                    .withString("id", if (mLastPlay!!.large_cate_id != "0" && !TextUtils.isEmpty(mLastPlay!!.large_cate_id)) mLastPlay!!.large_cate_id else mLastPlay!!.cate_id)
                                    .withString("is_chapter", mLastPlay!!.is_chapter)
                                    .withString("app_id", mLastPlay!!.app_id)
                                    .withString("app_type", mLastPlay!!.app_type)
                                    .withString("service_id", "")
                                    .withString("from", "homePage")
                                    .withString("media_id", mLastPlay!!.media_id)
                                    .withInt("action", 1)
                                    .navigation()
                        }
                    }
                }
                "3" -> {
                }
            }
        }
    }
}
