/*
 * Shows a paged, pull-to-refresh feed of circle posts, with a header that holds a pinned-post list
 * and a horizontal attention strip, and acts as the view side of CircleItemContract. Refresh and
 * load-more gestures call getDataBatch, which asks CircleItemPresenter for a page. The presenter
 * answers through the show* callbacks, which fill the adapters and end the refresh state. Per-post
 * actions such as like, oppose, delete, lose interest and report first record the row index in
 * mark and then call the presenter; the matching callback edits that row and resets mark to -1.
 * Scroll distance is summed in the presenter to toggle the shared search bar and the parent's
 * back-to-top button.
 */
package com.lorlezo.module_forum.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.CircleMutiItemAdapter
import com.lorlezo.lib_model.adapter.OnlineReportTagAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CommonPopBuilder
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.CircleAttentionAdapter
import com.lorlezo.module_forum.adapter.CircleItemTopAdapter
import com.lorlezo.module_forum.presenter.CircleItemPresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import com.lorlezo.module_my.contract.CircleItemContract
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_circle_item_list.view.*
import kotlinx.android.synthetic.main.header_circle_item.view.*

import java.lang.ref.WeakReference

/**
 * Also handles clicks in its own popup windows through getChildView, so both popup builders pass
 * this fragment as their listener.
 */
class CircleItemFragment : BasePresenterFragment<String, CircleItemContract.View, CircleItemContract.Presenter>(), CircleItemContract.View, CommonPopBuilder.ViewClickListener {

    override fun getPresenter(): IPresenter<CircleItemContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_circle_item_list
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    private var mCircleItemAdapter: CircleMutiItemAdapter? = null
    private var mCircleItemTopAdapter: CircleItemTopAdapter? = null
    private var mAttentionAdapter: CircleAttentionAdapter? = null
    /**
     * Holds the arguments, keyword, scroll total, current circle id and report tags that the
     * callbacks below read.
     */
    var mPresenter = CircleItemPresenter()
    /**
     * Checked in setShowIcon: when it is "1", un-collecting a post also reloads the first page.
     */
    private var is_collect: String? = "0"
    /**
     * -1 means no pending action; the removal callbacks check the bounds before using it, and
     * every callback that uses it resets it afterwards.
     */
    private var mark = -1//当前操作的item位置

    /**
     * Scroll total at the last search-bar toggle. 0 means no anchor yet, so the next scroll event
     * takes the current total as the anchor.
     */
    var lastY = 0
    /**
     * Last visibility sent to the parent's back-to-top button, so the parent is told only when it
     * changes.
     */
    var isShowToTopView = false
    /**
     * Read once in initView and used as the scroll distance that toggles the search bar.
     */
    private var screenHeight = 0

    private var recycler_view_top: RecyclerView? = null
    /**
     * Scoped to the activity, so its showSearch value is shared with other screens of the same
     * activity.
     */
    private var forumViewModel: ForumViewModel? = null
    override fun initView() {
        // Must run first, because the presenter fields read below and in initRecyclerView
        // (keyword, showAttention, from) come from these arguments.
        mPresenter.setBundle(arguments)
        forumViewModel = ViewModelProvider(mActivity).get(ForumViewModel::class.java)
        screenHeight = ScreenUtils.getScreenHeight()
        super.initView()
        // The header is inflated without a parent and handed to the main adapter in
        // initRecyclerView, so it scrolls with the feed.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_circle_item, null)
        recycler_view_top = mHeaderView.findViewById(R.id.recycler_view_top)
        // Created before addListener registers it; mRecyclerScrollLis is lateinit and would throw
        // if it were read earlier.
        mRecyclerScrollLis = RecyclerScroll(this@CircleItemFragment)
        LogUtils.d("---keyWords----->" + mPresenter.keyword)
        initRecyclerView()
        initRecyclerTopView()
        initAttentionRecyclerView()
        addListener()
    }

