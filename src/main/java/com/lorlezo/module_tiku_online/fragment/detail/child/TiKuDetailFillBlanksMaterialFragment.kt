/*
 * Shows one fill-in-the-blank child question inside a material question on an online answer card,
 * and hands all data work to a presenter. initView builds a two-column option grid from the
 * question's answer, wires the listeners, then calls refreshData. The presenter answers through
 * the contract methods below, which switch the WebView, the submit row, the options, the comments
 * and the explanation panel on or off. A reveal tap shows the options, and picking one marks it as
 * the only selected option and submits. Changes to the isSee mode or night mode rerun refreshData,
 * and the explanation panel is initialised once and reloaded after that.
 */
package com.lorlezo.module_tiku_online.fragment.detail.child

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.FillInOptionsAdapter
import com.lorlezo.module_tiku_online.contract.TiKuDetailFillBlanksContract
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailMaterialFragment
import com.lorlezo.module_tiku_online.presenter.TiKuDetailFillBlanksPresenter
import com.lorlezo.module_tiku_online.widget.detail.ExplainLayout

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 在线做题 答题卡详情 大题 材料题 子集 填空题
 */
class TiKuDetailFillBlanksMaterialFragment : BaseTiKuDetailMaterialFragment<String, TiKuDetailFillBlanksContract.View, TiKuDetailFillBlanksContract.Presenter>(), TiKuDetailFillBlanksContract.View {

    /**
     * Returns the same instance held in mPresenter, which every other call in this class uses.
     */
    override fun getPresenter(): IPresenter<TiKuDetailFillBlanksContract.View> {
        return mPresenter
    }

    val mPresenter = TiKuDetailFillBlanksPresenter()
    /**
     * Stays null until initView finds a bean, so the ?. calls on it do nothing before that.
     */
    var mOptionAdapter: FillInOptionsAdapter? = null


    override fun initQuestionLayoutId(): Int {
        return R.layout.fragment_fill_blanks_question
    }

    override fun getCurrentPosition(): Int {
        // Falls back to 0 when there are no arguments or no "position" key; getInstance is what
        // stores this value.
        return this.arguments?.getInt("position", 0) ?: 0
    }

    override fun initView() {
        super.initView()
        bean?.let {
            // The adapter gets the question's answer and the change flag, and grid(2) lays the
            // options out two per row.
            mOptionAdapter = FillInOptionsAdapter(it.answer, this._getChange()).apply {
                requireView().findViewById<RecyclerView>(R.id.other_option).let {
                    it.grid(2)
                    it.adapter(this)
                }
            }
            // The listeners are wired after the adapter exists; the item click listener is set
            // through mOptionAdapter?, which would skip it while the adapter is still null.
            addListener()
            // Starts the presenter's pass, which calls back into the show and hide methods of this
            // view.
            mPresenter.refreshData(position, it, this._getIsSee(), this._getIsExam(), this._getIsReview())
        }
    }

