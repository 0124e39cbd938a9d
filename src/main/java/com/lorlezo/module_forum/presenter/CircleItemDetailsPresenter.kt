/*
 * Drives the detail screen for a single circle post. setBundle has to run first: it stores the
 * circle id and app identifiers that every later request sends. It then either shows a preview
 * decoded from JSON in the bundle (form_type 10) or loads the detail from the network. Follow,
 * comment, reaction and image-upload actions each send one request on the io scheduler and handle
 * the result on the main thread. Errors are shown as a toast, and each subscription is registered
 * through addDispose.
 */
package com.lorlezo.module_forum.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.model.TiKuLineUploadModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.CircleItemDetailsContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class CircleItemDetailsPresenter : BasePresenter<CircleItemDetailsContract.View>(),
    CircleItemDetailsContract.Presenter {
    var mUploadModel: TiKuLineUploadModel = AllModelSingleton.getTiKuLineUploadModel()
    var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var circleId = ""
    var fromType = -1
    var appType = ""
    var appID = ""
    override fun setBundle(b: Bundle?) {
        // A null bundle leaves every field at its default, and nothing is rendered or requested.
        if (b != null) {
            circleId = b.getString("circle_id", "")
            fromType = b.getInt("form_type", -1)
            appType = b.getString("app_type", "")
            appID = b.getString("app_id", "")
            // Preview path: no request is made, and the post is rebuilt directly from the
            // "json_content" string.
            if (fromType == 10) {
                // The anonymous TypeToken subclass keeps the generic ListBean type, so Gson knows
                // the target class at runtime.
                val typedRef: com.google.gson.reflect.TypeToken<CircleBean.ListBean> =
                    object : TypeToken<CircleBean.ListBean>() {}
                val bean: CircleBean.ListBean = Gson().fromJson(
                    b.getString("json_content"), typedRef.getType()
                                                               )
                mView.showDetailData(bean)
                mView.setTitle("预览")
                mView.setPreview(true)
            } else {
                // Any form_type other than 10, including the -1 default, loads the live post by
                // circleId.
                getCircleDetail(circleId)
                mView.setPreview(false)
            }
        }
    }

    override fun refresh() {}

    @SuppressLint("CheckResult")
    override fun addFollow(toUserId: String) {
        // The request is built from toUserId plus circleId, appType and appID saved in setBundle,
        // with the user id looked up from appID.
        mLineModel.concernCircleUser(
            toUserId,
            circleId,
            "",
            "circle",
            appType,
            appID,
            UserUtils.getUserIDByAppId(appID)
                                    )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                           mView?.showFollowSuccess("addFollow")
                       }) { throwable: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(throwable))
            }
            .let {
                addDispose(it)
            }
    }

    @SuppressLint("CheckResult")
    override fun delFollow(toUserId: String) {
        // This sends the same request arguments as addFollow; the view tells the two results apart
        // only by the "delFollow" label.
        mLineModel.concernCircleUser(
            toUserId,
            circleId,
            "",
            "circle",
            appType,
            appID,
            UserUtils.getUserIDByAppId(appID)
                                    )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                           mView?.showFollowSuccess("delFollow")
                       }) { throwable: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(throwable))
            }
            .let {
                addDispose(it)
            }
    }

    override fun addComment(
        comment_id: String,
        content: String,
        to_user_id: String,
        commentImg: String
                           ) {
        // Every argument but circleId, appType and appID comes from the caller, so the same call
        // serves top-level comments and replies through comment_id and to_user_id.
        mLineModel.addCircleComment(circleId, comment_id, content, to_user_id, commentImg, appType, appID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                           // A response parsed as a generic map is checked for a string "code";
                           // for example, {"code":"500","message":"x"} shows the toast "x" and
                           // skips showDataPushComment. Responses of any other shape count as
                           // success.
                           if (it is LinkedTreeMap<*, *>) {
                               if (it["code"] != "200") {
                                   ToastUtils.showShort(it["message"] as String)
                                   return@subscribe
                               }
                           }
                           mView.showDataPushComment()
                       }) { throwable: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(throwable))
            }
            .let {
                addDispose(it)
            }
    }

    override fun getCircleIcon(type: String) {
        // The type string picks the endpoint, and an unmatched type does nothing. Only the
        // opposition call also sends appType and appID.
        when (type) {
            "circle_opposition" -> {
                mLineModel.opposCircle(circleId, appType, appID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                                   // Passing back the same type lets the view update the matching
                                   // icon.
                                   mView?.showDataIcon(type)
                               }) { throwable: Throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    }
                    .let {
                        addDispose(it)
                    }
            }
            "circle_give_up" -> {
                mLineModel.diggCircle(circleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                                   mView?.showDataIcon(type)
                               }) { throwable: Throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    }
                    .let {
                        addDispose(it)
                    }
            }
            "circle_collection" -> {
                mLineModel.collectionCircle(circleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                                   mView?.showDataIcon(type)
                               }) { throwable: Throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    }
                    .let {
                        addDispose(it)
                    }
            }
        }
    }

    override fun uploadCirclePics(
        multipartBody: List<MultipartBody.Part>,
        content: String
                                 ) {
        // On success, the server's string and the caller's content go to showUploadPics. On error,
        // the fixed string "202" is passed in its place, with the same content.
        mUploadModel.addCircleImg(multipartBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s ->
                           mView.showUploadPics(s, content)
                       }) { t ->
                mView.showUploadPics("202", content)
            }
            .let {
                addDispose(it)
            }
    }

    override fun getCircleDetail(circle_id: String) {
        // The dialog is hidden in both the success and error branches, so it cannot stay open
        // after the request ends.
        mView.showWaitDialog("加载中")
        val t: Disposable = mLineModel
            .getCircleDetail(circle_id, appType, appID, UserUtils.getUserIDByAppId(appID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean: CircleBean.ListBean ->
                           mView?.hideDialog()
                           mView?.showDetailData(bean)
                       }) { throwable: Throwable ->
                mView?.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(throwable))
                // loadFailed is called after the toast, so the view can show a failed state
                // instead of an empty page.
                mView?.loadFailed()
            }
        // The disposable is kept in t and registered through addDispose, the same as every other
        // request here.
        addDispose(t)
    }
}
