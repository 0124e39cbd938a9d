/*
 * Backs a screen that shows one textbook entry as web content, with a collection toggle, comment
 * navigation and comment posting. refresh reads the entry bean from the view's intent and fills
 * the view. collClick, the comment-navigation methods and getCommentCount all read that bean, so
 * refresh has to run before them or they work on null. setAppIdType supplies the app id, app type
 * and sheet type that the network calls and the comment screens receive. uploadImg decides whether
 * an image must be uploaded first, then hands off to addComment.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import android.content.Intent
import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.lorlezo.lib_model.Event.TextBooksCollectEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuWebQuestionDetailsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class TiKuWebQuestionDetailsPresenter : BasePresenter<TiKuWebQuestionDetailsContract.View>(), TiKuWebQuestionDetailsContract.Presenter {

    var model = AllModelSingleton.getMainModel()
    var mainModel = AllModelSingleton.getMainModel()
    var mImModel = AllModelSingleton.getIMModel()
    var mImUploadModel = AllModelSingleton.getImModelUpload()
    var mIntent: Intent? = null
    var mTextBooksChildBean: ItemTextBooksChildBean? = null
    /**
     * Stays "70" until setAppIdType runs. After that call, a null argument leaves it as an empty
     * string, not "70".
     */
    private var sheetTypeId = "70"
    var appId = ""
    var appType = ""


    /**
     * Raw ids go through detailAppId and detailAppType before they are stored, so later calls see
     * the processed values.
     */
    override fun setAppIdType(appId: String?, appType: String?, sheetTypeId: String?) {
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
        this.sheetTypeId = sheetTypeId ?: ""
    }

    override fun refresh() {
        mIntent = mView.getIntent()
        // When an intent exists, the extra under "textbooksBean" is cast to a non-null type, so it
        // must be present and hold that type.
        if (mIntent != null) {
            mTextBooksChildBean = mIntent!!.getSerializableExtra("textbooksBean") as ItemTextBooksChildBean
        }
        if (mTextBooksChildBean != null) {
            // An empty title falls back to lecture_title.
            mView.showTitle(if (TextUtils.isEmpty(mTextBooksChildBean!!.title)) mTextBooksChildBean!!.lecture_title else mTextBooksChildBean!!.title)
            // Night mode is passed on by appending a query parameter, so the url is expected to
            // already hold a query. For example "…?id=5" becomes "…?id=5&is_night=1".
            mView.showWebContent(if (NightModeUtil.isNightMode()) mTextBooksChildBean!!.url + "&is_night=1" else mTextBooksChildBean!!.url)
            mView.showColl(mTextBooksChildBean!!.is_collection == "1")
            // A missing or empty count shows as "0". The same default applies to is_comment below.
            mView.showCommentCount(if (mTextBooksChildBean!!.commentCount.isNullOrEmpty()) "0" else mTextBooksChildBean!!.commentCount!!)
            mView.isComment(if (mTextBooksChildBean!!.is_comment.isNullOrEmpty()) "0" else mTextBooksChildBean!!.is_comment!!)
        }
    }

    override fun collClick() {
        if (mTextBooksChildBean == null) {
            ToastUtils.showShort("收藏失败")
            return
        }
        mView.showWaitDialog("加载中")
        // lecture_id is preferred here, with id as the fallback. The comment navigation methods
        // use the opposite order.
        val id = if (mTextBooksChildBean!!.lecture_id.isNullOrEmpty()) mTextBooksChildBean!!.id else mTextBooksChildBean!!.lecture_id
        val getCollDisposable = mImModel.setLectureCollection(id, appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a successful response flips the local flag, for example "1" to "0", so
                    // the view and bean track the server state without reloading.
                    if(mTextBooksChildBean?.is_collection=="1"){
                        mTextBooksChildBean?.is_collection = "0"
                    }else{
                        mTextBooksChildBean?.is_collection = "1"
                    }
                    mView.showColl(mTextBooksChildBean?.is_collection == "1")
                    // Other screens learn of the change through this event, which carries the
                    // bean's id and not lecture_id.
                    EventBus.getDefault().post(TextBooksCollectEvent(mTextBooksChildBean?.id,mTextBooksChildBean?.is_collection))
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        // Registering the subscription with the base presenter lets it be disposed together with
        // the presenter's other work.
        addDispose(getCollDisposable)
    }

    override fun goAllComment() {
        val id = if (mTextBooksChildBean?.id.isNullOrEmpty()) mTextBooksChildBean?.lecture_id else mTextBooksChildBean?.id
        // The same route serves both comment lists. Only the list key differs: the plain one lists
        // all comments and the "_my" variant lists the user's own.
        ARouterUtils.goToCommentListActivity(appType,appId,
                "sheet",
                "100",
                "textbook_for_customs_clearance",
                id?:"", UserUtils.getUserIDByAppId(appId),sheetType = sheetTypeId)
    }

    override fun goMyComment() {
        val id = if (mTextBooksChildBean?.id.isNullOrEmpty()) mTextBooksChildBean?.lecture_id else mTextBooksChildBean?.id
        ARouterUtils.goToCommentListActivity(appType,appId,
                "sheet",
                "100",
                "textbook_for_customs_clearance_my",
                id?:"", UserUtils.getUserIDByAppId(appId),sheetType = sheetTypeId)
    }

    override fun getUserAnswerListRandom(): Set<UserAnswerBean> {
        // The preference must hold a Set of UserAnswerBean; a missing value gives an empty set,
        // anything else fails at this cast.
        return SharePreferencesUserUtil.getInstance().getObject("userAnswerRandom") as Set<UserAnswerBean>? ?: emptySet()
    }

    /**
     * Blank ids return null without reading storage. Otherwise the stored set is scanned in order
     * and the first answer whose question_id matches wins.
     */
    override fun getUserAnswerRandom(question_id: String): UserAnswerBean? {
        if(StringUtils.isTrimEmpty(question_id)){
            return null
        }
        val list = getUserAnswerListRandom()
        if (list.isNotEmpty()) {
            for (answerBean in list) {
                if (answerBean.question_id == question_id) {
                    return answerBean
                }
            }
        }
        return null
    }


    /**
     * Wraps one file path into a single multipart part named "img". The part is sent as
     * multipart/form-data and keeps the file's own name.
     */
    private fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val mImageFileList = ArrayList<MultipartBody.Part>()
        val file = File(filePath)
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        mImageFileList.add(MultipartBody.Part.createFormData("img", file.name, requestBody))
        return mImageFileList
    }

    @SuppressLint("CheckResult")
    override fun addComment(position: Int, question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
        // The user id sent comes from UserUtils.getUserID(), and the user_id parameter is not
        // passed on.
        mImModel.addNewLectureComment(question_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only map responses are checked. If "code" is not "200", the server message
                    // is shown and the view is not updated. Any other result type counts as
                    // success.
                    if (it is LinkedTreeMap<*, *>) {
                        if (it["code"] != "200") {
                            ToastUtils.showShort(it["message"] as String)
                            return@subscribe
                        }
                    }
                    mView.updateComment(position)
                    ToastUtils.showShort("发布成功")
                }, {
                    ToastUtils.showShort("发布失败")
                })
    }

    override fun uploadImg(position: Int, question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
        // Remote images are passed on directly, local files are uploaded first
        if (!StringUtils.isTrimEmpty(img_url) && img_url.startsWith("http")) {
            // Remote urls are reformatted with FormatUtils before posting, while an empty url is
            // posted unchanged.
            addComment(position, question_id, comment_id, to_user_id, content, FormatUtils.formatCommentImgUrl(img_url), province, city, xian, UserUtils.getUserID())
        } else if (img_url.isEmpty()) {
            addComment(position, question_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
        } else {
            mImUploadModel.uploadLecturePic(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The upload result is used as the comment's image url.
                        addComment(position, question_id, comment_id, to_user_id, content, it, province, city, xian, UserUtils.getUserID())
                    }, {
                        ToastUtils.showShort("连接失败，请稍后重试")
                    })
        }
    }

    override fun getCommentCount(isAdd: Boolean) {
        // Reads the bean's stored count, with missing or empty treated as 0.
        val commentCount = if (!mTextBooksChildBean?.commentCount.isNullOrEmpty()) mTextBooksChildBean?.commentCount!!.toInt() else 0
        if (isAdd) {
            // Displays the count plus one but does not write it back to the bean. With a stored
            // "4", each call shows "5".
            mView.showCommentCount((commentCount + 1).toString())
        } else {
            // Without isAdd, only the bean's is_comment flag is reset and the view is left
            // untouched.
            mTextBooksChildBean?.is_comment = "0"
        }
    }

}
