/*
 * Declares one screen's view and presenter. The presenter takes a nullable app id and type, and
 * the view shows separate school and major lists of RetestMajorData.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.RetestMajorData

interface ChuShiBaoKaoContract {
    interface View : IBaseView {
        fun showSchoolList(schoolList: List<RetestMajorData>)
        fun showMajorList(majorList: List<RetestMajorData>)
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
    }
}
