/*
 * Declares a view and presenter for choosing a hospital, a major and a direction by school and
 * list position, then committing.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ChuShiMaterialContract {
    interface View : IBaseView {
        fun showZhuanyeName(name:String?)
        fun showFangxiangName(name:String?)
        fun showHospitalName(name:String?)
        fun showCommitDialog()
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        /**
         * The school name and the id are both nullable, so either may be absent.
         */
        fun getHospital(schoolName:String?,schoolId:String?)
        /**
         * These take an Int position, not an id.
         */
        fun getZhuanye(position: Int)
        fun getFangxiang(position: Int)
        fun commit()
        fun goToChuShiRanking()
    }
}
