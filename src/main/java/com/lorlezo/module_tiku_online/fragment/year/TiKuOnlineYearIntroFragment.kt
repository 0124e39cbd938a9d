/*
 * Displays the introduction screen of a yearly exam paper and launches its exam, practice or
 * review flows. The presenter pushes the paper summary into showData and the question list into
 * onGetQuestionList. The exam path runs btn_exam → presenter.getQuestionList → onGetQuestionList →
 * checkUserRecord, which compares the list with the saved answer record and may ask whether to
 * resume, and then → gotoDetail, which converts the questions, publishes them through
 * QuestionConstants and navigates. Practice and resume both depend on showData having stored
 * yearIntroResult first. The keys year_review_data, exam_question_type_card and
 * year_type_intro_data are written to the default MMKV store.
 */
package com.lorlezo.module_tiku_online.fragment.year

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.DateHelper
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuOnlineYearIntroContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineYearIntroPresenter
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_tiku_years_subject_mode_online.*
import java.util.concurrent.TimeUnit

class TiKuOnlineYearIntroFragment : BasePresenterFragment<String, TiKuOnlineYearIntroContract.View, TiKuOnlineYearIntroContract.Presenter>(), TiKuOnlineYearIntroContract.View {
    /**
     * Used only to prefix the subtitle. It stays "" when arguments are missing.
     */
    private var year:String = ""
    var year_title: String? = null
    var title: String? = null
    var chapter_id: String? = null
    var chapter_parent_id: String? = null
    var tab_key: String? = null
    var tab_type: String? = null
    var chapter_level: String? = null
    var app_type: String? = null
    var app_id: String? = null
    var user_id: String? = null
    /**
     * Created eagerly and returned by getPresenter. The practice route reads the presenter's own
     * id fields, not this fragment's.
     */
    var mPresenter = TiKuOnlineYearIntroPresenter()
    override fun getPresenter(): IPresenter<TiKuOnlineYearIntroContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_years_subject_mode_online
    }

    /**
     * A key missing from arguments yields "". If arguments itself is null, the fields stay null.
     */
    override fun initView() {
        arguments?.let {
            year_title = it.getString("year_title", "")
            title = it.getString("title", "")
            chapter_id = it.getString("chapter_id", "")
            chapter_parent_id = it.getString("chapter_parent_id", "")
            tab_key = it.getString("tab_key", "")
            tab_type = it.getString("tab_type", "")
            chapter_level = it.getString("chapter_level", "")
            year = it.getString("year", "")
        }
        app_type = TiKuOnLineHelper.getCurrentAppType()
        app_id = TiKuOnLineHelper.getCurrentAppId()
        user_id = UserUtils.getUserID()
        tv_year.text = title
        // For example, year "2020" and year_title "Paper A" give "2020-Paper A". When year is
        // empty, only year_title is shown.
        child_title_tv.text = (if (year.checkNotEmpty()) "$year-" else "") + year_title
        // Pushes the title bar down by the status bar height.
        layout_title.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        btn_exam.applyClickScale()
        btn_practice.applyClickScale()
        addListener()

    }

    private fun addListener() {
        // throttleFirst ignores further taps within 300 ms of an accepted one. The subscription is
        // registered through addDispose.
        addDispose(RxView.clicks(tv_review)
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        ARouter.getInstance().build("/online/ExamReviewActivity")
                                .withString("tab_key",tab_key)
                                .withString("tab_type",tab_type)
                                .withString("chapter_id",chapter_id)
                                .withString("title",year_title)
                                .withString("chapter_parent_id",chapter_parent_id)
                                .withString("chapter_level",chapter_level)
                                .navigation()
                    }
                })
        )
        rl_back.clickWithTrigger {
            finishActivity()
        }
        btn_exam.clickWithTrigger {
            // Asynchronous. Navigation happens later, once the presenter calls onGetQuestionList.
            mPresenter.getQuestionList()
        }

        btn_practice.clickWithTrigger {
            // Nothing happens until showData has stored a non-null yearIntroResult.
            yearIntroResult?.let {
                ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                        .withString("app_id",mPresenter.app_id)
                        .withString("app_type",mPresenter.app_type)
                        .withString("user_id",mPresenter.user_id)
                        .withString("chapter_id",mPresenter.chapter_id)
                        .withString("chapter_parent_id",mPresenter.chapter_parent_id)
                        .withString("title",year_title)
                        .withString("tab_type",mPresenter.tab_type)
                        .withString("tab_key",mPresenter.tab_key)
                        .withString("wrong_type","default")
                        .withString("exam_type","default")
                        .withString("chapter_level",chapter_level?:"")
                        .navigation()
            }

        }
    }

    /**
     * Set by onGetQuestionList. checkUserRecord overwrites the user_answer of its questions in
     * place.
     */
    var bean: TiKuOnlineAnswerCardBean? = null
    private fun checkUserRecord() {
        yearIntroResult?.let {

            var userCacheList: List<OnlineUserAnswerCacheBean>? = null
            try {
                // If record_str fails to parse, userCacheList stays null and the paper is treated
                // as having no record.
                userCacheList = GsonUtils.fromJson(it.record_str, GsonUtils.getListType(OnlineUserAnswerCacheBean::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // index of the last question that already has a cached answer
            var record_position = -1
            bean?.let {
                // record_position ends as the highest list index whose question_id appears in the
                // cache with a type other than "5" or "6". For example, cached answers at indices
                // 0 and 3 give 3, and the dialog then shows 4.
                it.list?.forEachIndexed { index, b ->
                    userCacheList?.let {
                        for (u in it){
                            if(u.type != "6" && u.type != "5" && b.question_id == u.question_id){
                                record_position = index
                            }
                        }
                    }
                }
            }

            var answer_time = 0
            try {
                // A non-numeric answer_time falls back to 0, so a resumed exam gets the full time.
                answer_time = it.answer_time.toInt()
            }catch (e : Exception){
                e.printStackTrace()
            }

            if(record_position != -1){
                // Any "%" in the prompt is replaced by the 1-based question number to resume at.
                DialogHelper.showDialog(
                        mActivity as Context,
                        StringUtils.getString(R.string.year_exam_continue_answer).replace("%",""+(record_position+1)),
                        StringUtils.getString(R.string.clear_redo),
                        StringUtils.getString(R.string.continue_answer)) {
                    if(it){
                        bean?.let {
                            it.list?.let { list ->
                                for (b in list){
                                    // Restoring takes the first cache entry with the same
                                    // question_id, whatever its type. Questions without an entry
                                    // are reset to "".
                                    var selectItem : OnlineUserAnswerCacheBean? = null
                                    userCacheList?.let {
                                        for (userCache in it){
                                            if(b.question_id == userCache.question_id){
                                                selectItem = userCache
                                                break
                                            }
                                        }
                                    }
                                    b.user_answer = ""
                                    selectItem?.let {
                                        b.user_answer = it.user_answer
                                    }
                                }
                            }
                        }
                        // Resumes at the last answered index and subtracts the already used
                        // answer_time.
                        gotoDetail(record_position,answer_time)
                    }else{
                        bean?.let {
                            it.list?.let { list ->
                                for (b in list){
                                    b.user_answer = ""
                                }
                            }
                        }
                        // Starts fresh at index 0 with no elapsed time, after clearing every
                        // answer.
                        gotoDetail(0,0)
                    }
                }
            }else{
                bean?.let {
                    it.list?.let { list ->
                        for (b in list){
                            b.user_answer = ""
                        }
                    }
                }
                // With no usable record, all answers are cleared and the exam starts from the
                // beginning.
                gotoDetail(0,0)
            }

        }

    }


        /**
         * Replaces "%" with the last score, reveals the review card and keeps the answer payload
         * in MMKV until onDestroy removes it.
         */
        override fun showReview(score: String, answer: String) {
        tv_score_last.text = StringUtils.getString(R.string.last_score).replace("%", score)
        cv_review.visibility = View.VISIBLE
        MMKV.defaultMMKV().set("year_review_data", answer);
    }

    /**
     * Only year_review_data is removed here. The other MMKV keys written by this screen remain.
     */
    override fun onDestroy() {
        super.onDestroy()
        MMKV.defaultMMKV().removeValueForKey("year_review_data");
    }

    var yearIntroResult: YearIntroResult? = null
    /**
     * Does nothing if bean or its list is null. The recordPosition index refers to bean.list, and
     * answer_time is in seconds.
     */
    fun gotoDetail(recordPosition: Int,answer_time:Int) {
        bean?.let { b ->
            b.list?.let { question ->
                MMKV.defaultMMKV().removeValueForKey("exam_question_type_card");
                yearIntroResult?.question_type?.let { list ->
                    MMKV.defaultMMKV().set("exam_question_type_card", GsonUtils.toJson(list));
                }
                val selectQuestionType = TiKuOnLineHelper.getSelectQuestionType()
                // Groups score info by question_type. The lookup key per question is its
                // question_type when the selected type key is "questionType", and its type
                // otherwise. An unmatched question gets "" as its tips.
                val map = yearIntroResult?.question_type?.groupBy {
                    it.question_type
                }
                val mutableList: MutableList<QuestionBean> = ArrayList()
                bean?.let {
                    it.list?.forEach {
                        val questionScore = map?.get(if (selectQuestionType.key == "questionType") it.question_type else it.type)?.firstOrNull()?.question_score
                                ?: ""
                        it.question_type_tips = questionScore
                        val transUtils = TransUtils.onlineQuestionBeanToQuestionBean(app_type
                                ?: "", app_id ?: "", user_id
                                ?: "", tab_key ?: "", tab_type ?: "", it)
                        // Questions that fail conversion are dropped, so indices can shift
                        // relative to bean.list.
                        if (transUtils != null) {
                            mutableList.add(transUtils)
                        }

                    }
                }
                // The list is published before the time and emptiness checks below, so an aborted
                // navigation still leaves it set.
                QuestionConstants.setQuestionList(mutableList)
                bean?.materials_list?.let {
                    QuestionConstants.setMaterial(it)
                }
                LogUtils.d("用户的的答题时间---->${yearIntroResult?.answer_time} ,总的答题时间----->${yearIntroResult?.duration}")
                var goTime: Long = 0
                try {
                    // Duration is in seconds and is converted to milliseconds, e.g. "3600" →
                    // 3,600,000. A null or non-numeric value gives 0.
                    goTime = ((yearIntroResult?.duration)?.toLong()?:0) * 1000
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A zero duration aborts with a toast instead of opening an untimed exam.
                if (goTime == 0L) {
                    ToastUtils.showShort("答题时间异常")
                    return
                }

                if(mutableList.isEmpty()){
                    ToastUtils.showShort("暂无题目")
                    return
                }
                // The remaining time is goTime minus the used time, e.g. 3600 s total and 600 s
                // used give 3,000,000 ms. year_all_time still carries the full 3,600,000.
                ARouterUtils.getDetailRoute(year_title, app_id, app_type, recordPosition, chapter_id, chapter_parent_id, "5", tab_key, chapter_level, "default", "exam",
                        null, null, 0.0, null, (goTime - answer_time*1000L), 0, "", true, year_all_time = goTime).navigation()
            }

        }
    }


    /**
     * A null result is ignored. A stored result enables the practice button and the record check.
     */
    override fun showData(yearIntroResult: YearIntroResult?) {
        yearIntroResult?.let {
            this.yearIntroResult = it
            tv_num.text = it.total_number + " 题"
            tv_score.text = it.total_score + " 分"
            try {
                // If formatting the duration fails, tv_time keeps its previous text.
                tv_time.text = DateHelper.secToTime(it.duration)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tv_person.text = it.answer_number + "人"
            tv_paper_title.text = it.test_title
            // "&&" in the description marks line breaks.
            tv_paper_des.text = it.test_paper.replace("&&", "\n")
            // Stores the question types for later screens under year_type_intro_data.
            MMKV.defaultMMKV().set("year_type_intro_data", it.question_type);
        }
    }

    /**
     * A null bean is stored as is. checkUserRecord still runs, but gotoDetail then does nothing.
     */
    override fun onGetQuestionList(bean: TiKuOnlineAnswerCardBean?) {
        this.bean = bean
        checkUserRecord()
    }

    /**
     * After an answer record is added or a paper is committed elsewhere, the presenter reloads so
     * the summary and review card are current.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "YEAR_EXAM_ADD_RECORD","YEAR_EXAM_COMMIT_PAPER" -> {
                mPresenter.refresh()
            }
        }
    }

}
