/*
 * Declares the View and Presenter for a wrong-question screen. The Presenter takes configuration
 * from a Bundle, and the View shows tab titles with their fragments through setTabData and a
 * random button through showRandomBtn.
 */
package com.lorlezo.module_tiku_online.contract

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab

interface WrongQuestionContract {
    interface View : IBaseView {
        fun getIntent(): Intent?
        fun setTabData(
            tabList: ArrayList<String>,
            mFragmentList: ArrayList<Fragment>,
        )
        fun showRandomBtn(questionTab: List<QuestionTab>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * The Bundle is nullable, so implementations must handle missing configuration.
         */
        fun setConfigData(bundle: Bundle?)
    }
}
