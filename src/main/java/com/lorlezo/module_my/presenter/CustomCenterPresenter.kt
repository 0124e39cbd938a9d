/*
 * Reads launch extras from the view's intent into the fields, then starts three independent
 * background requests: the issue type list, a hot issue list and info for the current app id and
 * type. Each result is handed to the view on the main thread, and errors are only printed. Every
 * subscription is passed to addDispose, so its lifetime is tied to the presenter.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.CustomCenterContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomCenterPresenter : BasePresenter<CustomCenterContract.View>(), CustomCenterContract.Presenter {

    var lineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Stays an empty string when the view has no intent, and is then sent as is to
     * getBeforeOrAfterCustomInfo.
     */
    var appID = ""
    var appType = ""
    var isShop = false
    var goodThumbUrl = ""
    var goodPrice = ""
    var goodName = ""

    override fun refresh() {
        mView.getIntent()?.let {
            appID = it.getStringExtra("app_id").detailAppId()
            appType = it.getStringExtra("app_type").detailAppType()
            isShop = it.getBooleanExtra("is_shop", false)
            // The goods fields are filled only when is_shop is true, and a missing extra keeps the
            // field's previous value, which starts as an empty string.
            if (isShop) {
                it.getStringExtra("name")?.let { name -> goodName = name }
                it.getStringExtra("price")?.let { price -> goodPrice = price }
                it.getStringExtra("thumb_url")?.let { thumbUrl -> goodThumbUrl = thumbUrl }
            }
        }
        // The three requests are not chained, so their results can reach the view in any order.
        lineModel.getIssueTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showIssueTypeList(it)
                }, { it.printStackTrace() })
                .run { addDispose(this) }

        // Same call as the category list in CustomIssueListPresenter, but with empty category and
        // paging arguments and "1" instead of "0" as the second argument.
        lineModel.getIssueList("", "1", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showHotIssueList(it)
                }, { it.printStackTrace() })
                .run { addDispose(this) }

        // Must stay after the intent block, because it reads the appID and appType set there.
        lineModel.getBeforeOrAfterCustomInfo(appID, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showCustomInfo(it)
                }, { it.printStackTrace() })
                .run { addDispose(this) }
    }
}
