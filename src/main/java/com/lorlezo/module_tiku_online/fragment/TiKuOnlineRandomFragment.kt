/*
 * Drives the random quiz assembly screen. The presenter loads the available ranges and calls back
 * into the show* methods, which fill flow-tag selectors for chapters, years, question types,
 * question counts, source and mode. The count, source and mode selectors write straight into num,
 * source and mode when the selection changes. The begin button reads the year, chapter and type
 * selections into comma-joined strings, checks all fields with checkSelectData and asks the
 * presenter for questions. The result comes back through showQuestionList, which opens either the
 * answer-card screen or a timed exam depending on mode; begin does nothing until showDataSuccess
 * has run and any button lock is cleared.
 */
package com.lorlezo.module_tiku_online.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineRandomBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.bean.tiku.RandQuestionType
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuOnlineRandomContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineRandomPresenter
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_tiku_online_random.view.*

class TiKuOnlineRandomFragment : BasePresenterFragment<String, TiKuOnlineRandomContract.View, TiKuOnlineRandomContract.Presenter>(), TiKuOnlineRandomContract.View {

    // Returned by getPresenter; its app_id, app_type and user_id are reused when routing to the
    // answer screens.
    var mPresenter = TiKuOnlineRandomPresenter()
    // year_id, chapter_id, question_type and type hold comma-joined selections rebuilt on every
    // begin click, so their values reflect only the last click.
    var year_id = ""
    var chapter_id = ""
    var chapter_parent_id = ""
    var question_type = ""
    var type = ""
    var num = ""
    var source = ""
    // -1 means no mode selected and fails checkSelectData; 0 and 1 come from the mode selector
    // tags built in showModeFlow.
    var mode = -1

    //解锁按钮
    var btnLockBean: OnLineChapterBean? = null
    // Created in initView; it shows the unlock dialog for btnLockBean when begin is pressed while
    // that bean is locked.
    var btnUnlockHelper: UnlockHelper? = null
    var tab_type: String? = null
    var tab_key: String? = null
    var wrong_type: String? = null


    // Set only by showDataSuccess; until then every begin click is ignored without feedback.
    var isInitSuccess = false//是否初始化成功
    // Used only as a readiness check for the review button; its contents are not read here.
    var answerCardData: TiKuOnlineRandomBean? = null
    var isSelectOne = false//true每次只能选择年份或科目  false,年份与科目如果选择了一个，另一个依然可选
    var selectByQuestionType = false
    // Its value list supplies the question type tags in showTypeFlow; when it is null the type
    // selector stays hidden.
    var rand_question_type: RandQuestionType? = null
    var isQuestionType = false

    companion object {
        /**
         * The bundle keys are read back in initView and by the presenter's setConfigData, so they
         * must match those readers.
         */
        fun getInstance(appId: String?, appType: String?, tabKey: String?,
                        tabType: String?, wrongType: String?): TiKuOnlineRandomFragment {
            val instance = TiKuOnlineRandomFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            bundle.putString("tab_key", tabKey)
            bundle.putString("tab_type", tabType)
            bundle.putString("wrong_type", wrongType)

            instance.arguments = bundle
            return instance
        }
    }

    override fun getPresenter(): IPresenter<TiKuOnlineRandomContract.View> {
        return mPresenter
    }

