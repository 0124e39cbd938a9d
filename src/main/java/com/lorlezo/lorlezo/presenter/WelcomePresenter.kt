/*
 * Runs the welcome screen's startup work. refresh records whether the server reports the installed
 * version code. getStartData caches the start data and the start ad in the default MMKV store.
 * goToMain routes to the home or login page and then finishes the activity. Requests run on io and
 * deliver on the main thread; failures only write "0" or print a stack trace.
 */
package com.lorlezo.lorlezo.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.lorlezo.lorlezo.contract.WelcomeContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WelcomePresenter : BasePresenter<WelcomeContract.View>(), WelcomeContract.Presenter {
    /**
     * Taken once from AllModelSingleton when the presenter is created, and shared by every request
     * below.
     */
    val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun refresh() {
        toExamine()
    }

    fun toExamine() {
        addDispose(mModel.get0pen("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ bean ->
            // 返回的版本号与当前版本一致时记为 "1"，否则为 "0"
            if ("200" == bean.code && bean.data == AppUtils.getAppVersionCode().toString()) {
                SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", "1")
            } else {
                // For example, with version code 105, a response with code "200" and data "105"
                // stores "1", while data "104" or code "500" stores "0". A failed request also
                // stores "0", so the flag is always written.
                SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", "0")
            }
        }, {
            SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", "0")
        }))
    }

    /**
     * The lint suppression covers the two subscribe calls below, whose Disposable results are not
     * kept.
     */
    @SuppressLint("CheckResult")
    override fun getStartData() {
        LogUtils.d("huanghai", "getStartData")
        mModel.getStartData().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                MMKV.defaultMMKV()["app_start_data"] = it
            }, {
                it.printStackTrace()
            })

        // Independent of the request above, so the two caches can be filled in either order. Gson
        // serialises the single placement as the JSON array ["start_ad"].
        mModel.getAdList(
            TiKuOnLineHelper.getCurrentAppId().emptyWithDefault("westernmd_1011"),
            TiKuOnLineHelper.getCurrentAppType().emptyWithDefault("zhuanshuo"),
            Gson().toJson(arrayListOf("start_ad"))
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Only the start_ad field of the response is stored, under "app_start_ad".
                MMKV.defaultMMKV()["app_start_ad"] = it.start_ad
            }, {
                it.printStackTrace()
            })
    }

    override fun goToMain() {
        // Logged-in users and visitors with a non-empty tourists value both go to the home page. A
        // null tourists value counts as empty through orEmpty and sends the user to login.
        if (UserUtils.isOnlyLogin()) {
            ARouter.getInstance().build("/app/HomePageActivity")
                .navigation(mView.getContext(), object : NavCallback() {
                    // isOnce is cleared and the activity finished only when navigation arrives, so
                    // a route that does not arrive leaves both unchanged.
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        mView.finishActivity()
                    }
                })
        } else if (TiKuOnLineHelper.getTouristsTiKu().orEmpty().isNotEmpty()) {
            ARouter.getInstance().build("/app/HomePageActivity")
                .navigation(mView.getContext(), object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        mView.finishActivity()
                    }
                })
        } else {
            ARouter.getInstance().build("/lib_model/LoginActivity")
                .withString("from_type_","welcome")
                .navigation(mView.getContext(), object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        mView.finishActivity()
                    }
                })
        }
    }
}
