/*
 * Shows one subjective question inside a material question detail page: title, optional title
 * image, comment count, a short top explanation, a full explanation layout and a two-column option
 * grid. initView builds the option adapter from the bean's answer and asks the presenter to
 * refresh, and the presenter answers through the show and hide methods of the View contract.
 * Tapping submit reveals the top explanation and the option grid. Picking an option marks it
 * selected and submits it through the presenter. getInstance stores the position argument that
 * getCurrentPosition reads back, and reload repeats the same refresh.
 */
package com.lorlezo.module_tiku_online.fragment.detail.child

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.FillInOptionsAdapter
import com.lorlezo.module_tiku_online.contract.TiKuDetailZhuguanContract
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailMaterialFragment
import com.lorlezo.module_tiku_online.helper.RTEditorMovementMethod
import com.lorlezo.module_tiku_online.presenter.TiKuDetailZhuguanPresenter
import com.lorlezo.module_tiku_online.widget.detail.ExplainSpanCreator

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_zhuguan_question.*

import java.util.concurrent.TimeUnit

/**
 * Works as the View half of TiKuDetailZhuguanContract, and mPresenter is the Presenter it hands
 * back from getPresenter.
 */
class TiKuDetailZhuGuanMaterialFragment : BaseTiKuDetailMaterialFragment<String,TiKuDetailZhuguanContract.View, TiKuDetailZhuguanContract.Presenter>(), TiKuDetailZhuguanContract.View {

    var explainSpanCreator: ExplainSpanCreator? = null

    var mOptionAdapter : FillInOptionsAdapter? = null

    val mPresenter = TiKuDetailZhuguanPresenter()

    override fun getPresenter(): IPresenter<TiKuDetailZhuguanContract.View> {
        return mPresenter
    }

    override fun initQuestionLayoutId(): Int = R.layout.fragment_zhuguan_question

    /**
     * Reads the "position" key written by getInstance and returns 0 when the fragment has no
     * arguments.
     */
    override fun getCurrentPosition(): Int = if(arguments!=null)arguments!!.getInt("position") else 0

