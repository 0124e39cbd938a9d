/*
 * Declares both sides of a comment-submit screen, where every field goes to the presenter as a
 * String and the only reply is appraiseSuccess. The view also hands out its own string list
 * through getUploadImg.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface AppraiseContract {
    interface View: IView {
        fun appraiseSuccess()
        fun getUploadImg(): ArrayList<String>
    }

    interface Presenter: IPresenter<View> {
        fun addGoodsComment(
            content: String,
            goods_id: String,
            order_id: String,
            star: String,
            img: String,
            nickname: String
        )
        /**
         * Takes the same six String fields as addGoodsComment, in the same order, plus mList, so
         * both can be passed in one call.
         */
        fun uploadImgs(
            mList: ArrayList<String>,
            content: String,
            goods_id: String,
            order_id: String,
            star: String,
            img: String,
            nickname: String
        )
    }
}
