/*
 * Fetches the viewer count for the initial-exam ranking and, from the same reply, whether the user
 * has filled in a score and what data to share. getLookNum has to succeed before toNext and
 * shareChuShi act on real data: until then isFillInScore stays false and unLockBean stays unset.
 * toNext sends a logged-in user to the ranking screen or the material screen, and shareChuShi
 * passes the prepared share bean to the view.
 */
package com.lorlezo.module_fushi.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_fushi.contract.ChuShiCJContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiCJPresenter : BasePresenter<ChuShiCJContract.View>(),
        ChuShiCJContract.Presenter {
    lateinit var unLockBean: ChuShiUnlockBean
    override fun refresh() {
    }

    val mUserModel: UserModel = AllModelSingleton.getUserModel()

    override fun getLookNum() {
        val disposable = mUserModel.getPeopleIsRankingInfo(appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showLookNum(it.people_num)
                    // Only the exact string "1" counts as filled in; any other value, such as "0",
                    // sends toNext to the material screen.
                    isFillInScore = it.is_ranking() == "1"
                    // The share title, header and URL come from the same reply, and the current
                    // appId and appType are copied into the bean.
                    unLockBean = ChuShiUnlockBean("0", "1", unlock_title = it.share_title, unlock_head = it.share_header
                            , unlock_share_url = it.share_url, appId = appId, appType = appType)
                }, {

                })
        addDispose(disposable)
    }
    var appId: String = ""
    var appType: String = ""
    var isFillInScore: Boolean = false

    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
    }

    override fun toNext() {
        // When no user is logged in, toNext does nothing.
        if (UserUtils.isLogin()) {
            if (isFillInScore) {
                ARouter.getInstance().build("/module_fushi/ChuShiRankingActivity")
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation()
            } else {
                ARouter.getInstance().build("/module_fushi/ChuShiMaterialActivity")
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation()
            }

        }
    }

    override fun shareChuShi() {
        // Without this check, sharing before getLookNum succeeds would throw on the unset lateinit
        // property; with it the call does nothing.
        if(this::unLockBean.isInitialized) {
            mView.shareChuShi(unLockBean)
        }
    }
}
