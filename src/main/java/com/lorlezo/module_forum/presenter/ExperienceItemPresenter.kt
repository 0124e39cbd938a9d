/*
 * Loads paged lists of experience entries for a list screen. setBundle reads the collect flag from
 * SharedPreferences and the category, type and app fields from the Bundle. getExperienceList then
 * combines those fields with the page counter to request one page at a time. Results arrive on the
 * main thread and either replace the list or are appended to it, depending on isLoadMore.
 */
package com.lorlezo.module_forum.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ExperienceItemContract

import io.reactivex.android.schedulers.AndroidSchedulers

class ExperienceItemPresenter : BasePresenter<ExperienceItemContract.View>(), ExperienceItemContract.Presenter {

    var lineModel = AllModelSingleton.getIiKuLineModel()
    var appId = ""
    var appType = ""
    var isIPad = ""
    var page = 1
    var pageSize = 10
    var isCollect = "0"
    var cateId = ""
    var type = ""
    override fun setBundle(b: Bundle?) {
        // Read on every setBundle call, even when the Bundle is null, and defaults to "0".
        isCollect = SharedPreferencesUtil.getInstance().getValue("experience_collect", "0") as String
        b?.let {
            cateId = b.getString("cate_id", "")
            type = b.getString("type", "")
            appId = b.getString("app_id", "")
            appType = b.getString("app_type", "")
        }
    }

    @SuppressLint("CheckResult")
    override fun getExperienceList(isLoadMore: Boolean) {
        if (isLoadMore) {
            // Load-more advances the page before the request, while a fresh load resets it to 1.
            // For example, after a fresh load and two load-more calls the page is 3, and the next
            // fresh load sends page 1 again.
            page++
        } else {
            page = 1
        }
        val disposable = lineModel.getExperienceList(cateId, type, "", isCollect, page, pageSize, isIPad, appId, appType,UserUtils.getUserIDByAppId(appId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // More data is assumed to exist only when this page held at least 10
                        // items: 10 items give true and 7 give false.
                        mView.showMoreData(it, it.size >= 10)
                    } else {
                        mView.showData(it)
                    }
                }, {
                    // An error during load-more stops paging; otherwise the list is replaced with an empty one.
                    if (isLoadMore) {
                        mView.showMoreData(arrayListOf(), false)
                    } else {
                        mView.showData(arrayListOf())
                    }
                })

        addDispose(disposable)
    }


    override fun refresh() {
    }


}
