/*
 * Holds the parameters of a personal home page, filled from the launching Bundle, and uses them to
 * load the circle user's profile and to send a follow request. setBundle has to run first, because
 * followClick and getCircleUserInfo read the ids and keys it sets; any field left unset stays an
 * empty string. Both requests run on the io scheduler and deliver on the main thread. On error
 * they show a toast through WebManager.setThrowable, and their disposables go to addDispose.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.PersonalHomePageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonalHomePagePresenter : BasePresenter<PersonalHomePageContract.View>(), PersonalHomePageContract.Presenter {
    var mLineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    /**
     * Set only from the showMessage flag; it is false when the Bundle lacks that key.
     */
    var showMessageRed:Boolean = false
    var userId = ""
    var bigUserId = ""
    var circleId = ""//圈子id
    var cateId = ""//分类id
    var programKey = ""
    var toUserID = ""//用户ID uid
    var appType = ""
    var appId = ""
    var tabKey = ""


    override fun refresh() {
    }

    /**
     * A null Bundle leaves every field unchanged. A missing string key becomes an empty string,
     * either through the getString default or through the elvis fallback.
     */
    override fun setBundle(b: Bundle?) {
        b?.let {
            toUserID = it.getString("to_user_id", "")
            circleId = it.getString("circle_id", "")
            bigUserId = it.getString("big_user_id", "")
            cateId = it.getString("cate_id", "")
            programKey = it.getString("program_key", "")
            showMessageRed = it.getBoolean("showMessage",false)
            appType = it.getString("app_type") ?: ""
            appId = it.getString("app_id") ?: ""
            tabKey = it.getString("tab_key") ?: ""
            // This has to come after the app_id read, because the user id is derived from appId.
            userId = UserUtils.getUserIDByAppId(appId)
        }
    }

    /**
     * type is not sent with the request. It is only passed back to showFollowSuccess, so the view
     * knows which follow action succeeded.
     */
    override fun followClick(type: String) {
        mLineModel.concernCircleUser(
                toUserID,
                circleId,
                cateId,
                programKey,
                appType,
                appId,
        userId
                )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showFollowSuccess(type)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
            .let { addDispose(it) }
    }

    override fun getCircleUserInfo() {
        mLineModel.getCircleUserInfo(toUserID,circleId,cateId,programKey,appId,appType,
            userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mView.showUserInfo(result)
                }, { error -> ToastUtils.showShort(WebManager.setThrowable(error)) })
                .let { addDispose(it) }
    }
}
