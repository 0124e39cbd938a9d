/*
 * Fills the about screen from start-up data cached on the device. getAbout decodes the JSON stored
 * under "app_start_data" in the default MMKV store into an AppStartDataBean, then hands its about
 * link and QQ list to the view.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_my.contract.AboutContract
import com.tencent.mmkv.MMKV

class AboutPresenter : BasePresenter<AboutContract.View>(), AboutContract.Presenter {
    private val mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {}

    @SuppressLint("CheckResult")
    override fun getAbout() {
        val mmkv = MMKV.defaultMMKV()
        var appStartDataBean: AppStartDataBean? = null
        if (!StringUtils.isEmpty("app_start_data")) {
            // Any parse failure is swallowed and leaves the bean null, so the view gets nothing
            // rather than an error.
            try {
                appStartDataBean = GsonUtils.fromJson(
                    mmkv.decodeString("app_start_data"),
                    AppStartDataBean::class.java
                )
            } catch (e: Exception) {
            }
        }
        // Both view calls are skipped together when no bean was decoded, so the view is never told
        // the data is missing.
        if (appStartDataBean != null) {
            mView.showAbout(appStartDataBean.about_web)
            mView.showQQList(appStartDataBean.qq_arr)
        }
    }
}
