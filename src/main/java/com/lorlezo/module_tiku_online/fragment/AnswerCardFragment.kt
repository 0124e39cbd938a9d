/*
 * Shows a grid "answer card" of questions for one chapter or tab and lets the user filter it with
 * rows of selector options. initView reads the fragment arguments, hands the same bundle to the
 * presenter, sets up the grid adapter and builds the selector rows for the current tab_type and
 * wrong_type. When the fragment first becomes visible, reloadData asks the presenter for the list,
 * and the presenter pushes it back through showData. Each selector tap stores its label in a text
 * field and calls the presenter, which reads the labels back through the get*Text getters. Tapping
 * a question saves the whole list in QuestionConstants and opens the detail route at that
 * position.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.waitSecondsUI
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuOnlineAnswerCardActivity
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineAnswerCardContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineAnswerCardPresenter

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the View side of TiKuOnlineAnswerCardContract. The presenter calls it back for data, the
 * filter texts and the current-question marker.
 */
class AnswerCardFragment : RealVisibleHintBaseFragment<String, TiKuOnlineAnswerCardContract.View, TiKuOnlineAnswerCardContract.Presenter>(), TiKuOnlineAnswerCardContract.View {

    /**
     * Created eagerly; getPresenter returns this same instance, so the base class and this
     * fragment share one presenter.
     */
    var mPresenter = TiKuOnlineAnswerCardPresenter()
    /**筛选项**/
    private var typeIndex: Int = 0
    /**
     * wrongIndex is also preset to 1 or 2 in initSelect when wrong_type is "wrong" or "collect",
     * in place of offering that selector row.
     */
    private var wrongIndex: Int = 0
    private var numIndex: Int = 0
    private var caseIndex: Int = 0

    /**筛选文字**/
    private var typeText: String = "全部"
    private var wrongText: String = "全部"
    private var numText: String = "全部"
    private var caseText: String = "全部"
    /**
     * Changed only by the star selector, which exists only when tab_type is "2".
     */
    private var diffculty: String = "全部"


    /**
     * These are filled from the arguments in initView, except user_id, app_type and app_id, which
     * come from UserUtils and TiKuOnLineHelper.
     */
    var title: String? = null
    var chapter_id: String? = null
    var chapter_parent_id: String? = null
    var tab_type: String? = null
    var tab_key: String? = null
    var user_id: String? = null
    var app_type: String? = null
    var app_id: String? = null
    var chapter_level: String? = null
    /**
     * Holds the last list and materials delivered by showData; material is passed on to the detail
     * screen on an item click.
     */
    var data: MutableList<QuestionBean>? = null
    var material: List<MaterialsBean>? = null
    var wrong_type: String? = null
    /**
     * True when the helper's selector config has the key "questionType"; the presenter reads it
     * through getSelectByQuestionType.
     */
    private var selectByQuestionType:Boolean = false

    /**
     * Assigned in initView and null before that, hence the safe calls.
     */
    var mAdapter: TiKuAnswerCardAdapter? = null

    /**
     * Mirrors the AppBar state as reported by the offset listener, so the header tap knows which
     * way to toggle.
     */
    private var isExpanded = true
    /**
     * One-shot flag: only the first showData schedules the automatic collapse of the app bar.
     */
    private var isAllowCollasp = true

