/*
 * Loads the shop category list for the given app types and hands it to the view. setAppTypes
 * stores the filter that getData sends. Both success and failure end with refreshSuccess, so the
 * view's refresh state always finishes.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_find.contract.ShopTypeListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopTypeListPresenter : BasePresenter<ShopTypeListContract.View>(), ShopTypeListContract.Presenter{

    private var findModel: FindModel = AllModelSingleton.getFindModel()
    /**
     * Passed to getShopCateList as given, and may be null after setAppTypes(null).
     */
    var appTypeList : String? = ""

    override fun setAppTypes(appTypes: String?) {
        this.appTypeList = appTypes
    }

    /**
     * The subscription is handed to addDispose.
     */
    override fun getData() {
        addDispose(
            findModel.getShopCateList(appTypeList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                data?.let {
                    mView.showData(data)
                }
                // Runs even when data is null, so the refresh indicator stops without new data.
                mView.refreshSuccess()
            }, {
                mView.refreshSuccess()
            })
        )
    }

    override fun refresh() {
    }

}
