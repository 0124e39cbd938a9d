/*
 * Loads the subject-question collection. initData calls the presenter's getTikuSubjectColl, and
 * results come back through the setExamPointData view callback. One presenter instance is created
 * with the fragment and returned by getPresenter.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.TikuCollContract
import com.lorlezo.module_my.presenter.TikuCollPresenter

class SubjectQuestionCollFragment :
    BasePresenterFragment<String, TikuCollContract.View, TikuCollContract.Presenter>(),
    TikuCollContract.View {

    var mPresenter = TikuCollPresenter()
    override fun getPresenter(): IPresenter<TikuCollContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_subject_question_coll
    }

    /**
     * Runs the collection request from the base class's data step.
     */
    override fun initData() {
        mPresenter.getTikuSubjectColl()
    }

    override fun setExamPointData(mList: ArrayList<ExamPointChapterListData>) {
    }

}
