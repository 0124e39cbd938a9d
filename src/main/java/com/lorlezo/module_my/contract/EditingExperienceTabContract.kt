/*
 * Declares the contract for a tab-editing screen whose presenter is set up from a Bundle and adds
 * a tab from text content.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * Description:编辑标签
 */
interface EditingExperienceTabContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

        /**
         * The Bundle is nullable, so missing arguments arrive as null.
         */
        fun setBundle(b: Bundle?)

        fun addExperienceTab(content: String)



    }
}
