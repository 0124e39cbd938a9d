/*
 * Posts message notifications on a single app channel and cancels them. showMsgNotification first
 * registers the channel and fills in a default title and text. It then builds a PendingIntent that
 * opens the activity behind the router path with the JSON payload attached, and posts the built
 * notification under the caller's id. One shared instance comes from getInstance, and the channel
 * id and group key fields tie the channel, builder and grouping together.
 */
package com.lorlezo.lib_model.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.BaseApplication

class NotificationUtils {
    /**
     * Must equal the id the channel is created with, or on API 26+ notifications go to a channel
     * that does not exist and are not shown.
     */
    internal val CHANNEL_ID = "LJY_HB_MESSAGES_CHANNEL"
    internal val GROUP_KEY_MESSAGES = "ljy_hb_messages"
    companion object{
        private var notificationUtils: NotificationUtils? = null
        /**
         * Double-checked lazy creation under the class lock; after the first call it always
         * returns the same non-null instance despite the nullable type.
         */
        fun getInstance(): NotificationUtils? {
            if (notificationUtils == null) {
                synchronized(NotificationUtils::class.java) {
                    if (notificationUtils == null) {
                        notificationUtils = NotificationUtils()
                    }
                }
            }
            return notificationUtils
        }
    }

    fun showMsgNotification(name: String?, content: String?, jsonStr: String, notifyId: Int) {
        // Runs before every post so the channel exists on API 26+; registering the same id again
        // does not create a second channel.
        createNotificationChannel(BaseApplication.context())
        val title: String = if (name.isNullOrEmpty()) {//自定义的应用名称
            AppUtils.getAppName()
        } else {
            name
        }
        val body: String = if (content.isNullOrEmpty()) {
            "你收到一条新消息"
        } else {
            content
        }
        // notifyId also serves as the PendingIntent request code, so each notification id gets its
        // own intent, and a repeated id replaces the earlier extras through FLAG_UPDATE_CURRENT.
        createNotificationManagerCompat(
            BaseApplication.context(),
            toHomeActivity(16, notifyId, jsonStr),
            title,
            body,
            notifyId
        )
    }

    private fun createNotificationManagerCompat(
        context: Context,
        resultPendingIntent: PendingIntent,
        title: String,
        body: String,
        notificationId: Int
    ) {
        val builder: NotificationCompat.Builder = createNotificationBuilder(
            context, null, null, resultPendingIntent
        )
        builder.setContentTitle(title)
        builder.setContentText(body)
        val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        // Posting again with the same notificationId replaces the shown notification instead of
        // adding another.
        manager.notify(notificationId, builder.build())
    }

    private fun toHomeActivity(flags: Int, notifyId: Int, jsonStr: String): PendingIntent{
        val postcard: Postcard = ARouter.getInstance().build("/app/HomePageActivity")
        // Fills in the route's destination so the next line can read the target Activity class.
        LogisticsCenter.completion(postcard)
        val clazz: Class<*> = postcard.destination

        val intent = Intent(BaseApplication.context(), clazz)
        intent.putExtra("jpush_json_str", jsonStr)
        // NEW_TASK is needed because the intent is started from an application context rather than
        // an Activity; CLEAR_TOP brings an existing instance forward by finishing the activities
        // above it; FLAG_IMMUTABLE states the mutability that newer Android versions require.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // 延迟intent（等同于startActivity(Intent)）
        return PendingIntent.getActivity(
            BaseApplication.context(),
            notifyId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createNotificationBuilder(
        context: Context,
        soundUri: Uri?,
        vibrationPattern: LongArray?,
        resultPendingIntent: PendingIntent?
    ): NotificationCompat.Builder {
        // The launcher icon doubles as the large icon; setAutoCancel removes the notification once
        // tapped, and VISIBILITY_PRIVATE hides its content on a secure lock screen.
        val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.icon_launcher)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon_launcher)
            .setLargeIcon(bitmap)
            .setAutoCancel(true)
            .setGroup(GROUP_KEY_MESSAGES)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_ALL) // 设置铃声、震动等
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setOngoing(false)
            // 设置是否显示在锁屏
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        // Without an intent the notification still shows, but tapping it opens nothing.
        if (resultPendingIntent != null){
            builder.setContentIntent(resultPendingIntent)
        }
        return builder
    }

    // 官方推荐将所有的notification都放在NotificationChannel下，用户可以选择性关闭业务功能的消息显示，不影响其他
    // 渠道的通知。
    private fun createNotificationChannel(context: Context) {
        // Below API 26 nothing is registered and the system ignores the builder's channel id.
        val notificationMgr: NotificationManager
        // Create the NotificationChannel, but only on API 26+ because the NotificationChannel class is new
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = Constants.MEDIA_DIR_NAME + " Channel"
            val description = "ljy_message"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            // Register the channel with the system. You can't change the importance or other notification behaviors after this.
            notificationMgr = context.getSystemService(NotificationManager::class.java)
            notificationMgr.createNotificationChannel(channel)
        }
    }

    fun cancelBeKnockedDownNotification() {
        // Cancels only a notification posted with the id equal to this fixed string's hashCode;
        // String.hashCode is defined by the Java spec, so the id is the same on every run.
        getNotificationManager().cancel("1yijiaoyuano0o0o0".hashCode())
    }

    fun cancelAllNotification() {
        // Removes every notification this app has posted, including those from other code paths.
        getNotificationManager().cancelAll()
    }

    private fun getNotificationManager(): NotificationManagerCompat {
        return NotificationManagerCompat.from(Utils.getApp())
    }
}
