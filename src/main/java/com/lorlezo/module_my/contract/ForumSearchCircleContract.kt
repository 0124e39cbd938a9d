/*
 * Declares the contract for searching within a circle. The presenter takes a nullable Bundle, and
 * the view's showData is given a category ID and a keyword.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ForumSearchCircleContract {
    interface View : IBaseView {


        fun showData(cateId:String,keyword:String)

    }

    interface Presenter : IPresenter<View> {
        fun setBundle(b: Bundle?)



    }
}
