/*
 * Shows a paged comment list with pinned section headers and a second, separately loaded list, as
 * the view side of a presenter pair. CommentPresenter loads the data and calls back into the
 * show/add methods and the refresh and load-more completion methods, while taps in both adapters,
 * the long-press menu and the reply dialog are passed on to presenter methods. A three-position
 * tab strip switches between the two lists: position 0 scrolls the main list to its top and
 * position 1 scrolls it to index hotCommentCount + 1. Scrolling the main list moves the tab back,
 * and the isTabClick and isSlide flags keep the two from fighting. The send callback of the reply
 * dialog reads isEditComment, isAddComment and tempCommentData to choose a presenter call, and
 * images come in through TakePhoto, whose lifecycle, result and permission hooks are forwarded
 * here.
 */
package com.lorlezo.lib_comment.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.CommonCommentListAdapter
import com.lorlezo.lib_comment.contract.CommentContract
import com.lorlezo.lib_comment.dialog.CommentMenuDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_comment.presenter.CommentPresenter
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.catchLinear
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import kotlinx.android.synthetic.main.fragment_common_comment.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Besides the contract view, it implements TakePhoto's result listener and InvokeListener, so the
 * photo library reports both picked images and permission checks straight back to this fragment.
 */
class CommentFragment : RealVisibleHintBaseFragment<String, CommentContract.View, CommentContract.Presenter>(),
        CommentContract.View, TakePhoto.TakeResultListener, InvokeListener {


    override fun initLayoutId(): Int {
        return R.layout.fragment_common_comment
    }

    /**
     * initView passes the fragment arguments to it through setConfigData, and initRecycleView then
     * reads tabKey, sheetID, appType and the rest back from it to configure both adapters.
     */
    internal var mPresenter = CommentPresenter()

    override fun getPresenter(): CommentPresenter {
        return mPresenter
    }

    /**
     * Adapter of comment_coll_recycle, the list shown for tab position 2; showCollCommentdata
     * replaces its contents.
     */
    private var collAdapter: CommonCommentListAdapter? = null

    /**
     * Kept only when a permission check answers WAIT, so onRequestPermissionsResult can hand it
     * back to PermissionManager and resume the pending photo call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null

    /**
     * Holds the most recent reply dialog opened from the menu or after an image pick; each open
     * replaces it with a new instance.
     */
    internal var replyUserCommentDialog: ReplyCommentDialog? = null
    internal var commentMenuDialog: CommentMenuDialog? = null

    /**
     * Last tab the user selected. A value of 2 makes pull-to-refresh and load-more target the
     * second list, and any other value targets the main list. Tab changes caused by scrolling do
     * not update it.
     */
    private var currentPosition: Int = 0

    /**
     * Comment the menu was last opened for, set by the showMenu callback of either adapter. It
     * stays set after the menu closes, and every menu action and replyCommentListener read it.
     */
    internal var tempCommentData: TempCommentData? = null
    /**
     * 是否是编辑回复用户的评论
     */
    internal var isEditComment = false
    /**
     * 是否是添加评论
     */
    var isAddComment = false
    /**
     * True from a tab selection until the main list next reaches SCROLL_STATE_IDLE. While it is
     * true, onScrolled leaves the tab alone, so the smooth scroll started by the tab cannot flip
     * the tab partway.
     */
    private var isTabClick:Boolean = false
    /**
     * True while the main list is dragging or settling; onTabSelect returns early while it is set.
     */
    var isSlide:Boolean = false
    private var topSmoothScroller: TopSmoothScroller? = null
    /**
     * Set by the presenter through setIsShowNote and passed into the menu builder each time the
     * menu opens.
     */
    var isShowNote = false

    /**
     * Gives the base class the Bundle built by newInstance; this is null if the fragment was
     * created some other way.
     */
    override fun getIntent(): Bundle? {
        return arguments
    }

    /**
     * Adapter of the main list (tab positions 0 and 1); refreshAdapter patches items in this one.
     */
    var mAdapter: CommonCommentListAdapter? = null
    override fun initView() {
        super.initView()
        mPresenter.setConfigData(arguments)
        // Pushes the title bar down by the status bar height. The cast requires the title's parent
        // to be a LinearLayout.
        val layoutParams = mView.findViewById<View>(R.id.comment_fragment_title).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()



        // A single scroller instance is reused for every jump to hotCommentCount + 1, so its
        // targetPosition is reassigned before each start.
        topSmoothScroller = TopSmoothScroller(mActivity)

        initSlidingTab()
        addListener()
    }

    /**
     * Data loads on first real visibility rather than on view creation, by triggering the refresh
     * layout so its refresh listener does the loading.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        refreshData()
    }

    /**
     * Each completion callback also clears the presenter's isRefreshing flag, besides ending the
     * refresh layout's animation.
     */
    override fun refreshSuccess() {
        question_bank_comment_refresh_layout.finishRefresh()
        mPresenter.isRefreshing = false
    }

    override fun loadMoreSuccess() {
        question_bank_comment_refresh_layout.finishLoadMore()
        mPresenter.isRefreshing = false
    }

    /**
     * Ends load-more and marks the layout as having no more data.
     */
    override fun loadMoreSuccessNoMore() {
        question_bank_comment_refresh_layout.finishLoadMoreWithNoMoreData()
        mPresenter.isRefreshing = false
    }
    override fun hideTitleLayout() {
        comment_fragment_title.visibility = View.GONE
    }
    override fun hideBottomLayout() {
        comment_bottom_layout.visibility = View.GONE
    }
    /**
     * Replaces the whole main list. When isAddComment is set, it also selects tab 1, shows the
     * main list and scrolls to index hotCommentCount + 1 (index 4 when hotCommentCount is 3). It
     * then clears the flag so later refreshes do not jump. currentPosition is not changed here.
     */
    override fun showCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        mAdapter?.setNewData(mList)
        if(isAddComment){
            subject_comment_tab?.setCurrentTab(1)
            comment_recycle.visibility = View.VISIBLE
            comment_coll_recycle.visibility = View.GONE
            topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
            comment_recycle?.layoutManager?.startSmoothScroll(topSmoothScroller)

            isAddComment = false
        }
    }

    /**
     * Appends the next page to the main list.
     */
    override fun addCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        mAdapter?.addData(mList)
    }

    override fun showCollCommentdata(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        collAdapter?.setNewData(mList)
    }

    override fun setGoneCollRecycleView(isGone: Boolean) {
        comment_coll_recycle.visibility = if(isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneRecycleView(isGone: Boolean) {
        comment_recycle.visibility = if(isGone) View.GONE else View.VISIBLE
    }

    /**
     * Builds two adapters configured the same way from presenter config, each list with a
     * PinnedHeaderItemDecoration for view type 1. Both route item gestures to the same presenter
     * calls, so an action in either list has the same effect.
     */
    override fun initRecycleView() {

        comment_recycle.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).create())
        comment_recycle.catchLinear().adapter(
            CommonCommentListAdapter(ExplosionField.attach2Window(mActivity), mPresenter.commentSource).apply {
                setEmptyView(showLogoNullDataView("暂无数据"))
                setTabKey(mPresenter.tabKey)
                setTabType(mPresenter.tabType)
                setSheetID(mPresenter.sheetID)
                setSheetType(mPresenter.sheetType)
                setAppType(mPresenter.appType)
                setAppID(mPresenter.appID)
                // Item callbacks: like, oppose and collect go straight to the presenter by comment
                // id, while showMenu first records the tapped comment in tempCommentData.
                setOnItemClickListener(object : CommentItemClickListener {
                    override fun onDiggClick(comment_id: String) {
                        mPresenter.diggComment(comment_id)
                    }

                    override fun onOpposClick(comment_id: String) {
                        mPresenter.opposComment(comment_id)
                    }

                    override fun onCollClick(comment_id: String, questionId: String) {
                        mPresenter.collComment(comment_id, questionId)
                    }

                    override fun showMenu(data: TempCommentData?) {
                        tempCommentData = data
                        showCommentMenu()
                    }

                    // The presenter fetches the details and answers with refreshAdapter(position,
                    // ...), which updates that row in mAdapter.
                    override fun getQuestionInfo(questinID: String, position: Int) {
                        mPresenter.getQuestionDetail(questinID, position)
                    }

                    override fun goToQuestionDetail(position: Int) {
                        mPresenter.goToQuestionDetail(position)
                    }

                    override fun goToCommentReplyActivity(commentID: String) {
                        mPresenter.goToCommentReplyActivity(commentID)
                    }

                })
            }.also { mAdapter = it })
        // Same setup for the second list; its adapter is stored in collAdapter.
        comment_coll_recycle.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).create())
        comment_coll_recycle.catchLinear().adapter(
            CommonCommentListAdapter(ExplosionField.attach2Window(mActivity), mPresenter.commentSource).apply {
                setEmptyView(showLogoNullDataView("暂无数据"))
                setTabKey(mPresenter.tabKey)
                setTabType(mPresenter.tabType)
                setSheetID(mPresenter.sheetID)
                setSheetType(mPresenter.sheetType)
                setAppType(mPresenter.appType)
                setAppID(mPresenter.appID)
                setOnItemClickListener(object : CommentItemClickListener {
                    override fun onDiggClick(comment_id: String) {
                        mPresenter.diggComment(comment_id)
                    }

                    override fun onOpposClick(comment_id: String) {
                        mPresenter.opposComment(comment_id)
                    }

                    override fun onCollClick(comment_id: String, questionId: String) {
                        mPresenter.collComment(comment_id, questionId)
                    }

                    override fun showMenu(data: TempCommentData?) {
                        tempCommentData = data
                        showCommentMenu()
                    }

                    override fun getQuestionInfo(questinID: String, position: Int) {
                        mPresenter.getQuestionDetail(questinID, position)
                    }

                    override fun goToQuestionDetail(position: Int) {
                        mPresenter.goToQuestionDetail(position)
                    }

                    override fun goToCommentReplyActivity(commentID: String) {
                        mPresenter.goToCommentReplyActivity(commentID)
                    }

                })
            }.also { collAdapter = it })
    }

    /**
     * Sets questionInfo on the row's data and redraws only that row. The entry at position must
     * carry a CommentListItemBean, because the cast does not accept null.
     */
    override fun refreshAdapter(position: Int, bean: OnlineQuestionBean) {
        mAdapter?.let {
            (it.getItem(position)?.data as CommentListItemBean).questionInfo = bean
            it.notifyItemChanged(position)
        }
    }

    /**
     * Same as above for lecture_info.
     */
    override fun refreshAdapter(position: Int, lectureInfo: ItemTextBooksChildBean) {
        mAdapter?.let {
            (it.getItem(position)?.data as CommentListItemBean).lecture_info = lectureInfo
            it.notifyItemChanged(position)
        }
    }

    /**
     * TakePhoto writes its pending state into the same Bundle before the base class does, so
     * onCreate can restore it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * getTakePhoto creates the instance here on first use, and it restores its state before
     * super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * Forwards camera, gallery and crop results; TakePhoto answers through takeSuccess, takeFail
     * or takeCancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionManager turns the raw result into a permission type, and
        // handlePermissionsResult uses the saved invokeParam to continue or abandon the photo
        // call.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }

    /**
     * Called through the TakePhotoInvocationHandler proxy before a TakePhoto method runs.
     * invokeParam must be non-null, since its method is force-unwrapped.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val permissionType = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        if (PermissionManager.TPermissionType.WAIT == permissionType) {
            this.invokeParam = invokeParam
        }
        return permissionType
    }


    /**
     * Uses compressPath when present and falls back to originalPath. Nothing happens when the
     * image or its originalPath is empty. For example, original "a.jpg" with an empty compressPath
     * calls selectImgResult("a.jpg").
     */
    override fun takeSuccess(result: TResult?) {
        val image = result?.image
        val className = image?.originalPath
        var filePath = image?.compressPath
        if (!TextUtils.isEmpty(className)) {
            filePath = if (TextUtils.isEmpty(filePath)) className!! else filePath!!
            selectImgResult(filePath)
        }
    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    /**
     * Reopens the composer with no image, so cancelling the picker returns the user to writing.
     */
    override fun takeCancel() {
        selectImgResult("")

    }

    /**
     * Opens a new reply dialog in the current edit mode, pre-filled with
     * Constants.COMMENT_INPUT_CONTENT and the chosen image. The send listener is attached after
     * show().
     */
    fun selectImgResult(filePath: String) {
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setOnReplyCommentListener(replyCommentListener)
        replyUserCommentDialog?.setCommentContent(Constants.COMMENT_INPUT_CONTENT)

        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }


    /**
     * Last path given to selectImgResult; it is empty after a cancel.
     */
    private var filePath = ""

    override fun setTitle(title: String) {
        comment_fragment_title_content.text = title
    }
    override fun showTab(titles: Array<String>) {
        // The tab strip shows whatever titles the presenter passes; the index logic in this class
        // handles positions 0 to 2.
        subject_comment_tab.setTabData(titles)
    }
    override fun setVisibleTab(visible: Boolean) {
        // Mirrors the tab visibility into the presenter's isHaveNewAndHot as well as showing or
        // hiding the tab row.
        mPresenter.isHaveNewAndHot = visible
        tab_layout.visibility = if(visible){View.VISIBLE}else{View.GONE}
    }
    override fun setIsShowNote(isShowNote: Boolean) {
        this.isShowNote = isShowNote
    }
    /**
     * 监听
     */
    private fun addListener() {
        // Position 2 refreshes the second list and any other position refreshes the main one.
        // notifyDataSetChanged runs as soon as the presenter call returns.
        question_bank_comment_refresh_layout.setOnRefreshListener { it ->
            if(currentPosition == 2){
                mPresenter.refreshCollData()
                comment_coll_recycle?.adapter?.notifyDataSetChanged()
            }else{
                mPresenter.refreshData()
                comment_recycle?.adapter?.notifyDataSetChanged()
            }

        }

        // Loads the next page of whichever list currentPosition points at.
        question_bank_comment_refresh_layout.setOnLoadMoreListener {
            if(currentPosition == 2){
                mPresenter.loadMoreCollData()
            }else{
                mPresenter.loadMoreData()
            }

        }

        comment_back_img.clickWithTrigger {
            mActivity.finish()
        }

        // Starts a new top-level comment. With isEditComment false and isAddComment true, the send
        // callback passes empty parent ids, and the next showCommentData scrolls to
        // hotCommentCount + 1.
        comment_bottom_layout.clickWithTrigger {
            isEditComment = false
            /**
             * 是否点击添加评论
             */
            isAddComment = true
            var dialog = ReplyCommentDialog(mActivity, isEditComment)
            // Only this dialog gets a transparent window background; the dialog is not stored in
            // replyUserCommentDialog.
            dialog.window?.run {
                setBackgroundDrawableResource(android.R.color.transparent)
            }
            dialog.show()
            dialog.setOnReplyCommentListener(replyCommentListener)
        }

        subject_comment_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // If an earlier tab scroll has not settled, the strip is first put back to
                // currentPosition. If the list is still moving, the tap is dropped there;
                // otherwise the new position below overwrites it.
                if(isTabClick){
                    subject_comment_tab.setCurrentTab(currentPosition)//tabLayout位置
                }
                if(isSlide){
                    return
                }
                // Stops onScrolled from moving the tab until the main list next goes idle. After
                // choosing 2, the hidden main list may not scroll, so the flag stays set until it
                // does.
                isTabClick = true
                subject_comment_tab.setCurrentTab(position)//tabLayout位置
                currentPosition = position
                when(position){
                    0->{
                        comment_recycle.visibility = View.VISIBLE
                        comment_coll_recycle.visibility = View.GONE
                        comment_recycle.smoothScrollToPosition(0)
                    }
                    1->{
                        comment_recycle.visibility = View.VISIBLE
                        comment_coll_recycle.visibility = View.GONE
                        // Target is hotCommentCount + 1, for example 5 when hotCommentCount is 4.
                        topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
                        comment_recycle?.layoutManager?.startSmoothScroll(topSmoothScroller)
                    }
                    2->{
                        comment_recycle.visibility = View.GONE
                        comment_coll_recycle.visibility = View.VISIBLE
                    }
                }
            }
            // Tapping the current tab repeats the same scroll or switch without changing
            // isTabClick or currentPosition.
            override fun onTabReselect(position: Int) {
                when(position){
                    0->{
                        comment_recycle.visibility = View.VISIBLE
                        comment_coll_recycle.visibility = View.GONE
                        comment_recycle.smoothScrollToPosition(0)
                    }
                    1->{
                        comment_recycle.visibility = View.VISIBLE
                        comment_coll_recycle.visibility = View.GONE
                        topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
                        comment_recycle?.layoutManager?.startSmoothScroll(topSmoothScroller)
                    }
                    2->{
                        comment_recycle.visibility = View.GONE
                        comment_coll_recycle.visibility = View.VISIBLE
                    }
                }
            }
        })


        // Outside a tab-driven scroll, this keeps the tab in step with the first visible row. An
        // index ≤ hotCommentCount selects 0 and a larger index selects 1, and each actual change
        // is posted on EventBus as EventMessage tagged "commentCurrentTab". For example, with
        // hotCommentCount 3, first row 3 gives tab 0 and row 4 gives tab 1.
        comment_recycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Requires a LinearLayoutManager on the main list; any other layout manager fails
                // this cast.
                val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition: Int = layoutManager.findFirstVisibleItemPosition()
                if (isTabClick.not()) {
                    if(firstPosition <= mPresenter.hotCommentCount){
                        if(subject_comment_tab.currentTab != 0){
                            EventBus.getDefault().post(EventMessage(0, "commentCurrentTab"))
                            subject_comment_tab.currentTab = 0
                        }
                    }
                    if(firstPosition > mPresenter.hotCommentCount){
                        if(subject_comment_tab.currentTab != 1){
                            EventBus.getDefault().post(EventMessage(1, "commentCurrentTab"))
                            subject_comment_tab.currentTab = 1
                        }
                    }
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging and settling both count as sliding; only SCROLL_STATE_IDLE clears it.
                isSlide = when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        false
                    }
                    else -> {
                        true
                    }
                }
                // Idle ends the tab-driven scroll, so onScrolled may move the tab again.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    isTabClick = false
                }
            }
        })

        // Opens an ARouter route with a fixed title and Constants.explainUrl as the page to show.
        comment_fragment_right_icon.clickWithTrigger {
            ARouter.getInstance()
                    .build("/my/FunctionIntroductionActivity")
                    .withString("title", "评论说明")
                    .withString("url", Constants.explainUrl)
                    .navigation()
        }
    }

    /**
     * Builds the menu from tempCommentData (whether it is the user's own comment, its image and
     * its text) plus isShowNote. Each of the six actions dismisses the menu itself.
     */
    private fun showCommentMenu() {
        commentMenuDialog = CommentMenuDialog.Builder(mActivity,
                tempCommentData?.isMyComment ?: false,
                tempCommentData?.img_url ?:"",
                tempCommentData?.content ?:"",
                isShowNote
        )
                .setOnItemClickListener(object : CommentMenuDialog.Builder.OnItemClickListener {

                    // Edit mode: isEditComment becomes true and the dialog is pre-filled with the
                    // existing text and image, so sending takes the edit branch of
                    // replyCommentListener.
                    override fun editItemClick() {
                        isEditComment = true
                        replyUserCommentDialog = ReplyCommentDialog(mActivity, true)
                        replyUserCommentDialog?.show()
                        replyUserCommentDialog?.setOnReplyCommentListener(replyCommentListener)
                        replyUserCommentDialog?.setCommentContent(tempCommentData?.content ?:"")

                        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url ?:"")

                        commentMenuDialog?.dismiss()
                    }

                    // Both flags are cleared, so sending takes the comment_id and user_id from
                    // tempCommentData as parent ids. The text starts with "@" plus the nickname.
                    override fun replyItemClick() {
                        isEditComment = false
                        isAddComment = false
                        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
                        replyUserCommentDialog?.show()
                        replyUserCommentDialog?.setOnReplyCommentListener(replyCommentListener)
                        replyUserCommentDialog?.setCommentContent("@" + tempCommentData?.nickname + " ")
                        commentMenuDialog?.dismiss()
                    }

                    // Puts the comment text on the system clipboard as a plain-text clip.
                    override fun copyItemClick() {
                        val cmb = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        //创建一个新的文本clip对象
                        val clipData = ClipData.newPlainText("lable", tempCommentData?.content)
                        //把clip对象放在剪贴板中
                        cmb.primaryClip = clipData
                        commentMenuDialog?.dismiss()
                    }

                    override fun writeNoteItemClick() {
                        mPresenter.goToWriteNote(tempCommentData)
                        commentMenuDialog?.dismiss()
                    }


                    // The presenter delete runs only if the confirm dialog answers true, with
                    // empty strings for missing ids. The menu is dismissed at once, whatever the
                    // answer.
                    override fun deleteItemClick() {
                        DialogHelper.showDialog(mActivity, "确定删除此条评论吗？",
                                StringUtils.getString(R.string.cancel), StringUtils.getString(R.string.deleta)) { t ->
                            if (t) {
                                mPresenter.deleteComment(tempCommentData?.question_id ?: "", tempCommentData?.comment_id ?: "")
                            }
                        }
                        commentMenuDialog?.dismiss()
                    }

                    // The report dialog lists mPresenter.reportList and shows the target as
                    // "@nickname:content". Submitting sends the chosen reason with the comment id
                    // and closes the dialog.
                    override fun reportItemClick() {
                        var reportDialog = CommentReportDialog(mActivity)
                        reportDialog.show()
                        reportDialog.setOnReportSubmitListener(object : CommentReportDialog.ReportSubmitListener {
                            override fun submit(reportItemBean: OnLineReportData?) {
                                mPresenter.addCommentReport(reportItemBean, tempCommentData?.comment_id ?: "")
                                reportDialog.dismiss()
                            }
                        })
                        reportDialog.setData(mPresenter.reportList)
                        reportDialog.setReportCommentInfo("@" + tempCommentData?.nickname + ":"+ tempCommentData?.content)
                        commentMenuDialog?.dismiss()
                    }


                })
                .create()
        commentMenuDialog?.show()
    }

    /**
     * Shared send callback for every reply dialog. In edit mode, empty text and image delete the
     * comment, and anything else goes to the three-argument addCommentImg. Outside edit mode, the
     * five-argument overload is used, with empty parent ids when isAddComment is set.
     */
    private var replyCommentListener = object : ReplyCommentSendListener {
        override fun replyComment(content: String, img_url: String) {
            if (isEditComment) {
                /**
                 * 编辑回复
                 */
                if (content.isEmpty() && img_url.isEmpty()) {
                    /**
                     * 为空时删除
                     */
                    mPresenter.deleteComment(tempCommentData?.question_id ?: "", tempCommentData?.comment_id
                            ?: "")
                } else {
                    // Edit overload: the comment id comes first, then the new text and image.
                    mPresenter.addCommentImg(tempCommentData?.comment_id ?: "", content, img_url)
                }
            } else {
                /**
                 * 添加回复
                 */
                mPresenter.addCommentImg(content,
                        img_url,
                        if (isAddComment) "" else tempCommentData?.comment_id ?: "",
                        if (isAddComment) "" else tempCommentData?.user_id ?: "",
                        tempCommentData?.question_id ?: "")
            }

        }

        // Camera capture followed by a crop into imageCropUri with getCropOptions; the result
        // arrives in takeSuccess.
        override fun takePhotoSelected() {
            getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
        }

        // Gallery pick followed by the same crop into the same target.
        override fun albumSelected() {
            getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
        }
    }


    /**
     * 获取TakePhoto实例
     */
    internal fun getTakePhoto(): TakePhoto {
        // Created lazily and wrapped by TakePhotoInvocationHandler, so every call is first checked
        // through invoke() for permissions.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    /**
     * Must stay declared above cropFile, because property initializers run in order and cropFile
     * reads this name.
     */
    var IMAGE_FILE_NAME_TEMP = "comment_img.jpg"//存储拍完照后的图片
    private var cropFile = File(AppTypeUtil.getImageCutOutPath(), IMAGE_FILE_NAME_TEMP)
    /**
     * Every capture or gallery pick crops into this same file.
     */
    internal var imageCropUri = Uri.fromFile(cropFile)

    /**
     * 裁剪图片方法实现
     */
    internal fun getCropOptions(): CropOptions {
        // Square 1:1 crop, output 600×600 pixels, using TakePhoto's own crop screen.
        return CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600).setWithOwnCrop(true).create()
    }

    companion object {
        /**
         * Packs each argument into the arguments Bundle under fixed keys, which initView later
         * passes to the presenter. The userID default is read when newInstance is called, and a
         * null argument is stored as null.
         */
        fun newInstance(tabKey: String = "chapter",
                        commentSource: String = "my",
                        questionId: String? = "",
                        userID: String? = UserUtils.getUserID(),
                        tabType: String = "4",
                        sheetID: String? = "",
                        sheetType: String? = "",
                        authorID: String? = "",
                        programaKey: String = "",
                        appType: String? = "",
                        appID: String? = "",
                        lookUserId: String = ""
        ): CommentFragment {
            var fragment = CommentFragment()
            var bundle = Bundle()
            bundle.putString("tab_key", tabKey)
            bundle.putString("comment_source", commentSource)
            bundle.putString("question_id", questionId)
            bundle.putString("user_id", userID)
            bundle.putString("sheet_id", sheetID)
            bundle.putString("sheet_type", sheetType)
            bundle.putString("tab_type", tabType)
            bundle.putString("author_id", authorID)
            bundle.putString("programaKey", programaKey)
            bundle.putString("app_type", appType)
            bundle.putString("app_id", appID)
            bundle.putString("look_user_id", lookUserId)//看谁的提问
            fragment.arguments = bundle
            return fragment
        }

    }

    private fun initSlidingTab() {
        // Sets the tab strip background for night or day mode once, when the view is set up.
        if (NightModeUtil.isNightMode()) {
            subject_comment_tab.setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
        } else {
            subject_comment_tab.setBackgroundColor(resources.getColor(R.color.white_ffffff))
        }
    }


    fun refreshData() {
        // Runs the refresh layout's auto-refresh after a 100 ms delay with a 250 ms pull at drag
        // rate 1. Because animationOnly is false, the refresh listener fires and loads data.
        question_bank_comment_refresh_layout.autoRefresh(100, 250, 1f, false)
    }

    /**
     * Same refresh, but with isAddComment set, so showCommentData then jumps to hotCommentCount +
     * 1.
     */
    fun refreshDataToHot() {
        isAddComment = true
        question_bank_comment_refresh_layout.autoRefresh(100, 250, 1f, false)
    }

    /**
     * Position 0 scrolls to the top only when the list has items. Position 1 scrolls to
     * hotCommentCount + 1 only when that is ≤ itemCount (for example, 4 ≤ 10 passes). Any other
     * value scrolls nothing, but both flags are still cleared.
     */
    override fun recycleViewsmoothScrollToPosition(position: Int) {
        when(position){
            0->{
                if ((comment_recycle?.layoutManager?.itemCount ?: 0) > 0) {
                    comment_recycle.smoothScrollToPosition(0)
                }
            }
            1->{
                comment_recycle.layoutManager?.itemCount?.let { itemCount ->
                    if(mPresenter.hotCommentCount+1 <= itemCount){
                        topSmoothScroller?.targetPosition = mPresenter.hotCommentCount+1
                        comment_recycle.layoutManager?.startSmoothScroll(topSmoothScroller)
                    }
                }
            }
        }
        isAddComment = false
        mPresenter.scrollToNew = false
    }

    override fun changeQuestionID(ID: String) {
        // Switches the presenter to another question and reloads directly, without the refresh
        // layout's animation.
        mPresenter.questioID = ID
        mPresenter.refreshData()
    }
}
