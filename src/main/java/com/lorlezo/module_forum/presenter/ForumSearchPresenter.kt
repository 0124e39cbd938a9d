/*
 * Runs paged experience searches through the line model, using the appId and appType from
 * setBundle and the current keyword. Each call either resets page to 1 or moves it forward by one,
 * and page carries over between calls. Results reach the view on the main thread, through showData
 * for a first page and showMoreData for later pages.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ForumSearchContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumSearchPresenter: BasePresenter<ForumSearchContract.View>(), ForumSearchContract.Presenter {

    val lineModel = AllModelSingleton.getIiKuLineModel()

    var appId = ""
    var appType = ""
    var keyword = ""
    private var is_collect = "0"

    fun is_collect(): String {
        return is_collect
    }

    fun set_collect(is_collect: String) {
        this.is_collect = is_collect
    }

    /**
     * This is the page last requested. It starts at 1.
     */
    var page = 1
    val pageSize = 10
    val isIPad = ""
    var cateId = ""
    override fun setBundle(b: Bundle?) {
        if(b!=null){
            appId = b.getString("app_id", "")
            appType = b.getString("app_type", "")
        }
    }

    /**
     * Starting from page 2, a load-more call requests page 3, while a refresh requests page 1.
     */
    override fun getExperienceList(isLoadMore: Boolean) {
        if(isLoadMore){
            page++
        }else{
            page = 1
        }
        val experienceList = lineModel.getExperienceList(
                "", "", keyword, "0", page, pageSize, isIPad, appId, appType, UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(isLoadMore){
                        // More data is reported only for a full page: 10 items gives true and 7
                        // gives false.
                        mView.showMoreData(it, it.size>=pageSize)
                    }else{
                        mView.showData(it)
                    }
                }, {
                    // On an error, load-more shows no new items and reports no more data, while a
                    // refresh shows an empty list.
                    if(isLoadMore){
                        mView.showMoreData(ArrayList(), false)
                    }else{
                        mView.showData(ArrayList())
                    }
                })
        addDispose(experienceList)
    }
    override fun refresh() {

    }
}
