/*
 * A home-queue task that checks for an app update with XUpdate at most once per instance. execute
 * clears isNeedCheck before anything else, so isNeedExecute returns false afterwards. The check
 * uses the update URL constant, a custom parser and the app's prompt colour and image. next is
 * called when the check fails or when the prompt is dismissed, which lets the queue continue. The
 * instance is shared, so the flag survives re-creation of the home page.
 */
package com.lorlezo.lorlezo.help

import android.content.Context

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lorlezo.R
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.update.CustomUpdateParser
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateError
import com.xuexiang.xupdate.listener.OnUpdateFailureListener

class HomeUpdateTask: IHomeTask {

    /**
     * This is replaced on every getInstance call and is used as the context for the update build.
     */
    private var context: Context?

    var isNeedCheck = true

    constructor(context: Context?) {
        this.context = context
    }

    companion object {
        @Volatile
        var instance: HomeUpdateTask?=null

        /**
         * One instance, so the check runs once; each call hands it the caller's context, the live
         * home page.
         */
        fun getInstance(context: Context?): HomeUpdateTask {
            // Double-checked locking: @Volatile makes the instance written inside the lock visible
            // to threads that skip the lock.
            if (instance == null) {
                synchronized(HomeUpdateTask::class) {
                    if (instance == null) {
                        instance = HomeUpdateTask(context)
                    }
                }
            }
            // Only the context is replaced; isNeedCheck keeps its value, so the check is not
            // repeated.
            return instance!!.also { it.context = context }
        }
    }

    override fun isNeedExecute(): Boolean {
        return isNeedCheck
    }

    override fun execute(next: () -> Unit) {
        LogUtils.d("dev_trace", this, "HomeUpdateTask.execute", "更新开始执行")
        // The flag is cleared first, so a null context or a failed check still leaves the task
        // finished for this instance.
        isNeedCheck = false
        context?.run {
            // Both failure and dismissal call next, so either outcome resumes the task queue.
            XUpdate.get().setOnUpdateFailureListener(object : OnUpdateFailureListener {
                override fun onFailure(error: UpdateError?) {
                    LogUtils.d("dev_trace", this, "HomeUpdateTask.execute", "onFailure")
                    next()
                }

                override fun onDismiss() {
                    LogUtils.d("dev_trace", this, "HomeUpdateTask.execute", "onDismiss")
                    next()
                }
            })
            XUpdate.newBuild(this)
                .updateUrl(WebConstants.UPDATE_URL_PATH)
                .updateParser(CustomUpdateParser())
                .supportBackgroundUpdate(false)
                .promptThemeColor(ColorUtils.getColor(R.color.color_3982f7))
                .promptTopResId(R.drawable.icon_progress_update)
                .update()
        }
    }

    override fun interrupt() {

    }


}