    lateinit var mHeaderView: View
    private fun initRecyclerView() {
        // The last flag is true only when the fragment was opened with from equal to 3.
        mCircleItemAdapter = CircleMutiItemAdapter(mActivity, ArrayList(),
                mPresenter.showAttention, mPresenter.from == 3)
        // The header takes adapter position 0, which is why row removals below add
        // headerLayoutCount back to mark.
        mCircleItemAdapter?.addHeaderView(mHeaderView)
        val manager = LinearLayoutManager(mActivity)
        manager.orientation = RecyclerView.VERTICAL
        requireView().recycler_view?.layoutManager = manager
        requireView().recycler_view?.adapter = mCircleItemAdapter
        mCircleItemAdapter?.keyword = mPresenter.keyword
        requireView().recycler_view?.isNestedScrollingEnabled = true
        // Shown when the feed data is empty.
        mCircleItemAdapter?.emptyView = showNullDataView()
    }

    private fun initRecyclerTopView() {
        mCircleItemTopAdapter = CircleItemTopAdapter()
        val manager = LinearLayoutManager(mActivity)
        manager.orientation = RecyclerView.VERTICAL
        recycler_view_top?.layoutManager = manager
        recycler_view_top?.adapter = mCircleItemTopAdapter
        // Nested scrolling is off for this inner list, which sits inside the header of the outer
        // scrolling feed.
        recycler_view_top?.isNestedScrollingEnabled = false
    }


    private fun initAttentionRecyclerView() {
        mAttentionAdapter = CircleAttentionAdapter()
        val manager = LinearLayoutManager(mActivity)
        // Horizontal strip; in the click handler, its first item opens CircleAttentionActivity.
        manager.orientation = RecyclerView.HORIZONTAL
        mHeaderView.rv_attention?.layoutManager = manager
        mHeaderView.rv_attention?.adapter = mAttentionAdapter
    }

    override fun initData() {
        super.initData()
        // Starts a refresh by code, which fires the refresh listener from addListener and so loads
        // the first page. The arguments are a 100 ms delay, a 250 ms animation, drag rate 1 and
        // animationOnly false.
        requireView().smart_refresh?.autoRefresh(100, 250, 1f, false) //触发自动刷新
    }


    private fun addListener() {
        // A refresh replaces the list with the first page; load-more appends the next page.
        requireView().smart_refresh?.setOnRefreshListener {
            getDataBatch(false)
        }
        requireView().smart_refresh?.setOnLoadMoreListener {
            getDataBatch(true)
        }
        mCircleItemAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!UserUtils.isLogin()) {
                return@setOnItemClickListener
            }
            // Records the tapped position as given, without the header offset that onMoreClick
            // subtracts.
            mark = position

