/*
 * Shows a grid answer card for a question sheet, set up from bundle arguments that name the sheet,
 * chapter and mode. On setup it tries to decode a question list and a material list from the
 * default MMKV store. When a question list decodes, the fragment keeps a full copy as the source
 * and serves the grid locally with a filter bar; otherwise the presenter loads data and returns it
 * through updateDataView or updateView. Tapping a cell hands the current list and materials to
 * QuestionConstants and routes to the detail screen at that position, while string events and
 * DelQuestionEvent keep the lists current.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity
import com.lorlezo.module_tiku.adapter.TiKuSheetAnswerCardAdapter
import com.lorlezo.module_tiku.contract.TiKuSheetAnswerCardContract
import com.lorlezo.module_tiku.presenter.TiKuSheetAnswerCardPresenter
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TiKuSheetAnswerCardFragment : BasePresenterFragment<String,TiKuSheetAnswerCardContract.View, TiKuSheetAnswerCardContract.Presenter>(), TiKuSheetAnswerCardContract.View {

    private var title:String?=null
    private var chapter_id:String?=null
    private var chapter_parent_id:String?=null
    private var sheet_id:String?=null
    private var sheet_type_id:String?=null
    private var wrong_type:String?=null
    private var sheet_category:String?=null
    /**
     * Read from the "type" argument with a default of 0, and passed on to clearAnswerRecord when
     * the user redoes the sheet.
     */
    private var type = 0
    private val mPresenter: TiKuSheetAnswerCardPresenter = TiKuSheetAnswerCardPresenter()
    /**
     * The list the grid shows; in local mode the filters clear and refill it in place, so it must
     * never be the same instance as sourceQuestionList.
     */
    private var questionList: MutableList<OnlineQuestionBean>? = null
    /**
     * The unfiltered copy, set only in local mode; every filter rebuilds questionList from it.
     */
    private var sourceQuestionList: ArrayList<OnlineQuestionBean>? = null
    /**
     * Set only in initView, so initView must run before initData, which uses it to choose between
     * the presenter and the cached list.
     */
    private var useLocalList = false
    private var material : List<MaterialsBean>?=null
    private val adapter: TiKuSheetAnswerCardAdapter = TiKuSheetAnswerCardAdapter()
    /**
     * Set by delQuestionEvent, which can arrive while another screen is in front; onResume then
     * redraws the grid once and clears the flag.
     */
    private var isRefreshList = false

    override fun initView() {
        arguments?.let {
            title = it.getString("title")
            chapter_id =  it.getString("chapter_id")
            sheet_id= it.getString("sheet_id")
            type = it.getInt("type",0)
            chapter_parent_id = it.getString("chapter_parent_id")
            sheet_type_id = it.getString("sheet_type")
            // Bundle returns the default when the key is missing or holds null, so later
            // comparisons such as "review" != wrong_type never see null from here.
            wrong_type = it.getString("wrong_type","default")
            sheet_category = it.getString("sheet_category","default")
        }
        // A question list cached in MMKV switches the card to local mode
        val mmkv = MMKV.defaultMMKV()
        questionList = if(StringUtils.isEmpty("sheet_question_data")){
            null
        }else{
            try {
                GsonUtils.fromJson(
                    mmkv.decodeString("sheet_question_data"),
                    GsonUtils.getListType(OnlineQuestionBean::class.java)
                ) as MutableList<OnlineQuestionBean>?
            }catch (e :Exception){
                // A decode failure leaves questionList null, so initData falls back to loading
                // through the presenter.
                null
            }
        }
        questionList?.let {
            // A separate list is needed because the filters call clear() on questionList; with 10
            // cached questions, picking a filter empties questionList but the source keeps all 10
            // to refill from.
            val sourceList = ArrayList<OnlineQuestionBean>()
            sourceQuestionList = sourceList
            sourceList.addAll(it)
            useLocalList = true
        }
        val mmkvMaterial = MMKV.defaultMMKV()
        material = if(StringUtils.isEmpty("sheet_material_data")){
            null
        }else{
            try {
                GsonUtils.fromJson(
                    mmkvMaterial.decodeString("sheet_material_data"),
                    GsonUtils.getListType(MaterialsBean::class.java)
                ) as? List<MaterialsBean>
            }catch (e :Exception){
                // A failed decode leaves material null, and that null is what
                // QuestionConstants.setMaterial receives on a cell tap.
                null
            }
        }
        (mActivity as TiKuSheetAnswerCardActivity).setDefaultTitle(if(StringUtils.isTrimEmpty(title)){
            requireContext().getString(R.string.answer_card)
        }else{
            title!!
        })
        // In "review" mode no right-hand redo button is added.
        if("review" != wrong_type){
            (mActivity as TiKuSheetAnswerCardActivity).setDefaultRightText(if(type==1){
                requireContext().getString(R.string.redo)
            }else{
                requireContext().getString(R.string.redo)
            },
                R.color.black_333333,
                Consumer {
                    // The redo dialog opens only when there is at least one question in the shown
                    // list.
                    if(questionList!=null && questionList!!.size>0){
                        showDialog()
                    }
                })
        }
        // initRecycler calls requireView, so it needs the layout to be inflated already.
        initRecycler()
    }

    override fun initData() {
        // Also called again from receiveEvent; in local mode that re-adds the selectors and resets
        // the adapter to questionList.
        if(!useLocalList){
            mPresenter.updateData()
        }else{
            initSelect()
            // updateDataReview later changes questionList in place and only notifies the adapter,
            // without calling setNewData again.
            adapter.setNewData(questionList!!)
        }
    }

    override fun onResume() {
        super.onResume()
        if(isRefreshList) {
            adapter.notifyDataSetChanged()
            isRefreshList = false
        }
    }

    /**
     * Adds three selectors whose positions 0, 1 and 2 are the indexes updateDataReview handles.
     */
    private fun initSelect(){
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).visibility = View.VISIBLE
        val selectList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
        selectList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        selectList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错的"))
        selectList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未做的"))
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(selectList){ index, select ->
            updateDataReview(index)
        }
    }

    /**
     * Example with three source questions (answer/user answer) A/A, A/B and B/null: index 1 keeps
     * only A/B, since A/A matches and the third has no user answer; index 2 keeps those whose
     * user_answer checkEmpty reports as empty. Any other index leaves the list as it is but still
     * notifies.
     */
    private fun updateDataReview(index:Int){
        if(index==0){
            questionList?.let {list->
                list.clear()
                sourceQuestionList?.let {
                    list.addAll(it)
                }
            }
        }else if(index==1){
            questionList?.let {list->
                list.clear()
                sourceQuestionList?.let {
                    list.addAll(it.filter {
                        var userAnswer = it.user_answer
                        (it.answer != userAnswer) && !userAnswer.isNullOrEmpty()
                    })
                }
            }
        }else if(index==2){
            questionList?.let {list->
                list.clear()
                sourceQuestionList?.let {
                    list.addAll(it.filter {
                        it.user_answer.checkEmpty()
                    })
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun getPresenter(): IPresenter<TiKuSheetAnswerCardContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_sheet_answer_card

    @SuppressLint("CheckResult")
    private fun showDialog(){
        DialogHelper.showDialog(mActivity,StringUtils.getString(R.string.redo_tip),StringUtils.getString(R.string.cancel),StringUtils.getString(R.string.clear_redo),true) {
            if(it){
                showWaitDialog("加载中")
                mPresenter.clearAnswerRecord(type,chapter_id!!,chapter_parent_id!!,questionList ?: ArrayList())
            }
        }
    }

    /**
     * Sets up the grid, adapter, click routing, empty view and footer.
     */
    private fun initRecycler(){
        requireView().findViewById<RecyclerView>(R.id.recycler).gridAutoFit80()
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler).isNestedScrollingEnabled = false
        adapter.setOnItemClickListener { _, _, index ->
            questionList?.let {
                QuestionConstants.setQuestionList(
                    TransUtils.getTransQuestionList(
                        TiKuOnLineHelper.getCurrentAppType(),
                        TiKuOnLineHelper.getCurrentAppId(),
                        UserUtils.getUserID(),
                        "sheet",
                        "100",
                        it
                    )
                )
                QuestionConstants.setMaterial(material)
                ARouterUtils.getDetailRoute(
                    title,
                    TiKuOnLineHelper.getCurrentAppId(),
                    TiKuOnLineHelper.getCurrentAppType(),
                    index,
                    sheet_id,
                    chapter_parent_id,
                    "100",
                    "sheet",
                    "",
                    wrong_type,
                    "default",
                    sheet_category ?:"",
                    sheet_type_id ?:""
                ).navigation()
            }
        }
        // The empty view shows when the adapter has no data; the footer is added once per call.
        adapter.setEmptyView(showNullDataView())
        adapter.addFooterView(LayoutInflater.from(requireContext()).inflate(R.layout.footer_no_more_data,null))
    }

    /**
     * Hides the wait dialog and keeps the presenter's list as the shown list, cast to a mutable
     * list so later deletions can remove from it.
     */
    override fun updateDataView(list: List<OnlineQuestionBean>) {
        hideDialog()
        this.questionList = list as MutableList<OnlineQuestionBean>
        adapter.setNewData(list)
    }

    /**
     * Redraws whatever list is already held, or an empty one when none was ever set.
     */
    override fun updateView() {
        hideDialog()
        adapter.setNewData(this.questionList ?: ArrayList())
    }

    override fun getIntent(): Intent {
        return mActivity.intent
    }

    /**
     * Any of the three listed events reloads the card through initData; all other strings are only
     * logged.
     */
    override fun receiveEvent(selectTagEvent: String) {
        LogUtils.d("devtrace",this,"TiKuSheetAnswerCardFragment.receiveEvent","题单答题卡收到消息",selectTagEvent)
        if(selectTagEvent == "sheet_clear_answer_record" || selectTagEvent=="sheet_delete_wrong_question_success" || selectTagEvent=="ADD_USER_ANSWER_SUCCESS"){
            initData()
        }
    }

    /**
     * Re-running the grid fit after a size or orientation change recomputes the column count, and
     * the adapter is attached again to redraw.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if(requireView().findViewById<RecyclerView>(R.id.recycler)!=null){
            requireView().findViewById<RecyclerView>(R.id.recycler)?.gridAutoFit80()
            requireView().findViewById<RecyclerView>(R.id.recycler)?.adapter = adapter
        }
    }

    /**
     * Removes the first question with the given id from both lists; the break stops the for-each
     * loop right after the removal, before the iterator is used again on the changed list. Only a
     * removal from questionList marks the grid for a redraw on resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        event.questionId?.let {quesId->
            questionList?.let {
                for (bean in it) {
                    if (bean.question_id == quesId) {
                        it.remove(bean)
                        isRefreshList = true
                        break
                    }
                }
            }
            sourceQuestionList?.let { src ->
                src.firstOrNull { it.question_id == quesId }?.let { src.remove(it) }
            }
        }
    }
}
