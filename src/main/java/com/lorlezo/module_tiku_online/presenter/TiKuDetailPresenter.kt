/*
 * Connects the question-detail view to the question, upload and user models, one request per view
 * action. Every request runs its model observable on the io scheduler and delivers to the main
 * thread. Each callback goes into mView, and each disposable is handed to addDispose so
 * BasePresenter can dispose it. The answer-submitting methods flatten the caller's LinkedHashMap
 * of cached answers into a list in insertion order, then serialize it with a Gson exclusion
 * strategy chosen per request kind. The year and sheet submissions also score the answers, and
 * they write is_right onto the same bean objects the caller holds.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.model.TiKuLineUploadModel
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuDetailContract
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.LinkedHashMap

class TiKuDetailPresenter : BasePresenter<TiKuDetailContract.View>(), TiKuDetailContract.Presenter{

    /**
     * Does nothing here; every load and update goes through the specific request methods below.
     */
    override fun refresh() {
    }

    /**
     * The three model fields are taken from AllModelSingleton once, when the presenter is
     * constructed, and every request in this class shares them.
     */
    private var mainModel : TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var uploadModel : TiKuLineUploadModel = AllModelSingleton.getTiKuLineUploadModel()
    private var userModel : UserModel = AllModelSingleton.getUserModel()

    /**
     * Null ids become empty strings, and a null userId is sent as "0". On success the view gets
     * the collect flag it passed in, not a value read from the response. Errors are only toasted,
     * using the text WebManager.setThrowable builds from the throwable.
     */
    override fun requestCollect(appId: String?, questionTiType: String?, userId: String?,
                                questionId: String?, collect: Boolean, tabKey: String,
                                examID: String) {
        val disposable = mainModel.addQuestionCollect(appId?:"", questionTiType?:"", userId ?: "0", questionId?:"", tabKey, examID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.refreshCollectState(questionId?:"", collect)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Only tabKey and questionId reach the model. It uses the same delOtherWrongQuestion model
     * call as the method below, so both report success through showUpdateDel.
     */
    override fun delWrongQuestion(appId: String?, questionTiType: String?, questionId: String?,
                                  tabKey: String) {
        val disposable = mainModel.delOtherWrongQuestion(tabKey, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.showUpdateDel(questionId)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun delOtherWrongQuestion(tab_key:String?,questionId:String?) {
        val disposable = mainModel.delOtherWrongQuestion(tab_key,questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.showUpdateDel(questionId)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Sheet variant of wrong-question deletion: the sheet id and sheet type identify the list
     * instead of a tab key.
     */
    override fun delSheetWrongQuestion(sheet_id: String, sheet_type: String?, questionId:String?) {
        val disposable = mainModel.delSheetWrongQuestion(sheet_id, sheet_type, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.showUpdateDel(questionId)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Opens the wait dialog, optionally starts a wrong-answer removal request, then submits the
     * answers through TiKuOnLineHelper. The removal is not awaited, and its outcome does not
     * affect the dialog. Only the submit callback hides the dialog and reports success or failure.
     */
    override fun addUserAnswer(appId: String?, questionTiType: String?, userId: String?,
                               tabKey: String?, tabType: String?, chapter_id: String?,
                               chapter_parent_id: String?, sheet_type_id: String?,
                               removeQuestionIds: List<String>?) {
        mView?.showWaitDialog("提交答题记录")
        if (removeQuestionIds != null && removeQuestionIds.isNotEmpty()) {
            // Joins the non-empty ids with commas, e.g. ["12", "", "15"] builds "12,15,". The
            // trailing comma is cut off below to give "12,15".
            val builder = StringBuilder("")
            removeQuestionIds.forEach {
                if (it.checkNotEmpty()) {
                    builder.append(it).append(",")
                }
            }
            // If every id was empty the builder stays empty, so no removal request is sent.
            if (builder.isNotEmpty()) {
                // drop the trailing comma
                val questionIds = builder.toString().substring(0, builder.toString().length - 1)
                // Tab type "100" routes to the sheet removal, which receives chapter_id as the
                // sheet id and sheet_type_id as the sheet type. Every other tab type removes by
                // tabKey.
                if (tabType == "100") {
                    commitSheetRemoveWrongAnswer(chapter_id, sheet_type_id, questionIds)
                } else {
                    commitRemoveWrongAnswer(tabKey, questionIds)
                }
            }
        }
        // Runs whether or not a removal was started, so both requests can be in flight at the same
        // time.
        TiKuOnLineHelper.submitUserAnswer(appId, questionTiType, userId, tabKey, tabType, chapter_id, chapter_parent_id, sheet_type_id) {
            isSuccess ->
            if (isSuccess) {
                mView?.hideDialog()
                mView?.addUserAnswerSuccess()
            } else {
                mView?.hideDialog()
                mView?.addUserAnswerFailed()
            }
        }
    }

    /**
     * Fire-and-forget removal: success does nothing visible and failure only shows a toast. The
     * view is never told either way.
     */
    private fun commitSheetRemoveWrongAnswer(sheetId: String?, sheetType: String?, questionIds: String) {
        val disposable = mainModel.removeSheetWrongAnswer(sheetId, sheetType, questionIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    private fun commitRemoveWrongAnswer(tab_key: String?, questionIds: String) {
        val disposable = mainModel.removeWrongAnswer(tab_key, questionIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Requires appId, appType and userId to be non-empty, otherwise it only toasts. A null answer
     * map is treated as empty, so an empty JSON list is submitted. No scoring is done for random
     * exams; the beans are sent as cached.
     */
    override fun commitRandomExamAnswer(appId: String?, appType: String?, tabKey: String?, userId: String?,
                                        examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)){
            ToastUtils.showShort("参数错误")
        }else{
            val map = examAnswerList ?: LinkedHashMap<String, OnlineUserAnswerCacheBean>()
            val list = ArrayList<OnlineUserAnswerCacheBean>()
            for (entry in map.entries) {
                list.add(entry.value)
            }
            mView?.showWaitDialog("加载中")
            val userCommitAnswer = list.toJsonWithStrategy(GsonStrategyUtils.getUserRandAnswerExclude())
            // The non-null assertions rely on the emptiness check above for userId, appId and
            // appType.
            val disposable = mainModel.addRandAnswer(userId!!, appId!!, appType!!, tabKey!!, userCommitAnswer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                            mView?.hideDialog()
                            mView?.commitPaperSuccess()
                        }, Consumer {
                            mView?.hideDialog()
                            mView?.commitPaperFailed()
                            it.printStackTrace()
                        })
            addDispose(disposable)
        }
    }

    /**
     * Scores the paper before sending. Each bean whose user_answer equals right_answer adds its
     * score, and the bean is marked is_right "1" or "0" in place.
     */
    override fun commitYearExamAnswer(appId: String?, appType: String?, tabKey: String?, userId: String?,
                                      chapter_id: String?, chapter_parent_id: String?,
                                      examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)){
            ToastUtils.showShort("参数错误")
        }else{
            val map = examAnswerList ?: LinkedHashMap<String, OnlineUserAnswerCacheBean>()
            val list = ArrayList<OnlineUserAnswerCacheBean>()
            var score = 0.0
            for (entry in map.entries) {
                // The bean is added before the scoring try, so an entry that throws (for example
                // with a null score) is still submitted. It keeps whatever is_right value it
                // already had.
                list.add(entry.value)
                try {
                    if (entry.value.user_answer == entry.value.right_answer){
                        // Arith.add is used instead of plain double addition to accumulate the
                        // total, e.g. 2.5 + 1.5 + 3.0 gives 7.0.
                        score = Arith.add(score, entry.value.score!!.toDouble())
                        entry.value.is_right = "1"
                    }else{
                        entry.value.is_right = "0"
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            mView?.showWaitDialog("加载中")
            // Serialization happens after the loop, so the is_right values just written are
            // included in the JSON.
            val userCommitAnswer = list.toJsonWithStrategy(GsonStrategyUtils.getUserYearAnswerExclude())

            // The pattern "0.0" always renders one decimal place: a total of 10 is sent as "10.0"
            // and 7.25 as "7.2" (half-even rounding).
            val decimalFormat = DecimalFormat("0.0")
            // Type "2" with the answer JSON in the tenth argument and the score in the eleventh.
            // The two progress-record methods below put their JSON in the eighth argument,
            // followed by a time.
            val disposable = mainModel.addYearAnswerRecord(userId!!, appId!!, appType!!,
                    tabKey!!, "2",
                    chapter_parent_id?:"",
                    chapter_id?:"", "",
                    "", userCommitAnswer,
                    decimalFormat.format(score))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView?.hideDialog()
                        mView?.commitPaperSuccess()
                    }, Consumer {
                        mView?.hideDialog()
                        mView?.commitPaperFailed()
                        it.printStackTrace()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }
    }

    /**
     * Saves the year-exam record with its elapsed time rather than a score. Unanswered entries
     * (null or empty user_answer) are dropped before serializing. Only success is reported to the
     * view; a failure just hides the dialog and toasts.
     */
    override fun requestAddYearRecord(appId: String?, appType: String?, tabKey: String?, userId: String?,
                                      chapter_id: String?, chapter_parent_id: String?,
                                      examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?,
                                      passTime: Long) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)){
            ToastUtils.showShort("参数错误")
        }else{
            val map = examAnswerList ?: LinkedHashMap<String, OnlineUserAnswerCacheBean>()
            val list = ArrayList<OnlineUserAnswerCacheBean>()
            for (entry in map.entries) {
                list.add(entry.value)
            }
            // With answers {q1: "A", q2: null, q3: ""}, only q1 is sent.
            val commitList: List<OnlineUserAnswerCacheBean> = list.filter {
                it.user_answer.isNullOrEmpty()==false }
            mView?.showWaitDialog("加载中")
            val userCommitAnswer = commitList.toJsonWithStrategy(GsonStrategyUtils.getUserYearAnswerExclude())
            val disposable = mainModel.addYearAnswerRecord(userId!!, appId!!, appType!!,
                    tabKey!!, "2",
                    chapter_parent_id?:"",
                    chapter_id?:"", userCommitAnswer,
                    "$passTime", "",
                    "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView?.hideDialog()
                        mView?.addRecordSuccess()
                    }, Consumer {
                        mView?.hideDialog()
                        it.printStackTrace()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }
    }

    /**
     * Saves progress as a single bean, the last entry of the map in insertion order, and reports
     * the outcome only through listener. Each branch invokes listener once with true or false,
     * unless the subscription is disposed before completing.
     */
    override fun requestAddChapterRecord(appId: String?, appType: String?, tabKey: String?, userId: String?,
                                         chapter_id: String?, chapter_parent_id: String?,
                                         type: String?, examAnswerList: LinkedHashMap<String,
            OnlineUserAnswerCacheBean>?, listener: ((Boolean)->Unit)) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)){
            ToastUtils.showShort("参数错误")
            listener.invoke(false)
        }else{
            val map = examAnswerList ?: LinkedHashMap<String, OnlineUserAnswerCacheBean>()
            val list = ArrayList<OnlineUserAnswerCacheBean>()
            for (entry in map.entries) {
                list.add(entry.value)
            }
            // An empty or null map sends nothing and reports false without opening the dialog.
            if (list.isEmpty()){
                listener.invoke(false)
                return
            }
            val bean = list[list.size - 1]
            // Only type "3" stamps the given chapter ids onto the bean before it is serialized.
            // That also changes the bean inside the caller's map.
            if (type == "3"){
                bean.chapter_id = chapter_id
                bean.chapter_parent_id = chapter_parent_id
            }
            mView?.showWaitDialog("提交做题进度")
            // Type "3" uses the year-progress exclusion strategy. "2" and any other value use the
            // chapter-progress one.
            val commitString = when(type){
                "2" -> bean.toJsonWithStrategy(GsonStrategyUtils.getUserChapterProgressExclude())
                "3" -> bean.toJsonWithStrategy(GsonStrategyUtils.getUserYearProgressExclude())
                else -> bean.toJsonWithStrategy(GsonStrategyUtils.getUserChapterProgressExclude())
            }
            // The timestamp is in whole seconds: 12_345 ms since the epoch is sent as "12". A null
            // type is sent as "".
            val disposable = mainModel.addYearAnswerRecord(userId!!, appId!!, appType!!,
                    tabKey!!, type?:"",
                    chapter_parent_id?:"",
                    chapter_id?:"", commitString,
                    "${(System.currentTimeMillis() / 1000)}", "",
                    "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView?.hideDialog()
                        listener.invoke(true)
                    }, Consumer {
                        mView?.hideDialog()
                        it.printStackTrace()
                        listener.invoke(false)
                    })
            addDispose(disposable)
        }
    }

    /**
     * Any empty id only toasts. The request flag is the inverse of isCollect: true sends "0" and
     * false sends "1".
     */
    override fun requestSheetCollect(appId: String?, questionTiType: String?, chapterId: String?,
                                     userId: String?, questionId: String?, isCollect: Boolean, sheetTypeId: String?) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(questionTiType) || StringUtils.isEmpty(chapterId)
                || StringUtils.isEmpty(userId) || StringUtils.isEmpty(questionId)){
            ToastUtils.showShort("参数错误")
        }else{
            val disposable = mainModel.addSheetQuestionCollect(appId!!, questionTiType!!, chapterId!!, userId!!,
                    questionId!!, if (isCollect) "0" else "1", sheetTypeId!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Other EventBus subscribers learn of the change through the posted
                        // string. Failures are only printed, with no toast and no view update.
                        mView?.refreshCollectState(questionId, isCollect)
                        EventBus.getDefault().post("sheet_question_add_collect_success")
                    }, Consumer<Throwable> {
                        it.printStackTrace()
                    })
            addDispose(disposable)
        }
    }

    /**
     * Scores a sheet exam, then saves two things in parallel: the full answer record and the list
     * of wrong answers. All five ids must be non-empty before the dialog is shown.
     */
    override fun commitSheetExamAnswer(appId: String?, appType: String?, userId: String?, chapterId: String?,
                                       sheetTypeId: String?,
                                       examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)
                || StringUtils.isEmpty(chapterId) || StringUtils.isEmpty(sheetTypeId)){
            ToastUtils.showShort("参数错误")
        }else{
            mView?.showWaitDialog("加载中")
            val map = examAnswerList ?: LinkedHashMap<String, OnlineUserAnswerCacheBean>()
            val list = ArrayList<OnlineUserAnswerCacheBean>()
            var score = 0.0
            for (entry in map.entries) {
                try {
                    // The sheet id is set to chapterId on every bean. A chapter_id that is null,
                    // "0" or empty falls back to chapter_parent_id.
                    entry.value.sheet_id = chapterId
                    if (entry.value.chapter_id == null || entry.value.chapter_id == "0" || entry.value.chapter_id == ""){
                        entry.value.chapter_id = entry.value.chapter_parent_id
                    }

                    if (entry.value.user_answer == entry.value.right_answer){
                        score = Arith.add(score, entry.value.score!!.toDouble())
                        entry.value.is_right = "1"
                    }else{
                        entry.value.is_right = "0"
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                // The bean is added after the try, so an entry whose scoring throws is still
                // submitted.
                list.add(entry.value)
            }
            val userCommitAnswer = list.toJsonWithStrategy(GsonStrategyUtils.getUserSheetExamAnswerExclude())

            val decimalFormat = DecimalFormat("0.0")
            // The wrong list is built by direct comparison, independent of the scoring try. An
            // unanswered entry (null user_answer against a non-null right_answer) counts as wrong.
            val wrongList = ArrayList<OnlineUserAnswerCacheBean>()
            for (entry in list) {
                if (entry.user_answer != entry.right_answer){
                    wrongList.add(entry)
                }
            }
            // Both observables are built here but not subscribed. The zip below subscribes to both
            // at once.
            val o1 = mainModel.addSheetAnswerRecord(userId!!, appId!!, appType!!,
                    chapterId!!, sheetTypeId!!,
                    userCommitAnswer, decimalFormat.format(score)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            val o2 = mainModel.addSheetUserWrong(appId, appType, userId,
                    chapterId, sheetTypeId,
                    wrongList.toJsonWithStrategy(GsonStrategyUtils.getUserSheetWrongExclude())).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // succeeds only once both the answer record and the wrong-question list are saved
            val disposable = Observable.zip(o1, o2,
                    BiFunction<Any, Any, Boolean> { _, _ -> true })
                    .subscribe({
                        mView?.hideDialog()
                        mView?.commitPaperSuccess()
                        // A plain string event tells other EventBus subscribers that the answers
                        // were saved.
                        EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                    }, Consumer<Throwable> {
                        // If either request errors, zip reports that error once and cancels the
                        // other. The view gets commitPaperFailed and a toast.
                        mView?.hideDialog()
                        it.printStackTrace()
                        mView?.commitPaperFailed()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }
    }

    /**
     * Sends "1" or "0" to the server. The boolean is written to MMKV under a key carrying the
     * current user id only after the server accepts it, so a failure leaves the stored flag
     * unchanged.
     */
    override fun changeRemoveWrongState(isRemove: Boolean) {
        val disposable = userModel.changeRemoveWrongState(if (isRemove)"1" else "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MMKV.defaultMMKV().encode("right_answer_remove-" + UserUtils.getBigUserID(), isRemove)
                    mView?.changeRemoveWrongStateSuccess()
                }, Consumer<Throwable> {
                    mView?.changeRemoveWrongStateFail()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun addCommentImg(commentImg: String, questionID: String, commentContent: String,
                               commentID: String, sheetID: String, sheetType: String, toUserID: String) {
        LogUtils.d("user_id : " + mView.getUserID() + ", app_id : " + mView.getAppID() + " , appType  : " + mView.getAppType())
        // A non-empty image not starting with "http" is treated as a local file. It is uploaded
        // first, and the key the upload returns replaces it as the comment image. An empty value
        // or an existing http URL is passed straight to addComment.
        if (commentImg.isNotEmpty() && !commentImg.startsWith("http")) {
            val disposable = uploadModel.addCommentImg(FormatUtils.filesToMultipartBody(commentImg))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A null upload result sends no comment. An upload failure is only logged,
                        // so the comment is dropped without telling the view.
                        it?.let { key ->
                            addComment(questionID, commentContent, key, commentID, sheetID, sheetType, toUserID)
                        }
                    }, Consumer<Throwable> {
                        LogUtils.d("上传图片失败")
                    })
            addDispose(disposable)
        } else {
            addComment(questionID, commentContent, commentImg, commentID, sheetID, sheetType, toUserID)
        }
    }

    /**
     * Tab key "sheet" posts through the sheet comment call, which takes sheet ids instead of the
     * user and app ids read from the view. Every other tab key uses the general comment call.
     */
    override fun addComment(questionID: String, commentContent: String, commentImg: String, commentID: String,
                            sheetID: String, sheetType: String, toUserID: String) {
        val observable = when(mView.getTabKey()){
            "sheet" -> mainModel.addSheetCommentByQuestion(commentID, questionID, commentContent, commentImg, sheetID, sheetType, toUserID)
            else -> mainModel.addComment(mView.getUserID(), mView.getAppID(), mView.getAppType(), questionID, commentContent, commentImg, mView.getTabKey(), commentID, toUserID)
        }
        // The safe calls mean a null observable subscribes nothing and adds no disposable.
        observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer<Any> {
                    // When the response arrives as a Gson LinkedTreeMap, its code field must equal
                    // the string "200". Otherwise the server message is toasted and the comment
                    // state is left unchanged. Responses of any other type go straight to
                    // setCommentState.
                    if (it is LinkedTreeMap<*, *>) {
                        val code = it["code"]
                        if (code != "200") {
                            val message = it["message"] as String
                            ToastUtils.showShort(message)
                            return@Consumer
                        }
                    }
                    mView?.setCommentState()
                }, Consumer<Throwable> {
                })?.let { disposable ->
                    addDispose(disposable)
                }
    }
}
