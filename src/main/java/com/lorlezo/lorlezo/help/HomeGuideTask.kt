/*
 * A home-queue task that shows a one-page onboarding overlay on the home activity after each
 * change of app version. isNeedExecute compares the current version name with the version stored
 * in SharedPreferences. execute builds the NewbieGuide overlay, stores the new version, resets the
 * guide label so the overlay can show again, and calls next once the overlay is removed. The queue
 * moves on only at that point. A single instance is shared, and each getInstance call updates it
 * with the caller's context.
 */
package com.lorlezo.lorlezo.help

import android.app.Activity
import android.content.Context

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Builder
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lorlezo.R
import com.lorlezo.lib_model.util.SharedPreferencesUtil

class HomeGuideTask:IHomeTask {

    /**
     * This is replaced on every getInstance call and must be an Activity when execute runs,
     * because of the cast there.
     */
    private var context: Context?

    constructor(context: Context?) {
        this.context = context
    }

    companion object {
        @Volatile
        var instance: HomeGuideTask?=null

        /**
         * One instance; each call hands it the caller's context, the live home page, which the guide
         * is shown on.
         */
        fun getInstance(context: Context?): HomeGuideTask {
            // Double-checked locking: @Volatile makes the instance written inside the lock visible
            // to threads that skip the lock.
            if (instance == null) {
                synchronized(HomeGuideTask::class) {
                    if (instance == null) {
                        instance = HomeGuideTask(context)
                    }
                }
            }
            // An existing instance still takes the new context, so a recreated home activity
            // replaces the old one.
            return instance!!.also { it.context = context }
        }
    }

    override fun isNeedExecute(): Boolean {
        val currentVersion = AppUtils.getAppVersionName()
        // Example: on first install the stored value is "" and the version is "1.0", so this
        // returns true; once execute stores "1.0" it returns false until the version name changes.
        if (currentVersion != SharedPreferencesUtil.getInstance().getValue("CURRENT_APP_VERSION_FOR_GUIDE","")){
            return true
        }
        return false
    }

    override fun execute(next: () -> Unit) {
        LogUtils.d("dev_trace", this, "HomeUpdateTask.execute", "引导开始执行")
        // With a null context nothing is shown and next is not called.
        context?.run {
            val builder: Builder = NewbieGuide.with(this as Activity)
                .setLabel("HomePager")
                .alwaysShow(false)
                .addGuidePage(
                    GuidePage.newInstance().setLayoutRes(R.layout.fragment_home_pager_guide_5_4_4).setEverywhereCancelable(true))
            val controller = builder
                .setOnGuideChangedListener(object:OnGuideChangedListener{
                    override fun onShowed(controller: Controller?) {

                    }

                    // Removal calls next; because the page is cancelable everywhere, any tap
                    // removes it and the queue resumes.
                    override fun onRemoved(controller: Controller?) {
                        LogUtils.d("dev_trace", this, "HomeUpdateTask.execute", "引导执行结束")
                        next()
                    }
                })
                .build()
            // A new app version shows the guide again
            val currentVersion = AppUtils.getAppVersionName()
            // This repeats the isNeedExecute check; storing the version here makes that check
            // false on later launches of the same version.
            if (currentVersion != SharedPreferencesUtil.getInstance().getValue("CURRENT_APP_VERSION_FOR_GUIDE","")){
                SharedPreferencesUtil.getInstance().putValue("CURRENT_APP_VERSION_FOR_GUIDE",currentVersion)
                controller.resetLabel()
            }

            controller.show()
        }

    }

    override fun interrupt() {

    }


}
