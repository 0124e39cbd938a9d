/*
 * Shows an exam answer card: the current question list from QuestionConstants is numbered, grouped
 * by type into titled sections and shown as a grid, and tapping a question posts its index on
 * EventBus and closes the host activity. initView creates the adapter and stores it in mAdapter,
 * and initData fills it, so initView must run first. A configuration change runs both again.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ExamCardSection
import com.lorlezo.lib_model.bean.linetiku.QuestionType
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.section.ExamCardSectionAdapter
import com.lorlezo.module_tiku_online.contract.ExamCardContract
import com.lorlezo.module_tiku_online.presenter.ExamCardPresenter
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_tiku_ol_exam_card.*

import org.greenrobot.eventbus.EventBus

class ExamCardFragment : BasePresenterFragment<String, ExamCardContract.View, ExamCardContract.Presenter>(), ExamCardContract.View {

    /**
     * Assigned inside initView; initData reaches it through a safe call, so nothing is shown if
     * initView has not run yet.
     */
    var mAdapter: ExamCardSectionAdapter? = null
    var mPresenter = ExamCardPresenter()

    override fun getPresenter(): IPresenter<ExamCardContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_ol_exam_card
    }

    override fun initView() {
        // Each call builds a new adapter and replaces mAdapter, so the next setList fills the
        // newest grid.
        rv_list.gridAutoFit80().adapter(ExamCardSectionAdapter().apply {
            mAdapter = this
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as ExamCardSection
                // Only question cells carry t; header cells have none, so tapping a header does
                // nothing.
                item.t?.run {
                    // The shared enum constant is changed in place to carry the tapped question's
                    // cacheIndex, its position in the full list, before it is posted.
                    EventBus.getDefault().post(EventEnum.DETAIL_EXAM_CARD_SELECT.apply {
                        value = cacheIndex
                    })
                    this@ExamCardFragment.mActivity.finish()
                }
            }
        })
    }

    override fun initData() {
        val questionList = QuestionConstants.getQuestionList()
        // Reads the JSON list stored under "year_type_intro_data" in the default MMKV; if parsing
        // throws, map is null and every subtitle becomes empty.
        val map = MMKV.defaultMMKV().run {
            if (!StringUtils.isEmpty("year_type_intro_data")) {
                try {
                    GsonUtils.fromJson<List<QuestionType>>(decodeString("year_type_intro_data"), GsonUtils.getListType(QuestionType::class.java))
                } catch (e: Exception) {
                    null
                }
            } else null
        }
        questionList?.run {
            //题号集合
            var index = 0
            // Numbers the questions 0..n-1 in list order, so three questions get 0, 1 and 2.
            this.forEach {
                it.cacheIndex = index++
            }
            // 试题分类
            val questionType = TiKuOnLineHelper.getSelectQuestionType(TiKuOnLineHelper.getCurrentAppType())
            // A linked map keeps the order in which each type first appears: types A, B, A give
            // section A (questions 0 and 2), then section B (question 1).
            val resultMap = linkedMapOf<String, MutableList<QuestionBean>>()
            this.forEach {
                // The grouping field depends on the selected question type setting: question_type
                // when its key is "questionType", otherwise type.
                val type = if (questionType.key == "questionType") it.question_type else it.type
                resultMap.getOrPut(type) { mutableListOf() }.add(it)
            }
            val data = mutableListOf<ExamCardSection>()
            resultMap.forEach {
                data.add(ExamCardSection(true).apply {
                    this.title = TiKuOnLineHelper.getTypeNameByType(it.key)
                    // The subtitle is question_score of the first intro entry with the same
                    // question_type, or an empty string if none matches or map is null.
                    subTitle = if (map != null) map.firstOrNull { intro -> intro.question_type == it.key }?.question_score
                            ?: "" else ""
                })
                it.value.forEach { question ->
                    data.add(ExamCardSection(false).apply {
                        this.t = question
                        this.title = question.s_num
                    })
                }
            }
            mAdapter?.setList(data)
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the grid and its data so the column layout fits the new screen configuration.
        initView()
        initData()
    }
}
