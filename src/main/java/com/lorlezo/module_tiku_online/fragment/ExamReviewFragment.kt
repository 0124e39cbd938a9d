/*
 * Shows a scored review of a finished question set: a score header with a five-step scale, a
 * grouped list of results, a switch between two groupings, links into an answer-card screen and a
 * share dialog. initView reads the arguments, picks one presenter request by tab_type and builds
 * the list. The presenter answers through the View callbacks showScore, showData and
 * hideTypeButton. showScore must run before sharing, because the share dialog reads rightNum,
 * rightRate and shareTextIndex from it. Question and material lists reach the answer-card
 * activities through MMKV keys written just before each ARouter navigation.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.dialog.ExamShareDialog
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.ExamReviewListAdapter
import com.lorlezo.module_tiku_online.contract.ExamReviewContract
import com.lorlezo.module_tiku_online.presenter.ExamReviewPresenter
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Acts as the View in ExamReviewContract. The base fragment gets its presenter from getPresenter,
 * and the fragment also calls mPresenter directly.
 */
class ExamReviewFragment : BasePresenterFragment<String, ExamReviewContract.View, ExamReviewContract.Presenter>(), ExamReviewContract.View {

    /**
     * Created once with the fragment and returned unchanged by getPresenter, so the base class and
     * this fragment share one presenter instance.
     */
    var mPresenter = ExamReviewPresenter()
    /**
     * Holds the chapter_id argument, or an empty string, and is passed as "sheet_id" when
     * navigating to the sheet answer-card screen.
     */
    private var sheetID = ""
    var tab_key: String? = null
    var tab_type: String? = null
    var title: String? = null
    var chapter_id: String? = null
    var user_id: String? = null
    var app_id: String? = null
    var app_type: String? = null
    var chapter_parent_id: String? = null
    var sheet_category: String? = null
    var sheet_type_id: String? = null
    /**
     * 0:按章节统计
     * 1:按题型统计
     */
    val SHOW_TYPE_BY_CHAPTER = 0
    val SHOW_TYPE_BY_TYPE = 1
    /**
     * Starts at SHOW_TYPE_BY_CHAPTER. Only the tv_switch click handler changes it, and reverseData
     * reads it.
     */
    var showType = SHOW_TYPE_BY_CHAPTER
    private val df = DecimalFormat("0.00")
    /**
     * Set by showScore. Shown as the right-answer count in the share dialog.
     */
    var rightNum: Int = 0
    /**
     * Recomputed only when showScore gets a positive totalScore, so otherwise it keeps its earlier
     * value, which starts at 0.0.
     */
    var rightRate: Double = 0.0
    /**
     * Index into ExamShareInfo.share_txt chosen by showScore from the correct-rate band.
     * getShareText falls back to a fixed sentence when the index is out of range.
     */
    var shareTextIndex: Int = 0
    /**
     * Full question list from the last showData call. It gates the bottom tool bar and is written
     * to MMKV before navigation.
     */
    var questionList: List<OnlineQuestionBean>? = null
    private var answer: String = ""
    var chapter_level: String? = null
    var mShareDialog: ExamShareDialog? = null
    var material: List<MaterialsBean>? = null
    /**
     * Assigned inside the apply block in initView. addListener runs after it so that setListener
     * finds a non-null adapter.
     */
    var mAdapter: ExamReviewListAdapter? = null
    override fun getPresenter(): IPresenter<ExamReviewContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_ol_exam_review
    }

    /**
     * Reads the arguments, starts the matching presenter request, then sets up the title bar, the
     * list and the listeners, in that order.
     */
    override fun initView() {
        // With no arguments bundle, every argument field stays null and sheetID stays empty.
        // getString returns its default only when a key is absent, so sheet_category is "default"
        // only in that case.
        if (arguments != null) {
            tab_key = requireArguments().getString("tab_key", "")
            tab_type = requireArguments().getString("tab_type", "")
            title = requireArguments().getString("title", "")
            chapter_id = requireArguments().getString("chapter_id", "")
            sheetID = chapter_id ?: ""
            chapter_parent_id = requireArguments().getString("chapter_parent_id", "")
            sheet_category = requireArguments().getString("sheet_category", "default")
            sheet_type_id = requireArguments().getString("sheet_type", "")
            chapter_level = requireArguments().getString("chapter_level", "")
        }
        user_id = UserUtils.getUserID()
        app_id = TiKuOnLineHelper.getCurrentAppId()
        app_type = TiKuOnLineHelper.getCurrentAppType()
        // Only tab_type "1", "5" and "100" start a request. Any other value leaves the list on its
        // empty view and no score arrives.
        if (tab_type == "1") {
            mPresenter.getRandomReview(user_id, app_id, app_type, tab_key)
        } else if (tab_type == "5") {
            // The "5" request also sends an answer string that this fragment does not write. It is
            // read from MMKV under "year_review_data", and is empty if missing.
            answer = MMKV.defaultMMKV().getString("year_review_data", "") ?: ""
            mPresenter.getYearReview(chapter_id ?: "", app_id, app_type, user_id
                    ?: "", tab_key ?: "", answer, chapter_level ?: "")
        } else if (tab_type == "100") {
            mPresenter.getSheetReview(app_id, app_type, user_id, chapter_id, tab_key, tab_type)
        }
        initTitleBar()
        // The adapter starts with an empty list. showData fills it later, and the empty view
        // covers the time before data arrives.
        requireView().findViewById<RecyclerView>(R.id.rv_list).linear().adapter(ExamReviewListAdapter(ArrayList()).apply {
            setTabKey(tab_key ?: "", tab_type ?: "")
            mAdapter = this
            setEmptyView(showNullDataView())
        })
        addListener()
    }

    private fun addListener() {
        // Each click stream is throttled, so further taps within 500 ms of the first are dropped.
        // This keeps a double tap from finishing, navigating or opening the dialog twice.
        addDispose(RxView.clicks(requireView().findViewById<RelativeLayout>(R.id.rl_back))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { mActivity.finish() })
        addDispose(RxView.clicks(requireView().findViewById<TextView>(R.id.tv_right_icon))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { showShareDialog() })
        // Flips showType and sets the label to the grouping the next tap would switch to, then
        // asks for the list to be regrouped from the data already held.
        addDispose(RxView.clicks(requireView().findViewById<TextView>(R.id.tv_switch))
                .throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
                    if (showType == SHOW_TYPE_BY_CHAPTER) {
                        showType = SHOW_TYPE_BY_TYPE
                        requireView().findViewById<TextView>(R.id.tv_switch).text = "按学科统计"
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_switch).text = "按题型统计"
                        showType = SHOW_TYPE_BY_CHAPTER
                    }
                    reverseData()
                })
        // Opens the answer card for the whole set. Taps do nothing until showData has delivered a
        // non-empty questionList.
        addDispose(RxView.clicks(requireView().findViewById<RelativeLayout>(R.id.bottom_tool))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (questionList != null && questionList!!.isNotEmpty()) {
                        // Sheet reviews ("100") go to the sheet answer-card route with data under
                        // "sheet_question_data". All other tab types use the online route and
                        // "year_review_card_data". Both write materials under
                        // "sheet_material_data" before navigating.
                        if (tab_type == "100") {
                            questionList?.let {
                                MMKV.defaultMMKV().set("sheet_question_data", questionList)
                                MMKV.defaultMMKV().set("sheet_material_data", this.material)
                                // Falls back to "0" when the list is empty. Because the enclosing
                                // check already requires a non-empty list, the first question's
                                // chapter and parent ids are what is sent.
                                var realChapterId = "0"
                                var chapterParentId = "0"
                                if (it.size > 0) {
                                    realChapterId = it[0].chapter_id
                                    chapterParentId = it[0].chapter_parent_id
                                }
                                ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                                        .withString("sheet_id", sheetID)
                                        .withString("title", title)
                                        .withString("chapter_id", realChapterId)
                                        .withString("sheet_type", sheet_type_id)
                                        .withString("sheet_category", sheet_category)
                                        .withString("wrong_type", "review")
                                        .withString("exam_type", "default")
                                        .withString("chapter_parent_id", chapterParentId)
                                        .navigation()
                            }
                        } else {
                            MMKV.defaultMMKV().set("year_review_card_data", questionList)
                            MMKV.defaultMMKV().set("sheet_material_data", this.material)
                            // The null-safe defaults turn missing arguments into empty strings.
                            // chapter_level uses toString(), so a null level is sent as the text
                            // "null".
                            ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                                    .withString("title", title ?: "")//答题卡标题
                                    .withString("chapter_id", chapter_id ?: "")//标记当前章节id
                                    .withString("chapter_parent_id", chapter_parent_id ?: "")//标记父章节id
                                    .withString("tab_type", tab_type)//标记当前列表类型
                                    .withString("tab_key", tab_key)//标记当前列表id
                                    .withString("wrong_type", "review")
                                    .withString("exam_type", "default")//标记是什么试卷
                                    .withString("chapter_level", chapter_level.toString()).navigation()
                        }
                    }
                })
        // Item clicks open an answer card limited to one group: the clicked RandomReviewBean's
        // questionList is stored instead of the full list.
        mAdapter?.setListener(object : OnUnlockItemClickListener {
            // Unlock events need no handling on this screen.
            override fun onUnlock(position: Int, item: UnlockBean) {}
            override fun onItemClick(position: Int, item: Any) {
                // Items that are not RandomReviewBean are ignored by the safe cast.
                val bean = item as? RandomReviewBean
                bean?.let {
                    if (tab_type == "100") {
                        // The group's questions are stored, but chapter ids still come from the
                        // first question of the fragment's full questionList. If that list is
                        // null, nothing is stored and no navigation happens.
                        questionList?.let { list ->
                            MMKV.defaultMMKV().set("sheet_question_data", bean.questionList)
                            MMKV.defaultMMKV().set("sheet_material_data", this@ExamReviewFragment.material)
                            var realChapterId = "0"
                            var chapterParentId = "0"
                            if (list.size > 0) {
                                realChapterId = list[0].chapter_id
                                chapterParentId = list[0].chapter_parent_id
                            }
                            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                                    .withString("sheet_id", sheetID)
                                    .withString("title", title)
                                    .withString("chapter_id", realChapterId)
                                    .withString("sheet_type", sheet_type_id)
                                    .withString("sheet_category", sheet_category)
                                    .withString("wrong_type", "review")
                                    .withString("exam_type", "default")
                                    .withString("chapter_parent_id", chapterParentId)
                                    .navigation()
                        }
                    } else {
                        MMKV.defaultMMKV().set("year_review_card_data", (item as RandomReviewBean).questionList)
                        MMKV.defaultMMKV().set("sheet_material_data", this@ExamReviewFragment.material)
                        // Unlike the bottom bar, this uses the clicked group's title as the
                        // answer-card title.
                        ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                                .withString("title", it.title ?: "")//答题卡标题
                                .withString("chapter_id", chapter_id ?: "")//标记当前章节id
                                .withString("chapter_parent_id", chapter_parent_id ?: "")//标记父章节id
                                .withString("tab_type", tab_type)//标记当前列表类型
                                .withString("tab_key", tab_key)//标记当前列表id
                                .withString("wrong_type", "review")
                                .withString("exam_type", "default")//标记是什么试卷
                                .withString("chapter_level", chapter_level.toString())
                                .navigation()
                    }
                }
            }
        })
    }

    /**
     * Titles are fixed strings for tab_type "5" and "1". Other types show the title argument,
     * which may be null.
     */
    private fun initTitleBar() {
        if (tab_type == "5") {
            requireView().findViewById<TextView>(R.id.tv_title).text = "年份真题"
        } else if (tab_type == "1") {
            requireView().findViewById<TextView>(R.id.tv_title).text = "随机组题"
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).text = title
        }
        // Sets the collapsed-toolbar scrim to dark in night mode and white otherwise, for both the
        // content and the status-bar area.
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setContentScrimColor(
                    resources.getColor(R.color.color_1a1a1a))
            requireView().findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setStatusBarScrimColor(
                    resources.getColor(R.color.color_1a1a1a))
        } else {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setContentScrimColor(
                    resources.getColor(R.color.white))
            requireView().findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setStatusBarScrimColor(
                    resources.getColor(R.color.white))
        }
        //添加滑动监听器
        requireView().findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // AppBarLayout reports 0 when fully expanded and -totalScrollRange when fully
            // collapsed. With a range of 300, any offset from 0 to -299 keeps the white title and
            // light icons, and only -300 switches to the dark ones.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                //verticalOffset是负数，所以，我们要取它的相反数
                val i = abs(verticalOffset)
                appBarLayout?.let {
                    if (i < appBarLayout.totalScrollRange) {
                        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_title), R.color.white)
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_back), R.drawable.icon_back)
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_right_icon), R.drawable.icon_share)
                    } else {
                        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_title), R.color.gray_333333)
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_back), R.drawable.icon_back_black)
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_right_icon), R.drawable.icon_share_black)
                    }
                }

            }
        })
    }

    /**
     * Passes true to the presenter only for SHOW_TYPE_BY_TYPE. A null questionList or material is
     * passed through as is.
     */
    fun reverseData() {
        if (showType == SHOW_TYPE_BY_CHAPTER) {
            mPresenter.showDataReverse(questionList, material, false)
        } else {
            mPresenter.showDataReverse(questionList, material, true)
        }
    }

    /**
     * Replaces the held lists and the adapter contents. Later clicks and reverseData work on
     * whatever the last call delivered.
     */
    override fun showData(list: List<RandomReviewBean>, questionList: List<OnlineQuestionBean>, material: List<MaterialsBean>) {
        this.questionList = questionList
        this.material = material
        this.mAdapter?.setList(list)
    }

    /**
     * Called by the presenter to hide the grouping switch. Once hidden, the switch is not made
     * visible again by this code.
     */
    override fun hideTypeButton() {
        requireView().findViewById<TextView>(R.id.tv_switch).visibility = View.GONE
    }

    /**
     * Lets the presenter read the sheet_type argument, with null turned into an empty string.
     */
    override fun getSheetType(): String {
        return sheet_type_id ?: ""
    }

    /**
     * Reply to showShareDialog's request. A null info means no dialog is shown.
     */
    override fun showExamShareInfo(info: ExamShareInfo?) {
        if (info == null) return
        // The question count is sent as an empty string when questionList is null or empty. The
        // rate is formatted with two decimals, for example 70.0 becomes "70.00%".
        mShareDialog = ExamShareDialog(mActivity as Context, if (questionList == null || questionList?.isEmpty() == true) "" else questionList?.size.toString(), rightNum.toString(), df.format(rightRate) + "%", getShareText(info), info.share_img)
        mShareDialog?.show()
        mShareDialog?.let {
            // Called right after show(), and again in onConfigurationChanged, to fit the dialog to
            // the current window.
            it.resetLayoutParams()
            it.setOnShareClick(object : ExamShareDialog.OnShareClickListener {
                override fun onShareClick(bitmap: Bitmap?) {
                    ShareUtils.sharePicWeiXinCircleBitmap(mActivity, bitmap)
                }
            })
        }
    }

    /**
     * Fills the score header and picks the highlighted band. The highlight and shareTextIndex
     * depend on totalScore being positive.
     */
    override fun showScore(totalScore: Double, userScore: Double, totalNum: Int, rightNum: Int) {
        LogUtils.d("dev", "ExamReviewFragment.showScore", "totalScore", totalScore)
        this.rightNum = rightNum
        var index = 0
        if (tab_type == "1") {
            // Guards against division by zero. For example, 7 right of 10 gives 70.0, shown as
            // "70.00%", with fixed percentage labels under the scale.
            val correct_rate = if (totalNum == 0) {
                0.0
            } else {
                (rightNum.toDouble()) * 100 / totalNum
            }
            requireView().findViewById<TextView>(R.id.tv_score).text = df.format(correct_rate) + "%"
            requireView().findViewById<TextView>(R.id.tv_score_des).text = "正确率"
            requireView().findViewById<TextView>(R.id.tv_bottom_1).text = "0"
            requireView().findViewById<TextView>(R.id.tv_bottom_2).text = "50%"
            requireView().findViewById<TextView>(R.id.tv_bottom_3).text = "67%"
            requireView().findViewById<TextView>(R.id.tv_bottom_4).text = "90%"
            requireView().findViewById<TextView>(R.id.tv_bottom_5).text = "100%"
        } else {
            // Other tab types show the user's score. The five scale labels come from
            // TiKuOnLineHelper.getStatisticsScore, using the total score truncated to Int.
            requireView().findViewById<TextView>(R.id.tv_score).text = df.format(userScore)
            requireView().findViewById<TextView>(R.id.tv_score_des).text = "分"
            // Any exception, such as fewer than five entries, is printed and leaves the scale
            // labels as they were.
            try {
                val statisticsScore = TiKuOnLineHelper.getStatisticsScore(totalScore.toInt())
                requireView().findViewById<TextView>(R.id.tv_bottom_1).text = statisticsScore[0] + "分"
                requireView().findViewById<TextView>(R.id.tv_bottom_2).text = statisticsScore[1] + "分"
                requireView().findViewById<TextView>(R.id.tv_bottom_3).text = statisticsScore[2] + "分"
                requireView().findViewById<TextView>(R.id.tv_bottom_4).text = statisticsScore[3] + "分"
                requireView().findViewById<TextView>(R.id.tv_bottom_5).text = statisticsScore[4] + "分"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (totalScore > 0) {
            // Uses the same formula as the tab "1" rate and keeps it for the share dialog. For
            // example, 7 of 10 gives 70.0, which truncates to 70.
            rightRate = if (totalNum == 0) 0.0 else (rightNum.toDouble()) * 100 / totalNum
            val i = rightRate.toInt()
            // Branches are tried in order, so 70 highlights tv_top_3 with index 2, and exactly 90
            // also lands in the third branch. A value outside 0..100 matches no branch, leaving
            // index at 0 and nothing highlighted.
            when (i) {
                in 0..50 -> {
                    index = 0
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_top_1), R.drawable.score_progress_bg)
                }
                in 51..67 -> {
                    index = 1
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_top_2), R.drawable.score_progress_bg)
                }
                in 68..90 -> {
                    index = 2
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_top_3), R.drawable.score_progress_bg)
                }
                in 90..100 -> {
                    index = 3
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_top_4), R.drawable.score_progress_bg)

                }
            }
        } else {
            // With no positive total score, the first band is always highlighted and the first
            // share text is chosen.
            index = 0
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_top_1), R.drawable.score_progress_bg)
        }
        // getShareText reads this later, so share text only matches the score after showScore has
        // run.
        this.shareTextIndex = index
    }

    /**
     * Picks share_txt at shareTextIndex. If the list is null, too short or throws, it returns the
     * built-in sentence instead.
     */
    private fun getShareText(info: ExamShareInfo): String {
        try {
            info.share_txt?.let {
                if (it.size > shareTextIndex) {
                    return it[shareTextIndex]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "乾坤未定，你我皆是黑马"
    }

    /**
     * Starts the share flow only. The dialog appears when the presenter calls showExamShareInfo.
     */
    private fun showShareDialog() {
        mPresenter.getExamShareInfo(app_id, app_type, user_id, tab_key)
    }

    /**
     * On rotation or resize, a dialog that is still showing is laid out again for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (null != mShareDialog && mShareDialog?.isShowing == true) {
            mShareDialog?.resetLayoutParams()
            mShareDialog?.show()
        }
    }
}
