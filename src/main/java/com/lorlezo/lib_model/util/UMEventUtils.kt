/*
 * Sends Umeng analytics events, named by the event-ID constants below, after adding the user and
 * app-type keys to each event's map.
 */
package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.umeng.analytics.MobclickAgent

object UMEventUtils {

    const val TEST1 = "test1"
    const val CHANGE_APP_TYPE = "change_app_type"
    const val FLUSH_USER_ANSWER = "flush_user_answer"
    const val USER_CLEAR_CACHE = "user_clear_cache"
    const val USER_EXPORT_PDF = "user_export_pdf"
    const val USER_CHANGE_NIGHT_MODE = "user_change_night_mode"
    const val USER_SETTING_SHARE_APP = "user_setting_share_app"
    const val USER_SETTING_TO_MARKET = "user_setting_to_market"
    const val USER_ENTER_QUESTION_DETAIL = "user_enter_question_detail"
    const val USER_PAY_SUCCESS = "user_pay_success"


    //{"big_user_id": big_user_id str,"app_type":app_type}
    fun onEvent(eventId: String, map: HashMap<String, Any>) {
        // With no `BaseApplication` instance, nothing is sent and the map is left as it was.
        // Otherwise the caller's own map is changed, and any existing `big_user_id` or `app_type`
        // key is overwritten; a null app type is sent as "".
        BaseApplication.instance?.let {
            map.put("big_user_id", UserUtils.getBigUserID())
            map.put("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
            MobclickAgent.onEventObject(it.application, eventId, map)
        }
    }
}
