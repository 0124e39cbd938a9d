/*
 * Loads the home screen data, keeps its share info, shows its list, and shows the ad only when the
 * ad image passes checkNotEmpty. refresh opens a loading dialog and then calls getHomeInfo. The
 * returned Disposable is not kept or passed to addDispose, which is why the CheckResult lint
 * warning is suppressed. Failures hide the dialog and show a toast.
 */
package com.lorlezo.module_fushi.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ReTestShareInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.module_fushi.contract.FuShiHomeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FuShiHomePresenter : BasePresenter<FuShiHomeContract.View>(), FuShiHomeContract.Presenter {

    var userModel: UserModel = AllModelSingleton.getUserModel()
    /**
     * This stays null until the first successful load and is overwritten on each one.
     */
    var shareInfo: ReTestShareInfo? = null
    var appId = ""
    var appType = ""


    override fun refresh() {
        mView.showWaitDialog("加载中")
        getHomeInfo()
    }

    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    @SuppressLint("CheckResult")
    private fun getHomeInfo() {
        userModel.getReTestHomeData(appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    shareInfo = it.share
                    mView.showoList(it.list)
                    // When the ad image fails the check, showAdInfo is not called at all.
                    if (it.ad.ad_img.checkNotEmpty()){
                        mView.showAdInfo(it.ad)
                    }
                    mView.hideDialog()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

}
