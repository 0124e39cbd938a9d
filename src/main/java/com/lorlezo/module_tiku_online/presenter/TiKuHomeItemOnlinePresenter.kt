/*
 * Loads the home screen of the online question bank: ads, tab list and message list. Each request
 * method gets an observable from the shared TiKuLineModel, runs it on the IO scheduler, handles
 * the result on the Android main thread by calling mView, and passes the subscription to
 * addDispose. getAdList picks one pop-up ad in rotation and either shows it or calls passPopAd. It
 * also shows or hides the banner, menu icons and right-side ad, and caches the test-center and
 * daily-practice ads through TiKuOnLineHelper.
 */
package com.lorlezo.module_tiku_online.presenter

import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_tiku_online.contract.TiKuHomeItemOnlineContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuHomeItemOnlinePresenter : BasePresenter<TiKuHomeItemOnlineContract.View>(), TiKuHomeItemOnlineContract.Presenter{

    /**
     * The model is taken from AllModelSingleton when the presenter is created.
     */
    var mLineTiKuModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun refresh() {
    }

    override fun getAdList(app_id: String, app_type: String, user_id: String) {
        // The model receives these slot names as one JSON array string built by Gson.
        val strings = arrayOf("pop_ad", "right_ad", "banner_ad", "icon_ad", "daily_ad", "testcenter_ad")
        addDispose(mLineTiKuModel.getAdList(app_id, app_type, Gson().toJson(strings), user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            var isShow = false
            val popAd = it.pop_ad
            if (popAd != null) {//弹框广告
                if (!popAd.list.isNullOrEmpty()) {
                    var itemAdBean : ItemAdBean? = null
                    val startCount =
                            SharedPreferencesUtil.getInstance().getValue("start_count", 0) as? Int ?: 0
                    if (popAd.list.size > 0) {
                        // Rotates through the pop-up ads by start count; for example, 3 ads and a
                        // count of 7 give 7 % 3 = 1, so the second ad is shown.
                        itemAdBean = popAd.list[startCount % popAd.list.size]
                    }
                    if (itemAdBean != null) {
                        mView.showPopAd(itemAdBean)
                        isShow = true
                    }
                }
            }
            // The view is told to skip the pop-up whenever pop_ad is null or its list is empty, so
            // it still gets a callback.
            if (!isShow) {
                mView.passPopAd()
            }
            if (it.banner_ad != null) { //主页面banner广告
                it.banner_ad?.let { bannerAd -> mView.showBannerLayout(bannerAd) }
            } else {
                mView.hideBannerLayout()
            }
            if (it.icon_ad != null) {//首页菜单图标
                it.icon_ad?.let { iconAd -> mView.showHomeMenu(iconAd.list) }
            }
            //测评、每日一练广告缓存
            TiKuOnLineHelper.saveTestCenterAd(app_type, it.testcenter_ad)
            // Both caches are written on every successful response, keyed by app_type, with the
            // values as received, possibly null.
            TiKuOnLineHelper.saveDailyPracticeAd(app_type, it.daily_ad)
            if (it.right_ad != null) {//右侧广告
                mView.showRightAd(it.right_ad!!.list)
            }

        }, {
            // passPopAd is not called when the request fails.
            mView.hideBannerLayout()
            mView.hideDialog()
        }))
    }

    /**
     * 获取首页页卡列表
     */
    override fun getHomeTabList(app_id: String, app_type: String, user_id: String) {
        addDispose(mLineTiKuModel.getHomeTabList(app_type, app_id,user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showHomeTabList(it)
                }, {
                    it.printStackTrace()
                    // loadDataFailed is the view's only signal that the tab list could not be
                    // loaded.
                    mView.loadDataFailed()
                }))
    }

    /**
     * 获取消息列表
     */
    override fun getHomeMessageList(app_id: String, app_type: String, user_id: String) {

        addDispose(mLineTiKuModel.getHomeMessageList(app_id,app_type,user_id)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it != null){
                        // Passes "0" in place of a null or empty unread count and an empty
                        // ArrayList in place of a null or empty list.
                        mView.showHomeMessage(if(it.unread_num.isNullOrEmpty()) "0" else it.unread_num!!, if(it.list.isNullOrEmpty()) ArrayList() else it.list)
                    }
                }, {

                }))

    }
}