    private var ADAPTER_ITEM_WIDTH = 60f
    override fun getPresenter(): IPresenter<TiKuOnlineAnswerCardContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_online_answer_card
    }

    /**
     * Argument defaults: chapter ids fall back to "0", tab_type to "4", wrong_type to "default",
     * and the other keys to empty strings.
     */
    override fun initView() {
        LogUtils.d("huanghai",this,"AnswerCardFragment.initView")
        arguments?.let {
            title = it.getString("title", "")
            chapter_id = it.getString("chapter_id", "0")
            chapter_parent_id = it.getString("chapter_parent_id", "0")
            tab_type = it.getString("tab_type", "4")
            tab_key = it.getString("tab_key", "")
            wrong_type = it.getString("wrong_type", "default")
            chapter_level = it.getString("chapter_level", "")
        }
        // The presenter gets the whole bundle so it can read the same keys itself.
        mPresenter.setBundle(arguments)
        app_type = TiKuOnLineHelper.getCurrentAppType()
        app_id = TiKuOnLineHelper.getCurrentAppId()
        user_id = UserUtils.getUserID()
        LogUtils.d("huanghai",this,"AnswerCardFragment.initView","ScreenUtils.getAppScreenWidth()",ScreenUtils.getAppScreenWidth())
        LogUtils.d("huanghai",this,"AnswerCardFragment.initView","ScreenUtils.getScreenWidth()",ScreenUtils.getScreenWidth())
        LogUtils.d("huanghai",this,"AnswerCardFragment.initView","view?.measuredWidth",view?.measuredWidth)
        // A null tab_type is passed to the adapter as an empty string; the empty view shows when
        // setList receives no items.
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card).gridAutoFit80().adapter(TiKuAnswerCardAdapter(tab_type ?: "").also {
            mAdapter = it
            it.setEmptyView(showNullDataView())
        })

        (mActivity as TiKuOnlineAnswerCardActivity).setDefaultRightText("重做", R.color.black_333333, Consumer<Any?> { showDialog() })


        // tab_type "3" has no filter area at all: the top layout is hidden, the bar is collapsed,
        // and no selectors or expand toggle are set up.
        if ("3" == tab_type) {
            requireView().findViewById<LinearLayout>(R.id.topLayout).visibility = View.GONE
            requireView().findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(false)
        } else {
            initExpandLayout()
            // Review mode hides the activity's right icon and uses the three-option review
            // selector instead of the normal rows.
            if (wrong_type == "review"){
                (mActivity as TiKuOnlineAnswerCardActivity).setHideRightIcon()
                initSelectReview()
            }else{
                initSelect()
            }
        }
        // Must run after the adapter is created, because the listener is attached through
        // mAdapter.
        addListener()
    }

    /**
     * The tapped index goes straight to selectDataReview, so the order here fixes the meaning: 0
     * all, 1 wrong, 2 not done.
     */
    private fun initSelectReview(){
        val caseList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
        caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错的"))
        caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未做的"))
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(caseList, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
            override fun onTabSelect(index: Int, radioName: String) {
                updateDataReview(index)
            }
        })
    }


    private fun updateDataReview(position:Int){
        mPresenter.selectDataReview(position)
    }

    private fun addListener(){
        mAdapter?.setOnItemClickListener(object :
            OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The tap is dropped when anti.check returns true for this view id with the value
                // 1000.
                if (anti.check(view.id.toLong(), 1000)) return
                if (null != adapter.data[position]) {
                    if (mAdapter?.data != null) {
                        // The full adapter list is stored, not just the tapped item, and position
                        // is passed as the start index. tab_type "1" always uses the fixed title
                        // "随机组题" in place of title.
                        QuestionConstants.setQuestionList(mAdapter?.data)
                        QuestionConstants.setMaterial(material)
                        ARouterUtils.getDetailRoute(if ("1" == tab_type) "随机组题" else title
                            , app_id, app_type, position,
                            chapter_id, chapter_parent_id,
                            tab_type, tab_key, chapter_level, wrong_type,
                            "default", null, null, 0.0, null, 0L, 0L, "", true).navigation()
                    } else {
                        ToastUtils.showShort("暂无题目")
                    }
                }
            }
        })
    }

    /**
     * Data is first loaded only once the fragment is really visible, not in initView.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        reloadData()
    }

    /**
     * Each resume asks the presenter to refresh; the event handlers below set isRefreshList
     * beforehand.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        mPresenter.refreshQuestion()
    }



    /**
     * One shared AntiShake instance, so repeated item taps are checked against the same state.
     */
    val anti = AntiShake()
    var canClick = true
    private fun initExpandLayout() {
        // throttleFirst passes the first header tap and drops further taps for 300 ms. addDispose
        // hands the subscription to the base class.
        addDispose(RxView.clicks(requireView().findViewById<LinearLayout>(R.id.linearlayout_all)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(Consumer<Any?> {
            if (isExpanded) requireView().findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(false)
            else requireView().findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(true)
        }))

        requireView().findViewById<AppBarLayout>(R.id.app_layout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // States other than EXPANDED and COLLAPSED are ignored, so isExpanded keeps the
                // last settled value during a drag.
                when (state) {
                    State.EXPANDED -> {
                        requireView().findViewById<TextView>(R.id.tv_type)?.text = "收起"
                        requireView().findViewById<TextView>(R.id.tv_expand_icon)?.setBackgroundResource(R.drawable.gray_up_icon)
                        isExpanded = true
                    }
                    State.COLLAPSED -> {
                        // The collapsed summary is built only from the type, wrong and case
                        // labels; numText and diffculty are not shown in it.
                        setTypeText(typeText ?: "", wrongText ?: "", caseText ?: "")
                        requireView().findViewById<TextView>(R.id.tv_expand_icon)?.setBackgroundResource(R.drawable.arrow_down)
                        isExpanded = false
                    }
                    else -> {
                    }
                }
            }
        })
    }


    /**
     * Adds up to five rows to the same selector layout, in this order: question type,
     * wrong/collected, wrong count, case, and star difficulty. Each callback stores its index or
     * label and then asks the presenter to update.
     */
    private fun initSelect() {
        // The type row needs the helper's permission for this app_type and is never shown for
        // tab_type "2".
        if (TiKuOnLineHelper.isShowSelectType(app_type) && "2"!=tab_type) { //是否显示题型筛选
            val caseList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            val list = TiKuOnLineHelper.getSelectQuestionType(app_type)
            selectByQuestionType = list?.key == "questionType"
            list?.value?.forEach {
                // "全部" is already the first option, so any "全部" in the configured types is skipped
                // to avoid a duplicate.
                if (it == "全部"){
                    return@forEach
                }
                val typeName = TiKuOnLineHelper.getTypeNameByType(it)
                caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector(typeName))
            }
            // The row is added only if at least one real type follows "全部".
            if (caseList.size > 1 && TiKuOnLineHelper.isShowSelectType(app_type)){
                requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(caseList, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                    override fun onTabSelect(index: Int, radioName: String) {
                        typeIndex = index
                        typeText = radioName
                        updateData()
                    }
                })
            }
        }

        // In wrong or collected mode the source is already fixed, so the index is preset and no
        // row is offered.
        if ("wrong" == wrong_type || "collect" == wrong_type) {
            if ("wrong" == wrong_type)
                wrongIndex = 1
            else if ("collect" == wrong_type)
                wrongIndex = 2
        } else {
            val caseList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错的"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("收藏的"))

            requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(caseList, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                override fun onTabSelect(index: Int, radioName: String) {
                    wrongIndex = index
                    wrongText = radioName
                    updateData()
                }
            })
        }
        // The wrong-count row exists only in wrong mode.
        if ("wrong" == wrong_type) {
            val caseList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错1次"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错2次"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错3次及以上"))

            requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(caseList, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                override fun onTabSelect(index: Int, radioName: String) {
                    numIndex = index
                    numText = radioName
                    updateData()
                }
            })
        }

        // The case row always has "全部" and "高频". The video options are added only when neither
        // home VOD flag is "1" and the helper allows real-question video; case video also needs
        // the real-question video option.
        if ("wrong" != wrong_type && "2"!=tab_type) {
            val caseList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("高频"))
            if (TiKuOnLineHelper.getHomeSelectIsVod() != "1" && TiKuOnLineHelper.getHomeSelectIsCaseVod() != "1") {
                LogUtils.d("huanghai",this,"AnswerCardFragment.initSelect","真题视频题集")
                if (TiKuOnLineHelper.isShowSelectRealVod(app_type)) {
                    caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("真题视频题集"))
                    if (TiKuOnLineHelper.isShowSelectCaseVod(app_type)) {  //需要显示病例视频题集
                        caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("病例视频题集"))
                    }
                }
            }

            LogUtils.d("huanghai",this,"AnswerCardFragment.initSelect","caseList",caseList.size)

            requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(caseList, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                override fun onTabSelect(index: Int, radioName: String) {
                    caseIndex = index
                    caseText = radioName
                    updateData()
                }
            })
        }

        // Star difficulty updates only diffculty; its index is not kept.
        if ("2" == tab_type) {
            val caseList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("1星"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("2星"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("3星"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("4星"))
            caseList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("5星"))
            requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(caseList, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                override fun onTabSelect(index: Int, radioName: String) {
                    diffculty = radioName
                    updateData()
                }
            })

        }

    }

    private fun updateData() {
        mPresenter.updateData()
    }

    /**
     * For example, in normal mode with radio1 "全部", radio2 "做错的" and radio3 "高频", the result is ""
     * + "做错的-" + "高频" = "做错的-高频". With radio3 "全部" instead, it is "做错的-", and the trailing dash is
     * trimmed to "做错的".
     */
    private fun setTypeText(radio1: String, radio2: String, radio3: String) {
        if (radio1 == "全部" && radio2 == "全部" && radio3 == "全部") {
            requireView().findViewById<TextView>(R.id.tv_type)?.text = "全部"
        } else {
            var type = "${if (radio1 == "全部") "" else "$radio1-"}${getRadio2(radio1, radio2, radio3)}${if (radio3 == "全部") "" else radio3}"
            if (type.endsWith("-")) {
                type = type.substring(0, type.length - 1)
            }
            requireView().findViewById<TextView>(R.id.tv_type)?.text = type
        }
    }

    /**
     * In wrong or collected mode the middle label appears only when both other labels are "全部".
     * Otherwise it is left out; in the other modes it gets a trailing dash unless it is "全部".
     */
    private fun getRadio2(radio1: String, radio2: String, radio3: String): String {
        return if ("wrong" == wrong_type || "collect" == wrong_type) {
            if (radio3 == "全部" && radio1 == "全部") radio2 else ""
        } else {
            if (radio2 == "全部") "" else "$radio2-"
        }
    }


    /**
     * Only the first delivery schedules a collapse of the app bar one second later on the UI
     * thread; the wait is tracked through addDispose.
     */
    override fun showData(data: MutableList<QuestionBean>, material: List<MaterialsBean>?) {
        LogUtils.d("huanghai",this,"AnswerCardFragment.showData","刷新adapter")
        this.data = data
        this.material = material
        mAdapter?.setList(data)
        if (isAllowCollasp) {
            isAllowCollasp = false
            addDispose(waitSecondsUI(1) { collapsAppBar() })
        }
    }

    private fun collapsAppBar() {
        requireView().findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(false)
    }


    private fun showDialog() {
        // The presenter clears and redoes the questions only when the dialog callback reports
        // true.
        showMessageDialog(context?.getString(R.string.redo_tip) ?: "", context?.getString(R.string.cancel) ?: "", context?.getString(R.string.clear_redo) ?: "", R.color.red_f16e69) {
            if (it) {
                mPresenter.reformQuestion()
            }
        }
    }

    /**
     * Only "ADD_USER_ANSWER_SUCCESS" is handled: it sets the presenter's isRefreshList flag. Every
     * other tag is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_USER_ANSWER_SUCCESS"-> mPresenter.isRefreshList = true
        }
    }

    /**
     * Delivered on the main thread. Events for another tab_key are ignored; a match removes the
     * question from the presenter's source and flags a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        if (event.tabKey == mPresenter.tab_key) {
            mPresenter.delQuestionInSource(event.questionId)
            mPresenter.isRefreshList = true
        }
    }

    /**
     * Each getter falls back to "全部" when the stored label is empty.
     */
    override fun getTypeText(): String {
        return typeText.run { if (isNullOrEmpty()) "全部" else this } ?: ""
    }

    override fun getWrongText(): String {
        return wrongText.run { if (isNullOrEmpty()) "全部" else this } ?: ""
    }

    override fun getNumText(): String {
        return numText.run { if (isNullOrEmpty()) "全部" else this } ?: ""
    }

    override fun getCaseText(): String {
        return caseText.run { if (isNullOrEmpty()) "全部" else this } ?: ""
    }

    override fun getDifficultyText(): String {
        return diffculty.run { if (isNullOrEmpty()) "全部" else this } ?: ""
    }

    /**
     * Marks at most the matching questions as the point to continue from and clears the mark on
     * every other item. Nothing happens if tab_type or app_type is empty.
     */
    override fun showQuestionRecord(record: OnlineUserAnswerCacheBean) {
        if (StringUtils.isEmpty(tab_type) || StringUtils.isEmpty(app_type)) {
            return
        }
        var isNeedRefresh = false
        mAdapter?.data?.forEach {
            // For tab_type "5" the record is matched against this fragment's chapter ids plus the
            // item's question id; otherwise it is matched on the item's own chapter_id and
            // question_id.
            if (if ("5" == tab_type)
                    chapter_id == record.chapter_id
                            && chapter_parent_id == record.chapter_parent_id
                            && it.question_id == record.question_id
                else it.chapter_id == record.chapter_id && it.question_id == record.question_id
            ) {
                it.setContinue(true)
                isNeedRefresh = true
            } else {
                it.setContinue(false)
            }
        }
        // With no match the flags are still cleared, but the adapter is not notified.
        if (isNeedRefresh) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Review mode loads through getQuestionListLocal; every other mode uses getQuestionList.
     */
    override fun reloadData() {
        if (wrong_type == "review"){
            mPresenter.getQuestionListLocal()
        }else{
            mPresenter.getQuestionList()
        }
    }

    override fun adapterNotifyDataSetChanged() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun getSelectByQuestionType(): Boolean {
        return selectByQuestionType
    }


    /**
     * 屏幕旋转,刷新网格布局
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // After rotation the grid recomputes its column fit for the new width before the base
        // handling runs.
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card)?.gridAutoFit80()

        super.onConfigurationChanged(newConfig)
    }


}
