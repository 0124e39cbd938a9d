/*
 * Drives a detail screen for one experience entry. setBundle fills experienceId, appId and appType
 * from the launching Bundle, and every request method then sends those fields plus the user id
 * looked up by appId. Each request runs on the RxJava io scheduler, delivers its result to mView
 * on the Android main thread, and registers its Disposable through addDispose. setBundle must
 * therefore run before any request, or the fields go out with their "" defaults.
 */
package com.lorlezo.module_forum.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ExperienceItemDetailsContract

import io.reactivex.android.schedulers.AndroidSchedulers

import okhttp3.MultipartBody

import org.greenrobot.eventbus.EventBus

class ExperienceItemDetailsPresenter : BasePresenter<ExperienceItemDetailsContract.View>(), ExperienceItemDetailsContract.Presenter {

    /**
     * Shared line model from AllModelSingleton that carries the fetch, comment, share, digg and
     * collection requests.
     */
    var mLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Separate model that carries only the image upload.
     */
    private var uploadMode = AllModelSingleton.getTiKuLineUploadModel()
    var experienceId = ""
    var appId = ""
    var appType = ""

    override fun setBundle(b: Bundle?) {
        // A null Bundle leaves all three fields at their previous values.
        b?.let {
            experienceId = b.getString("experience_id", "")
            // app_id and app_type are read without a default and passed through detailAppId and
            // detailAppType before they are stored.
            appId = b.getString("app_id").detailAppId()
            appType = b.getString("app_type").detailAppType()
        }
    }

    @SuppressLint("CheckResult")
    override fun experienceCollection() {
        // On success this posts the "collect_ex_update" string on the default EventBus so other
        // subscribers can react, then reports "200" to the view. Any error reports "202" instead
        // and shows no toast.
        val disposable = mLineModel.experienceCollection(experienceId,appId,appType, UserUtils.getUserIDByAppId(appId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post("collect_ex_update")
                    mView.showData("200")
                }, {
                    mView.showData("202")
                })

        addDispose(disposable)
    }


    @SuppressLint("CheckResult")
    override fun experienceInfo() {
        // When offline, the view shows a network error whose retry callback re-enters this method,
        // so no request is made until the user retries.
        if (!NetworkUtils.isConnected()){
            mView.showLoadDataNetError { experienceInfo() }
        }else{
            mView.showWaitDialog("加载中")
            val disposable = mLineModel.experienceInfo(experienceId,appId,appType, UserUtils.getUserIDByAppId(appId))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        // The response is stamped with this presenter's appId and appType before
                        // the view receives it.
                        it.appId = appId
                        it.appType = appType
                        mView.showExperienceInfo(it)
                        mView.showLoadDataNetSuccess()
                    }, {
                        mView.hideDialog()
                        // A failed load shows the error text from WebManager and closes the
                        // screen.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.finishActivity()
                    })

            addDispose(disposable)
        }

    }

    @SuppressLint("CheckResult")
    override fun addComment(commentID: String, commentContent: String, toUserID: String, imgUrl: String) {
        // Arguments are passed in a different order from this method's own parameters, with
        // experienceId first and the user id last.
        val disposable = mLineModel.addExperienceComment(experienceId, commentID, imgUrl, toUserID, commentContent, appType, appId,UserUtils.getUserIDByAppId(appId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A Gson map response counts as success only when its "code" entry equals
                    // "200". Otherwise its "message" entry is shown as a toast. Any non-map
                    // response is treated as success.
                    if (it is LinkedTreeMap<*,*>){
                        if (it["code"]=="200"){
                            mView.showCommentData()
                        }else{
                            ToastUtils.showShort(it["message"] as String)
                        }
                    }else{
                        mView.showCommentData()
                    }
                }, {
                    ToastUtils.showShort("发布失败")
                })
        addDispose(disposable)
    }

    @SuppressLint("CheckResult")
    override fun uploadPics(multipartBody: List<MultipartBody.Part>) {
        // All parts go up in one request and the result goes to showUploadPics. On error the wait
        // dialog is hidden and the error text is shown as a toast.
        val disposable = uploadMode.addCircleImg(multipartBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showUploadPics(it)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    @SuppressLint("CheckResult")
    override fun experienceShare(share_type: String?) {
        // share_type may be null and is forwarded unchanged. An error closes the screen and also
        // shows a toast.
        val disposable = mLineModel.experienceShare(experienceId, share_type, UserUtils.getUserIDByAppId(appId),appId,appType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showDataShare()
                }, {
                    mView.finishActivity()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })

        addDispose(disposable)
    }

    override fun diggExperience(id: String,digg:Boolean) {
        // The id argument is sent rather than experienceId. The digg flag is never sent; it is
        // only echoed to showDigg on success.
        val disposable = mLineModel.diggExperience(id, appId, appType,UserUtils.getUserIDByAppId(appId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showDigg(digg)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })

        addDispose(disposable)
    }


    override fun refresh() {
    }


}
