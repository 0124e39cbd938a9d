package com.lorlezo.module_tiku_online

import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.testing.AppTest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The question bank tests' start: the seed user (stubs/server/seed/start.json) signed in by
 * password as the app's password login does, with the banks the account chose before.
 */
object TikuOnlineSession {
    const val PHONE = "13800138000"

    private fun <T : Any> call(o: Observable<T>): T = AppTest.await(o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))

    /** signs the seed user in and keeps its banks, the first one current */
    fun signIn() {
        val account = call(AllModelSingleton.getUserModel().loginByPsdNew(MobileUtils.getMobileDesc(PHONE),
            Md5Util.MD5Encode("lorlezo2024"), Md5Util.MD5Encode(UUID10Utils.macAddress), PHONE))
        UserUtils.saveLoginInfoGlobal(PHONE, account)
        val banks = TransUtils.getTabInfoBeanList(call(AllModelSingleton.getIiKuLineModel()
            .getTiKuClassify(account.app_id, "", account.user_id, "yes")).oneself_list, 2)
        TiKuOnLineHelper.setUserTiKu(banks)
        TiKuOnLineHelper.setCurrentTabAppId(banks[0].app_id)
        TiKuOnLineHelper.setCurrentTabApptype(banks[0].app_type)
    }
}
