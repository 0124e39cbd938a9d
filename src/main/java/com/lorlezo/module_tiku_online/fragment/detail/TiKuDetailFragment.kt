/*
 * Drives a question-answering screen: it reads its launch arguments, fills the activity-scoped
 * TiKuQuestionDetailViewModel with the question list from QuestionConstants, and pages through
 * that list with a ViewPager. The selected page index is posted into the view model's
 * currentPosition. Observers on currentPosition refresh the bottom bar and tags. Observers on next
 * advance the pager or open the submit dialog after the last question. In exam mode a one-second
 * Rx countdown drives the title clock and submits the paper at zero. Answer records, paper
 * submission, collecting, deleting and commenting go through TiKuDetailPresenter, whose callbacks
 * here decide where to navigate before the activity finishes. Comment replies, photo capture with
 * cropping, permission results and the back key are also routed through this fragment.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DateHelper
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuQuestionDetailsActivity
import com.lorlezo.module_tiku_online.adapter.TiKuDetailFragmentAdapter
import com.lorlezo.module_tiku_online.contract.TiKuDetailContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.lorlezo.module_tiku_online.presenter.TiKuDetailPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.lorlezo.module_tiku_online.widget.detail.AnalyzeDialog
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow2
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_questions_details.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the contract View for TiKuDetailPresenter and as the listener for the reply dialog, the
 * photo picker's results and its permission checks, so all of those call back into this same
 * instance.
 */
