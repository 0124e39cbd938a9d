/*
 * Handles the experience screen: it reads the title, app_id and app_type from the launch bundle,
 * loads the experience categories for that app, toggles a stored collect flag and opens forum
 * search. setBundle should run first, because getCategory and goToForumSearch both read the appId
 * and appType it fills in. The collect flag is a "0"/"1" string stored under "experience_collect",
 * and each toggle also posts that same key string on EventBus.
 */
package com.lorlezo.module_forum.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ExperienceContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class ExperiencePresenter: BasePresenter<ExperienceContract.View>(), ExperienceContract.Presenter {

    var lineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Empty until setBundle finds a bundle. An empty value is then sent to the category request
     * and to the search route.
     */
    var appId = ""
    var appType = ""
    /**
     * "1" means collected and any other value means not collected. It is refreshed from
     * preferences on each setBundle call, with "0" as the default.
     */
    var isCollect = ""

    override fun setBundle(b: Bundle?) {
        // This is read before the null check, so the collection state is shown even when the
        // bundle is null.
        isCollect = SharedPreferencesUtil.getInstance().getValue("experience_collect", "0") as String
        if(b!=null) {
            mView.showTitle(b.getString("title", ""))
            appId = b.getString("app_id", "")
            appType = b.getString("app_type", "")
        }
        mView.showCollectionState(isCollect == "1")
    }

    @SuppressLint("CheckResult")
    override fun getCategory() {
        val activityCom = lineModel.getExperienceCategory(appId, appType, UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // showData only gets a non-empty default_cate list, but showCateData always
                    // gets the whole response.
                    if(it.default_cate.size>0) {
                        mView.showData(it.default_cate)
                    }
                    mView.showCateData(it)
                }, {
                })
        // The subscription is registered with BasePresenter through addDispose.
        addDispose(activityCom)
    }

    override fun onCollectClick() {

        // "0" becomes "1", and any other value, including "1", becomes "0".
        isCollect = if(isCollect == "0"){
            "1"
        }else{
            "0"
        }

        mView.showCollectionState(isCollect == "1")

        // The flag is saved before the event is posted.
        SharedPreferencesUtil.getInstance().putValue("experience_collect", isCollect)
        EventBus.getDefault().post("experience_collect")

    }

    override fun goToForumSearch() {
        ARouter.getInstance().build("/module_forum/ForumSearchActivity")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
    }

    override fun refresh() {
    }
}