    /** the screen's views, once created (the calls below run only then) */
    override fun getView(): View = super.getView()!!

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_online_random
    }

    override fun initView() {
        // Runs before the fields below are read so the presenter holds app_id, app_type and
        // user_id from the same arguments.
        mPresenter.setConfigData(arguments)
        btnUnlockHelper = UnlockHelper(mActivity)
        arguments?.apply {
            // Bundle.getString with a default returns it both for a missing key and for a null
            // value, so a null tabType from getInstance still yields "4".
            tab_type = getString("tab_type", "4")
            tab_key = getString("tab_key", "")
            wrong_type = getString("wrong_type", "default")
        }
        //获取是否每次只能选择一个分类
        isSelectOne = TiKuOnLineHelper.getRandomYearOrSubSelectOne()
        rand_question_type = TiKuOnLineHelper.getSelectQuestionType(mPresenter.app_type)
        rand_question_type?.let {
            selectByQuestionType = it.key == "questionType"
        }


        // Chooses which field the type selection lands in: question_type when the key is
        // "questionType", otherwise type; checkSelectData uses the same flag to pick which one
        // must be non-empty.
        isQuestionType = TiKuOnLineHelper.getSelectQuestionType(TiKuOnLineHelper.getCurrentAppType()).key == "questionType"
        addListener()
    }

    private fun addListener() {

        // The click handler only acts when initialization succeeded; locking is checked before any
        // selection is read.
        getView().btn_begin.clickWithTrigger{
            if (isInitSuccess) {//数据请求成功
                // A locked button opens the unlock dialog instead of starting; each success path
                // asks the presenter to unlock with its own code, and unlockBtnSuccess later
                // clears the lock.
                if (btnLockBean != null && "1" != btnLockBean?.is_unlock) {
                    btnUnlockHelper?.init(btnLockBean!!)?.listener(object : UnlockHelper.Callback{
                        override fun onMarketFailed() {
                        }

                        override fun onMarketSuccess() {
                            mPresenter.requestUnLock("40")
                        }

                        override fun onShareSuccess() {
                            LogUtils.d("devlog", this, "TiKuOnlineRandomFragment.onShareSuccess", "")
                            mPresenter.requestUnLock("1")
                        }

                    })?.showUnlock()
                    return@clickWithTrigger
                }
                // The selectors are read fresh on each click, so selections changed since the last
                // click are always picked up.
                year_id = mPresenter.getSelectList(getView().rand_flow_year, false).joinToString(",")
                chapter_id = mPresenter.getSelectList(getView().rand_flow_subject, false).joinToString(",")
                // Only one of question_type and type is refreshed here; the other keeps whatever
                // it held before.
                if (isQuestionType) {
                    question_type = mPresenter.getSelectList(getView().rand_flow_type, true).joinToString(",")
                } else {
                    type = mPresenter.getSelectList(getView().rand_flow_type, true).joinToString(",")
                }
                // A failed check shows a toast and sends no request, leaving the user on this
                // screen to adjust the selection.
                if (checkSelectData()) {
                    mPresenter.requestQuestionList(year_id, chapter_id, question_type, type, num, source)
                } else {
                    ToastUtils.showShort("请正确选择组题范围")
                }
            }
        }
    }

    // At least one of year_id or chapter_id must be non-empty, whatever isSelectOne is; the type
    // field chosen by isQuestionType, num, source and a mode other than -1 are all required too.
    fun checkSelectData(): Boolean {
        var checkYearOrChapter = false
        if (isSelectOne) {
            checkYearOrChapter = year_id.isEmpty() && chapter_id.isEmpty()
            checkYearOrChapter = !checkYearOrChapter
        } else {
            checkYearOrChapter = year_id.isEmpty() && chapter_id.isEmpty()
            checkYearOrChapter = !checkYearOrChapter
        }
        var checkType = false
        if (isQuestionType) {
            checkType = question_type.isNotEmpty()
        } else {
            checkType = type.isNotEmpty()
        }
        var checkMode = false
        if (mode != -1) {
            checkMode = true
        }
        // For example year_id "3", chapter_id "", type "1,2", num "20", source "all" and mode 0
        // passes; clearing the mode selector sets mode to -1 and fails.
        return checkYearOrChapter && checkType && num.isNotEmpty() && source.isNotEmpty() && checkMode
    }


    @SuppressLint("SetTextI18n")
    override fun showChapterFlow(isNeedLock: Boolean, isHaveYear: Boolean, chapterList: List<OnLineChapterBean>) {
        // An empty list leaves the whole chapter section hidden, including its header and tips.
        if (chapterList.isEmpty()) {
            return
        }

        // When only one of year or chapter may be chosen, a tip naming both tabs is shown.
        if (isSelectOne) {
            getView().tv_subject_tips.visibility = View.VISIBLE
            getView().tv_subject_tips.text = "(" + TiKuOnLineHelper.getTabName("year") + "和" + TiKuOnLineHelper.getTabName("chapter") + "只能2选1)"
        } else {
            getView().tv_subject_tips.visibility = View.GONE
        }

        //显示科目
        getView().rl_chapter_con.visibility = View.VISIBLE
        getView().ll_chapter_con.visibility = View.VISIBLE
        getView().tv_question_sub.visibility = View.VISIBLE
        getView().tv_question_sub.text = TiKuOnLineHelper.getTabName("chapter")



        val mutableList = mutableListOf<RandFlowTag>()
        // The filter builds one tag per chapter into mutableList as a side effect; its result only
        // says whether any chapter counts as locked, and locks are ignored entirely when
        // isNeedLock is false.
        val containLock = chapterList.filter {
            val isLock = getIsLock(it)
            mutableList.add(RandFlowTag(it.title ?: "", false, if (isNeedLock) isLock else false,it))
            if (isNeedLock) {
                isLock
            } else {
                false
            }
        }.isNotEmpty()

        val bean = OnLineChapterBean().apply {
            title = "全部"
        }
        // The trailing "全部" tag has no real chapter behind it and is marked locked if any chapter
        // is locked; it is the only tag given true as the second argument.
        mutableList.add(RandFlowTag(bean.title?:"", true, containLock,bean))
        getView().rand_flow_subject.setLockToast("该学科尚未解锁，请在题库首页解锁后重试", true)
        // In one-of-two mode, picking any chapter disables the year selector and clearing all
        // chapters enables it again; showYearFlow does the same in reverse.
        getView().rand_flow_subject.setData(mutableList){ _ ->
            if (isSelectOne) {
                if (getView().rand_flow_subject.getSelectedList()?.size?:0 == 0) {
                    getView().rand_flow_year.setEnable(true)
                } else {
                    getView().rand_flow_year.setEnable(false)
                }
            }
        }

        // The collapse-to-106dp behaviour is only set up when a year section is also shown.
        if (isHaveYear) {
            val viewTreeObserver = getView().rand_flow_subject.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the height check runs once after the
                    // first layout pass.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The measured height is in pixels and is converted to dp before comparing;
                    // e.g. 350px at density 2.0 is 175dp, which exceeds 106 and collapses the
                    // container.
                    if (SizeUtils.px2dp(getView().rand_flow_subject.measuredHeight.toFloat()) > 106) {
                        uiThread {
                            getView().tv_more_chapter.visibility = View.VISIBLE
                            getView().rl_chapter_flow_con.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(106f))
                            // The container tag stores the toggle state: "1" collapsed to 106dp,
                            // "0" expanded to wrap content; the more/less click flips it.
                            getView().rl_chapter_flow_con.tag = "1"

                            getView().tv_more_chapter.clickWithTrigger{
                                if (getView().rl_chapter_flow_con.tag == "1") {
                                    getView().rl_chapter_flow_con.tag = "0"
                                    getView().tv_more_chapter.text = "收起"
                                    getView().rl_chapter_flow_con.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    getView().tv_more_chapter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gray_up_icon, 0)

                                } else {
                                    getView().rl_chapter_flow_con.tag = "1"
                                    getView().tv_more_chapter.text = "查看更多"
                                    getView().tv_more_chapter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gray_down_icon, 0)
                                    getView().rl_chapter_flow_con.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(106f))
                                }
                            }
                        }
                    }

                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showYearFlow(isNeedLock: Boolean, isHaveChapter: Boolean, yearList: List<OnLineChapterBean>) {
        // An empty year list leaves the year section hidden.
        if (yearList.isEmpty()) {
            return
        }

        //显示年份
        getView().rand_flow_year.visibility = View.VISIBLE

        if (isSelectOne) {
            getView().tv_year_tips.visibility = View.VISIBLE
            getView().tv_year_tips.text = "(" + TiKuOnLineHelper.getTabName("year") + "和" + TiKuOnLineHelper.getTabName("chapter") + "只能2选1)"
        } else {
            getView().tv_year_tips.visibility = View.GONE
        }
        getView().ll_year.visibility = View.VISIBLE
        getView().rl_year_con.visibility = View.VISIBLE
        getView().tv_year.visibility = View.VISIBLE
        getView().tv_year.text = TiKuOnLineHelper.getTabName("year")
        val mutableList = mutableListOf<RandFlowTag>()
        // Same as the chapter section: tags are added as a side effect and containLock records
        // whether any year is locked, only when isNeedLock is true.
        val containLock = yearList.filter {
            val isLock = getIsLock(it)
            mutableList.add(RandFlowTag(it.title ?: "", false, if (isNeedLock) isLock else false,it))
            if (isNeedLock) {
                isLock
            } else {
                false
            }
        }.isNotEmpty()

        val bean = OnLineChapterBean().apply {
            title = "全部"
        }
        mutableList.add(RandFlowTag(bean.title ?: "", true, containLock,bean))
        getView().rand_flow_year.setLockToast("该学科尚未解锁，请在题库首页解锁后重试", false)
        // Selecting any year disables the chapter selector in one-of-two mode; an empty selection
        // enables it again.
        getView().rand_flow_year.setData(mutableList) {
            if (isSelectOne) {
                if (getView().rand_flow_year.getSelectedList()?.size?:0 == 0) {
                    getView().rand_flow_subject.setEnable(true)
                } else {
                    getView().rand_flow_subject.setEnable(false)
                }
            }
        }
        // Mirrors the chapter section, collapsing the year container only when a chapter section
        // is also shown.
        if (isHaveChapter) {
            val viewTreeObserver = getView().rand_flow_year.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (SizeUtils.px2dp(getView().rand_flow_year.measuredHeight.toFloat()) > 106) {
                        uiThread {
                            getView().tv_more_year.visibility = View.VISIBLE
                            getView().rl_year_flow_con.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(106f))
                            getView().rl_year_flow_con.tag = "1"
                            getView().tv_more_year.clickWithTrigger{
                                if (getView().rl_year_flow_con.tag == "1") {
                                    getView().rl_year_flow_con.tag = "0"
                                    getView().tv_more_year.text = "收起"
                                    getView().tv_more_year.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gray_up_icon, 0)
                                    getView().rl_year_flow_con.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                } else {
                                    getView().rl_year_flow_con.tag = "1"
                                    getView().tv_more_year.text = "查看更多"
                                    getView().tv_more_year.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gray_down_icon, 0)
                                    getView().rl_year_flow_con.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(106f))
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 显示题型
     */
    override fun showTypeFlow() {
        // Without a configured question type setting the type section stays hidden and no type can
        // be picked, so checkSelectData cannot pass.
        if(rand_question_type != null){
            getView().rand_flow_type.visibility = View.VISIBLE
            getView().tv_question_type.visibility = View.VISIBLE
            getView().rand_flow_type.setMulti(true)


            val mutableList = mutableListOf<RandFlowTag>()
            rand_question_type?.apply {
                this.value.forEach {type:String->
                    val typeNameByType = TiKuOnLineHelper.getTypeNameByType(type)
                    // The tag carries the raw type value while the label is its display name, so
                    // getSelectList returns the raw values for the request.
                    mutableList.add(RandFlowTag(typeNameByType, false, false,type))
                }
                // The "全部" tag is appended last, after the real types.
                mutableList.add(RandFlowTag("全部", true, false,"全部"))
            }

            getView().rand_flow_type.setData(mutableList){ _ ->

            }
        }

    }

    /**
     * 显示组题数目
     */
    override fun showNumberFlow() {
        val questionTab = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        val rand_question_num = questionTab?.rand_question_num ?: ""
        if (!StringUtils.isEmpty(rand_question_num)) {
            // The configured count string is split on "||"; e.g. "10||20||50" gives tags labelled
            // "10题", "20题" and "50题" carrying "10", "20" and "50".
            val randNumbers = rand_question_num.split("||")
            val tags = mutableListOf<RandFlowTag>()
            randNumbers.forEach {
                tags.add(RandFlowTag("$it"+"题", false, false,it))
            }
            getView().rand_flow_number.setMulti(false)
            // Single selection, so at most one tag arrives; an empty selection leaves num at its
            // previous value rather than clearing it.
            getView().rand_flow_number.setData(tags){
                it.forEach{
                    num = it.tag as? String?:""
                }
            }
        }
    }

    /**
     * 显示来源
     */
    override fun showFromFlow() {
        // Each label maps to the source value sent with the request: "wrong", "collection" or
        // "all".
        val titles =  arrayListOf("错题","收藏","全部")

        val list = mutableListOf<RandFlowTag>()
        titles.forEach{
            val type = when (it) {
                "错题" -> {
                    "wrong"
                }
                "收藏" -> {
                    "collection"
                }
                "全部" -> {
                    "all"
                }
                else -> {
                    ""
                }
            }
            list.add(RandFlowTag(it, false, false,type))
        }
        getView().rand_flow_from.setMulti(false)
        getView().rand_flow_from.setData(list){
            it.forEach{
                source = it.tag as? String?:""
            }
        }

        // When opened from the wrong-question list or the collection, the matching source is
        // preselected and the other two options are disabled; any other wrong_type, such as the
        // "default" set in initView, leaves all three free and source empty.
        when (wrong_type) {
            "wrong" -> {
                val selectList = HashSet<Int>()
                selectList.add(0)
                getView().rand_flow_from.getAdapter()?.setSelectedList(selectList)
                source = "wrong"
                // Children are looked up by position, so this relies on the tags keeping the order
                // wrong, collection, all.
                getView().rand_flow_from.getFlow()?.getChildAt(1)?.isEnabled = false
                getView().rand_flow_from.getFlow()?.getChildAt(2)?.isEnabled = false
            }
            "collect" -> {
                // The incoming value here is "collect", while the source sent is "collection".
                val selectList = HashSet<Int>()
                selectList.add(1)
                getView().rand_flow_from.getAdapter()?.setSelectedList(selectList)
                source = "collection"
                getView().rand_flow_from.getFlow()?.getChildAt(0)?.isEnabled = false
                getView().rand_flow_from.getFlow()?.getChildAt(2)?.isEnabled = false
            }
        }
    }

    /**
     * 显示模式
     */
    override fun showModeFlow() {
        val options = arrayListOf("练习", "考试")
        val list = mutableListOf<RandFlowTag>()
        options.forEach{
            // Practice maps to 0 and any other option to 1; showQuestionList treats 0 as practice
            // and everything else as exam.
            val type = if(it == "练习"){
                0
            }else{
                1
            }
            list.add(RandFlowTag(it, false, false,type))
        }
        getView().rand_flow_mode.setMulti(false)
        // Clearing the selection resets mode to -1, which blocks the next begin click in
        // checkSelectData.
        getView().rand_flow_mode.setData(list){
            if(it.isEmpty()){
                mode = -1
            }else{
                it.forEach{ tag ->
                    mode = tag.tag as Int
                }
            }

        }
    }

    override fun showReview() {
        (mActivity as BaseFragmentActivity).setDefaultRightText("回顾", R.color.color_333333, Consumer {
            // The review button stays inert until showDataSuccess has stored the range data.
            if(answerCardData == null){
                return@Consumer
            }
            // chapter_id is the value built at the last begin click, so it is empty if begin was
            // never pressed.
            ARouter.getInstance()
                    .build("/online/ExamReviewActivity")
                    .withString("tab_key", tab_key)
                    .withString("tab_type", tab_type)
                    .withString("chapter_id", chapter_id)
                    .navigation()
        })
    }
    /**
     * 题目列表返回后进入答题
     */
    override fun showQuestionList(bean: TiKuOnlineAnswerCardBean?) {
        if(bean == null){
            return
        }
        // The participation count is reported before routing, for both modes.
        mPresenter.requestAddPersonNumber(mPresenter.app_id, mPresenter.app_type, mPresenter.user_id)
        // Mode 0 passes the whole answer card through MMKV under a fixed key, which the
        // answer-card screen must read back under the same key.
        if(mode == 0){
            val kv = MMKV.defaultMMKV()
            kv.set("random_answer_card_data", bean)
            ARouter.getInstance()
                    .build("/online/TiKuOnlineRandomAnswerCardActivity")
                    .withString("tab_key", tab_key)
                    .withString("tab_type", tab_type)
                    .navigation()
        }else{
            val mutableList = mutableListOf<QuestionBean>()
            var index = 0
            // s_num counts from 1 in list order, and the counter also advances for items whose
            // conversion returns null, so numbers follow the original positions.
            bean.list!!.forEach {onlineQuestionBean->
                index ++
                onlineQuestionBean.s_num = "$index"
                val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(mPresenter.app_type, mPresenter.app_id, mPresenter.user_id, tab_key, tab_type, onlineQuestionBean)
                questionBean?.apply {
                    mutableList.add(this)
                }
            }
            QuestionConstants.setQuestionList(mutableList)
            QuestionConstants.setMaterial(bean.materials_list)
            // One minute per question in milliseconds; e.g. 20 questions give 20 * 60 * 1000 =
            // 1,200,000 ms.
            val totalTime = bean.list!!.size * 1 * 60 * 1000L
            ARouterUtils.getDetailRoute(title = "随机组题",
                    app_id = mPresenter.app_id, app_type = mPresenter.app_type,
                    chapter_id = "",
                    tab_type = tab_type, tab_key = tab_key,
                    wrong_type = "default", exam_type = "exam",
                    total_time = totalTime)
                    .navigation()
        }
    }

    /**
     * 组题范围数据获取成功
     */
    override fun showDataSuccess(bean: TiKuOnlineRandomBean) {
        // Both fields must be set here: isInitSuccess unblocks the begin button and answerCardData
        // unblocks review.
        answerCardData = bean
        isInitSuccess = true
    }

    override fun unlockBtnSuccess() {
        // Only the locally held bean is marked unlocked, so the next begin click skips the dialog;
        // nothing happens if no lock bean was received.
        btnLockBean?.apply {
            this.is_unlock = "1"
            getView().btn_begin.setLock(false)
            ToastUtils.showShort("解锁成功")
        }
    }

    override fun showBtnLock(btnUnlockInfo: OnLineChapterBean?) {
        // A null bean clears the stored lock, so begin no longer shows the dialog, but the
        // button's lock state is left as it was.
        btnLockBean = btnUnlockInfo
        btnLockBean?.apply {
            if ("1" != this.is_unlock) {
                getView().btn_begin.setLock(true)
            } else {
                getView().btn_begin.setLock(false)
            }
        }
    }

    override fun showPersonNumber(personNumber: String?) {
        // personNumber is concatenated into the HTML as is, so a null value shows as the text
        // "null".
        getView().tv_des.text = Html.fromHtml("已有 <font color='#3982f7'>" + personNumber + "</font> 人次参加答题")
        //设置左侧图标
        val drawable: Drawable = mActivity.resources.getDrawable(R.drawable.random_person)
        drawable.setBounds(0, 0, ConvertUtils.dp2px(10f), ConvertUtils.dp2px(10f)) //必须设置图片大小，否则不显示
        // setCompoundDrawables uses the bounds set just above, unlike the intrinsic-bounds variant
        // used for the more/less arrows.
        getView().tv_des.setCompoundDrawables(drawable, null, null, null)
    }

    // A bean counts as locked if its is_unlock is "0". With no children it is locked unless
    // is_unlock is "1". With children its own flag is ignored and it is locked when any child is
    // not "1" or an unlocked child has a locked descendant.
    private fun getIsLock(bean: OnLineChapterBean): Boolean {
        if ("0" == bean.is_unlock) {
            return true
        }
        val chapterListTemp: List<OnLineChapterBean>? = bean.list
        var isLock = false
        if (chapterListTemp == null || chapterListTemp.isEmpty()) {
            // Here a null or any value other than "1" counts as locked.
            isLock = "1" != bean.is_unlock
        } else {
            var containLock1 = false
            // Example: children [{is_unlock "1", no list}, {is_unlock null}] give false for the
            // first and true for the second, so the parent is locked.
            chapterListTemp.forEach {
                if ("1" != it.is_unlock) {
                    containLock1 = true
                } else {
                    if (!containLock1) {
                        containLock1 = getIsLock(it)
                    }
                }
            }
            isLock = containLock1
        }

        return isLock
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Either home-tab event closes the hosting activity; any other event string is ignored.
        when(selectTagEvent){
            "GOTO_HOME_YEAR_TAB", "GOTO_HOME_CHAPTER_TAB" -> finishActivity()

        }
    }



}
