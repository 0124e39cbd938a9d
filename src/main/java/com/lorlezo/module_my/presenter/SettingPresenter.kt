/*
 * Handles the settings screen's actions: saving the remove-wrong-answer switch to the server,
 * building share content, and clearing cached data. The switch change runs on an io thread and
 * reports on the main thread; it is saved locally only after the server accepts it. The share bean
 * is built once and then reused.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.SettingConstract
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingPresenter : BasePresenter<SettingConstract.View>() , SettingConstract.Presenter{

    override fun refresh() {

    }

    private val userModel: UserModel = AllModelSingleton.getUserModel()

    lateinit var unLockBean:ChuShiUnlockBean


    override fun changeRemoveWrongState(isRemove: Boolean) {
        // The server receives the flag as the string "1" for true and "0" for false; the
        // subscription is registered with addDispose.
        val disposable = userModel.changeRemoveWrongState(if (isRemove) "1" else "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The key includes the big user ID, so each user keeps a separate local value.
                MMKV.defaultMMKV().encode("right_answer_remove-${UserUtils.getBigUserID()}",isRemove)
            }, {
                // Passes the state from before this change, so the view can put the switch back.
                getMView().changeFail(!isRemove)
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }


    override fun  shareApp() {
        // Built on the first call only, so later shares use the app ID and type read at that first
        // call.
        if (!::unLockBean.isInitialized){
            unLockBean = ChuShiUnlockBean(
                "0", "1", "", Constants.shareTitle, Constants.shareImageUrl,
                "", Constants.shareContent, Constants.shareUrl,
                "", "", "", "", "", "",
                "", "", "", "", "",
                TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType() ?: ""
            )
        }
        getMView().showShareDialog(unLockBean)
    }



    override fun clearCache(){
        if (UserUtils.isOnlyLogin()){
            // Video cache records are deleted only for a logged-in user, but files under the
            // app-type root dir are deleted in every case.
            SqLiteHelper.getVideoCacheBeanDao().deleteAll()
        }
        FileUtils.deleteAllInDir(AppTypeUtil.getAppTypeRootDir())
    }

}
