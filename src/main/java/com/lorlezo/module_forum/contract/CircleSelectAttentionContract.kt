/*
 * Declares a narrower attention-selection contract. The presenter only answers getChildPosition,
 * and the view takes a main list plus a right-hand list marked by isTree.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean

interface CircleSelectAttentionContract {
    interface View: IBaseView {
        fun showAttentionList(list: MutableList<CircleAttentionBean>)
        fun showRightAttentionList(list: List<CircleAttentionBean>, isTree: Boolean)
    }
    interface Presenter : IPresenter<View> {
        fun getChildPosition(bean: CircleAttentionBean)
    }
}
