/*
 * Declares the contract between an attention detail screen and its presenter. The presenter takes
 * an optional Bundle, fetches category info and sends a concern request, and the view receives the
 * info, the tabs and the attention status.
 */
package com.lorlezo.module_forum.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.AttentionInfoBean
import com.lorlezo.lib_model.bean.Forum.CircleHomeItemTabBean

interface AttentionDetailContract {
    interface View: IBaseView {
        fun showCateInfo(info: AttentionInfoBean)
        fun showTab(tabList: List<CircleHomeItemTabBean>, titles: Array<String>, cateId: String)
        fun showAttentionStatus(attentionStatus: String)
    }
    interface Presenter : IPresenter<View> {
        /**
         * The Bundle is nullable, so an implementation must handle a missing argument set.
         */
        fun setBundle(b: Bundle?)
        fun getCateInfo()
        fun concernCate()
    }
}