    fun addListener() {
        val dispose1 = RxView.clicks(requireView().findViewById<TextView>(R.id.tv_other_submit))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    bean?.let {
                        mPresenter.showAnswerTitle(it, true, this._getIsSee())
                    }
                    requireView().findViewById<TextView>(R.id.tv_other_submit).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.other_option).visibility = View.VISIBLE
                })
        // Registered with addDispose so this subscription is released along with the others.
        addDispose(dispose1)
        mOptionAdapter?.setOnItemClickListener({ adapter, view, position ->
            requireView().findViewById<RecyclerView>(R.id.other_option).visibility = View.GONE
            (adapter.data as? MutableList<OptionBean>)?.let { data ->
                data.forEach {
                    it.isSelect = "2"
                }
                // Keeps a single choice: every option becomes "2" and the tapped one "1". For
                // example, tapping index 1 of three options gives "2","1","2".
                data[position].isSelect = "1"
                bean?.let {
                    // Only the bean is passed to the presenter; the selection exists only as the
                    // flags just set on the adapter's items.
                    mPresenter.submitAnswer(it, this._getIsExam(), this._getIsReview())
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tv_question_comment_num).clickWithTrigger {
            // Any missing viewModel value is passed as an empty string, and tabKey fills two
            // arguments.
            ARouterUtils.goToCommentListActivity(viewModel?.appType.orEmpty(), viewModel?.appID.orEmpty(), viewModel?.tabKey.orEmpty(),
                    viewModel?.tabKey.orEmpty(), "question", bean?.question_id.orEmpty(),
                    UserUtils.getUserIDByAppId(viewModel?.appID.orEmpty()),
                    viewModel?.sheetID.orEmpty(), viewModel?.sheetTypeId.orEmpty())
        }
    }

    override fun onIsSeeChanged(isSee: Boolean) {
        // Ignores the new value and rebuilds the whole question through refreshData.
        reload()
    }

    override fun onFontSizeChanged(fontChange: Float) {
        requireView().findViewById<WebView>(R.id.web_view).settings.apply {
            setBuiltInZoomControls(true)
            // textZoom is a percentage, so a fontChange of 1.2 gives 120.
            textZoom = (100 * fontChange).toInt()
        }
        // Scales from a base of 15, so 1.2 gives a text size of 18.
        requireView().findViewById<TextView>(R.id.tv_other_submit).textSize = 15 * fontChange
        mOptionAdapter?.applyFontSizeChange(fontChange)
    }


    override fun onNightModeChanged(isNight: Boolean) {
        reload()
    }

    override fun showContent(content: String) {
        requireView().findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    override fun showCommentNum(commentCount: String) {
        requireView().findViewById<TextView>(R.id.tv_question_comment_num).visibility = View.VISIBLE
        // A blank count still shows a label, reading "0 条评论".
        if (commentCount.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_question_comment_num).text = "$commentCount 条评论"
        } else {
            requireView().findViewById<TextView>(R.id.tv_question_comment_num).text = "0 条评论"
        }
    }

    /**
     * Passes false to showAnswerTitle and shows the submit row; showFillInTypeLayout passes true
     * and hides that row.
     */
    override fun hideFillInTypeLayout() {
        bean?.let {
            mPresenter.showAnswerTitle(it, false, this._getIsSee())
            requireView().findViewById<WebView>(R.id.web_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_other_submit).visibility = View.VISIBLE
        }
    }

    override fun showFillInTypeLayout() {
        bean?.let {
            mPresenter.showAnswerTitle(it, true, this._getIsSee())
            requireView().findViewById<WebView>(R.id.web_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_other_submit).visibility = View.GONE
        }
    }

    override fun showIgnoreTipsLayout() {
        // Without a bean, neither the description nor the submit row changes.
        bean?.let {
            requireView().findViewById<TextView>(R.id.tv_question_des).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_other_submit).visibility = View.GONE
        }
    }

    override fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>) {
        // Only the options are used; userAnswer and answer are not read here.
        mOptionAdapter?.setList(options)
    }

    override fun setFontSize(change: Float) {
        requireView().findViewById<ExplainLayout>(R.id.explain_layout).setFontSize(change)
    }

    override fun showTitleImage(titleImg: String?) {
        titleImg?.let {
            requireView().findViewById<ImageView>(R.id.tv_question_title_img).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.tv_question_title_img).load(it)

            requireView().findViewById<ImageView>(R.id.tv_question_title_img).clickWithTrigger {
                // The preview receives both the tapped view and the same image URL.
                ConvertImgUtils.showPreviewImg(mActivity, it, titleImg)
            }
        }
    }

    override fun hideTitleImage() {
        requireView().findViewById<ImageView>(R.id.tv_question_title_img).visibility = View.GONE
    }

    override fun showTopExplain(bean: QuestionBean) {
    }

    override fun hideTopExplain() {
    }

    override fun setIsSee(isSee: Boolean) {
    }

    override fun checkNext() {
        viewModel?.let {
            // Moves to the next question only in exam mode.
            if (it.isExam) {
                _onNext()
            }
        }
    }

    override fun reload() {
        bean?.let {
            mPresenter.refreshData(position, it, this._getIsSee(), this._getIsExam(), this._getIsReview())
        }
    }

    override fun addExamAnswer(cache: OnlineUserAnswerCacheBean) {
        viewModel?.let {
            // A second answer with the same question_id replaces the earlier entry.
            it.examAnswerList[cache.question_id] = cache
            // The id is added to clearQuestionList only when the right answer and the user's
            // answer are equal strings.
            if (cache.right_answer == cache.user_answer) {
                it.clearQuestionList.add(cache.question_id)
            }
        }
    }

    override fun hideComment() {
        requireView().findViewById<TextView>(R.id.tv_question_comment_num).visibility = View.GONE
    }

    override fun showExplain(bean: QuestionBean) {
        requireView().findViewById<ExplainLayout>(R.id.explain_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_other_submit).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.other_option).visibility = View.GONE
        // The first call builds the panel with the current tags and viewModel values; later calls
        // only reload it.
        if (!requireView().findViewById<ExplainLayout>(R.id.explain_layout).isInit) {
            requireView().findViewById<ExplainLayout>(R.id.explain_layout).init(
                    position, bean, this, viewModel?.sheetID.orEmpty(),
                    viewModel?.sheetTypeId.orEmpty(),
                    viewModel?.tabKey.orEmpty(),
                    viewModel?.tabType.orEmpty(),
                    true, false, false, this._getTagList(), viewModel?.appID, viewModel?.appType)
        } else {
            requireView().findViewById<ExplainLayout>(R.id.explain_layout).reload()
        }
    }

    override fun hideExplain() {
        requireView().findViewById<RecyclerView>(R.id.other_option).visibility = View.GONE
        requireView().findViewById<ExplainLayout>(R.id.explain_layout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_other_submit).visibility = View.VISIBLE
    }

    override fun getPlayerScreenModeFull(): Boolean {
        // Reports whether the explanation panel's player is in full-screen mode.
        return requireView().findViewById<ExplainLayout>(R.id.explain_layout)?.getPlayerScreenModeFull() ?: false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Uses view? because this callback can arrive before the fragment's view exists.
        if (view?.findViewById<ExplainLayout>(R.id.explain_layout) != null) {
            view?.findViewById<ExplainLayout>(R.id.explain_layout)?.setUserVisibleHint(isVisibleToUser)
        }
    }

    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        if (requireView().findViewById<ExplainLayout>(R.id.explain_layout) != null) {
            // Passes the orientation change on to the explanation panel's player.
            requireView().findViewById<ExplainLayout>(R.id.explain_layout).onChangeConfiguration(isPortrait, isReverse)
        }
    }

    override fun onTagListInit(list: List<TiKuQuestionTagBean>) {
        // Tags reach the panel only after it has been initialised; before that, init receives
        // _getTagList() instead.
        if (requireView().findViewById<ExplainLayout>(R.id.explain_layout) != null && requireView().findViewById<ExplainLayout>(R.id.explain_layout).isInit) {
            requireView().findViewById<ExplainLayout>(R.id.explain_layout).loadTagList(list)
        }
    }

    companion object {
        /**
         * Stores pos under "position", the key that getCurrentPosition reads back.
         */
        fun getInstance(pos: Int): TiKuDetailFillBlanksMaterialFragment {
            val f = TiKuDetailFillBlanksMaterialFragment()
            val bundle = Bundle().apply {
                putInt("position", pos)
            }
            f.arguments = bundle
            return f
        }
    }
}