            // Opens post detail by route path with the post id and the current app type and id.
            // form_type 0 is sent only from this feed click, not from the pinned-list click.
            ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity").withString("circle_id", (adapter.getItem(position) as CircleBean.ListBean).id)
                    .withString("app_type", TiKuOnLineHelper.getCurrentAppType())
                    .withString("app_id", TiKuOnLineHelper.getCurrentAppId())
                    .withInt("form_type", 0).navigation()
        }
        mCircleItemAdapter?.setCircleItemCallBack(object : CircleMutiItemAdapter.CircleItemCallBack {
            override fun onAvatarClick(item: CircleBean.ListBean, authorId: String) {
                if (!UserUtils.isLogin()) {
                    return
                }
                // Opens the author's home page with the author, post, big_user_id and category
                // ids; a null app type or app id becomes an empty string.
                ARouter.getInstance().build("/module_forum/PersonalHomePageActivity").withString("to_user_id", item.author_id).withString("circle_id", item.id)
                        .withString("big_user_id", item.big_user_id).withString("cate_id", mPresenter.cateId)
                        .withString("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                        .withString("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                        .withString("program_key", "circle")
                        .withString("tab_key", "circle")
                        .navigation()
            }

            // Likes and oppositions share one path through itemOnClickIcon with different type
            // strings, and the adapter's lis is passed on to the presenter.
            override fun onDiggClick(circleId: String, position: Int, lis: CircleMutiItemAdapter.OnDiggClickLis) {
                itemOnClickIcon(circleId, "circle_give_up",position,lis)
            }

            override fun onOppsClick(circleId: String?, position: Int, lis: CircleMutiItemAdapter.OnDiggClickLis?) {
               itemOnClickIcon(circleId, "circle_opposition", position, lis)
            }


            override fun onMoreClick(circleId: String?, position: Int) {
                // The adapter passes the row's adapter position, which counts the header row.
                mark = position - (mCircleItemAdapter?.headerLayoutCount ?: 0)
                // The popup actions read this id later for loseInterest and reportCircle.
                mPresenter.currentCircleId = circleId
                showMorePopWindow()
            }

            override fun onDeleteClick(circleId: String, position: Int) {
                // Uses the same header offset as onMoreClick. The row is not removed here but
                // later in showDataDelCircle.
                mark = position - (mCircleItemAdapter?.headerLayoutCount ?: 0)
                showDeleteDialog(circleId)
            }

            override fun onToupiaoOptionSelect(text: String, position: Int) {
            }
        })
        // Pinned posts open the same detail screen, keyed by the item at the tapped position in
        // the top adapter's data.
        mCircleItemTopAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!UserUtils.isLogin()) {
                return@setOnItemClickListener
            }
            ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity").withString("circle_id", (adapter.data[position] as CircleBean.ListBean).id)
                    .withString("app_type", TiKuOnLineHelper.getCurrentAppType())
                    .withString("app_id", TiKuOnLineHelper.getCurrentAppId()).navigation()
        }
        // Nothing happens unless UserUtils.isOnlyLogin() is true. Position 0 opens
        // CircleAttentionActivity, and any other position opens the detail screen for that item's
        // id.
        mAttentionAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (UserUtils.isOnlyLogin()) {
                if (position == 0) {
                    ARouter.getInstance().build("/module_forum/CircleAttentionActivity").navigation()
                } else {
                    ARouter.getInstance().build("/module_forum/AttentionDetailActivity")
                            .withString("attention_id", (adapter.data[position] as CircleAttentionBean).id).navigation()
                }
            }

        }
        // Scroll events reach onRecyclerScrolled through RecyclerScroll; onDestroyView removes the
        // listener again.
        requireView().recycler_view?.addOnScrollListener(mRecyclerScrollLis!!)
        mHeaderView.findViewById<RelativeLayout>(R.id.rl_expend)?.clickWithTrigger {
            // Expanding or collapsing the pinned list is left to the presenter.
            mPresenter.expendClick()
        }
        requireView().ll_add_attention?.clickWithTrigger {
            if (!UserUtils.isLogin()) {
                return@clickWithTrigger
            }
            // Opens the same screen as position 0 of the attention strip.
            ARouter.getInstance().build("/module_forum/CircleAttentionActivity").navigation()
        }
    }

    override fun showDig(s: String) {
    }

    /**
     * First-page result. It switches from any empty or error state back to the list and re-enables
     * load-more, which showMoreData may have turned off. It then replaces the adapter data and
     * syncs the keyword again, because changeKeyword may have changed it since initRecyclerView.
     */
    override fun showRefreshData(list: List<CircleBean.ListBean>?) {
        showLoadDataNetSuccess()
        requireView().smart_refresh?.visibility = View.VISIBLE
        requireView().ll_empty?.visibility = View.GONE
        requireView().smart_refresh?.setEnableLoadMore(true)
        requireView().smart_refresh?.finishRefresh()
        mCircleItemAdapter?.setNewData(list)
        mCircleItemAdapter?.keyword = mPresenter.keyword
    }

    fun updateOrderState(orderState: String) {
        mPresenter.updateOrderState(orderState)
    }

    /**
     * Stores the new search keyword and reloads through the automatic refresh, so showRefreshData
     * later passes the keyword to the adapter.
     */
    fun changeKeyword(keyword: String) {
        mPresenter.keyword = keyword
        showRefresh()
    }

    override fun showRefresh() {
        requireView().smart_refresh?.autoRefresh(100, 250, 1f, false)
    }

    /**
     * Makes the attention strip in the header visible and fills it with a mutable copy of the
     * list.
     */
    override fun showConcernCateList(list: List<CircleAttentionBean>?) {
        requireView().smart_refresh?.visibility = View.VISIBLE
        requireView().ll_empty?.visibility = View.GONE
        mHeaderView.ll_attention?.visibility = View.VISIBLE
        mAttentionAdapter?.setNewInstance(list?.toMutableList())
    }

    /**
     * Opens the report popup, whose content getChildView builds from mPresenter.mReportTags.
     */
    override fun showReportDialog() {
        showReportPopWindow()
    }

    /**
     * Removes the pending row from data and animates its removal at mark plus the header count;
     * for example, mark 2 with one header removes adapter position 3. If no rows are left, the
     * first page is requested again.
     */
    override fun showLoseInterest(isLoseInterest: Boolean) {
        mCircleItemAdapter?.run {
            if (mark >= 0 && data.size > mark) {
                mCircleItemAdapter?.data?.removeAt(mark)
                notifyItemRemoved(mark + headerLayoutCount)
            }
            mark = -1
            if (data.size == 0) {
                mPresenter.getCircleList(false)
            }
        }
    }

    /**
     * Fills the pinned list, or hides it when the list is empty. The expand row is shown only when
     * showExpend is true, and isTopExpend picks the up or the expand icon. The method then resets
     * scrolling with scrollToTop.
     */
    override fun showTopData(list: List<CircleBean.ListBean>, isTopExpend: Boolean, showExpend: Boolean) {
        if (list.isNotEmpty()) {
            recycler_view_top?.visibility = View.VISIBLE
            mCircleItemTopAdapter?.setNewData(list)
        } else {
            recycler_view_top?.visibility = View.GONE
        }
        mHeaderView.findViewById<RelativeLayout>(R.id.rl_expend)?.visibility = if (showExpend) View.VISIBLE else View.GONE
        if (isTopExpend) {
            mHeaderView.findViewById<ImageView>(R.id.iv_expend)?.setImageResource(R.drawable.up_icon)
        } else {
            mHeaderView.findViewById<ImageView>(R.id.iv_expend)?.setImageResource(R.drawable.expand_icon)
        }
        scrollToTop()
    }

    /**
     * Hides the whole refresh layout, ends the refresh and shows ll_empty in its place.
     */
    override fun showAttentionEmpty() {
        requireView().smart_refresh?.visibility = View.GONE
        requireView().smart_refresh?.finishRefresh()
        requireView().ll_empty?.visibility = View.VISIBLE
    }

    /**
     * Ends the load-more state, appends the page, and keeps load-more enabled only while haveMore
     * is true.
     */
    override fun showMoreData(list: List<CircleBean.ListBean>, haveMore: Boolean) {
        requireView().smart_refresh?.finishLoadMore()
        mCircleItemAdapter?.addData(list)
        requireView().smart_refresh?.setEnableLoadMore(haveMore)
    }


    /**
     * Jumps to the first row and resets scroll tracking to match. It hides the search bar, sets
     * totalScrollY to zero and tells the parent to hide its back-to-top button; lastY is left
     * unchanged.
     */
    fun scrollToTop() {
        requireView().recycler_view?.scrollToPosition(0)
        forumViewModel?.showSearch?.postValue(false)
        mPresenter.totalScrollY = 0
        isShowToTopView = false
        // Only these two parent types get the back-to-top notice; under any other parent, nothing
        // is notified.
        when (val parent = parentFragment) {
            is CircleHomeFragment -> parent.showToTopView(isShowToTopView)
            is AttentionDetailFragment -> parent.showToTopView(isShowToTopView)
        }
    }

    fun getDataBatch(isLoadMore: Boolean) {
        mPresenter.getCircleList(isLoadMore)
    }


    /**
     * A failed page append only ends the spinner. A failed first page also shows the network error
     * view, whose retry reloads page one.
     */
    override fun showDataFail(isLoadMore: Boolean) {
        if (isLoadMore) {
            requireView().smart_refresh?.finishLoadMore()
        } else {
            requireView().smart_refresh?.finishRefresh()
            showLoadDataNetError{
                getDataBatch(false)
            }
        }
    }

    /**
     * Shared by like and oppose. The request is dropped when the user is logged out or when the id
     * or the type is null. Otherwise mark is set to the position as given, and the presenter gets
     * the adapter's listener to report back.
     */
    fun itemOnClickIcon(circle_id: String?, type: String?, position: Int, lis: CircleMutiItemAdapter.OnDiggClickLis?) {
        if (!UserUtils.isLogin()) {
            return
        }
        if (type != null && circle_id != null) {
            mark = position
            mPresenter.getCircleIcon(circle_id, type,lis)
        }
    }

    override fun showDataIcon(type: String) {
        setShowIcon(type)
    }

    /**
     * Applies a finished action to the row at mark and then clears mark.
     */
    private fun setShowIcon(type: String) {
        mCircleItemAdapter?.run {
            if (data.size > mark) {
                when (type) {
                    "circle_collection" -> {
                        // Collection toggles: is_coll "0" with collection_count "5" becomes "1"
                        // and "6", and is_coll "1" with "5" becomes "0" and "4". A count of "0"
                        // stays "0". Counts are strings parsed with toInt, so a non-numeric count
                        // throws NumberFormatException.
                        if ((data[mark] as CircleBean.ListBean).is_coll == "0") {
                            (data[mark] as CircleBean.ListBean).is_coll = "1"
                            (data[mark] as CircleBean.ListBean).collection_count = ((data[mark] as CircleBean.ListBean).collection_count.toInt() + 1).toString()
                        } else {
                            (data[mark] as CircleBean.ListBean).is_coll = "0"
                            if ((data[mark] as CircleBean.ListBean).collection_count.toInt() > 0) {
                                (data[mark] as CircleBean.ListBean).collection_count = ((data[mark] as CircleBean.ListBean).collection_count.toInt() - 1).toString()
                            }
                            if (is_collect != null && is_collect == "1") {
                                getDataBatch(false)
                            }
                        }
                        notifyDataSetChanged()
                    }
                    "comment_circle_add" -> { // 帖子评论数加一
                        (data[mark] as CircleBean.ListBean).comment_count = ((data[mark] as CircleBean.ListBean).comment_count.toInt() + 1).toString()
                        // Rebinds only this row, through setData with the updated bean.
                        mCircleItemAdapter?.setData(mark, data[mark])
                    }
                }
            }
            mark = -1
        }
    }

    /**
     * Keeps the latest scroll state from onScrollStateChanged and passes it, with each scroll
     * delta, to the fragment's onRecyclerScrolled.
     */
    class RecyclerScroll(mCircleFragment: CircleItemFragment) : RecyclerView.OnScrollListener() {
        var mFragment: CircleItemFragment? = null
        var newState = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            this.newState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            mFragment?.onRecyclerScrolled(newState, recyclerView, dx, dy)
        }

        init {
            // Holds the fragment passed to the constructor for as long as the listener stays
            // attached; onDestroyView detaches it.
            mFragment = WeakReference(mCircleFragment).get()
        }
    }

    /**
     * Builds the list's total vertical offset in the presenter by summing each dy delta. The total
     * is clamped at 0, so scrolling past the top cannot make it negative.
     */
    fun onRecyclerScrolled(newState: Int, recyclerView: RecyclerView, dx: Int, dy: Int) {
        mPresenter.totalScrollY = mPresenter.totalScrollY + dy
        if (mPresenter.totalScrollY < 0) {
            mPresenter.totalScrollY = 0
        }
        // An anchor of 0 counts as unset, so after the top is reached, the next event's total
        // becomes the anchor.
        if (lastY == 0) {
            lastY = mPresenter.totalScrollY
        }
        // 滑动超过一屏时显示或隐藏搜索栏
        if (mPresenter.totalScrollY - lastY > screenHeight) {
            // With screenHeight 2000 and lastY 100, a total of 2150 is 2050 past the anchor, so
            // the search bar is shown and the anchor moves to 2150. Scrolling back below 150 then
            // hides it again.
            lastY = mPresenter.totalScrollY
            forumViewModel?.showSearch?.postValue(true)
        } else if (mPresenter.totalScrollY - lastY < -screenHeight) {
            lastY = mPresenter.totalScrollY
            forumViewModel?.showSearch?.postValue(false)
        } else if (mPresenter.totalScrollY <= 10) {
            // Near the top, at 10 px or less, the search bar is hidden whatever the anchor is.
            lastY = mPresenter.totalScrollY
            forumViewModel?.showSearch?.postValue(false)
        }
        // The back-to-top threshold is two thirds of the screen height in integer arithmetic, such
        // as 1200 for an 1800 px screen. Unlike screenHeight, this height is read again on every
        // call.
        if (mPresenter.totalScrollY > ScreenUtils.getScreenHeight() * 2 / 3) {
            // The parent is told only when the state changes, not on every scroll event.
            if (!isShowToTopView) {
                isShowToTopView = true
                when (val parent = parentFragment) {
                    is CircleHomeFragment -> parent.showToTopView(isShowToTopView)
                    is AttentionDetailFragment -> parent.showToTopView(isShowToTopView)
                }
            }
        } else {
            if (isShowToTopView) {
                isShowToTopView = false
                when (val parent = parentFragment) {
                    is CircleHomeFragment -> parent.showToTopView(isShowToTopView)
                    is AttentionDetailFragment -> parent.showToTopView(isShowToTopView)
                }
            }
        }
    }

    /**
     * Shows the success toast, then removes the row at mark the same way as showLoseInterest and
     * reloads page one if no rows are left.
     */
    override fun showDataDelCircle() {
        ToastUtils.showShort("删除成功")
        mCircleItemAdapter?.run {
            if (mark >= 0 && data.size > mark) {
                mCircleItemAdapter?.data?.removeAt(mark)
                notifyItemRemoved(mark + headerLayoutCount)
            }
            mark = -1
            if (data.size == 0) {
                mPresenter.getCircleList(false)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun showDeleteDialog(circle_id: String) {
        // Only the confirm button (it is true) sends the delete; showDataDelCircle does the
        // removal.
        DialogHelper.showDialog(mActivity, "是否确认删除此帖子?", "取消", "确定") {
            if (it) {
                mPresenter.delCircle(circle_id)
            }
        }
    }

    /**
     * Kept so the more-menu buttons in getChildView can dismiss the popup they belong to.
     */
    private var reportDialog: CommonPopWindow? = null
    private var moreDialog: CommonPopWindow? = null

    /**
     * 举报弹窗
     */
    private fun showReportPopWindow() {
        // The WeakReference is created and read at once; the popup is built only when mActivity is
        // non-null.
        val context = WeakReference(mActivity)
        if (context.get() != null) {
            reportDialog = CommonPopBuilder()
                    .setView(R.layout.dialog_report_view)
                    .setBackgroundDrawable(BitmapDrawable())
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnClickListener(this@CircleItemFragment)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.6f)
                    .build(context.get() as Context)
            // Both popups are anchored at the bottom of the view with id main in the fragment's
            // layout.
            reportDialog?.showAtLocation(mView.findViewById<View>(R.id.main), Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * 更多弹窗
     */
    private fun showMorePopWindow() {
        val context = WeakReference(mActivity)
        if (context.get() != null) {
            moreDialog = CommonPopBuilder()
                    .setView(R.layout.dialog_circle_more_setting)
                    .setBackgroundDrawable(BitmapDrawable())
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnClickListener(this@CircleItemFragment)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.6f)
                    .build(context.get() as Context)
            moreDialog?.showAtLocation(mView.findViewById<View>(R.id.main), Gravity.BOTTOM, 0, 0)
        }
    }


    /**
     * The refresh_circle_detail events reload page one. The attention and login events rerun
     * initData, and so the automatic refresh, but only when the presenter reports that the feed
     * comes from attention.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "refresh_circle_detail_del", "refresh_circle_detail_add" -> {
                getDataBatch(false)
            }
            "refresh_attention_data", "login_success" -> {
                if (mPresenter.isFromAttention()) {
                    initData()
                }
            }
        }
    }

    /**
     * Rebinds every row so the row views pick up the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mCircleItemAdapter?.notifyDataSetChanged()
    }

    /**
     * CommonPopBuilder calls this for each popup's content view, and the layout id tells the two
     * apart. It builds the report form or wires up the more-menu buttons.
     */
    override fun getChildView(mPopupWindow: PopupWindow, view: View, mLayoutResId: Int) {
        if (mLayoutResId == R.layout.dialog_report_view) {
            // Selected report tag id. It stays empty until a tag is tapped and is shared only by
            // this popup's tag and OK handlers.
            var tagsId = ""
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            tv_title.setText("举报帖子")
            val dialog_reply_write = view.findViewById<TextView>(R.id.dialog_reply_write)
            dialog_reply_write.visibility = View.GONE
            val reportRecyclerView = view.findViewById<RecyclerView>(R.id.report_RecyclerView)
            val tv_ok = view.findViewById<TextView>(R.id.tv_report_ok)
            val adapter = OnlineReportTagAdapter()
            val gridLayoutManager = GridLayoutManager(mActivity, 2)
            reportRecyclerView.layoutManager = gridLayoutManager
            reportRecyclerView.adapter = adapter
            adapter.setNewData(mPresenter.mReportTags)
            // Tapping a tag marks it in the adapter, stores its tags_id and switches the OK button
            // to its highlighted background. Out-of-range positions are ignored.
            adapter.setOnItemClickListener { _, _, position ->
                if (mPresenter.mReportTags.size > position) {
                    adapter.notifyDataChanged(position)
                    tagsId = mPresenter.mReportTags[position].tags_id
                    SkinManager.get().setViewBackground(tv_ok, R.drawable.dialog_report_ok_bg_h)
                }
            }
            tv_ok.setOnClickListener {
                // The report is sent only once a tag is chosen, and it targets the currentCircleId
                // that onMoreClick recorded.
                if (StringUtils.isEmpty(tagsId)) {
                    ToastUtils.showLong("请选择举报类型")
                } else {
                    mPopupWindow.dismiss()
                    mPresenter.reportCircle(mPresenter.currentCircleId, tagsId)
                }
            }
        } else if (mLayoutResId == R.layout.dialog_circle_more_setting) {
            val tvUnLike = view.findViewById<TextView>(R.id.tv_unlike)
            val tvReport = view.findViewById<TextView>(R.id.tv_report)
            val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
            tvUnLike.clickWithTrigger {
                // Each action dismisses the popup first. Report then fetches the tags, and
                // showReportDialog opens the second popup.
                moreDialog?.dismiss()
                mPresenter.loseInterest(mPresenter.currentCircleId)
            }
            tvReport.clickWithTrigger {
                moreDialog?.dismiss()
                mPresenter.getReportTags()
            }
            tvCancel.clickWithTrigger {
                moreDialog?.dismiss()
            }
        }
    }

    /**
     * Set in initView before addListener registers it.
     */
    lateinit var mRecyclerScrollLis: RecyclerScroll

    override fun onDestroyView() {
        // Removes the scroll listener before the view is torn down, so no further scroll events
        // reach this fragment.
        requireView().recycler_view?.clearOnScrollListeners()
        super.onDestroyView()
    }

    companion object {
        /**
         * Only sets "key"; the other arguments the presenter reads are left absent.
         */
        fun getInstance(key: String?): CircleItemFragment {
            val fragment = CircleItemFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun getInstance(cateId: String, key: String?, from: Int, showAttention: Boolean, appType: String, appID: String): CircleItemFragment {
            val fragment = CircleItemFragment()
            val bundle = Bundle()
            bundle.putString("attention_id", cateId)
            bundle.putString("key", key)
            bundle.putInt("from", from)
            bundle.putBoolean("showAttention", showAttention)
            bundle.putString("app_type", appType)
            bundle.putString("app_id", appID)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as the overload above, plus a "keyword" argument that holds the search term.
         */
        fun getInstance(cateId: String, key: String?, from: Int, showAttention: Boolean, keyword: String, appType: String, appID: String): CircleItemFragment {
            val fragment = CircleItemFragment()
            val bundle = Bundle()
            bundle.putString("attention_id", cateId)
            bundle.putString("key", key)
            bundle.putInt("from", from)
            bundle.putBoolean("showAttention", showAttention)
            bundle.putString("keyword", keyword)
            bundle.putString("app_type", appType)
            bundle.putString("app_id", appID)
            fragment.arguments = bundle
            return fragment
        }
    }
}
