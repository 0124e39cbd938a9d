/*
 * Drives the profile tab from three server calls, each run on the io scheduler, delivered on the
 * main thread and registered with addDispose. refresh makes exactly one request per call, chosen
 * by login state. A signed-in user's unread counts set the two flags and the badge. A tourist's
 * exam time is stored in examTime, which getYearBeginTime returns. The update check runs only
 * through getUpdateVersion and wraps its request in a wait dialog.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.MyHomePageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * The 我 tab: a signed-in user gets the new-message badge, a tourist the countdown to the exam; the
 * update check runs when the user asks for it.
 */
class MyHomePagePresenter : BasePresenter<MyHomePageContract.View>(), MyHomePageContract.Presenter {

    /** the exam time of the countdown (ms), 0 until the server gave one */
    private var examTime = 0L

    /** which message tab has news, for the message screen */
    var systemHasUnRead = false
    var personalHasUnRead = false

    override fun refresh() {
        // Only one branch runs, so while a tourist the flags keep their last values, and while
        // signed in examTime stays 0.
        if (UserUtils.isOnlyLogin()) getUnReadMessage() else getUnLoginTimeDown()
    }

    override fun getUnLoginTimeDown() {
        addDispose(AllModelSingleton.getMainModel().getExamTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == "200" && it.data != null) {
                    // ctime is read as seconds, so "1800" becomes 1800000 ms; a missing or
                    // non-numeric ctime gives 0, which makes getYearBeginTime fall back to next
                    // year.
                    examTime = (it.data.ctime.toLongOrNull() ?: 0L) * 1000
                    mView.setUnloginTime(it.data)
                }
            }, {
                // A failed request leaves examTime and the view as they were.
                it.printStackTrace()
            }))
    }

    /** the exam time the server gave, else the start of next year */
    override fun getYearBeginTime(): Long {
        if (examTime > 0) return examTime
        val calendar = Calendar.getInstance()
        // Midnight of the first of January of the current year plus one, in the device's time
        // zone.
        calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0)
        return calendar.timeInMillis
    }

    override fun getUpdateVersion() {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.updateModel.getUpdateVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                // The server version is compared as an integer with the installed version code,
                // and a non-numeric version counts as 0, so it never offers an update; the second
                // argument is false only when isupdate is "1".
                if ((it.version.toIntOrNull() ?: 0) > AppUtils.getAppVersionCode()) {
                    mView.showUpdateApp(it, it.isupdate != "1")
                } else {
                    // A null info with true tells the view there is nothing newer to install.
                    mView.showUpdateApp(null, true)
                }
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    private fun getUnReadMessage() {
        addDispose(AllModelSingleton.getIiKuLineModel().getUnReadMessage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The counts arrive as strings: "3" sets the flag, while "0", null or a
                // non-numeric value clears it.
                systemHasUnRead = (it.system_message?.toIntOrNull() ?: 0) > 0
                personalHasUnRead = (it.my_message?.toIntOrNull() ?: 0) > 0
                mView.showMessageState(systemHasUnRead || personalHasUnRead)
            }, {
                // On failure the badge is hidden, but both flags keep their previous values.
                mView.showMessageState(false)
            }))
    }
}
