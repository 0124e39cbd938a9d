/*
 * View-presenter contract for a tabbed screen. The presenter receives a Bundle through
 * setConfigData and pushes question tabs, tab titles and their fragments back to the view.
 */
package com.lorlezo.module_tiku_online.contract

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab

interface CollectionQuestionContract {
    interface View : IBaseView {
        fun showRandomBtn(questionTab: MutableList<QuestionTab>)
        fun setTabData(tabList: ArrayList<String>, mFragmentList: MutableList<Fragment>)
        /**
         * Lets the presenter read the launching Intent, which may be null.
         */
        fun getIntent(): Intent?
    }

    interface Presenter : IPresenter<View> {
        fun setConfigData(bundle: Bundle?)
    }
}
