/*
 * Contract for picking a major. The view shows OnLineMajorData with side data, scrolls to a
 * position, hides or shows parts of itself and supplies keywords. The presenter checks a string
 * and selects data.
 */
package com.lorlezo.module_tiku_online.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData

interface SelectMajorContract {
    interface View : IBaseView {
        fun getIntent(): Intent?
        fun showMajorData(mList: ArrayList<OnLineMajorData>, sideData: Array<String>)
        fun scrollToPosition(position: Int)
        fun hideView(isGone: Boolean)
        fun getKeyWords(): String
    }

    interface Presenter : IPresenter<View> {
        fun checkSelectStr(str: String)
        fun selectData()
    }
}
