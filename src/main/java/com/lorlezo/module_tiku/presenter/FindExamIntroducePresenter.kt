/*
 * Drives an exam introduction screen: it reads a sheet id and sheet type from the view's intent,
 * loads the sheet details, renders them, then asks for the live-class state of the sheet's class
 * id. The loaded bean in mData, along with the cached id, type, app id and app type and the time
 * strings, is shared state that later user actions read. Collecting, starting the exam, unlocking
 * and opening other screens therefore do nothing, or send empty values, until a load has
 * succeeded. Each request runs on the io scheduler and delivers on the main thread.
 */
package com.lorlezo.module_tiku.presenter

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.FindExamIntroduceContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class FindExamIntroducePresenter : BasePresenter<FindExamIntroduceContract.View>(), FindExamIntroduceContract.Presenter {

    /**
     * Null until the first successful load and replaced on every reload; addColl and
     * addSheetUserNum change fields on it in place.
     */
    private var mData: SheetInfoNewBean? = null
    /**
     * Built in refresh only when the view is a Fragment; otherwise it stays null and checkUnLock's
     * safe calls do nothing.
     */
    var unLockHelper : UnlockHelper? = null
    private val mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    private var mSheetID : String = ""

    /**
     * Server time strings, reset to "0" by showData when empty; enterExamPage multiplies startTime
     * and endTime by 1000 before comparing them with its currentTime argument.
     */
    private var endTime = "0"
    private var startTime = "0"
    private var currentTime = "0"
    private var sheetTypeId: String = ""
    private var title: String = ""
    var appId = ""
    var appType = ""

    /**
     * Normalises both values through the extension functions; if this is never called, every
     * request and route sends empty strings.
     */
    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    /**
     * Both intent extras must be non-empty, or the screen toasts and finishes; clearLock also
     * calls this to reload everything after an unlock.
     */
    override fun refresh()
    {
        (mView as? Fragment)?.let {
            // A new helper is created on every refresh, so it is rebuilt after each unlock reload.
            unLockHelper = UnlockHelper(it.activity)
        }
        val intent = mView.getIntent()
        if (!intent.getStringExtra("sheet_id").isNullOrEmpty() && !intent.getStringExtra("sheet_type").isNullOrEmpty()) {
            mSheetID =  intent.getStringExtra("sheet_id")?:""
            sheetTypeId = intent.getStringExtra("sheet_type")?:""
            // getSheetExamInfo reads the sheetTypeId field, so the field must be assigned before
            // this call.
            getSheetExamInfo(mSheetID)
        }else{
            ToastUtils.showShort("跳转链接错误")
            mView.finishActivity()
        }

    }

    /**
     * The loading dialog shown here stays up through the follow-up getLiveInfo call, which hides
     * it on every path; only a failure here hides it directly.
     */
    override fun getSheetExamInfo(sheet_id: String) {
        mView.showWaitDialog("加载中")
        val disposable = mainModel.getSheetListInfo(sheet_id, sheetTypeId,appId,appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The app id and type are stamped onto the bean before it is stored, so later reads of
            // mData carry them.
            it.appId = appId
            it.appType = appType
            mData = it
            showData(it)
            getLiveInfo(it.class_id)
        }, {
            mView.hideDialog()
            it.printStackTrace()
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
        addDispose(disposable)
    }

    /**
     * A class id that is empty or "0" means there is no live class, so the dialog and the live
     * button are hidden without a request.
     */
    override fun getLiveInfo(cate_id: String) {
        if (!StringUtils.isEmpty(cate_id) && "0" != cate_id) {
            val disposable = AllModelSingleton.getIMModel().getMokaoLiveState(cate_id,appId, appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe({
                mView.hideDialog()
                it.app_id = appId
                it.app_type = appType
                mView.showLiveBtn(it)
            }, {
                mView.hideDialog()
                it.printStackTrace()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
            addDispose(disposable)
        } else {
            mView.hideDialog()
            mView.hideLiveBtn()
        }
    }

    /**
     * The appId and appType parameters shadow the fields, so the caller's values are sent; nothing
     * happens when no sheet is loaded or the class id is empty or "0".
     */
    override fun clearLiveLock(type: String, appId: String?, appType: String?) {
        mData?.let { info ->
            if (!StringUtils.isEmpty(info.class_id) && "0" != info.class_id) {
                val disposable = AllModelSingleton.getIMModel().addPraiseShare(info.class_id, appId, appType).subscribeOn(Schedulers
                        .io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    ToastUtils.showShort("解锁成功")
                    // After a successful unlock, an event is posted for other subscribers and the
                    // live state is fetched again so the button reflects the unlock.
                    EventBus.getDefault().post("COURSE_BUY_REFRESH")
                    getLiveInfo(info.class_id)
                    LogUtils.d("课程解锁成功。。。")
                }, {
                    ToastUtils.showShort("解锁失败,请重试")
                    LogUtils.d("解锁失败 info------>$it")
                })
                addDispose(disposable)
            }
        }
    }

    /**
     * Copies the time strings into fields for enterExamPage, then pushes every display value to
     * the view.
     */
    private fun showData(detailBean: SheetInfoNewBean) {
        endTime = if (detailBean.date_end.isNullOrEmpty()) "0" else detailBean.date_end
        startTime = if (detailBean.date_start.isNullOrEmpty()) "0" else detailBean.date_start
        currentTime = if (detailBean.current_time.isNullOrEmpty()) "0" else detailBean.current_time
        title = if (!StringUtils.isEmpty(detailBean.exam_title)) detailBean.exam_title else detailBean.sheet_title
        detailBean.explain?.let {
            mView.showIntroduceContent(it.replace("&&","\n"))
        }
        mView.showExamTitle(title)
        mView.showExamType(detailBean.exam_words)
        mView.showTotalScore(detailBean.cache_total_score + "分")
        mView.showTotalQuestionNum(detailBean.cache_topic_num + "题")
        // In exam mode the rank button stays hidden until the current time reaches the end time;
        // otherwise it waits only for the start time. For example, with current 100, start 50 and
        // end 200, an exam hides it and a non-exam shows it.
        if (detailBean.is_exam == "1"){
            if (currentTime.toLong() < endTime.toLong()) {
                mView.hideRankBtn()
            } else {
                mView.showRankBtn()
            }
        }else{
            if (currentTime.toLong() < startTime.toLong()) {
                mView.hideRankBtn()
            } else {
                mView.showRankBtn()
            }
        }
        // The first argument is true only for an answered sheet, and in exam mode also only once
        // the current time is strictly past the end. At current equal to end, the rank button
        // shows but the score does not; the third argument marks exam mode.
        if (detailBean.is_exam == "1"){
            if (currentTime.toLong() > endTime.toLong()) {
                if (detailBean.is_answer == "1") {
                    mView.showUserScore(true, detailBean.score, true)
                } else {
                    mView.showUserScore(false, detailBean.score, true)
                }
            } else {
                mView.showUserScore(false, detailBean.score, true)
            }
        }else{
            if (detailBean.is_answer == "1") {
                mView.showUserScore(true, detailBean.score, false)
            } else {
                mView.showUserScore(false, detailBean.score, false)
            }
        }
        // The value is split into a quotient and remainder by 60, each zero-padded, with ":00"
        // appended: "150" gives "02:30:00". The empty fallback "03:00:00" matches the 180 default
        // in enterExamPage.
        if (detailBean.exam_time.isNotEmpty()) {
            val min = detailBean.exam_time.toInt() / 60
            val sec = detailBean.exam_time.toInt() % 60
            val result = "${if (min <= 9) "0$min" else min.toString()}:${if (sec <= 9) "0$sec" else sec
                    .toString()}:" + "00"
            mView.showExamTime(result)
        } else {
            mView.showExamTime("03:00:00")
        }
        mView.showCommentCount(detailBean.comment_count)
        mView.showIsColl(detailBean.is_coll())
        mView.setStartBtn(detailBean.is_exam,detailBean.is_unlock, detailBean.is_answer, detailBean
                .button_type,detailBean.date_start,detailBean.date_end,detailBean.exam_time,detailBean.current_time,detailBean
                .into_exam_time)
        // These parsed bounds are used only for the fallback range text when open_exam_time is
        // empty.
        val startLong = if (detailBean.date_start.isNotEmpty()) detailBean.date_start.toLong() else 0L
        val endLong = if (detailBean.date_end.isNotEmpty()) detailBean.date_end.toLong() else 0L
        if (!StringUtils.isEmpty(detailBean.open_exam_time)) {
            mView.showStartTime(detailBean.open_exam_time!!)
        } else {
            mView.showStartTime(TimeUtil.getStringByLongDate(startLong) + " 至 " + TimeUtil.getStringByLongDate(endLong))
        }
    }

    /**
     * Sends the current flag ("0" when nothing is loaded); the flag the server returns is stored
     * on the bean, broadcast as "sheet_coll" and shown.
     */
    override fun addColl() {
        val disposable = mainModel.addSheetCollection(mSheetID, mData?.is_coll()?: "0",appId,appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mData?.set_coll(it)
            EventBus.getDefault().post("sheet_coll")
            mView.showIsColl(it)
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
        addDispose(disposable)
    }

    /**
     * A locked sheet ("0") does nothing here. In exam mode an unlocked sheet only shows the
     * pop_prompt dialog, and nothing if the prompt is null; a non-exam sheet goes straight to
     * enterExamPage.
     */
    override fun startExam(currentTime: Long) {
        mData?.let {
            if (it.is_exam == "1"){
                if ("0" != it.is_unlock) {
                    it.pop_prompt?.let {
                        mView.showCarefulDialog(it)
                    }
                }
            }else {
                if ("0" != it.is_unlock) {
                    enterExamPage(currentTime)
                }
            }
        }

    }

    /**
     * Loads the questions and routes to the answer page, refusing when the sheet is locked or the
     * time window has closed or not yet opened.
     */
    override fun enterExamPage(currentTime: Long) {
        mData?.let { info ->
            if (info.is_unlock == "0") {
                return
            }
            // showData never leaves endTime empty, so in practice this check is skipped only when
            // currentTime is 0.
            if (endTime.isNotEmpty() && currentTime != 0L) {
                if (endTime.toLong() * 1000 < currentTime) {
                    ToastUtils.showShort("模考已结束")
                    return
                }
                if (startTime.toLong() * 1000 > currentTime) {
                    ToastUtils.showShort("模考还未开始")
                    return
                }
                mView.showWaitDialog("加载题目")
                mainModel.getSheetQuestionList(mSheetID, 0, 0, "0", "0", sheetTypeId).subscribeOn(Schedulers.io
                ()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    mView.hideDialog()
                    it?.let {
                        if(it.list.isEmpty()){
                            ToastUtils.showShort("题目上传中，请稍后重试")
                        }else {
                            val questionList: MutableList<QuestionBean> = mutableListOf()
                            it.list.forEach {
                                // Each question's answer is cleared before conversion, and
                                // questions the converter returns as null are dropped.
                                it.user_answer = ""
                                TransUtils.onlineQuestionBeanToQuestionBean(appType,appId,UserUtils.getUserID(),"sheet","100",it)
                                        ?.let {
                                            questionList.add(it)
                                        }

                            }
                            // The list and material are stored in QuestionConstants before
                            // routing, and the participant count is bumped without waiting for its
                            // result.
                            QuestionConstants.setQuestionList(questionList)
                            QuestionConstants.setMaterial(it.material)
                            addSheetUserNum()
                            try {
                                //本次模考，已用时间为currentTime减去date_start
                                val examTime = (if (info.exam_time.isEmpty()) 180L else info.exam_time.toLong()) * 60 * 1000
                                // Elapsed time is measured from date_start in seconds: with
                                // date_start 1000 and currentTime 1,600,000, usedTime is 600,000.
                                val usedTime = if (info.date_start.isEmpty()) 0L else currentTime - info.date_start.toLong() * 1000
                                val remainTime: Long
                                val timeOutTime: Long
                                // Exam mode subtracts the elapsed time, so 7,200,000 minus 600,000
                                // leaves 6,600,000. With submit_time "30", the timeout becomes
                                // 7,200,000 minus 1,800,000, which is 5,400,000. Non-exam sheets
                                // get the full duration for both values.
                                if (info.is_exam == "1") {
                                    remainTime = examTime - usedTime
                                    //有交卷时间时从总时长中扣除，最小为0
                                    timeOutTime = info.submit_time?.let { submit ->
                                        (examTime - submit.toLong() * 60 * 1000).coerceAtLeast(0L)
                                    } ?: examTime
                                } else {
                                    remainTime = examTime
                                    timeOutTime = examTime
                                }
                                // A score that is not a number is passed on as 0.0 rather than
                                // stopping navigation.
                                val total = try {
                                    info.cache_total_score.toDouble()
                                } catch (e: Exception) {
                                    0.0
                                }
                                val sheet_category = if ("1" == info.is_exam) "exam_gufen" else "exam_default"
                                // The last argument is true for non-exam sheets. Any exception in
                                // this block is only printed, so navigation is silently skipped.
                                ARouterUtils.getDetailRoute(info.sheet_title,appId,appType,0,mSheetID,"","100","sheet","","default","exam",sheet_category, sheetTypeId, total, info.score_explain, remainTime, timeOutTime, info.submit_time
                                        ?: "", "1" != info.is_exam).navigation()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }, {
                    mView.hideDialog()
                    it.printStackTrace()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            }
        }
    }

    /**
     * The title comes from showData, so it is empty before a load; the category uses the same
     * is_exam rule as the other routes.
     */
    override fun lookBack() {
        LogUtils.d("find exam user score ----->${mData?.score}")
        ARouter.getInstance().build("/online/ExamReviewActivity").withString("tab_key", "sheet").withString("tab_type", "100").withString("title", title).withString("sheet_category",if(
                mData?.is_exam?: "0" == "1") "exam_gufen" else "exam_default").withString("sheet_type", sheetTypeId).withString("chapter_id", mSheetID).withString("app_id",appId).withString("app_type", appType)
                .navigation()
    }

    /**
     * Unlike most routes, the sheet type comes from the loaded bean rather than sheetTypeId, so it
     * is empty before a load.
     */
    override fun toWrong() {
        ARouter.getInstance().build("/module_tiku/TiKuSheetWrongActivity").withString("sheet_id", mSheetID)
                .withString("sheet_type", mData?.sheet_type?: "")
                .withString("level", "0")
                .withBoolean("is_from_sheet_exam", true).withString("sheet_category",if(mData?.is_exam?: "0" == "1") "exam_gufen" else "exam_default")
                .withString("app_id",appId)
                .withString("app_type", appType).navigation()
    }

    /**
     * Same extras as toWrong, sent to the collection screen.
     */
    override fun toColl() {
        ARouter.getInstance().build("/module_tiku/TiKuSheetCollectActivity").withString("sheet_id", mSheetID).withString("sheet_type", mData?.sheet_type?: "")
                .withString("level", "0").withBoolean("is_from_sheet_exam", true).withString("sheet_category",if(
                        mData?.is_exam?: "0" == "1") "exam_gufen" else "exam_default").withString("app_id",appId).withString("app_type", appType).navigation()
    }

    /**
     * The category falls back to "exam_default" when nothing is loaded.
     */
    override fun toNote() {
        ARouterUtils.goToNoteListActivity("100","我的笔记","default",mSheetID, sheetTypeId, "sheet", "1",
                if(mData?.is_exam ?: "0" == "1") "exam_gufen" else "exam_default",appId, appType)
    }

    /**
     * Differs from toSheetComment only in the "my" scope argument.
     */
    override fun toComment() {
        ARouterUtils.goToCommentListActivity(appType,appId,"sheet","100","my",sheetID = mSheetID, sheetType = sheetTypeId)
    }

    override fun toSheetComment() {
        ARouterUtils.goToCommentListActivity(appType,appId,"sheet","100","sheet",sheetID = mSheetID, sheetType = sheetTypeId)
    }

    /**
     * The title is passed as a serializable extra and may be null before a load.
     */
    override fun toRank() {
        ARouter.getInstance().build("/find/RankActivity")
                .withSerializable("find_exam_title", mData?.sheet_title)
                .withString("find_exam_id", mSheetID)
                .withString("app_id",appId)
                .withString("app_type", appType)
                .navigation()
    }

    /**
     * On success the cached count is raised locally; an empty count is treated as zero, so it
     * becomes "1", and "7" becomes "8".
     */
    fun addSheetUserNum() {
        val disposable = mainModel.addSheetUserNum(mSheetID,appId,appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (mData!!.cache_user_num.isEmpty()) {
                mData!!.cache_user_num = "1"
            }else{
                mData!!.cache_user_num = (mData!!.cache_user_num.toInt() + 1).toString()
            }
            LogUtils.d(" 题单  答题人数加1  success")
        }, {
            LogUtils.d(" 题单  答题人数加1  fail")
        })
        addDispose(disposable)
    }


    /**
     * A successful unlock calls refresh, which re-reads the intent and reloads the details and
     * live state.
     */
    override fun clearLock(type: String) {
        val disposable = mainModel.clearLock(mSheetID, type,appId, appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            refresh()
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
        addDispose(disposable)
    }

    /**
     * Runs only for a locked sheet: the bean is cast to UnlockBean and paid status is passed as
     * is_pay == "1". Market success clears with "2", share or direct unlock with "1", and a market
     * failure does nothing.
     */
    override fun checkUnLock() {
        if ("0" == mData?.is_unlock) {
            mData?.let {ud->
                unLockHelper?.init(ud as UnlockBean ,mData!!.is_pay == "1")?.listener(object :
                    UnlockHelper
                .Callback{
                    override fun onMarketSuccess() {
                        clearLock("2")
                    }

                    override fun onShareSuccess() {
                        clearLock("1")
                    }

                    override fun onDirectUnlock() {
                        clearLock("1")
                    }

                    override fun onMarketFailed() {

                    }
                })?.showUnlock()
            }

        }
    }
}
