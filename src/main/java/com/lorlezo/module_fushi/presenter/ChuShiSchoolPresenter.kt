/*
 * Fetches the full school list and filters it locally by name. refresh replaces the cached
 * allSchoolList, and searchText filters only that cache, so a search made before the first
 * successful load shows an empty list. Errors only hide the dialog and leave the previous list in
 * place.
 */
package com.lorlezo.module_fushi.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.module_fushi.contract.ChuShiSchoolContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiSchoolPresenter : BasePresenter<ChuShiSchoolContract.View>(), ChuShiSchoolContract.Presenter {


    private var mUserModel: UserModel = AllModelSingleton.getUserModel()

    /**
     * This is cleared and refilled in place, so the view always receives the same list instance.
     */
    private var allSchoolList = arrayListOf<ChuShiMaterialItemBean>()
    /**
     * This is reused by every search, so the list handed to the view changes its contents on the
     * next search.
     */
    private var searchList = arrayListOf<ChuShiMaterialItemBean>()

    var appId = ""
    var appType = ""

    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }


    override fun refresh(){
        mView.showWaitDialog("")
        addDispose(mUserModel.getPreliminaryFromList(null, null, null, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    allSchoolList.clear()
                    allSchoolList.addAll(it)
                    mView.showSchoolList(allSchoolList)
                    mView.hideDialog()
                },{
                    mView.hideDialog()
                }))
    }


    /**
     * Matching uses a case-sensitive substring test, so "Tech" matches "Tech Institute" but not
     * "tech college", and empty text restores the full list.
     */
    override fun searchText(text: String) {
        if (text.isEmpty()) {
            mView.showSchoolList(allSchoolList)
        } else {
            searchList.clear()
            allSchoolList.forEach {
                // Comparing with true means a school with a null name never matches.
                if (it.name?.contains(text) == true){
                    searchList.add(it)
                }
            }
            mView.showSchoolList(searchList)
        }
    }

}
