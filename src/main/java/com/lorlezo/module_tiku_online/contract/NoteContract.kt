/*
 * Pairs a view that receives tab titles together with their fragments and can hand over its Intent
 * with a presenter that is configured from an optional Bundle.
 */
package com.lorlezo.module_tiku_online.contract

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface NoteContract {
    interface View : IBaseView {
        fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>)
        fun getIntent(): Intent?
    }

    interface Presenter : IPresenter<View> {
        /**
         * The bundle is nullable, so the presenter has to cope with being given no arguments.
         */
        fun setConfigData(bundle: Bundle?)
    }
}
