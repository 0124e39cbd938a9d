package com.lorlezo.lorlezo.help

import android.content.Context
import android.content.DialogInterface

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.dialog.HomeADDialog

/**
 * One task in the home-page task chain that shows a web ad dialog once and hands control on when
 * it is dismissed.
 */
class HomeWebAdTask(private var context: Context?, private val bean: ItemAdBean) : IHomeTask {

    var adDialog: HomeADDialog? = null
    var isNeedShow = true

    companion object {
        @Volatile
        var instance: HomeWebAdTask? = null

        /**
         * Another ad (another ad_id) gets a new instance, which shows it; the same ad keeps its
         * instance, so it shows once. Each call hands the instance the caller's context, the live
         * home page.
         */
        fun getInstance(context: Context?, bean: ItemAdBean): HomeWebAdTask {
            if (instance == null || instance!!.bean.ad_id != bean.ad_id) {
                synchronized(HomeWebAdTask::class) {
                    if (instance == null || instance!!.bean.ad_id != bean.ad_id) {
                        instance = HomeWebAdTask(context, bean)
                    }
                }
            }
            return instance!!.also { it.context = context }
        }
    }

    override fun isNeedExecute(): Boolean = isNeedShow

    override fun execute(next: () -> Unit) {
        LogUtils.d("devuser", this, "HomeWebAdTask.execute", "")
        // Cleared before the null check, so a missing context still marks the task as done and it
        // is not retried.
        isNeedShow = false
        if (context == null){
            return
        }
        adDialog = HomeADDialog(context, bean.and_img_url, bean.and_url,bean.type)
        try {
            adDialog?.show()

            adDialog?.resetDialog()

            // next() runs on dismiss; if show() throws, the catch below advances the chain.
            adDialog?.setOnDismissListener {
                LogUtils.d("devuser", this, "HomeWebAdTask.onResourceReady", "setOnDismissListener")
                next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            next()
        }
    }

    override fun interrupt() {
    }
}
