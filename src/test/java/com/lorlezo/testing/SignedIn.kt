/*
 * Drives the real sign-in path step by step, blocking on each request with AppTest.await, then
 * stores the account and saves the first bank of the first classification.
 */
package com.lorlezo.testing

import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The state a screen behind the sign-in starts from: the app started (its splash screen ran), the seed
 * user (stubs/server/seed/start.json) signed in with its password as the app's password page does it,
 * and its first question bank chosen.
 */
object SignedIn {
    const val PHONE = "13800138000"

    /** [phone]: another account of the seed, for a test that changes what the seed user's others rely on */
    @JvmStatic
    fun seedUser(phone: String = PHONE) {
        RestartUtils.getInstance().setAppStatus(2)
        val account = AppTest.await(AllModelSingleton.getUserModel()
            .loginByPsdNew(MobileUtils.getMobileDesc(phone), Md5Util.MD5Encode("lorlezo2024"), Md5Util.MD5Encode(UUID10Utils.macAddress), phone)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        UserUtils.saveLoginInfoGlobal(phone, account)
        // list[0].list is the first classification's banks; an empty classification list throws
        // here, and subList(0, 1) below throws if that first classification holds no bank.
        val banks = AppTest.await(AllModelSingleton.getIiKuLineModel().getTiKuClassify("yes")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())).list[0].list
        // The save reports only through its callback, which sets this flag; AppTest.idleUntil then
        // waits for it.
        var saved = false
        TiKuOnLineHelper.saveSelectTiKuTab(banks.subList(0, 1)) { saved = true }
        AppTest.idleUntil("banks saved") { saved }
    }
}