class TiKuDetailFragment :BasePresenterFragment<String, TiKuDetailContract.View, TiKuDetailContract.Presenter>(), TiKuDetailContract.View, ReplyCommentSendListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Looked up from the two included bottom bars in initView; touching any of these lateinit
     * views before initView has run throws.
     */
    lateinit var iv_find_answer: ImageView
    lateinit var iv_card: ImageView
    lateinit var iv_del: ImageView
    lateinit var iv_comment: ImageView
    lateinit var iv_b_j: ImageView
    lateinit var iv_s_c: ImageView
    lateinit var iv_s_c_e: ImageView
    lateinit var commit_paper: TextView
    lateinit var layout_write_comment: LinearLayout
    /**
     * Built in initView over vm.list; after a question is removed from that list,
     * notifyDataSetChanged is called so the pager matches it again.
     */
    private var mAdapter: TiKuDetailFragmentAdapter? = null
    /**
     * getPresenter returns this same object, so the casts to TiKuDetailPresenter elsewhere reach
     * this instance.
     */
    var mPresenter: TiKuDetailPresenter = TiKuDetailPresenter()
    override fun getPresenter(): IPresenter<TiKuDetailContract.View> = mPresenter
    /**
     * Read from arguments with default "default". "wrong" swaps the find-answer button for delete,
     * and "review" disables find-answer and sets vm.isReview.
     */
    var wrong_type: String? = null
    var title: String? = null
    var app_id: String? = null
    var app_type: String? = null
    var tab_type: String? = null
    var tab_key: String? = null
    var chapter_id: String? = null
    var sheet_type_id: String? = null
    var sheet_category: String? = null
    var chapter_parent_id: String? = null
    var chapter_level: String? = null
    /**
     * Starting page index from the arguments; only a non-zero value causes a jump, because the
     * pager already starts at 0.
     */
    var position: Int = 0
    /**
     * "exam" turns on exam mode (countdown, submit bar and isExam); "default" shows the normal
     * bottom bar.
     */
    var exam_type: String? = null
    var exam_score = 0.0
    var exam_tips = ""
    /**
     * Minimum-time value in milliseconds; commitPaper compares left_time in seconds against
     * limit_time / 1000.
     */
    var limit_time = 0L
    /**
     * Remaining exam time in seconds, not milliseconds. It starts at total_time / 1000 and drops
     * by one on each unpaused tick.
     */
    var left_time: Long = 0
    /**
     * Kept in a field so the timer's own subscriber can dispose it when time reaches zero. It is
     * also handed to addDispose for lifecycle cleanup.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Exam length in milliseconds; the default 3600000 gives a countdown of 3600 seconds.
     */
    var total_time = 3600000L
    var user_id: String? = null
    var is_allow_pause = true
    var is_child_question = false
    /**
     * While true, ticks skip the decrement, but the zero check still runs on every tick.
     */
    internal var isPause = false
    /**
     * Full year-exam duration in milliseconds, used by addRecord to work out the seconds spent.
     */
    var year_all_time =  3600000L
    var limit_time_tips = ""
    /**
     * Extra gate for the statistics button, which also needs default exam and wrong types.
     */
    private var showStatisticsBtn = true

    /**
     * Taken from the activity's ViewModelStore, so every caller that asks the same activity for
     * this class gets this instance and its list.
     */
    internal var viewModel: TiKuQuestionDetailViewModel? = null

    /**
     * Reasons passed to showCommitDialog: a back press, the submit button, or an automatic prompt
     * after "next" on the last question.
     */
    val TYPE_BACK = 0
    val TYPE_COMMIT = 1
    val TYPE_AUTO = 2

    override fun initLayoutId(): Int {
        return R.layout.activity_questions_details
    }

    override fun initView() {
        // The view model must exist before the bundle values are copied into it below.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuQuestionDetailViewModel::class.java)
        val bundle = arguments
        // With no arguments every field keeps its declared default, and user_id is then resolved
        // from an empty app id.
        if (bundle != null) {
            title = bundle.getString("title", "")
            app_id = bundle.getString("app_id", "")
            app_type = bundle.getString("app_type", "")
            position = bundle.getInt("position", 0)
            tab_type = bundle.getString("tab_type", "4")
            tab_key = bundle.getString("tab_key", "")
            wrong_type = bundle.getString("wrong_type", "default")
            chapter_id = bundle.getString("chapter_id", "")
            chapter_parent_id = bundle.getString("chapter_parent_id", "")
            chapter_level = bundle.getString("chapter_level", "")
            exam_type = bundle.getString("exam_type", "default")
            total_time = bundle.getLong("total_time",  3600000L)
            year_all_time = bundle.getLong("year_all_time",  3600000L)
            sheet_category = bundle.getString("sheet_category", "exam_default")
            //存在空字符串
            UMEventUtils.onEvent("user_enter_question_detail", hashMapOf("tab_key" to (tab_key ?: ""), "wrong_type" to (wrong_type
                    ?: ""), "sheet_type" to (sheet_category ?: "")))

            sheet_type_id = bundle.getString("sheet_type", "")
            exam_score = bundle.getDouble("exam_score", 0.0)
            exam_tips = bundle.getString("exam_tips", "")
            limit_time = bundle.getLong("limit_time", 0L)
            limit_time_tips = bundle.getString("limit_time_tips", "")
            is_allow_pause = bundle.getBoolean("is_allow_pause", true)
            is_child_question = bundle.getBoolean("is_child_question", false)

            showStatisticsBtn = bundle.getBoolean("show_statistics_btn", true)
        }
        // Resolved only after app_id is read; a missing app id passes an empty string.
        user_id = UserUtils.getUserIDByAppId(app_id ?: "")

        iv_find_answer = item_questions_bottom_view.findViewById<ImageView>(R.id.iv_find_answer)
        iv_del = item_questions_bottom_view.findViewById<ImageView>(R.id.iv_del)
        iv_comment = item_questions_bottom_view.findViewById<ImageView>(R.id.iv_comment)
        iv_b_j = item_questions_bottom_view.findViewById<ImageView>(R.id.iv_b_j)
        iv_s_c = item_questions_bottom_view.findViewById<ImageView>(R.id.iv_s_c)
        layout_write_comment = item_questions_bottom_view.findViewById<LinearLayout>(R.id.layout_write_comment)

        iv_s_c_e = item_exam_bottom_view.findViewById<ImageView>(R.id.iv_s_c_e)
        commit_paper = item_exam_bottom_view.findViewById<TextView>(R.id.commit_paper)
        iv_card = item_exam_bottom_view.findViewById<ImageView>(R.id.iv_card)
        initTitleBar()
        analyzeDialog = AnalyzeDialog(mActivity)

        // Font scale saved in shared preferences, default 1.0f. The cast expects the stored value
        // to be a Float.
        val change = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
        // Observers are attached before currentPosition is set below, so the starting position
        // reaches setBottomState once the fragment is active.
        viewModel?.also { vm ->
            bindData(vm)
            //初始化数据源
            vm.list = if (is_child_question) {
                QuestionConstants.getChildQuestionList()
            } else {
                QuestionConstants.getQuestionList()
            }
            vm.materialList = QuestionConstants.getMaterialsBeanList()
            // One LiveData per question id holds that question's tags; questions with the same id
            // share one entry.
            vm.list.forEach {
                vm.tagMap[it.question_id] = MutableLiveData()
            }
            vm.change.value = change
            vm.currentPosition.value = position
            vm.tabKey = tab_key ?: ""
            vm.tabType = tab_type ?: ""
            vm.commentSource = "question"
            vm.sheetID = chapter_id ?: ""
            vm.sheetTypeId = sheet_type_id ?: ""
            // Only the exact string "exam" turns on exam behaviour in the view model; anything
            // else counts as non-exam.
            vm.isExam = exam_type == "exam"
            vm.isReview = wrong_type == "review"
            vm.appType = app_type ?: ""
            vm.appID = app_id ?: ""
            // Auto-removal of cleared wrong questions is forced off for the "exam_gufen" and
            // "exam_default" sheet categories. Otherwise it follows a per-user MMKV flag, default
            // false.
            vm.isWrongQuestionClear =
                    if (sheet_category == "exam_gufen" || sheet_category == "exam_default") {
                        false
                    } else {
                        MMKV.defaultMMKV().decodeBool("right_answer_remove-" + UserUtils.getBigUserID(), false)
                    }
            // The list of cleared ids lives in the activity-scoped view model, so it is reset for
            // each new session of this fragment.
            vm.clearQuestionList.clear()

            mAdapter = TiKuDetailFragmentAdapter(vm.list, childFragmentManager)
            viewPager.adapter = mAdapter

            // Pager height is the app screen height minus the status bar, action bar, progress
            // text and normal bottom bar, stored for child pages to read.
            val viewHeight =
                    ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getActionBarHeight() - tv_progress.measuredHeight - item_questions_bottom_view.measuredHeight
            vm.parentFragmentViewpagerHeight = viewHeight

            //模拟考试模式的初始化
            when (exam_type) {
                "default" -> {
                    ll_bottom_exam.visibility = View.GONE
                    ll_bottom_normal.visibility = View.VISIBLE
                    // The statistics button appears only in default exam type and default wrong
                    // type, for tab types other than "1", "2" and "3", and when showStatisticsBtn
                    // allows it.
                    if (wrong_type == "default") {
                        if ("3" != tab_type && "2" != tab_type
                                && "1" != tab_type && showStatisticsBtn) {
                            tv_static.visibility = View.VISIBLE
                        }
                    }
                }
                "exam" -> {
                    ll_bottom_exam.visibility = View.VISIBLE
                    ll_bottom_normal.visibility = View.GONE
                    // Tab type "5" (year exam, per the log text in commitPaper) hides the progress
                    // counter.
                    if ("5" == tab_type) {
                        tv_progress.visibility = View.GONE
                        tv_progress_right.visibility = View.GONE
                    }
                    // These two sheet categories also hide the exam collect button, in addition to
                    // the progress counter.
                    if (sheet_category == "exam_gufen" || sheet_category == "exam_default") {
                        iv_s_c_e.visibility = View.GONE
                        tv_progress.visibility = View.GONE
                        tv_progress_right.visibility = View.GONE
                    }
                    // Starts the countdown and seeds examAnswerList; runs after the exam bar has
                    // been made visible.
                    initExamMode(vm)
                }
            }

            //题目类型的初始化
            when (wrong_type) {
                "wrong" -> {
                    // In wrong-question mode the find-answer button is hidden and delete is shown
                    // in its place.
                    SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_del)
                    iv_find_answer.visibility = View.GONE
                    iv_del.visibility = View.VISIBLE
                }
                "review" -> {
                    // Review mode keeps find-answer visible but greys it out and disables it.
                    SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_n_unable)
                    iv_find_answer.isEnabled = false
                }
            }

            //初始化界面
            if (position != 0) {
                gotoPage(position, true)
            }
            // Listeners are added after the adapter is set, because they include the pager's
            // page-change listener.
            addListener()
            //显示小贴士
            if (sheet_category != "exam_gufen") {
                showGuide()
            }
        }
    }

    private fun initTitleBar() {
        // In exam mode the title shows fixed text until the first timer tick, when refreshExamTime
        // replaces it with the remaining time.
        if (exam_type != "exam") {
            (mActivity as BaseFragmentActivity).setDefaultTitle(title ?: "")
        } else {
            (mActivity as BaseFragmentActivity).setDefaultTitle("99:99:99")
        }
        (mActivity as BaseFragmentActivity).setDefaultRightIcon(R.drawable.ico_setting, InitTitleBarListener(this))
    }

    private fun bindData(vm: TiKuQuestionDetailViewModel) {
        // Swaps the find-answer icon. Turning it on also shows a hint toast, and it needs the
        // fragment to be attached to an activity.
        vm.isSee.observe(this, Observer {
            if (it) {
                SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_h)
                ToastUtils.showShort(activity!!.resources.getString(R.string.find_tip))
            } else {
                SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_n)
            }
        })
        // Fires on every page change. It refreshes the bottom bar, and only in default exam type
        // outside tab types "2" and "3" does it request tags for the page.
        vm.currentPosition.observe(this, Observer {
            setBottomState(it)
            //仅在默认模式下重新加载解析标签
            if (exam_type == "default" && "2" != tab_type && "3" != tab_type) {
                vm.requestTagList(it)
            }
        })
        // Example: with 10 questions at position 8, next goes to page 9. At position 9,
        // newPosition 10 equals the size, so the automatic submit dialog opens. Larger values do
        // nothing.
        vm.next.observe(this, Observer {
            if (it) {
                val newPosition = (vm.currentPosition.value ?: 0) + 1
                if (newPosition < vm.list.size) {
                    gotoPage(newPosition, true)
                } else if (newPosition == vm.list.size) {
                    showCommitDialog(TYPE_AUTO)
                }
            }
        })
    }

    /**
     * Does nothing when the adapter is missing or the index is out of range. For example, count 10
     * accepts positions 0 to 9 only.
     */
    private fun gotoPage(position: Int, smooth: Boolean) {
        viewPager?.apply {
            if (viewPager.adapter != null && viewPager.adapter!!.count > position) {
                viewPager.setCurrentItem(position, smooth)
            }
        }
    }

    /**
     * Redraws the collect, note and comment icons, the question label and the progress for one
     * index. An index past the end of the list leaves everything unchanged.
     */
    private fun setBottomState(position: Int) {
        viewModel?.also { vm ->
            if (vm.list.size > position) {
                vm.list[position].also {
                    if ("1" == it.is_collect) {
                        SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_h)
                        SkinManager.get().setViewBackground(iv_s_c_e, R.drawable.ico_collect_h)
                    } else {
                        SkinManager.get().setViewBackground(iv_s_c, R.drawable.ico_collect_n)
                        SkinManager.get().setViewBackground(iv_s_c_e, R.drawable.ico_collect_n)
                    }
                    if ("1" == it.is_note) {
                        SkinManager.get().setViewBackground(iv_b_j, R.drawable.ico_note_h)
                    } else {
                        SkinManager.get().setViewBackground(iv_b_j, R.drawable.ico_note)
                    }
                    if ("1" == it.is_comment) {
                        SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_my_comment_h)
                    } else {
                        SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_comment)
                    }

                    // In exam mode, outside tab type "1", only tab type "5" sets a label, using
                    // question_type_tips. Otherwise the label is "[number]", or "[type name]" when
                    // number is empty.
                    if (vm.isExam && "1" != tab_type) {
                        if (tab_type == "5") {
                            tv_question_name.text = it.question_type_tips
                        }
                    }else{
                        if (StringUtils.isEmpty(it.number)) {
                            tv_question_name.text = "[" + TiKuOnLineHelper.getTypeNameByType(it.type) + "]"
                        } else {
                            tv_question_name.text = "[" + it.number + "]"
                        }
                    }

                    // Progress is split across two views; position 2 in a 10-question list shows
                    // "3/" and "10".
                    tv_progress.text = (position + 1).toString() + "/"
                    tv_progress_right.text = vm.list.size.toString()
                }
            }
        }
    }


    private fun addListener() {
        //查看答案
        iv_find_answer.clickWithTrigger {
            // Flips isSee from its current value (null counts as false). postValue delivers it to
            // the isSee observer on the main thread later.
            viewModel?.also { vm ->
                vm.isSee.postValue(!(vm.isSee.value ?: false))
            }
        }
        //删除从当前错题集或试卷里去掉
        iv_del.clickWithTrigger {
            showDelDialog()
        }
        // The only path from swiping to the view model; currentPosition observers react to each
        // page selection.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Posted rather than set, so observers run after this callback returns.
                viewModel?.currentPosition?.postValue(position)
            }
        })
        //收藏
        iv_s_c.clickWithTrigger {
            collectClick()
        }
        iv_s_c_e.clickWithTrigger {
            collectClick()
        }

        //笔记
        iv_b_j.clickWithTrigger {
            // Opens the note screen for the current question. The note type comes from
            // getNotetype, which maps the tab type.
            viewModel?.also { vm ->
                vm.list[vm.currentPosition.value ?: 0].also {
                    ARouterUtils.goToQuestionNoteActivity(it.question_id ?: "", getNotetype(), sheet_type_id
                            ?: "", chapter_id ?: "", tab_key ?: "", app_id = app_id ?: "", app_type = app_type
                            ?: "")
                }
            }
        }

        //评论
        addDispose(RxView.clicks(layout_write_comment)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    //输入评论文字
                    val dialog = ReplyCommentDialog(mActivity as Activity, false)
                    // The dialog window gets a transparent background before it is shown.
                    val window = dialog.window
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.show()
                    // The reply dialog calls back into replyComment, takePhotoSelected or
                    // albumSelected on this fragment.
                    dialog.setOnReplyCommentListener(this)
                })

        //答题卡
        iv_card.clickWithTrigger { CardClickListener(it) }

        // The submit button only gets a handler in exam mode.
        viewModel?.also { vm ->
            if (vm.isExam) {
                //交卷
                commit_paper.clickWithTrigger {
                    showCommitDialog(TYPE_COMMIT)
                }
            }
        }

        (mActivity as BaseFragmentActivity).setBackClick(Consumer {
            onBack()
        })
        // Registers the key listener now and clears the flag, so onResume re-registers it on every
        // later resume.
        registerBackBtnEvent()
        isFirstInitBackEvent = false
        //查看评论列表
        iv_comment!!.clickWithTrigger {
            // Opens the comment list for the current question; an out-of-range position does
            // nothing.
            viewModel?.also { vm ->
                val position = vm.currentPosition.value ?: 0
                if (vm.list.size > position) {
                    vm.list[position].also {
                        ARouterUtils.goToCommentListActivity(app_type
                                ?: "", app_id ?: "", tab_key ?: "",
                                tab_type ?: "", "question_my", it.question_id,
                                UserUtils.getUserIDByAppId(app_id ?: ""), chapter_id
                                ?: "", sheet_type_id ?: "")
                    }
                }
            }
        }

        //做题统计
        addDispose(RxView.clicks(tv_static)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(TvStaticClickListener(this)))
    }

    //对题目进行收藏
    private fun collectClick() {
        // Sends the opposite of the current state: a question whose is_collect is not "1" is asked
        // to be collected. Tab type "100" uses the sheet endpoint with chapter_id and
        // sheet_type_id.
        viewModel?.also { vm ->
            val position = vm.currentPosition.value ?: 0
            if (vm.list.size > position) {
                vm.list[position].also {
                    if (tab_type == "100") {
                        mPresenter.requestSheetCollect(it.app_id, it.questionTiType, chapter_id,
                                it.user_id, it.question_id, "1" != it.is_collect, sheet_type_id)
                    } else {
                        mPresenter.requestCollect(it.app_id, it.questionTiType
                                , it.user_id, it.question_id, "1" != it.is_collect, it.tab_key, it.chapter_id)
                    }
                }
            }
        }
    }

    /**
     * Counts questions in vm.list whose user_answer is null or empty, not entries in
     * examAnswerList.
     */
    internal fun getLeftCount(): Int {
        return viewModel?.run {
            list.filter { StringUtils.isEmpty(it.user_answer) }.size
        } ?: 0
    }

    /**
     * A question counts as right only when its answer is non-empty and user_answer equals it
     * exactly. For example, "AB" against "AB" counts, but "BA" does not.
     */
    internal fun getRightCount(): Int {
        return viewModel?.run {
            list.filter { if (StringUtils.isEmpty(it.answer)) false else it.user_answer == it.answer }.size
        } ?: 0
    }

    internal fun getTotalCount(): Int {
        return viewModel?.run {
            list.size
        } ?: 0
    }

    //返回时候的操作
    internal fun onBack() {
        // In exam mode a back press asks to submit or leave first. Otherwise it saves answer
        // records with the ids of cleared questions, and the presenter's callbacks then finish the
        // screen.
        if (viewModel?.isExam == true) {
            showCommitDialog(TYPE_BACK)
        } else {
            (getPresenter() as TiKuDetailPresenter).also { presenter ->
                presenter.addUserAnswer(app_id, app_type, user_id, tab_key, tab_type, chapter_id, chapter_parent_id, sheet_type_id, getRemoveQuestionIds())
            }
        }
    }

    /**
     * Updates every question with this id, then redraws the bottom bar for the current page, even
     * when the matched question is not on that page.
     */
    override fun refreshCollectState(question_id: String, collect: Boolean) {
        LogUtils.d("xiaoming", "TiKuDetailFragment.refreshCollectState", "collect", collect)
        viewModel?.also { vm ->
            vm.list.forEach {
                if (it.question_id.equals(question_id)) {
                    it.is_collect = if (collect) "1" else "0"
                    val position = viewModel?.currentPosition?.value
                            ?: 0
                    setBottomState(position)
                }
            }
        }
    }

    override fun addUserAnswerSuccess() {
        // Maps the tab type to the chapter level sent with the chapter record: "2" becomes "4",
        // "4" becomes "1" and "5" becomes "3". Any other tab type gives an empty level.
        val chapter_level_now = when (tab_type) {
            "2" -> {
                "4"
            }
            "4" -> {
                "1"
            }
            "5" -> {
                "3"
            }
            else -> {
                ""
            }
        }

        viewModel?.also { vm ->
            if (vm.isWrongQuestionClear && "wrong" == wrong_type) {
                // Walks backwards so that removeAt does not shift the indices still to be visited.
                for (i in vm.list.size - 1 downTo 0) {
                    if (vm.clearQuestionList.contains(vm.list[i].question_id)) {
                        vm.list.removeAt(i)
                    }
                }
            }
        }

        // With no chapter level, no record request is made and the activity closes at once.
        // Otherwise it closes in the request's callback.
        if (chapter_level_now.isEmpty()) {
            finishActivity()
        } else {
            (getPresenter() as TiKuDetailPresenter).requestAddChapterRecord(app_id, app_type, tab_key, user_id, chapter_id, chapter_parent_id, chapter_level_now, viewModel?.examAnswerList) {
                finishActivity()
            }
        }
    }

    override fun addUserAnswerFailed() {
        // The retry prompt only appears while the activity is still alive. Retry sends an empty
        // list of ids to remove, and leaving closes the screen.
        if (!mActivity.isFinishing) {
            DialogHelper.showDialog(mActivity, "提交答题记录失败，是否重试？", "退出", "重试") {
                if (it) {
                    (getPresenter() as TiKuDetailPresenter).also { presenter ->
                        presenter.addUserAnswer(app_id, app_type, user_id, tab_key, tab_type, chapter_id, chapter_parent_id, sheet_type_id, arrayListOf())
                    }
                } else {
                    finishActivity()
                }
            }

        }
    }

    private fun showDelDialog() {
        DialogHelper.showDialog(mActivity, resources.getString(R.string.wrong_del), resources.getString(R.string.cancel),
                resources.getString(R.string.remove)
        ) {
            if (it) {
                viewModel?.also { vm ->
                    val position = vm.currentPosition.value ?: 0
                    if (vm.list.size > position) {
                        vm.list[position].also {
                            // Chooses the delete request by tab type: "2" and "3" use the keyed
                            // delete, "100" uses the sheet delete, and all others use the
                            // app-and-type delete.
                            if (tab_type == "2" || tab_type == "3") {
                                mPresenter.delOtherWrongQuestion(tab_key, it.question_id)
                            } else if (tab_type == "100") {
                                mPresenter.delSheetWrongQuestion(chapter_id
                                        ?: "", sheet_type_id, it.question_id)
                            } else {
                                mPresenter.delWrongQuestion(it.app_id, it.questionTiType, it.question_id, tab_key
                                        ?: "")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the deletion, then drops the current question. Example: with 5 questions at position
     * 4, the list shrinks to 4, so pos drops to 3. An emptied list closes the activity.
     */
    override fun showUpdateDel(questionId: String?) {
        viewModel?.apply {
            EventBus.getDefault().post(DelQuestionEvent(tab_key, questionId))
            var pos = currentPosition.value ?: 0
            if (list.size > pos) {
                list.removeAt(pos)
            }
            if (list.size == 0) {
                finishActivity()
            } else {
                if (pos >= list.size) {
                    pos--
                }
                mAdapter?.notifyDataSetChanged()
                // Setting the item fires onPageSelected, which posts the new index to
                // currentPosition.
                viewPager.currentItem = pos
                tv_progress.text = (pos + 1).toString() + "/"
                tv_progress_right.text = list.size.toString()
            }
        }
    }

    /**
     * Marks the current question as commented so the icon stays highlighted when the user comes
     * back to this page.
     */
    override fun setCommentState() {
        SkinManager.get().setViewBackground(iv_comment, R.drawable.ico_my_comment_h)
        viewModel?.apply {
            val pos = currentPosition.value ?: 0
            if (list.size > pos) {
                list[pos].is_comment = "1"
            }
        }
    }

    /**
     * Re-reads the auto-remove flag using the same category rule as initView.
     */
    override fun changeRemoveWrongStateSuccess() {
        viewModel?.also {
            it.isWrongQuestionClear = if (sheet_category == "exam_gufen" || sheet_category == "exam_default") {
                false
            } else {
                MMKV.defaultMMKV().decodeBool("right_answer_remove-" + UserUtils.getBigUserID(), false)
            }
        }
    }

    /**
     * Tells the open settings popup, if there is one, to change its remove state after the request
     * failed.
     */
    override fun changeRemoveWrongStateFail() {
        systemSettingPopupWindow?.also {
            it.changeRemoveState()
        }
    }

    /**
     * Announces the submission, then opens the result screen that matches the tab type. Tab type
     * "5" first stores every examAnswerList value as JSON under "year_review_data" in MMKV, for
     * the review screen to read.
     */
    override fun commitPaperSuccess() {
        EventBus.getDefault().post("YEAR_EXAM_COMMIT_PAPER")
        if ("5" == tab_type) {
            viewModel?.also { vm ->
                val reviewList = ArrayList<Any?>()
                // Only the values are kept; the question-id keys are dropped.
                for ((_, _v) in vm.examAnswerList) {
                    reviewList.add(_v)
                }

                val mmkv = MMKV.defaultMMKV()
                mmkv.set("year_review_data", GsonUtils.toJson(reviewList))
                ARouter.getInstance().build("/online/ExamReviewActivity")
                        .withString("tab_key", tab_key)
                        .withString("tab_type", tab_type)
                        .withString("chapter_id", chapter_id)
                        .withString("chapter_parent_id", chapter_parent_id)
                        .withString("chapter_level", chapter_level)
                        .navigation()
            }
        } else if ("1" == tab_type) {
            ARouter.getInstance().build("/online/ExamReviewActivity")
                    .withString("tab_key", tab_key)
                    .withString("title", "随机组题")
                    .withString("tab_type", tab_type)
                    .withString("chapter_id", chapter_id)
                    .withString("chapter_parent_id", chapter_parent_id)
                    .withString("chapter_level", chapter_level)
                    .navigation()
        } else if ("100" == tab_type) {
            if (sheet_category == "exam_gufen") {
                ARouter.getInstance().build("/tiku/MokaoEndPageActivity").navigation()//模拟考结果页
            } else {
                ARouter.getInstance().build("/online/ExamReviewActivity")
                        .withString("tab_key", "sheet")
                        .withString("tab_type", "100")
                        .withString("title", title ?: "")
                        .withString("sheet_category", sheet_category)
                        .withString("sheet_type", sheet_type_id)
                        .withString("chapter_id", chapter_id)
                        .navigation()
            }
        }
        // Runs for every tab type, so tab types with no branch above simply close.
        finishActivity()
    }

    override fun commitPaperFailed() {
        // The retry dialog is shown only once time has run out. A failed manual submit while time
        // remains shows nothing and leaves the timer running.
        if (left_time <= 0) {
            DialogHelper.showDialog(mActivity, "网络异常无法交卷，请检查网络设置", "放弃本次成绩", "重新交卷", false
            ) {
                if (it) {
                    commitPaper()
                } else {
                    finishActivity()
                }
            }
        }
    }

    /**
     * Posts the record event, then closes the screen.
     */
    override fun addRecordSuccess() {
        EventBus.getDefault().post("YEAR_EXAM_ADD_RECORD")
        finishActivity()
    }

    /**
     * These getters return an empty string instead of null for values the presenter reads.
     */
    override fun getUserID(): String {
        return user_id ?: ""
    }

    override fun getAppID(): String {
        return app_id ?: ""
    }

    override fun getAppType(): String {
        return app_type ?: ""
    }

    override fun getTabKey(): String {
        return tab_key ?: ""
    }

    private fun initExamMode(vm: TiKuQuestionDetailViewModel) {
        // Converts milliseconds to seconds; for example, 5400000 becomes 5400.
        left_time = total_time / 1000
        LogUtils.d("xiaoming", "TiKuDetailFragment.initExamMode", "se", left_time)
        // The first tick comes after one second, then one every second, delivered on the main
        // thread so the title can be updated.
        countdownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isPause) {
                        left_time--
                        refreshExamTime()
                    }
                    // Checked even while paused. Once left_time reaches zero, the timer stops
                    // itself and submits.
                    if (left_time <= 0) {
                        countdownDisposable?.dispose()
                        commitPaper()
                    }
                }, ExamTimerErrorConsumer)
        // The non-null assertion holds because the field was assigned on the statement above.
        addDispose(countdownDisposable!!)
        (mActivity as BaseFragmentActivity).getDefaultTitle()?.clickWithTrigger { ExamTitleClickListener(this)(it) }
        // The pause icon on the right of the title is shown only when pausing is allowed.
        if (is_allow_pause) {
            val drawable: Drawable? = ResourcesCompat.getDrawable(mActivity.resources, R.drawable.icon_stop, null)
            drawable?.setBounds(0, 0, ConvertUtils.dp2px(8f), ConvertUtils.dp2px(10f))
            (mActivity as BaseFragmentActivity).getDefaultTitle()?.compoundDrawablePadding = SizeUtils.dp2px(10f)
            (mActivity as BaseFragmentActivity).getDefaultTitle()?.setCompoundDrawables(null, null, drawable, null)
        }

        // Questions that already have an answer are copied into examAnswerList, keyed by question
        // id, and the answer is merged into their options.
        vm.list.forEach {
            if (!StringUtils.isEmpty(it.user_answer)) {
                val questionAnswerBean = TransUtils.questionBeanToOnlineCacheBean(it)
                questionAnswerBean?.also { _i ->
                    vm.examAnswerList[_i.question_id] = _i
                }
                it.option?.also { _i ->
                    DetailUtils.mergerAnswer(_i, it.user_answer!!)
                }
            }
        }
        // Tab type "5" leaves the label to setBottomState, which shows each question's own type
        // tips.
        if ("5" != tab_type) {
            tv_question_name.text = exam_tips
        }

        // For types other than "1", "2" and "3", user_answer is replaced with what
        // DetailUtils.getOneWrongAnswer returns. Every question that converts is then put into
        // examAnswerList; a later put for the same id replaces an earlier one.
        vm.list.forEach {
            if (it.type != "1" && it.type != "2" && it.type != "3") {
                it.user_answer = DetailUtils.getOneWrongAnswer(it.option, it.answer)
                val questionAnswerBean = TransUtils.questionBeanToOnlineCacheBean(it)
                questionAnswerBean?.also { _i ->
                    vm.examAnswerList[_i.question_id] = _i
                }
            }
            val questionAnswerBean = TransUtils.questionBeanToOnlineCacheBean(it)
            questionAnswerBean?.also { _i ->
                vm.examAnswerList[_i.question_id] = _i
            }
        }
    }

    //提交做题记录(专为年份真题考试模式服务)
    internal fun addRecord() {
        // Only tab type "5" sends a record; other tab types make this call a no-op.
        if ("5" == tab_type) {
            LogUtils.d("xiaoming", "TiKuDetailFragment.commitPaper", "年份真题考试模式提交做题进度")
            viewModel?.also { vm ->
                vm.examAnswerList.forEach {
                    LogUtils.d("xiaoming", "TiKuDetailFragment.commitPaper", "年份真题考试模式提交做题进度", it.key, GsonUtils.toJson(it.value))
                }
            }
            (getPresenter() as TiKuDetailPresenter).run {
                // Elapsed seconds equal year_all_time in seconds minus left_time; for example,
                // 3600 minus 2400 leaves 1200 seconds used.
                requestAddYearRecord(app_id, app_type, tab_key, user_id,
                        chapter_id, chapter_parent_id, viewModel?.examAnswerList,
                        (year_all_time / 1000 - left_time))
            }
        }
    }

    //提交卷子
    fun commitPaper() {
        LogUtils.d("xiaoming", this, "TiKuDetailFragment.commitPaper", "total_time", total_time)
        LogUtils.d("xiaoming", this, "TiKuDetailFragment.commitPaper", "left_time", left_time)
        LogUtils.d("xiaoming", this, "TiKuDetailFragment.commitPaper", "limit_time", limit_time)
        LogUtils.d("xiaoming", this, "TiKuDetailFragment.commitPaper", "limit_time_tips", limit_time_tips)
        LogUtils.d("xiaoming", this, "TiKuDetailFragment.commitPaper", "sheet_category", sheet_category)

        // For "exam_gufen", submitting is refused while more than limit_time seconds remain. With
        // limit_time 1800000 and left_time 2000, the toast shows and nothing is sent.
        if (sheet_category == "exam_gufen" && left_time > (limit_time / 1000)) {
            ToastUtils.showShort("考试开始 " + limit_time_tips + " 分钟后方可交卷")
            return
        }

        // The submit request depends on tab type: "1" sends random-exam answers, "5" sends
        // year-exam answers and "100" sends sheet answers. Other tab types send nothing.
        if ("1" == tab_type) {
            LogUtils.d("xiaoming", "TiKuDetailFragment.commitPaper", "随机组题考试模式交卷")
            viewModel?.also { vm ->
                vm.examAnswerList.forEach {
                    LogUtils.d("xiaoming", "TiKuDetailFragment.commitPaper", "随机组题考试模式交卷", it.key, GsonUtils.toJson(it.value))
                }
            }
            (getPresenter() as TiKuDetailPresenter).run {
                commitRandomExamAnswer(app_id, app_type, tab_key, user_id, viewModel?.examAnswerList)
            }
        } else if ("5" == tab_type) {
            LogUtils.d("xiaoming", "TiKuDetailFragment.commitPaper", "年份真题考试模式提交答题记录")
            viewModel?.also { vm ->
                vm.examAnswerList.forEach {
                    LogUtils.d("xiaoming", "TiKuDetailFragment.commitPaper", "年份真题考试模式交卷", it.key, GsonUtils.toJson(it.value))
                }
            }
            (getPresenter() as TiKuDetailPresenter).run {
                commitYearExamAnswer(app_id, app_type, tab_key, user_id, chapter_id, chapter_parent_id, viewModel?.examAnswerList)
            }
        } else if ("100" == tab_type) {
            (getPresenter() as TiKuDetailPresenter).run {
                commitSheetExamAnswer(app_id, app_type, user_id, chapter_id, sheet_type_id, viewModel?.examAnswerList)
            }
        }
    }

    //暂停
    internal fun pauseCountDown() {
        // Stops the decrement only; the timer keeps ticking, and the title icon switches to the
        // start icon.
        isPause = true
        val drawable: Drawable? = ResourcesCompat.getDrawable(mActivity.resources, R.drawable.icon_start, null)
        drawable?.setBounds(0, 0, ConvertUtils.dp2px(8f), ConvertUtils.dp2px(10f))
        (mActivity as BaseFragmentActivity).getDefaultTitle()?.compoundDrawablePadding = SizeUtils.dp2px(10f)
        (mActivity as BaseFragmentActivity).getDefaultTitle()?.setCompoundDrawables(null, null, drawable, null)
    }

    //继续
    internal fun notifyCountDown() {
        // Allows ticks to count down again and restores the stop icon.
        isPause = false
        val drawable: Drawable? = ResourcesCompat.getDrawable(mActivity.resources, R.drawable.icon_stop, null)
        drawable?.setBounds(0, 0, ConvertUtils.dp2px(8f), ConvertUtils.dp2px(10f))
        (mActivity as BaseFragmentActivity).getDefaultTitle()?.compoundDrawablePadding = SizeUtils.dp2px(10f)
        (mActivity as BaseFragmentActivity).getDefaultTitle()?.setCompoundDrawables(null, null, drawable, null)
    }
    private fun refreshExamTime() {
        // Passes the remaining seconds as a string to DateHelper and shows the result as the
        // title.
        val time = DateHelper.secToTime("$left_time")
        (mActivity as BaseFragmentActivity).setDefaultTitle(time ?: "")
    }
    //交卷提交对话框
    fun showCommitDialog(type: Int) {
        viewModel?.also { vm ->
            var leftStr = ""
            var rightStr = ""
            // Counts unanswered questions from examAnswerList. For example, 10 questions with 7
            // non-empty answers give 3, so isFinish is false.
            val notUserCount = vm.list.size - vm.examAnswerList.filter { it.value.user_answer.isNullOrEmpty().not() }.size
            val isFinish = notUserCount == 0

            val commitPaper = StringUtils.getString(R.string.commit_paper)
            val cancel = StringUtils.getString(R.string.cancel)
            val leaveRandom = StringUtils.getString(R.string.leave_random)
            val continueAnswer = StringUtils.getString(R.string.continue_answer)
            val leave = StringUtils.getString(R.string.leave)

            val randomFinishTip = StringUtils.getString(R.string.exam_back_random_finish)
            val randomUnFinishTipTemplate = StringUtils.getString(R.string.exam_back_random_unfinish)
            // "%" in the string resource is replaced with the unanswered count.
            val randomUnFinishTip = randomUnFinishTipTemplate.replace("%", notUserCount.toString())
            val mkBackFinishTemplate = StringUtils.getString(R.string.exam_back_finish)
            val mkBackFinishTip = StringUtils.getString(R.string.exam_back_finish_wish)
            val mkBackUnFinishTemplate = StringUtils.getString(R.string.exam_back_unfinish)
            val mkBackUnFinishTip = mkBackUnFinishTemplate.replace("%", notUserCount.toString())

            val ynBackFinishTip = StringUtils.getString(R.string.exam_back_finish)

            val ynBackUnFinishTemplate = StringUtils.getString(R.string.exam_back_unfinish)
            val ynBackUnFinishTip = ynBackUnFinishTemplate.replace("%", notUserCount.toString())

            val mokaoCommitUnFinishTip = StringUtils.getString(R.string.exam_commit_unfinish_mokao).replace("%", notUserCount.toString())
            val mockaoCommitFinishTip = StringUtils.getString(R.string.exam_commit_finish_mokao)

            // Picks the message and the left and right button labels from the tab type and the
            // reason. Tab type "1" gets its own texts, "100" uses the mock-exam submit texts, and
            // every other tab type shares the last table.
            val convertTitle = when {
                //随机组题
                "1" == tab_type -> {
                    when (type) {
                        TYPE_BACK -> {
                            if (isFinish) {
                                leftStr = leaveRandom
                                rightStr = commitPaper
                                randomFinishTip
                            } else {
                                leftStr = leaveRandom
                                rightStr = continueAnswer
                                randomUnFinishTip
                            }
                        }
                        TYPE_COMMIT -> {
                            if (isFinish) {
                                leftStr = cancel
                                rightStr = commitPaper
                                mkBackFinishTemplate
                            } else {
                                leftStr = cancel
                                rightStr = commitPaper
                                mkBackUnFinishTip
                            }
                        }
                        TYPE_AUTO -> {
                            leftStr = cancel
                            rightStr = commitPaper
                            if (isFinish) {
                                mkBackFinishTemplate
                            } else {
                                randomUnFinishTip
                            }
                        }
                        else -> {
                            ""
                        }
                    }
                }
                "100" == tab_type -> {
                    when (type) {
                        TYPE_BACK -> {
                            // On a back press outside tab type "1", submit is the left button and
                            // leave is the right one.
                            leftStr = commitPaper
                            rightStr = leaveRandom
                            if (isFinish) {
                                ynBackFinishTip
                            } else {
                                ynBackUnFinishTip
                            }
                        }
                        TYPE_COMMIT, TYPE_AUTO -> {
                            leftStr = cancel
                            rightStr = commitPaper
                            if (isFinish) {
                                mockaoCommitFinishTip
                            } else {
                                mokaoCommitUnFinishTip
                            }
                        }
                        else -> {
                            ""
                        }
                    }
                }
                else -> {
                    when (type) {
                        TYPE_BACK -> {
                            leftStr = commitPaper
                            rightStr = leave
                            if (isFinish) {
                                mkBackFinishTip
                            } else {
                                mkBackUnFinishTip
                            }
                        }
                        TYPE_COMMIT -> {
                            if (isFinish) {
                                leftStr = leaveRandom
                                rightStr = commitPaper
                                mkBackFinishTemplate
                            } else {
                                leftStr = cancel
                                rightStr = commitPaper
                                mkBackUnFinishTip
                            }
                        }
                        TYPE_AUTO -> {
                            if (isFinish) {
                                leftStr = cancel
                                rightStr = commitPaper
                                mkBackFinishTemplate
                            } else {
                                leftStr = cancel
                                rightStr = commitPaper
                                mkBackUnFinishTip
                            }
                        }
                        else -> {
                            ""
                        }
                    }
                }
            }
            // The chosen labels and reason go to CommitDialogListener, along with the button
            // result the dialog passes back.
            DialogHelper.showDialog(mActivity, convertTitle, leftStr, rightStr) {
                CommitDialogListener(rightStr, commitPaper, leave, leaveRandom, leftStr, this, type)(it)
            }
        }
    }

    /**
     * 拍照相关
     * **/

    var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"
    /**
     * Created on first use by getTakePhoto, so it is available even when onCreate calls it before
     * super.
     */
    private var takePhoto: TakePhoto? = null

    //创建File对象,用于存储照片
    var cropFile = File(AppTypeUtil.getImageCutOutPath(), IMAGE_FILE_NAME_TEMP)
    /**
     * Property initializers run in declaration order, so the file name above is read when the
     * fragment is constructed; changing it later does not move cropFile or this Uri.
     */
    var imageCropUri = Uri.fromFile(cropFile)
    var photoPath = ""
    /**
     * A comment without an image uses addComment; one with an image path uses addCommentImg. Both
     * target the current question and do nothing if the position is out of range.
     */
    override fun replyComment(content: String, img_url: String) {
        viewModel?.also { vm ->
            val position = vm.currentPosition.value ?: 0
            if (vm.list.size > position) {
                vm.list[position].also {
                    if (img_url.isEmpty()) {
                        mPresenter.addComment(it.question_id ?: "", content, img_url, "", chapter_id
                                ?: "", sheet_type_id ?: "", "")
                    } else {
                        mPresenter.addCommentImg(img_url, it.question_id ?: "", content, "", chapter_id
                                ?: "", sheet_type_id ?: "", "")
                    }
                }
            }
        }
    }

    /**
     * Captures a photo, then crops it into imageCropUri using getCropOptions.
     */
    override fun takePhotoSelected() {
        getTakePhoto()?.onPickFromCaptureWithCrop(imageCropUri,getCropOptions())
    }

    /**
     * Picks a gallery image, then crops it into imageCropUri using the same options.
     */
    override fun albumSelected() {
        getTakePhoto()?.onPickFromGalleryWithCrop(imageCropUri,getCropOptions())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The photo helper restores its state from savedInstanceState before the base fragment is
        // created.
        getTakePhoto()?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    private fun getTakePhoto():TakePhoto?{
        if (takePhoto==null){
            // The helper is wrapped by TakePhotoInvocationHandler, so its permission-guarded calls
            // go through this fragment's invoke.
            val mHandler = TakePhotoInvocationHandler.of(this)
            takePhoto = mHandler.bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the helper's state alongside the fragment's own state.
        getTakePhoto()!!.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    fun getCropOptions(): CropOptions? {
        // A square crop at 600 by 600 pixels, using the library's own crop screen.
        return CropOptions.Builder()
                .setAspectX(1)
                .setAspectY(1)
                .setOutputX(600)
                .setOutputY(600)
                .setWithOwnCrop(true)
                .create()
    }

    override fun takeSuccess(result: TResult?) {
        // Assumes the library always passes a result on success.
        val image = result!!.image
        val originalPath = image.originalPath
        val compressPath = image.compressPath
        // Nothing happens without an original path. When both paths exist, the compressed one is
        // preferred.
        if (TextUtils.isEmpty(originalPath)) return
        if (!TextUtils.isEmpty(compressPath)) {
            photoPath = compressPath
        } else {
            photoPath = originalPath

        }
        // Reopens the reply dialog with an empty text and the picked image, so the user can finish
        // the comment.
        val dialog = ReplyCommentDialog(mActivity as Activity, false)
        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.setOnReplyCommentListener(this)
        dialog.setCommentContent("")
        dialog.setImgResource(photoPath)
    }
    override fun takeFail(result: TResult?, msg: String?) {
    }

    override fun takeCancel() {
        // After a cancelled pick, the reply dialog reopens with no text and no image.
        val dialog = ReplyCommentDialog(mActivity as Activity, false)
        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.setOnReplyCommentListener(this)
        dialog.setCommentContent("")
        dialog.setImgResource("")
    }

    /**
     * Stays true until addListener has registered the key listener, so onResume does not register
     * it before then.
     */
    var isFirstInitBackEvent = true
    override fun onResume() {
        super.onResume()
        if (!isFirstInitBackEvent) {
            registerBackBtnEvent()
        }
    }

    private fun registerBackBtnEvent() {
        // A view's key listener only receives keys while the view has focus, so focus is requested
        // each time it is registered.
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            // A key-up of key code 4 runs onBack and consumes the event. Every other key, and
            // key-downs, pass through.
            setOnKeyListener { _, i, keyEvent ->
                if (i == 4 && keyEvent.action == KeyEvent.ACTION_UP) {
                    onBack()
                    true
                } else {
                    false
                }
            }
        }
    }


    var invokeParam: InvokeParam? = null
    /**
     * When the permission check must wait for the user, the pending call is kept so that
     * onRequestPermissionsResult can resume it.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType? {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result and the stored call back to the library, which continues or drops the
        // pending operation.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the photo helper handle camera, gallery and crop results after the base handling.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    //获取笔记类型
    private fun getNotetype(): String {
        // Maps the tab type to a note type: "2" gives "3", "3" gives "5", and all others give "1".
        return when (tab_type) {
            "2" -> "3"
            "3" -> "5"
            else -> "1"
        }
    }

    /**
     * Marks the current question as noted so its icon stays highlighted after the user pages away
     * and back.
     */
    private fun setNoteState() {
        SkinManager.get().setViewBackground(iv_b_j, R.drawable.ico_note_h)
        viewModel?.also { vm ->
            val position = vm.currentPosition.value ?: 0
            if (vm.list.size > position) {
                vm.list[position].is_note = "1"
            }
        }
    }

    /**
     * String events refresh the comment or note icon; any other string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "refresh_comment_state" -> {
                setCommentState()
            }
            "refresh_note_state" -> {
                setNoteState()
            }
        }
    }
    /**
     * A page picked from the answer card; -1 means no pick.
     */
    private var selectIndex = -1
    @Subscribe
    fun receiveEnumEvent(event: EventEnum) {
        // A non-Int value stores -1. The jump itself waits for onEventResume.
        when (event) {
            EventEnum.DETAIL_EXAM_CARD_SELECT -> {
                (event.value as? Int).also { position ->
                    selectIndex = position ?: -1
                }
                postEventResume()
            }
            else -> {
            }
        }
    }
    /**
     * Jumps straight to the picked page without animation, provided an index has been stored.
     */
    override fun onEventResume() {
        if(selectIndex != -1){
            gotoPage(selectIndex,false)
        }
    }

    /**
     * Kept so configuration changes and failed remove-state requests can reach the open popup.
     */
    internal var systemSettingPopupWindow: SystemSettingPopupWindow2? = null
    var analyzeDialog: AnalyzeDialog? = null
    internal val analyzeDialogListener = AnalyzeCloseListener(this)
    /**
     * Shown only when there is more than one question; the host must be
     * TiKuQuestionDetailsActivity for the highlight. With alwaysShow(false), the guide library
     * shows it only until it has been seen under this label.
     */
    private fun showGuide() {
        activity?.also { activity ->
            viewModel?.also { vm ->
                if (vm.list.size > 1) {
                    val builder = NewbieGuide.with(mActivity as Activity)
                            .setLabel("Course1Home")
                            .alwaysShow(false)

                    builder.addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.guide_question_slide_change))
                    builder.addGuidePage(GuidePage.newInstance()
                            .addHighLight((activity as TiKuQuestionDetailsActivity).getRightIconLayout())
                            .setOnLayoutInflatedListener(GuideLayoutListener)
                            .setLayoutRes(R.layout.guide_question_settting)
                            .setEverywhereCancelable(false))
                    builder.show()
                }
            }
        }
    }

    /**
     * Returns the cleared ids in reverse order when auto-removal is on (for example, [a, b, c]
     * gives [c, b, a]); otherwise it returns an empty list.
     */
    private fun getRemoveQuestionIds(): List<String> {
        val removeQuestionIds = ArrayList<String>()

        viewModel?.also { vm ->
            if (vm.isWrongQuestionClear) {
                removeQuestionIds.clear()
                for (i in vm.clearQuestionList.size - 1 downTo 0) {
                    val e = vm.clearQuestionList[i]
                    removeQuestionIds.add(e)
                }
            } else {
                removeQuestionIds.clear()
            }
        }
        return removeQuestionIds
    }

    /**
     * Dismisses the settings popup on rotation or other configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        systemSettingPopupWindow?.apply {
            dismiss()
        }
    }
}
