/*
 * Collection screen that inflates fragment_subject_question_coll and pairs itself, as the
 * TikuCollContract view, with a TikuCollPresenter held in mPresenter.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.TikuCollContract
import com.lorlezo.module_my.presenter.TikuCollPresenter

import java.util.ArrayList

class YearQuestiionCollFragment : BasePresenterFragment<String,TikuCollContract.View,TikuCollContract.Presenter>()
        ,TikuCollContract.View {

     var mPresenter: TikuCollPresenter = TikuCollPresenter()

    /**
     * Returns the mPresenter field itself, so the base class and this fragment work with one
     * presenter instance.
     */
    override fun getPresenter(): IPresenter<TikuCollContract.View> = mPresenter
    override fun initLayoutId(): Int = R.layout.fragment_subject_question_coll


    override fun setExamPointData(mList: ArrayList<ExamPointChapterListData>) {
    }


}
