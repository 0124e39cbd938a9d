/*
 * Declares the contract for a circle attention screen. The presenter handles attention clicks,
 * search text, child-position lookups and the message count. The view gets callbacks for the main
 * list, the right-hand list, search results, attention success, and showing or hiding the count.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean

interface CircleAttentionContract {
    interface View: IBaseView {
        fun showAttentionList(list: MutableList<CircleAttentionBean>)
        /**
         * The isTree flag travels with the right-hand list, so the view alone decides how it is
         * laid out.
         */
        fun showRightAttentionList(list: List<CircleAttentionBean>, isTree: Boolean)
        fun showSearchList(list: MutableList<CircleAttentionBean>)
        fun attentionSuccess()
        fun attentionSearchSuccess()
        fun showMessageNum(num: Int)
        /**
         * Counterpart of showMessageNum, with no count passed.
         */
        fun hideMessageMum()
    }
    interface Presenter : IPresenter<View> {
        fun attentionClick(bean: CircleAttentionBean)
        fun attentionSearchClick(bean: CircleAttentionBean)
        fun searchText(text: String)
        fun getChildPosition(bean: CircleAttentionBean)
        fun getCircleMessageNum()
    }
}
