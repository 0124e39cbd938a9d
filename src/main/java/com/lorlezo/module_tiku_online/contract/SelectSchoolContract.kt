/*
 * Declared as a class rather than an interface like the other contracts, it nests the school
 * selection view and presenter. The view shows group and child lists, an empty view and a dialog,
 * and it answers isBenKe and keyword queries. The presenter loads BenKe, ZhuanKe and child lists
 * and records searches.
 */
package com.lorlezo.module_tiku_online.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData

class SelectSchoolContract {
    interface View : IBaseView {
        fun getKeyWords(): String
        fun isBenKe(): Boolean
        fun showGroupList(mList: List<String>)
        fun showChildList(mList: ArrayList<OnLineSchoolData>)
        fun getIntent(): Intent?
        fun showSelectDialog()
        fun showEmptyView(visible: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getSelectSchoolList()
        /**
         * The parameter is spelled prvinceName, so callers using named arguments must use that
         * exact spelling.
         */
        fun getChildList(prvinceName: String)
        fun getBenKeSchoolList()
        fun getZhuanKeSchoolList()
        /**
         * Records a search by list position rather than by school data.
         */
        fun addSearchRecord(position: Int)
    }
}
