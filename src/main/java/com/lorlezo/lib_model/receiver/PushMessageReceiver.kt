/*
 * Receives JPush callbacks by extending JPushMessageReceiver. Tag, alias and tag-check results go
 * to the TagAliasOperatorHelper singleton, and custom messages are sorted by the "type" field of
 * their JSON extra. Opened notifications launch the activity routed at /app/HomePageActivity. Type
 * "7" raises a persisted system message count and posts a SystemMessageData on the default
 * EventBus, while type "1" can log the user out and reopen the home route with the raw extra
 * attached. Both launch paths turn the ARouter postcard into a class with
 * LogisticsCenter.completion and start it with FLAG_ACTIVITY_NEW_TASK, which a start from a
 * receiver context needs.
 */
package com.lorlezo.lib_model.receiver

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.lib_model.help.TagAliasOperatorHelper
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class PushMessageReceiver : JPushMessageReceiver() {

    private val TAG = "PushMessageReceiver"

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        LogUtils.d(TAG, "onTagOperatorResult")
        // The helper gets the result before the base class handler runs; the same order holds for
        // the check and alias callbacks below.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        LogUtils.d(TAG, "onCheckTagOperatorResult")
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        LogUtils.d(TAG, "onAliasOperatorResult")
        //设置标签和别名的回调
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    /**
     * @param context Context
     * @param customMessage 除了通知的其他消息回调
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        LogUtils.d(TAG, "onMessage   $customMessage")
        // Custom messages are parsed here before the base class sees them.
        handleReceiveNotificationMsg(context, customMessage)
        super.onMessage(context, customMessage)
    }

    /**
     * @param context Context
     * @param notificationMessage 收到通知的回调，处理通知点击事件
     */
    override fun onNotifyMessageOpened(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        // The base handler runs first, and then the home route is launched for every opened
        // notification, whatever its extras hold.
        super.onNotifyMessageOpened(context, notificationMessage)
        LogUtils.d(TAG, "onNotifyMessageOpened   $notificationMessage")
        var postcard = ARouter.getInstance().build("/app/HomePageActivity")
        // completion fills in the postcard's destination class from the ARouter route table, so
        // the destination is set before it is read on the next line.
        LogisticsCenter.completion(postcard)
        val destination: Class<*> = postcard.destination
        val intent = Intent(BaseApplication.context(), destination)
        // The notification's extras string is passed under "jpush_json_str", so the home activity
        // reads the payload from its intent. If notificationMessage is null, a null string is put.
        intent.putExtra("jpush_json_str", notificationMessage?.notificationExtras)
        // CLEAR_TOP removes activities above an existing home instance instead of stacking a new
        // one on top. If context is null, nothing is started.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(intent)
    }

    /**
     * 接收自定义消息
     * @param context  Context
     * @param customMessage 自定义消息
     */
    private fun handleReceiveNotificationMsg(
        context: Context?,
        customMessage: CustomMessage?
    ) {
        // A null message is ignored. An extra that is not a JSON object string reads as an empty
        // type and is ignored.
        customMessage?.let {
            val msgId = it.messageId.toString()
            LogUtils.d(TAG, "[XYJPushMessageReceiver] 接收到推送下来的通知的ID: $msgId")
            val extra = it.extra
            val regId =
                JPushInterface.getRegistrationID(BaseApplication.context())
            LogUtils.d(
                TAG,
                "[XYJPushMessageReceiver] 接收到推送下来的通知的内容: $extra,$regId"
            )
            val title = it.title
            val content = it.message
            LogUtils.d(
                TAG,
                "[XYJPushMessageReceiver] title:  $title    content:   $content"
            )
            //开始解析推送消息
            val type = try {
                JSONObject(extra).optString("type")
            } catch (e: Exception) {
                ""
            }
            // Only "7" and "1" have handling; any other type, including the empty string, does
            // nothing.
            when (type) {
                "7" -> {
                    // The whole extra JSON is mapped onto SystemMessageData, not only the type
                    // field.
                    val bean =
                        Gson().fromJson(
                            extra,
                            SystemMessageData::class.java
                        )
                    // The count is read back as an Int with a default of 0, then incremented and
                    // stored. For example, a stored 3 becomes 4, and a first message stores 1.
                    var messageCount =
                        SharedPreferencesUtil.getInstance().getValue("system_message_count", 0) as Int
                    messageCount++
                    SharedPreferencesUtil.getInstance().putValue("system_message_count", messageCount)
                    // A push without a title gets the default label, so subscribers always receive
                    // a title set on the bean.
                    if (title == null || TextUtils.isEmpty(title)) {
                        bean.title = "系统消息"
                    } else {
                        bean.title = title
                    }
                    // Delivery to subscribers of SystemMessageData depends on what is registered
                    // with the default EventBus at that moment.
                    EventBus.getDefault().post(bean)
                }
                "1" -> {
                    // The logout and relaunch happen only when UserUtils.isOnlyLogin() returns
                    // true; otherwise a type "1" message is ignored.
                    if (UserUtils.isOnlyLogin()) {
                        UserUtils.logOut()
                        var postcard =
                            ARouter.getInstance().build("/app/HomePageActivity")
                        LogisticsCenter.completion(postcard)
                        val destination: Class<*> = postcard.destination
                        val intent = Intent(BaseApplication.context(), destination)
                        // The home activity gets the unparsed custom message extra under the same
                        // "jpush_json_str" key used for opened notifications.
                        intent.putExtra("jpush_json_str", extra)
                        // Only NEW_TASK is set here, without CLEAR_TOP, so activities already
                        // above the home screen are not cleared.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context?.startActivity(intent)
                    }
                }
            }
        }
    }
}
