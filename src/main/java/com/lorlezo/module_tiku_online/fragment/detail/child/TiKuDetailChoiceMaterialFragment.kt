/*
 * Shows one choice question inside a material question, at the position stored in its arguments.
 * TiKuDetailChoicePresenter does the loading and submitting, then calls back into the contract
 * methods here to show or hide the title, image, options, explanation, comments and submit button.
 * initView must run first: it creates the option adapter, wires listeners and asks for the first
 * refresh, and reload or setIsSee repeat that refresh. Option taps change the isSelect flags of
 * the shared option list in place. addExamAnswer writes the exam results into the shared
 * viewModel.
 */
package com.lorlezo.module_tiku_online.fragment.detail.child

import android.content.Context
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.adapter.TiKuOptionsAdapter
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailChoiceContract
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailMaterialFragment
import com.lorlezo.module_tiku_online.presenter.TiKuDetailChoicePresenter
import com.lorlezo.module_tiku_online.widget.detail.ExplainLayout
import kotlinx.android.synthetic.main.fragment_choice_question.*

class TiKuDetailChoiceMaterialFragment :
        BaseTiKuDetailMaterialFragment<String, TiKuDetailChoiceContract.View, TiKuDetailChoiceContract.Presenter>(),
        TiKuDetailChoiceContract.View {

    // Assigned only in initView, and only when bean is non-null; showOption and setFontSize depend
    // on that assignment having happened.
    lateinit var optionAdapter: TiKuOptionsAdapter

    // Falls back to 0 when there are no arguments or the "position" key is absent.
    override fun getCurrentPosition(): Int {
        return arguments?.getInt("position", 0) ?: 0
    }

    override fun initQuestionLayoutId(): Int {
        return R.layout.fragment_choice_question
    }

    companion object {
        /**
         * Puts pos in the arguments bundle under "position", the key getCurrentPosition reads
         * back, so the index survives fragment recreation.
         */
        fun getInstance(pos: Int): TiKuDetailChoiceMaterialFragment {
            val instance = TiKuDetailChoiceMaterialFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            instance.arguments = bundle
            return instance
        }
    }

    val mPresenter = TiKuDetailChoicePresenter()

    override fun getPresenter(): IPresenter<TiKuDetailChoiceContract.View> {
        return mPresenter
    }

    // The adapter is attached before refreshData so the presenter's showOption callback finds
    // optionAdapter ready.
    override fun initView() {
        super.initView()
        bean?.run {
            optionAdapter = TiKuOptionsAdapter()
            recyclerView.linear().adapter(optionAdapter)
            setListener()
            mPresenter.refreshData(position, this, _getIsSee(), _getIsExam(), _getIsReview())
        }
    }

    private fun setListener() {
        // Missing viewModel fields become empty strings, and the list is opened for the "question"
        // kind with this question's id.
        tv_question_comment_num.setOnClickListener {
            ARouterUtils.goToCommentListActivity(
                    viewModel?.appType ?: "",
                    viewModel?.appID ?: "",
                    viewModel?.tabKey ?: "",
                    viewModel?.tabType ?: "",
                    "question",
                    bean?.question_id ?: "",
                    UserUtils.getUserIDByAppId(viewModel?.appID ?: ""),
                    viewModel?.sheetID ?: "",
                    viewModel?.sheetTypeId ?: ""
            )
        }
        // Submits the current bean with the exam and review flags read at click time, not at setup
        // time.
        tv_submit.setOnClickListener {
            bean?.run { mPresenter.submitAnswer(this, _getIsExam(), _getIsReview()) }
        }
    }

    override fun showContent(content: String) {
        tv_question_title.text = content
    }

    override fun showTitleImage(titleImg: String?) {
        tv_question_title_img.visibility = View.VISIBLE
        tv_question_title_img.load(titleImg)
        tv_question_title_img.clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mActivity as Context, it, titleImg)
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img.visibility = View.GONE
        // An empty listener replaces the preview click installed by showTitleImage, so a hidden
        // image no longer opens a preview.
        tv_question_title_img.setOnClickListener {

        }
    }

    override fun showCommentNum(commentCount: String) {
        tv_question_comment_num.visibility = View.VISIBLE
        // An empty count string is shown as zero rather than as a bare suffix.
        if (commentCount.isNotEmpty()) {
            tv_question_comment_num.text = "${commentCount} 条评论"
        } else {
            tv_question_comment_num.text = "0 条评论"
        }
    }

    override fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>) {
        viewModel?.run {
            optionAdapter.setData(userAnswer, answer,
                    change.value ?: 1F,
                    isSee.value ?: false, isReview,
                    isExam, options)
            // The listener captures this call's userAnswer and options, so a later showOption must
            // install a new one to pick up new data.
            optionAdapter.setOnItemClickListener { adapter, _, position ->
                if (position < options.size) {
                    // Selection can change only while no answer is recorded or during an exam, and
                    // never in review mode.
                    if ((userAnswer.isNullOrEmpty() || isExam) && !isReview) {
                        // type "2" toggles each option, other types keep a single selection
                        if (bean!!.type == "2") {
                            // Trace: a null flag becomes "1", "2" becomes "1" and "1" becomes "2",
                            // so "1" marks a selected option.
                            if (options[position].isSelect != null && options[position].isSelect != "2") {
                                options[position].isSelect = "2"
                            } else {
                                options[position].isSelect = "1"
                            }
                        } else {
                            // Every option is cleared to "2" first; tapping index 1 of three
                            // options leaves "2", "1", "2".
                            options.forEach {
                                it.isSelect = "2"
                            }
                            options[position].isSelect = "1"
                        }
                        adapter.notifyDataSetChanged()
                        // In exam mode, types "1" and "3" submit on the tap itself, while type "2"
                        // waits for the submit button.
                        if (_getIsExam()) {
                            if (bean!!.type == "1" || bean!!.type == "3") {
                                bean?.run {
                                    mPresenter.submitAnswer(this, _getIsExam(), _getIsReview())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun showExplain(bean: QuestionBean) {
        explain_layout.visibility = View.VISIBLE
        tv_submit.visibility = View.GONE
        // The explanation layout is initialised only once, with hard-coded false flags and the
        // current tag list; later calls only reload it.
        if (!explain_layout.isInit) {
            explain_layout.init(
                    position,
                    bean,
                    this,
                    viewModel?.sheetID ?: "",
                    viewModel?.sheetTypeId ?: "",
                    viewModel?.tabKey ?: "",
                    viewModel?.tabType ?: "",
                    false, false, false,
                    _getTagList(),
                    viewModel?.appID,
                    viewModel?.appType
            )
        } else {
            explain_layout.reload()
        }
    }

    override fun hideExplain() {
        explain_layout.visibility = View.GONE
        tv_submit.visibility = View.VISIBLE
    }

    override fun hideSubmitBtn() {
        tv_submit.visibility = View.GONE
    }

    // Only exam mode auto-advances. It waits 50 ms and then calls _onNext on the UI thread, and
    // addDispose registers the pending task with the fragment's addDispose.
    override fun checkNext() {
        if (viewModel != null) {
            if (viewModel!!.isExam) {
                addDispose(
                        waitMillsUI(50L) {
                            uiThread {
                                _onNext()
                            }
                        }
                )
            }
        }
    }

    // Answers are keyed by question_id, so answering the same question again replaces the earlier
    // entry.
    override fun addExamAnswer(cache: OnlineUserAnswerCacheBean) {
        if (viewModel != null) {
            viewModel!!.examAnswerList[cache.question_id] = cache
            // A question counts as correct only when the user answer string equals the right
            // answer string exactly.
            if (cache.right_answer == cache.user_answer) {
                viewModel!!.clearQuestionList.add(cache.question_id)
            }
        }
    }

    override fun hideComment() {
        tv_question_comment_num.visibility = View.GONE
    }

    override fun reload() {
        // Does nothing when bean is null, and re-reads the see, exam and review flags on each
        // call.
        bean?.run { mPresenter.refreshData(position, this, _getIsSee(), _getIsExam(), _getIsReview()) }
    }

    override fun onIsSeeChanged(isSee: Boolean) {
        LogUtils.d("tiku_debug","TiKuDetailChoiceMaterialFragment.onIsSeeChanged","收到消息","isSee",isSee,this)
        setIsSee(isSee)
    }

    override fun onNightModeChanged(isNight: Boolean) {
        explain_layout?.onNightModeChanged(isNight)
    }

    override fun onFontSizeChanged(rate: Float) {
        setFontSize(rate)
    }

    // Base sizes of 16, 12 and 15 are scaled by the factor; with change 1.2 the title becomes
    // 19.2.
    override fun setFontSize(change: Float) {
        tv_question_title.textSize = 16F * change
        tv_question_comment_num.textSize = 12F * change
        tv_submit.textSize = 15F * change
        explain_layout.setFontSize(change)
        optionAdapter.applyFontSizeChange(change)
    }

    // The argument is ignored: reload asks the presenter to refresh, passing _getIsSee().
    override fun setIsSee(isSee: Boolean) {
        reload()
    }

    // Passes the visibility hint on to the explanation layout as well.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        explain_layout?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        // The explanation layout may be null when no view exists yet, so the call is skipped in
        // that case.
        if(explain_layout != null){
            explain_layout?.onChangeConfiguration(isPortrait, isReverse)
        }
    }

    override fun getPlayerScreenModeFull(): Boolean {
        return explain_layout?.getPlayerScreenModeFull()?:false
    }

    // Tags that arrive before the explanation layout is initialised are dropped here; init reads
    // _getTagList() itself later.
    override fun onTagListInit(list: List<TiKuQuestionTagBean>) {
        if(explain_layout != null && explain_layout.isInit){
            explain_layout.loadTagList(list)
        }
    }

    override fun showTopExplain(bean: QuestionBean) {

    }

    override fun hideTopExplain() {

    }
}