    override fun initView() {
        super.initView()
        // With a null bean nothing is built, so explainSpanCreator and mOptionAdapter stay null
        // and no listeners are attached. Later calls that use safe access then do nothing.
        bean?.let {
            explainSpanCreator = ExplainSpanCreator(mActivity as AppCompatActivity)
            // The adapter is captured in mOptionAdapter before addListener runs. If addListener
            // ran first, the item click listener would be set on null and lost.
            other_option.grid(2).adapter(FillInOptionsAdapter(it.answer,_getChange()).also { optionAdapter -> mOptionAdapter = optionAdapter })
            addListener()
            mPresenter.refreshData(position,it,_getIsSee(),_getIsExam(),_getIsReview())
        }
    }
    private fun addListener(){
        // throttleFirst keeps the first tap and drops any further taps within 300 ms. The
        // subscription goes to addDispose so it can be released with the fragment.
        val disposable: Disposable = RxView.clicks(tv_other_submit).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe({
            ///显示解析
            bean?.let {
                showTopExplain(it)
            }
            tv_other_submit.visibility = View.GONE
            other_option.visibility = View.VISIBLE
        })
        addDispose(disposable)

        // Tapping an option hides the grid, sets every option to "2" and the tapped one to "1", so
        // exactly one stays selected, then submits. If the adapter data is not a MutableList of
        // OptionBean, nothing is marked or submitted.
        mOptionAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            other_option.visibility = View.GONE
            (adapter.data as? MutableList<OptionBean>)?.let {
                it.forEach {
                    it.isSelect = "2"
                }
                it[position].isSelect = "1"
                bean?.let {
                    mPresenter.submitAnswer(it,_getIsExam(),_getIsReview())
                }
            }
        })
        // Opens the comment list for this question with the "question" type. Any viewModel value
        // that is missing becomes an empty string, and tabKey fills two arguments.
        tv_question_comment_num.clickWithTrigger {
            ARouterUtils.goToCommentListActivity(viewModel?.appType?:"",viewModel?.appID?:"",viewModel?.tabKey?:"",
                    viewModel?.tabKey?:"","question",bean?.question_id?:"",
                    UserUtils.getUserIDByAppId(viewModel?.appID?:""),viewModel?.sheetID?:"",viewModel?.sheetTypeId?:"")
        }
        tv_top_j_c.clickWithTrigger {
            // The sheet ID is sent only when tabKey is "sheet"; otherwise an empty string is sent.
            ARouterUtils.goToErrorCorrectionActivity(bean?.question_id?:"",if(viewModel?.tabKey=="sheet")viewModel?.sheetID?:"" else "",viewModel?.appID,viewModel?.appType,viewModel?.tabKey)
        }
    }

    /**
     * Reloads on every change, whatever the new value is.
     */
    override fun onIsSeeChanged(isSee: Boolean){
        reload()
    }

    /**
     * Each base size is multiplied by rate. For example, rate 1.25 makes the title 20, the 15
     * sized texts 18.75 and the comment count 15.
     */
    override fun onFontSizeChanged(rate: Float) {
        tv_question_title.textSize = rate * 16f
        top_answer_analysis.textSize = rate * 15f
        tv_top_j_c.textSize = rate * 15f
        tv_top_explain.textSize = rate * 15f
        tv_question_comment_num.textSize = rate * 12f
        tv_other_submit.textSize = rate * 15f
        explain_layout?.setFontSize(rate)
        mOptionAdapter?.applyFontSizeChange(rate)
    }

    /**
     * Has no effect while bean is null.
     */
    override fun showIgnoreTipsLayout() {
        bean?.let {
            tv_question_des.visibility = View.VISIBLE
            ll_other_submit.visibility = View.GONE
        }
    }

    override fun showContent(content: String) {
        tv_question_title.text = content
    }

    @SuppressLint("SetTextI18n")
    override fun showCommentNum(commentCount: String) {
        tv_question_comment_num.visibility = View.VISIBLE
        // An empty count shows "0 条评论", while "12" shows "12 条评论".
        if(commentCount.length>0){
            tv_question_comment_num.text = "$commentCount 条评论"
        }else{
            tv_question_comment_num.text = "0 条评论"
        }
    }

    override fun showExplain(bean: QuestionBean) {
        explain_layout.visibility = View.VISIBLE
        tv_other_submit.visibility = View.GONE
        ll_other_submit.visibility = View.GONE
        // The explanation layout is initialised once with the sheet, tab, tag and app data. Later
        // calls only reload it.
        if(!explain_layout.isInit){
            explain_layout.init(position,bean,this,viewModel?.sheetID?:"",viewModel?.sheetTypeId?:"",viewModel?.tabKey?:"",viewModel?.tabType?:"",true,false,false,_getTagList(),viewModel?.appID,viewModel?.appType)
        }else{
            explain_layout.reload()
        }

    }

    override fun showTopExplain(bean: QuestionBean) {
        LogUtils.d("devuser",this,"TiKuDetailZhuGuanMaterialFragment.showTopExplain")
        ll_top_details.visibility = View.VISIBLE
        tv_top_explain.visibility = View.VISIBLE
        LogUtils.d("devuser",this,"TiKuDetailZhuGuanMaterialFragment.showTopExplain","允许解析复制",TiKuOnLineHelper.getIsAllowAnswerCopy())
        // Whether the text can be selected follows the copy setting in TiKuOnLineHelper.
        if (TiKuOnLineHelper.getIsAllowAnswerCopy()){
            tv_top_explain.setTextIsSelectable(true)
        }else{
            tv_top_explain.setTextIsSelectable(false)
        }
        // If initView skipped creating explainSpanCreator, the text is set to null.
        tv_top_explain.text = explainSpanCreator?.getSpanBuilderAnswer(bean, 0,false)
        // The movement method is set after the spanned text, so links and spans in the answer
        // respond to touch.
        tv_top_explain.movementMethod = RTEditorMovementMethod.getInstance()
    }

    override fun hideTopExplain() {
        tv_top_explain.visibility = View.GONE
        ll_top_details.visibility = View.GONE
    }

    override fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>) {
        // Replaces the whole adapter list with options.
        mOptionAdapter?.setList(options)
    }

    override fun setIsSee(isSee: Boolean) {

    }

    /**
     * Moves to the next question automatically only in exam mode.
     */
    override fun checkNext() {
        if (viewModel?.isExam == true) {
            _onNext()
        }
    }

    override fun hideComment() {
        tv_question_comment_num.visibility = View.GONE
    }

    override fun getPlayerScreenModeFull(): Boolean {
        // Returns false when the explanation layout is not available.
        return explain_layout?.getPlayerScreenModeFull()?:false
    }

    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        explain_layout?.onChangeConfiguration(isPortrait,isReverse)
    }

    override fun setFontSize(change: Float) {
        explain_layout.setFontSize(change)
    }

    override fun showTitleImage(titleImg: String?) {
        // A null titleImg leaves the image view as it is. hideTitleImage is the call that hides
        // it.
        titleImg?.let {
            tv_question_title_img.visibility = View.VISIBLE
            tv_question_title_img.load(it)
            tv_question_title_img.clickWithTrigger {
                // The preview receives the same URL that was loaded into the view.
                ConvertImgUtils.showPreviewImg(mActivity,it,titleImg)
            }
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img.visibility = View.GONE
    }

    override fun addExamAnswer(cache: OnlineUserAnswerCacheBean) {
        viewModel?.let {
            // Stores the cache under question_id, replacing any earlier entry for that question.
            it.examAnswerList[cache.question_id] = cache
            // An answer counts as correct only when right_answer equals user_answer exactly as
            // strings.
            if(cache.right_answer==cache.user_answer){
                it.clearQuestionList.add(cache.question_id)
            }
        }
    }

    /**
     * Reverses showExplain by hiding the explanation and bringing back the submit views.
     */
    override fun hideExplain() {
        explain_layout.visibility = View.GONE
        tv_other_submit.visibility = View.VISIBLE
        ll_other_submit.visibility = View.VISIBLE
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwards visibility to the explanation layout so its player can react. The safe call
        // covers a layout that is not there yet.
        explain_layout?.setUserVisibleHint(isVisibleToUser)
    }
    override fun reload() {
        bean?.let {
            mPresenter.refreshData(position,it,_getIsSee(),_getIsExam(),_getIsReview())
        }
    }

    override fun onTagListInit(list: List<TiKuQuestionTagBean>) {
        // Tags that arrive before the layout is initialised are skipped. Initialisation reads
        // _getTagList() itself.
        if(explain_layout!=null&&explain_layout.isInit){
            explain_layout.loadTagList(list)
        }
    }

    companion object {
        /**
         * Creates the fragment and puts pos under "position" for getCurrentPosition.
         */
        fun getInstance(pos:Int):TiKuDetailZhuGuanMaterialFragment{
            val fragment = TiKuDetailZhuGuanMaterialFragment()
            val bundle = Bundle()
            bundle.putInt("position",pos)
            fragment.arguments = bundle
            return fragment
        }
    }
}
