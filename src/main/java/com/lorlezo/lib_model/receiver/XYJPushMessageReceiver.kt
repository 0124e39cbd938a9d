/*
 * Handles JPush broadcasts in a plain BroadcastReceiver, branching on the intent action.
 * Registration IDs, custom messages and connection changes are only logged. Received notifications
 * are sorted by the "type" field of their JSON extra, and opened notifications bring up the
 * activity routed at /app/HomePageActivity. Type "7" raises the persisted system message count and
 * posts a SystemMessageData on the default EventBus, type "1" starts the home route with the raw
 * extra, and afterwards the notification is cleared by ID. All work runs inside the catch in
 * onReceive, so any exception, such as missing extras or an extra that is not JSON, ends handling
 * silently.
 */
package com.lorlezo.lib_model.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.helper.Logger

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.lib_model.util.SharedPreferencesUtil

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class XYJPushMessageReceiver : BroadcastReceiver() {

    private val TAG = "JIGUANG-${Constants.MEDIA_DIR_NAME}"

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A broadcast without extras makes bundle!! throw below; the catch swallows the
            // exception, so nothing is logged or handled.
            val bundle = intent.extras
            Logger.d(
                TAG, "[XYJPushMessageReceiver] onReceive - " + intent.action
                        + ", extras: " + this.printBundle(bundle!!)
            )
            // The constant is on the left of each comparison, and Kotlin's == is null-safe, so a
            // null action only falls through to the final else.
            if (JPushInterface.ACTION_REGISTRATION_ID == intent.action) {
                val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                // A missing registration ID throws at regId!! and ends handling through the catch.
                Logger.d(TAG, "[XYJPushMessageReceiver] 接收Registration Id : ${regId!!}")
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action) {
                Logger.d(TAG, "[XYJPushMessageReceiver] 接收到推送下来的自定义消息: ${bundle.getString(JPushInterface.EXTRA_MESSAGE)!!}")
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action) {
                Logger.d(TAG, "[XYJPushMessageReceiver] 接收到推送下来的通知")
                handleReceiveNotificationMsg(context, bundle)
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
                Logger.d(TAG, "[XYJPushMessageReceiver] 用户点击打开了通知")
                msgNotificationOpen(context, bundle)
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE == intent.action) {
                // Defaults to false when the extra is absent.
                val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                Logger.w(
                    TAG,
                    "[XYJPushMessageReceiver]" + intent.action + " connected state change to " + connected
                )
            } else {
                // A null action throws at the !! here, so an action-less intent leaves no log
                // line.
                Logger.d(TAG, "[XYJPushMessageReceiver] Unhandled intent - " + intent.action!!)
            }
        } catch (e: Exception) {

        }
    }


    /**
     * 接收通知信息
     * @param context  Context
     * @param bundle   Bundle
     */
    private fun handleReceiveNotificationMsg(context: Context, bundle: Bundle) {
        // getInt returns 0 when the ID is absent, so the final clear then targets ID 0.
        val notifionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
        LogUtils.d(TAG, "[XYJPushMessageReceiver] 接收到推送下来的通知的ID: $notifionId")
        // Only the extra JSON decides the dispatch; title and content are only logged, except that
        // the title is also used by type "7".
        val extra = bundle.getString(JPushInterface.EXTRA_EXTRA)
        val regId =
            JPushInterface.getRegistrationID(BaseApplication.context())
        LogUtils.d(TAG, "[XYJPushMessageReceiver] 接收到推送下来的通知的内容: $extra,$regId")
        val title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
        val content = bundle.getString(JPushInterface.EXTRA_ALERT)
        LogUtils.d(
            TAG,
            "[XYJPushMessageReceiver] title:  $title    content:   $content"
        )
        LogUtils.d(TAG, "XYJPushMessageReceiver  printBundle     ${printBundle(bundle)}")
        //开始解析推送消息
        val type = JSONObject(extra).optString("type")
        // JSONObject throws on a null or malformed extra. The exception propagates to onReceive,
        // so no branch runs and the clear call at the end is skipped.
        when (type) {
            "7" -> {
                val bean =
                    Gson().fromJson(
                        extra,
                        SystemMessageData::class.java
                    )
                // Same counter as in PushMessageReceiver: the stored Int, default 0, goes up by
                // one for each type "7" notification, for example from 0 to 1.
                var messageCount =
                    SharedPreferencesUtil.getInstance().getValue("system_message_count", 0) as Int
                messageCount++
                SharedPreferencesUtil.getInstance().putValue("system_message_count", messageCount)
                if (title == null || TextUtils.isEmpty(title)) {
                    // The fallback title applies when the notification title is null or empty.
                    bean.title = "系统消息"
                } else {
                    bean.title = title
                }
                EventBus.getDefault().post(bean)
            }
            "1" -> {
                // Unlike the custom-message path, this relaunch does not check login state.
                var postcard =
                    ARouter.getInstance().build("/app/HomePageActivity")
                LogisticsCenter.completion(postcard)
                val destination: Class<*> = postcard.destination
                val intent = Intent(BaseApplication.context(), destination)
                intent.putExtra("jpush_json_str", extra)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The Context passed to onReceive starts the activity, which is why NEW_TASK is
                // required.
                context.startActivity(intent)
            }
        }
        //清除通知
        JPushInterface.clearNotificationById(context, notifionId)
    }


    /**
     * 打开通知
     * @param context  Context
     * @param bundle   Bundle
     */
    private fun msgNotificationOpen(context: Context, bundle: Bundle) {
        val openIntent =
            Intent().apply {
                var postcard = ARouter.getInstance().build("/app/HomePageActivity")
                LogisticsCenter.completion(postcard)
                val destination: Class<*> = postcard.destination
                setClass(context, destination)
                //launchMode=singleTask模式打开的activity接收到推送时，调用intent.FLAG_ACTIVITY_CLEAR_TOP参数会回调该activity的onNewIntent()方法
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        // The activity is started and "jpush_main" is posted before the extra is parsed. These two
        // steps still run even when the parse below throws.
        context.startActivity(openIntent)
        // A plain String event, so only subscribers that accept String on the default EventBus
        // receive it.
        EventBus.getDefault().post("jpush_main")
        LogUtils.d(TAG, bundle.getString(JPushInterface.EXTRA_EXTRA))
        val msgExtraData = bundle.getString(JPushInterface.EXTRA_EXTRA)
        // optString returns "" for a missing key, and a null or non-JSON extra throws into the
        // catch in onReceive.
        val type = JSONObject(msgExtraData).optString("type")

        if (type != null) {
            when (type) {
                "1" -> {

                }
            }
        }

    }

    // 打印所有的 intent extra 数据
    private fun printBundle(bundle: Bundle): String {
        // Builds one line per key. The notification ID and connection state use the typed getters,
        // and any other key except the extra uses the untyped get.
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            if (key == JPushInterface.EXTRA_NOTIFICATION_ID) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
            } else if (key == JPushInterface.EXTRA_CONNECTION_CHANGE) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
            } else if (key == JPushInterface.EXTRA_EXTRA) {
                // An empty or missing extra adds no line and only logs an info message.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data")
                    continue
                }

                try {
                    val json =
                        JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    // Each top-level field of the extra becomes its own line. For example,
                    // {"type":"7"} yields the extra's key followed by value: [type - 7].
                    val it = json.keys()

                    while (it.hasNext()) {
                        val myKey = it.next()
                        sb.append(
                            "\nkey:" + key + ", value: [" +
                                    myKey + " - " + json.optString(myKey) + "]"
                        )
                    }
                } catch (e: JSONException) {
                    // The constructor throws before anything is appended, so a malformed extra
                    // adds no lines and only logs an error.
                    Logger.e(TAG, "Get message extra JSON error!")
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key))
            }
        }
        return sb.toString()
    }
}
