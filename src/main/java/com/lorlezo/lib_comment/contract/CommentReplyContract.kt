/*
 * Declares the presenter and view pair for the comment reply detail screen. The presenter pages
 * replies, loads all comments for one comment, and offers the same collect, agree, oppose, delete,
 * reply, report and navigation calls as the comment list. The view receives the reply bean, the
 * comment lists and the paging outcome. Unlike CommentContract.View, this view hands over a
 * nullable Intent rather than a Bundle.
 */
package com.lorlezo.lib_comment.contract

import android.content.Intent

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.CommentReplyBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

interface CommentReplyContract {
    /**
     * As in CommentContract, the addCommentImg overloads take only Strings in different orders, so
     * match arguments by position. Here deleteComment takes a single id, unlike the two-id form in
     * CommentContract.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 刷新
         */
        fun refreshData()

        /**
         * 加载更多
         */
        fun loadMoreData()

        /**
         * 状态
         * position 在列表中的位置
         */
        fun getQuestionDetail(questioID: String, position: Int)
        /**
         * 跳转到做题详情
         */
        fun goToQuestionDetail(position: Int)

        /**
         * 收藏评论
         */
        fun collComment(comment_id: String, questioID: String)

        /**
         *  赞同评论
         */
        fun diggComment(comment_id: String)

        /**
         *  反对评论
         */
        fun opposComment( comment_id: String)

        /**
         *  删除评论
         */
        fun deleteComment(commentID: String)

        /**
         * 添加评论
         */
        fun addCommentImg(comment_id: String, content: String, img_url: String)
        /**
         * 新增评论(GZH评论中有图片)
         */
        fun addCommentImg(commentContent: String, commentImg: String, comment_id: String, questioID: String ,toUserID:String)

        /**
         * 检举
         */
        fun addCommentReport(reportBean: OnLineReportData?, commentID: String)

        /**
         * 评论回复 详情
         */
        fun getAllComment()

        fun goToCommentReplyActivity(commentID: String)

        fun goToWriteNote(item: TempCommentData?)
    }

    interface View : IBaseView {
        /**
         * Nullable, so the presenter must cope with a missing Intent.
         */
        fun getIntent(): Intent?
        fun setData(mData: CommentReplyBean)
        /**
         * Accepts null, while setData requires a non-null CommentReplyBean.
         */
        fun setCommentData(mData: CommentListItemBean?)
        fun isFromHistoryCase(): Boolean
        /**
         * 显示底部布局
         */
        fun setVisibleBottom(visible: Boolean)
        /**
         * 是否显示 收藏、答案、纠错
         */
        fun setGoneCollLayout(isGone: Boolean)

        /**
         * Both this and setReplyData take java.util.ArrayList explicitly, rather than the
         * MutableList used by CommentContract.
         */
        fun setCommentList(mList: java.util.ArrayList<CommentListItemBean>)

        fun setReplyData(mList: java.util.ArrayList<CommentListItemBean>)

        /**
         * 刷新成功
         */
        fun refreshSuccess()

        /**
         * 加载更多成功
         */
        fun loadMoreSuccess()

        /**
         * 加载更多成功,已无更多数据
         */
        fun finishLoadMoreWithNoData()

        /**
         * 刷新适配器
         */
        fun refreshAdapter(position: Int, bean: OnlineQuestionBean)

        fun setIsShowNote(isShowNote: Boolean)
    }
}
