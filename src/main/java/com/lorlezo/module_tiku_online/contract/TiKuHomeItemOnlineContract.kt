/*
 * Splits a home tab screen between view and presenter. Each presenter request takes the app id,
 * app type and user id. The view receives the results as tab data, menu and right-side ads, a
 * banner or its removal, a popup ad or its skip, and messages. loadDataFailed is the view's single
 * failure callback.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean

interface TiKuHomeItemOnlineContract {

    interface View : IBaseView{
        fun showHomeTabList(it: HomeTabResult?)
        fun showHomeMenu(list: List<ItemAdBean>)
        fun showRightAd(list: List<ItemAdBean>)
        fun showBannerLayout(bannerBean: BannerAdBean)
        fun hideBannerLayout()
        /**
         * Takes no argument, unlike showPopAd, which carries the ad bean.
         */
        fun passPopAd()
        fun showPopAd(bean: ItemAdBean)
        /**
         * The message count arrives as a String rather than a number.
         */
        fun showHomeMessage(messageCount: String, messageList: ArrayList<HomeMessageItemBean>)
        fun loadDataFailed()
    }

    interface Presenter : IPresenter<View>{
        fun getHomeTabList(app_id: String, app_type: String, user_id: String)
        fun getAdList(
            app_id: String,
            app_type: String,
            user_id: String
        )
        fun getHomeMessageList(
            app_id: String,
            app_type: String,
            user_id: String
        )
    }
}
