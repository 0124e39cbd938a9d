/*
 * Declares the presenter and view pair for the comment list screen. The presenter is set up from a
 * Bundle, pages both comments and collected comments, and acts on single comments by id. The view
 * exposes display hooks for list data, paging outcome, tabs, titles and visibility. IPresenter is
 * parameterised with this View, so a presenter built against it works with the view type declared
 * here. Both getQuestionDetail and the view's refreshAdapter overloads take a list position as an
 * Int.
 */
package com.lorlezo.lib_comment.contract

import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean

/**
 * Groups the two nested interfaces so callers name them as CommentContract.Presenter and
 * CommentContract.View.
 */
interface CommentContract {
    /**
     * The two addCommentImg overloads take only String arguments, in different orders. The
     * five-argument form puts the content first, and the three-argument form puts the comment id
     * first. Swapped arguments still compile, so check the order at each call site.
     */
    interface Presenter : IPresenter<View> {
        /**
         *  刷新数据
         */
        fun refreshData()

        /**
         *  加载更多
         */
        fun loadMoreData()

        /**
         *  收藏评论刷新
         */
        fun refreshCollData()

        /**
         *  收藏评论加载更多
         */
        fun loadMoreCollData()

        /**
         * 和上个页面传过来的参数
         */
        fun setConfigData(bundle: Bundle?)

        /**
         * 初始化 题号 章节名(双头布局)
         */
        fun initTitleLayout()

        /**
         * 收藏评论
         */
        fun collComment(commentID: String, questioID: String)

        /**
         * 点赞评论
         */
        fun diggComment(commentID: String)

        /**
         * 反对评论
         */
        fun opposComment(commentID: String)

        /**
         * 删除评论
         */
        fun deleteComment(id: String, commentID: String)

        /**
         * 新增评论(GZH评论中有图片)
         */
        fun addCommentImg(commentContent: String, commentImg: String, commentID: String, toUserId: String, questioID: String)

        /**
         * 新增评论(GZH评论中有图片)
         */
        fun addCommentImg(commentID: String, commentContent: String, commentImg: String)

        /**
         * 点击评论 进入评论回复详情
         */
        fun goToCommentReplyActivity(commentID: String)

        /**
         * 检举
         */
        fun addCommentReport(reportBean: OnLineReportData?, commentID: String)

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
         * Takes a nullable TempCommentData, so implementations must handle a null item.
         */
        fun goToWriteNote(item: TempCommentData?)
    }

    /**
     * Declares getIntent as returning a nullable Bundle, which matches the nullable parameter that
     * setConfigData accepts.
     */
    interface View : IBaseView {
        /**
         * 隐藏顶部 底部布局
         */
        fun hideBottomLayout()

        /**
         * Declared separately from hideBottomLayout, so the title layout and the bottom layout can
         * be hidden independently.
         */
        fun hideTitleLayout()

        /**
         * 传递进来的 参数
         */
        fun getIntent(): Bundle?

        /**
         * 显示tab
         */
        fun showTab(titles: Array<String>)

        /**
         *  初始化RecycleView
         */
        fun initRecycleView()

        /**
         * 刷新适配器
         */
        fun refreshAdapter(position: Int, bean: OnlineQuestionBean)

        /**
         *  refreshAdapterLecture (刷新 讲义)
         */
        fun refreshAdapter(position: Int, lectureInfo: ItemTextBooksChildBean)

        /**
         * 刷新成功
         */
        fun refreshSuccess()

        /**
         * 加载更多成功
         */
        fun loadMoreSuccess()

        /**
         * 看不到更多数据了
         */
        fun loadMoreSuccessNoMore()

        /**
         * 改变 题号
         */
        fun changeQuestionID(questioID: String)

        /**
         * 显示评论数据
         */
        fun showCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>)

        /**
         * 添加评论数据
         */
        fun addCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>)

        /**
         * 显示收藏评论数据
         */
        fun showCollCommentdata(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>)

        /**
         * 收藏recycleView  是否显示
         */
        fun setGoneCollRecycleView(isGone: Boolean)

        /**
         * recycleView 平滑滚动到指定位置
         */
        fun recycleViewsmoothScrollToPosition(position: Int)

        /**
         * 设置TabLayout 是否显示
         */
        fun setVisibleTab(visible: Boolean)

        /**
         * Sets the title as a single String, separate from the tab titles array passed to showTab.
         */
        fun setTitle(title: String)

        /**
         * 设置是否显示笔记
         */
        fun setIsShowNote(isShowNote: Boolean)

        /**
         * recycleView  是否显示
         */
        fun setGoneRecycleView(isGone: Boolean)
    }
}
