/*
 * Contract for a web-based question detail screen. The presenter takes the app id, app type and
 * sheet type id, posts comments, toggles collecting, counts comments and reads user answers. The
 * view renders a URL, the comment count, the collected state and the title, and refreshes one
 * comment by position.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean

interface TiKuWebQuestionDetailsContract {
    interface Presenter : IPresenter<View> {

        fun setAppIdType(appId: String?, appType: String?,sheetTypeId:String?)
        fun addComment(
            position: Int,
            question_id: String,
            comment_id: String,
            to_user_id: String,
            content: String,
            img_url: String,
            province: String,
            city: String,
            xian: String,
            user_id: String
        )


        /**
         * Takes the same ten parameters as addComment.
         */
        fun uploadImg(
            position: Int,
            question_id: String,
            comment_id: String,
            to_user_id: String,
            content: String,
            img_url: String,
            province: String,
            city: String,
            xian: String,
            user_id: String
        )

        fun collClick()
        fun getCommentCount(isAdd: Boolean)
        fun goAllComment()
        fun goMyComment()


        /**
         * Returns a Set of answers, while getUserAnswerRandom looks one up by question_id and may
         * return null.
         */
        fun getUserAnswerListRandom():Set<UserAnswerBean>
        fun getUserAnswerRandom(question_id: String):UserAnswerBean?
    }

    interface View : IBaseView {
        fun getIntent(): Intent
        fun showWebContent(url: String?)
        fun showCommentCount(commentCount: String)
        fun showColl(isColl: Boolean)
        fun showTitle(title: String?)
        fun isComment(isComment: String)
        fun updateComment(position: Int)
    }
}
