/*
 * The presenter declares three parameterless methods, and the View has one entry point,
 * setExamPointData, which takes ExamPointChapterListData items. This View extends IView, not
 * IBaseView.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData

interface TikuCollContract {
    interface Presenter :IPresenter<View>{
        fun getTikuSubjectColl()
        fun getTikuExamPointList()
        fun getExamPointColl()
    }
    interface View: IView{
        fun setExamPointData(mList: ArrayList<ExamPointChapterListData>)
    }
}
