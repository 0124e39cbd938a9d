/*
 * Loads the user's ranking for the current sort type and app identifiers, shows it, and keeps the
 * share data that the share button sends to the view. Call setAppIdType before refresh so the
 * request and the share data carry the values produced by detailAppId and detailAppType. A
 * successful refresh updates totalNum and builds unLockBean, and shareClick reads that bean. On
 * failure the dialog is hidden and a message from WebManager is shown as a toast.
 */
package com.lorlezo.module_fushi.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.module_fushi.contract.ChuShiRandkingContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiRankingPresenter : BasePresenter<ChuShiRandkingContract.View>(), ChuShiRandkingContract.Presenter {

    val mUserModel: UserModel = AllModelSingleton.getUserModel()

    /**
     * This is assigned only in the success branch of refresh, and reading it before then would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var unLockBean:ChuShiUnlockBean
    /**
     * This is sent to getUserRanking on every refresh, and because it is public a caller can
     * change it before the next refresh.
     */
    var sortType = "1"
    /**
     * This holds the last non-null total_ranking, so a response with a null total keeps the
     * previous value, which starts as "0".
     */
    var totalNum = "0"

    var appId = ""
    var appType = ""

    override fun refresh(){
        mView.showWaitDialog("")
        addDispose(mUserModel.getUserRanking(sortType, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    bean.total_ranking?.let {
                        totalNum = it
                    }
                    mView.showRankingData(bean)
                    // This is rebuilt on every success with the appId and appType current at
                    // response time, so later shares use the latest ranking's share fields.
                    unLockBean = ChuShiUnlockBean(
                            "0",
                            "1",
                            unlock_title = bean.share_title,
                            unlock_head = bean.share_header,
                            unlock_share_url = bean.share_url,
                            appId = appId,
                            appType = appType
                    )

                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    override fun shareClick() {
        // Share data is only available once the ranking has loaded
        if (this::unLockBean.isInitialized){
            mView.shareMaterial(unLockBean)
        }
    }

}
