/*
 * Displays one circle post with its comments and lets the user like, oppose, collect, follow the
 * author, share and reply with an optional photo. initData passes the fragment arguments to
 * CircleItemDetailsPresenter, which reports back through the view callbacks: showDetailData fills
 * the header, images and counters and builds the two comment pages. Taps call presenter methods,
 * and the results (showDataIcon, showFollowSuccess, showUploadPics, showDataPushComment) update
 * the shared currentDetailBean and repaint through setIcon. The TakePhoto instance must exist
 * before initView runs, so onCreate creates it first. The pageScrollState LiveData links the app
 * bar's collapse state to the comment button's icon and action.
 */
package com.lorlezo.module_forum.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.fragment.CommentFragment
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.adapter.CircleListImageAdapter
import com.lorlezo.lib_model.adapter.ViewPagerDataChangeAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.BitMapUtil
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.MultipartBodyPartUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CommonPopBuilder
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.activity.CircleItemDetailsActivity
import com.lorlezo.module_forum.contract.CircleItemDetailsContract
import com.lorlezo.module_forum.presenter.CircleItemDetailsPresenter
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_circle_item_details.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TImage
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the contract View for the presenter, as the click listener for CommonPopBuilder pop-ups,
 * as the TakePhoto result listener, and as the InvokeListener that the TakePhoto permission proxy
 * calls.
 */
class CircleItemDetailsFragment : BasePresenterFragment<String, CircleItemDetailsContract.View, CircleItemDetailsContract.Presenter>(), CircleItemDetailsContract.View, CommonPopBuilder.ViewClickListener, TakePhoto.TakeResultListener, InvokeListener {


    /**
     * Gives the base fragment the same presenter instance that the rest of this class calls
     * directly.
     */
    override fun getPresenter(): IPresenter<CircleItemDetailsContract.View> {
        return mPresenter
    }

    //主评论
    private var allCommonCommentFragment: CommentFragment? = null
    //楼主评论
    private var ownerCommonCommentFragment: CommentFragment? = null


    /**
     * These views are looked up by id in initView rather than read through synthetic accessors.
     * Some of them belong to the bottom action bar.
     */
    private var tv_up_num: TextView? = null
    private var tv_down_num: TextView? = null
    private var round_btn_comment_num: RoundButton? = null
    private var lt_comment_experience: LinearLayout? = null
    private var iv_up_hand: ImageView? = null
    private var iv_down_hand: ImageView? = null
    private var iv_more_e: ImageView? = null
    private var iv_collection_e: ImageView? = null
    private var iv_comment_e: ImageView? = null
    private var iv_share_e: ImageView? = null
    private var oppos: LinearLayout? = null
    private var mSettingPopupWindow: PopupWindow? = null
    /**
     * The post being shown. Like, oppose, collect, follow and comment-count updates all change
     * this object in place, then call setIcon to redraw from it.
     */
    private var currentDetailBean: CircleBean.ListBean? = null
    private var shareDialog: CommonPopWindow? = null

    /**
     * Created eagerly together with the fragment, so initData can hand it the arguments before any
     * view callback arrives.
     */
    var mPresenter: CircleItemDetailsPresenter = CircleItemDetailsPresenter()

    /**
     * getTakePhoto runs before super.onCreate so takePhoto is not null by the time initView calls
     * initSetting. initSetting, onActivityResult and onSaveInstanceState all dereference takePhoto
     * with !! and depend on this order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getTakePhoto()!!.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_circle_item_details
    }

    /**
     * Binds the views, configures cropping and compression, builds the settings pop-up and starts
     * observing pageScrollState. Click listeners are attached later, in setPreview.
     */
    override fun initView() {
        super.initView()
        oppos = mView.findViewById(R.id.lt_down_circle)
        // The collection and comment blocks of the shared bottom bar are hidden here, so only the
        // blocks still visible here keep their click handlers.
        mView.findViewById<LinearLayout>(R.id.lt_collection_circle).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.lt_comment_circle).visibility = View.GONE
        lt_comment_experience = mView.findViewById<LinearLayout>(R.id.lt_comment_experience)
        iv_up_hand = mView.findViewById(R.id.iv_up_hand)
        iv_down_hand = mView.findViewById(R.id.iv_down_hand)
        iv_share_e = mView.findViewById(R.id.iv_share_e)
        iv_comment_e = mView.findViewById(R.id.iv_comment_e)
        iv_more_e = mView.findViewById(R.id.iv_more_e)
        iv_collection_e = mView.findViewById(R.id.iv_collection_e)
        round_btn_comment_num = mView.findViewById(R.id.round_btn_comment_num)
        tv_up_num = mView.findViewById(R.id.tv_up_num)
        tv_down_num = mView.findViewById(R.id.tv_down_num)
        initSetting()
        initSettingPopWindow()
        registerMutableLiveData()
    }

    override fun initData() {
        // Only the arguments are handed over here. The detail data reaches this fragment later
        // through showDetailData.
        mPresenter.setBundle(arguments)
    }


    /**
     * Must run after currentDetailBean has been set, because the second page receives the author's
     * id. showDetailData assigns the bean before it calls this method.
     */
    private fun initCommentFragment() {
        allCommonCommentFragment = CommentFragment.newInstance("circle","question_my", mPresenter.circleId?:"", null, "circle", null, null, null,"circle"
                ,mPresenter.appType,mPresenter.appID,"")
        // Built with the same arguments as the first page, except for the eighth argument, which
        // takes the post author's id (or "" when the bean or id is missing).
        ownerCommonCommentFragment = CommentFragment.newInstance("circle","question_my", mPresenter.circleId?:"", null, "circle", null, null, currentDetailBean?.author_id
                ?:"","circle"
                , mPresenter.appType,mPresenter.appID, "")

        allCommonCommentFragment?.let { mFragments.add(it) }
        ownerCommonCommentFragment?.let { mFragments.add(it) }
        // The fragment list is paired with the tab labels in list by index: page 0 is the "all"
        // tab and page 1 is the owner tab.
        mViewPagerAdapter = ViewPagerDataChangeAdapter(childFragmentManager, mActivity, mFragments)
        viewPager?.adapter = mViewPagerAdapter
        viewPager?.offscreenPageLimit = mFragments.size
        viewPager?.offscreenPageLimit = list.size
        // stl_owner is bound to viewPager with the labels from list, so switching its tab moves
        // the pager and in turn fires pageChangeListener.
        stl_owner?.setViewPager(viewPager, list)
        stl_hot?.setTabData(hotList)

    }


    /**
     * Called only from setPreview when the post is not a preview, so in preview mode none of these
     * taps respond.
     */
    private fun addListener() {
        viewPager?.addOnPageChangeListener(pageChangeListener)
        // Turns the app bar offset into pageScrollState: 1 when fully collapsed (|offset| equals
        // totalScrollRange) and 0 otherwise. For example, with a range of 600, an offset of -600
        // gives 1 and -200 gives 0.
        app_bar_layout?.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                val absOffset = Math.abs(offset)
                if (absOffset == app_bar_layout?.totalScrollRange) {
                    // A null value means the initial postValue(0) has not been delivered yet, and
                    // offsets during that window are ignored. Posting only when the value differs
                    // avoids resending the same state on every scroll frame.
                    if (pageScrollState.value != null) {
                        if (pageScrollState.value?.toInt() != 1)
                            pageScrollState.postValue(1)
                    }
                } else {
                    val abs = Math.abs(offset)
                    if (abs < appBarLayout.totalScrollRange && pageScrollState.value != null) {
                        if (pageScrollState.value?.toInt() != 0)
                            pageScrollState.postValue(0)
                    }
                }
            }
        })
        // The hot/new tab index is passed as a position to the comment list of whichever page is
        // current. The call is skipped while that list reports isSlide.
        stl_hot?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                if (viewPager.currentItem == 0) {
                    if (allCommonCommentFragment != null && allCommonCommentFragment?.isSlide == false)
                        allCommonCommentFragment?.recycleViewsmoothScrollToPosition(position)
                } else {
                    if (ownerCommonCommentFragment != null && ownerCommonCommentFragment?.isSlide == false)
                        ownerCommonCommentFragment?.recycleViewsmoothScrollToPosition(position)
                }
            }

            override fun onTabReselect(position: Int) {
            }

        })
        // Each tap asks the presenter for one action type. The presenter reports back through
        // showDataIcon with the same type string, which then toggles the local state.
        iv_collection_e?.clickWithTrigger {
            mPresenter.getCircleIcon("circle_collection")
        }
        iv_share_e?.clickWithTrigger {
            showShareDialog()
        }
        iv_more_e?.clickWithTrigger {
            mPresenter.getCircleIcon("circle_give_up")
        }
        iv_up_hand?.clickWithTrigger {
            mPresenter.getCircleIcon("circle_give_up")
        }
        // Chooses the request from the cached attention_status: "1" sends delFollow and anything
        // else sends addFollow. Nothing is sent until the bean and its author_id are known.
        btn_follow?.clickWithTrigger {
            if (currentDetailBean != null && currentDetailBean?.author_id != null) {
                if (currentDetailBean?.attention_status == "1") {
                    mPresenter.delFollow(currentDetailBean?.author_id!!)
                } else {
                    mPresenter.addFollow(currentDetailBean?.author_id!!)
                }
            }
        }
        oppos?.clickWithTrigger {
            mPresenter.getCircleIcon("circle_opposition")
        }
        // Clears any leftover reply draft before opening a fresh dialog for a top-level comment.
        // The transparent window background lets the dialog's own layout show without a frame.
        lt_comment_experience?.clickWithTrigger {
            resetData()
            var replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, false)
            if (replyUserCommentDialog.window != null)
                replyUserCommentDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            replyUserCommentDialog.show()
            replyUserCommentDialog.setOnReplyCommentListener(replyCommentListener)
        }
        // Opens the author's home page through ARouter, and only for a logged-in user. App id and
        // type come from TiKuOnLineHelper, with "" used when they are null.
        iv_photo?.clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/module_forum/PersonalHomePageActivity")
                        .withString("to_user_id", currentDetailBean?.author_id)
                        .withString("circle_id", mPresenter.circleId)
                        .withString("big_user_id", currentDetailBean?.big_user_id)
                        .withString("program_key", "circle")
                        .withString("app_id", TiKuOnLineHelper.getCurrentAppId()?:"")
                        .withString("app_type", TiKuOnLineHelper.getCurrentAppType()?:"")
                        .withString("tab_key", "circle")
                        .navigation()
            }
        }
        // When pageScrollState is 0 the tap collapses the app bar to reveal the comments.
        // Otherwise it expands the bar again, which matches the go-to-top icon set by the
        // observer.
        iv_comment_e?.clickWithTrigger {
            if (pageScrollState.value != null) {
                if (pageScrollState.value?.toInt() == 0) {
                    app_bar_layout?.setExpanded(false)
                } else {
                    app_bar_layout?.setExpanded(true)
                }
            }
        }
        tv_hot?.clickWithTrigger { }
    }

    /**
     * The observer lets the comment button show the comment icon at state 0 and the go-to-top icon
     * at state 1. The posted 0 is the seed that the app bar listener checks for.
     */
    private fun registerMutableLiveData() {
        pageScrollState?.observe(this, Observer {
            if (it != null) {
                if (it == 0) {
                    iv_comment_e?.setBackgroundResource(R.drawable.ico_comment)
                } else {
                    iv_comment_e?.setBackgroundResource(R.drawable.icon_circle_go_top_black)
                }
            }
        })
        pageScrollState.postValue(0)
    }

    /**
     * Redraws every counter and toggle icon from currentDetailBean, and can be called after any
     * local change. It needs a non-null bean, because is_coll is read with !!.
     */
    fun setIcon() {
        // Counts are copied only when non-empty, so an empty count from the server leaves the text
        // the view already shows.
        if (!StringUtils.isEmpty(currentDetailBean?.digg_count)) {
            tv_up_num?.text = currentDetailBean?.digg_count
        }
        if (currentDetailBean?.is_digg != null) {
            // The like state drives two icons at once: the hand in the header and iv_more_e in the
            // bottom bar. Drawing through SkinManager applies the backgrounds through the skin
            // loader.
            if (currentDetailBean?.is_digg == "0") {
                SkinManager.get().setViewBackground(iv_up_hand, com.lorlezo.lib_model.R.drawable.default_dianzan)
                SkinManager.get().setViewBackground(iv_more_e, com.lorlezo.lib_model.R.drawable.icon_zan_gray)
            } else {
                SkinManager.get().setViewBackground(iv_up_hand, com.lorlezo.lib_model.R.drawable.digged_icon)
                SkinManager.get().setViewBackground(iv_more_e, com.lorlezo.lib_model.R.drawable.icon_zan_red)
            }
        }
        if (!StringUtils.isEmpty(currentDetailBean?.oppos_count)) {
            tv_down_num?.text = currentDetailBean?.oppos_count
        }
        if (currentDetailBean?.is_oppos != null) {
            if (currentDetailBean?.is_oppos == "0") {
                SkinManager.get().setViewBackground(iv_down_hand, com.lorlezo.lib_model.R.drawable.oppos_icon)
            } else {
                SkinManager.get().setViewBackground(iv_down_hand, com.lorlezo.lib_model.R.drawable.opposed_icon)
            }
        }
        if (currentDetailBean!!.is_coll != null) {
            if (currentDetailBean!!.is_coll == "0") {
                SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_n)
            } else {
                SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_h)
            }
        }
        if (!StringUtils.isEmpty(currentDetailBean?.comment_count)) {
            round_btn_comment_num?.text = FormatUtils.formatCommentNum(currentDetailBean?.comment_count!!)
        }
        // Only "0" and "1" change the follow button. Any other non-empty value leaves the button
        // as it was.
        if (!TextUtils.isEmpty(currentDetailBean?.attention_status)) {
            if (currentDetailBean?.attention_status == "0") {
                setAttention(false)
            } else if (currentDetailBean?.attention_status
                    ?: null == "1") {
                setAttention(true)
            }
        }
    }

    /**
     * The title bar's settings icon opens the display pop-up in both modes. A preview hides the
     * follow button and attaches no listeners, so the post can only be viewed.
     */
    override fun setPreview(isPreview: Boolean) {
        (mActivity as CircleItemDetailsActivity).setDefaultRightIcon(R.drawable.ico_setting, Consumer { showSetting() })
        if (isPreview) {
            btn_follow?.visibility = View.GONE
        } else {
            addListener()
        }
    }

    /**
     * Applies a confirmed action to the local bean rather than reloading it. For example, is_digg
     * "0" with digg_count "12" becomes "1" and "13"; tapping again gives "0" and "12". A decrement
     * never goes below 0.
     */
    override fun showDataIcon(type: String) {
        if (currentDetailBean != null) {
            when (type) {
                "circle_give_up" -> {
                    if (currentDetailBean?.is_digg == "0") {
                        // The explosion effect is attached to the window only when a like is
                        // added, not when one is removed.
                        ExplosionField.attach2Window(mActivity as Activity)
                        currentDetailBean?.is_digg = "1"
                        currentDetailBean?.digg_count = (currentDetailBean?.digg_count!!.toInt() + 1).toString()
                    } else {
                        currentDetailBean?.is_digg = "0"
                        if (currentDetailBean?.digg_count!!.toInt() > 0)
                            currentDetailBean?.digg_count = (currentDetailBean?.digg_count!!.toInt() - 1).toString()
                    }
                }
                "circle_opposition" -> {
                    if (currentDetailBean?.is_oppos == "0") {
                        currentDetailBean?.is_oppos = "1"
                        currentDetailBean?.oppos_count = (currentDetailBean?.oppos_count!!.toInt() + 1).toString()
                    } else {
                        currentDetailBean?.is_oppos = "0"
                        if (currentDetailBean?.oppos_count!!.toInt() > 0)
                            currentDetailBean?.oppos_count = (currentDetailBean?.oppos_count!!.toInt() - 1).toString()

                    }
                }
                "circle_collection" -> {
                    if (currentDetailBean?.is_coll == "0") {
                        currentDetailBean?.is_coll = "1"
                        currentDetailBean?.collection_count = (currentDetailBean?.collection_count!!.toInt() + 1).toString()
                    } else {
                        currentDetailBean?.is_coll = "0"
                        if (currentDetailBean?.collection_count!!.toInt() > 0)
                            currentDetailBean?.collection_count = (currentDetailBean?.collection_count!!.toInt() - 1).toString()
                    }
                }
            }
            // The type string is re-posted on EventBus after the redraw, so other screens
            // subscribed to these strings see the same change.
            if (currentDetailBean != null) {
                setIcon()
                EventBus.getDefault().post(type)
            }
        }
    }


    /**
     * The share pop-up is built once and reused. Its child views are wired in getChildView,
     * because this fragment is registered as the builder's ViewClickListener.
     */
    private fun showShareDialog() {
        val context = WeakReference<Context>(mActivity)
        context.get()?.let {
            if (shareDialog == null) {
                // A dark, 0.6-alpha backdrop is shown behind a full-width bottom sheet, and
                // touches outside do not dismiss it.
                shareDialog = CommonPopBuilder()
                        .setView(R.layout.pop_share_wx_qq)
                        .setBackgroundDrawable(BitmapDrawable())
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setViewOnClickListener(this@CircleItemDetailsFragment)
                        .setOutsideTouchable(false)
                        .setBackgroundDarkEnable(true)
                        .setBackgroundAlpha(0.6f)
                        .build(it)
            }
            shareDialog.let {
                (it as CommonPopWindow).showAtLocation(mView.findViewById<View>(R.id.main), Gravity.BOTTOM, 0, 0)
            }
        }
    }


    @SuppressLint("CheckResult")
    override fun getChildView(mPopupWindow: PopupWindow, view: View, layoutResId: Int) {
        if (layoutResId == R.layout.pop_share_wx_qq) {
            view?.findViewById<TextView>(R.id.hint_title)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.hint_title)?.text = "分享至："
            view?.findViewById<View>(R.id.hint_son_title)?.visibility = View.GONE
            RxView.clicks(view.findViewById<View>(R.id.tv_cancel))
                    //300毫秒内只响应第一次点击
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe { mPopupWindow.dismiss() }
            // Each share button is throttled like the cancel button, so a double tap within 300 ms
            // shares only once. The share runs before the pop-up is dismissed.
            RxView.clicks(view.findViewById<View>(R.id.ll_wx_friend))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                        mPopupWindow?.dismiss()
                    }
            RxView.clicks(view.findViewById<View>(R.id.ll_wx_around))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                        mPopupWindow?.dismiss()
                    }
            RxView.clicks(view.findViewById<View>(R.id.ll_qq_class))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                        mPopupWindow?.dismiss()
                    }
        }
    }

    /**
     * Changes comment_count by one: "comment_circle_add" adds one (for example "4" to "5"), and
     * any other type subtracts one but stops at 0. The caller must call setIcon to show the
     * result.
     */
    private fun showCommentNum(commentType: String) {
        if (currentDetailBean != null) {
            if (commentType == "comment_circle_add") {
                currentDetailBean?.comment_count = (currentDetailBean?.comment_count!!.toInt() + 1).toString()
            } else {
                if (currentDetailBean?.comment_count!!.toInt() > 0) {
                    currentDetailBean?.comment_count = (currentDetailBean?.comment_count!!.toInt() - 1).toString()
                }
            }
        }
    }

    /**
     * Runs after a comment is posted. It clears the draft, bumps the count and collapses the app
     * bar so the comment list is visible.
     */
    override fun showDataPushComment() {
        resetData()
        etContent = ""
        showCommentNum("comment_circle_add")
        app_bar_layout?.setExpanded(false)
        // On the "all" tab the list is refreshed in place. Otherwise isAddComment is set first,
        // then the tab switches to 0, so the list knows a new comment is pending when its page is
        // selected.
        if (stl_owner.currentTab == 0) {
            allCommonCommentFragment?.refreshDataToHot()
        } else {
            allCommonCommentFragment?.isAddComment = true
            stl_owner.currentTab = 0
        }
        EventBus.getDefault().post("comment_circle_add")
        ToastUtils.showLong("发布成功")

    }

    /**
     * 微信、QQ分享
     */
    private fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        // All three targets get the same payload: share_title, share_header, an empty third
        // argument and share_url. Each branch does nothing while no post is loaded.
        when (v) {
            ShareUtils.SHARE_TYPE.QQ -> {
                if (currentDetailBean != null) {
                    ShareUtils.shareQQ(mActivity as Activity, currentDetailBean?.share_title, currentDetailBean?.share_header, "", currentDetailBean?.share_url, mShareListener)
                }
            }
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE -> {
                if (currentDetailBean != null) {
                    ShareUtils.shareWeiXinCircle(mActivity as Activity, currentDetailBean?.share_title, currentDetailBean?.share_header, "", currentDetailBean?.share_url, mShareListener)
                }
            }
            ShareUtils.SHARE_TYPE.WEIXIN -> {
                if (currentDetailBean != null) {
                    ShareUtils.shareWeiXin(mActivity as Activity, currentDetailBean?.share_title, currentDetailBean?.share_header, "", currentDetailBean?.share_url, mShareListener)
                }
            }
        }
    }

    /**
     * Clears the reply target (to_user_id, comment_id, user_id, nickName), the picture flag and
     * the draft. Through resetAnswerData it also clears etContent and img_url, so both end up
     * null.
     */
    private fun resetData() {
        imgUrl.clear()
        if (to_user_id != null)
            to_user_id = null
        if (comment_id != null)
            comment_id = null
        if (user_id != null)
            user_id = null
        if (nickName != null)
            nickName = null
        isAddPic = false
        etContent = ""
        resetAnswerData()
    }

    private fun resetAnswerData() {
        imgUrl.clear()
        if (etContent != null)
            etContent = null
        if (img_url != null)
            img_url = null
    }

    //********************************图片处理********************************//
    private var to_user_id: String? = null
    private var comment_id: String? = null
    private var user_id: String? = null
    private var nickName: String? = null
    private var etContent: String?=""
    private var img_url: String? = null
    private var isAddPic = false


    /**
     * Prefers the compressed file and falls back to the original one. A result without an original
     * path is ignored and does not reopen the dialog.
     */
    override fun takeSuccess(result: TResult) {
        val originalPath = result.image?.originalPath
        val compressPath = result.image?.compressPath
        if (!android.text.TextUtils.isEmpty(originalPath)) {
            val filePath: String = if (!android.text.TextUtils.isEmpty(compressPath)) compressPath
                    ?: throw java.lang.NullPointerException() else {
                originalPath
                        ?: throw java.lang.NullPointerException()
            }
            selectImgResult(filePath)
        }


    }

    /**
     * Cancelling the picker reopens the reply dialog with no image, so the typed text from
     * Constants.COMMENT_INPUT_CONTENT is not lost.
     */
    override fun takeCancel() {
        selectImgResult("")

    }

    override fun takeFail(result: TResult, msg: String) {
    }

    /**
     * The picker replaces the reply dialog, so a new one is created here, restored with the saved
     * input text, and given the chosen file path.
     */
    fun selectImgResult(filePath: String) {
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, false)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setOnReplyCommentListener(replyCommentListener)
        replyUserCommentDialog?.setCommentContent(Constants.COMMENT_INPUT_CONTENT)
        replyUserCommentDialog?.setImgResource(filePath)
    }

    private var invokeParam: InvokeParam? = null

    /**
     * Called by the TakePhoto proxy before a camera or gallery method runs. A WAIT result means a
     * permission request is pending, and the parameter is kept for onRequestPermissionsResult to
     * resume.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        var type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the stored invokeParam back so the pending pick can continue, or be abandoned,
        // once the user answers the permission dialog.
        PermissionManager.handlePermissionsResult(mActivity as Activity, type, invokeParam, this)
    }

    private var takePhoto: TakePhoto? = null

    private var compressConfig: CompressConfig? = null

    private var cropOptions: CropOptions? = null

    /**
     * Created lazily, once. The real TakePhotoImpl is wrapped by TakePhotoInvocationHandler with
     * this fragment as InvokeListener, so picker calls pass through invoke.
     */
    fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pick and crop results come back as activity results, so they must be forwarded to
        // takePhoto to reach takeSuccess, takeCancel or takeFail.
        takePhoto!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets takePhoto store its own pending state across recreation. onCreate restores it from
        // the same bundle.
        takePhoto!!.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Cleared by both reset methods but never filled in this class.
     */
    private val imgUrl: MutableList<TImage> = ArrayList(1)

    /**
     * Each call names a new file with the current time in milliseconds plus ".jpg", in the app's
     * cut-out folder, and creates missing parent folders so the cropper can write there.
     */
    private fun getImageCropUri(): Uri {
        var imageUri: Uri? = null
        val file = File(AppTypeUtil.getImageCutOutPath(), System.currentTimeMillis().toString() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        imageUri = Uri.fromFile(file)
        return imageUri
    }

    private fun initSetting() {
        // A 1:1 crop with the library's own cropper, and compression capped at 1024 * 1024 =
        // 1,048,576. The second argument of onEnableCompress is true.
        cropOptions = CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create()
        compressConfig = CompressConfig.Builder().setMaxSize(1024 * 1024).create()
        takePhoto!!.onEnableCompress(compressConfig, true)
    }

    private var replyUserCommentDialog: ReplyCommentDialog? = null


    private var replyCommentListener = object : ReplyCommentSendListener {
        override fun replyComment(content: String, img_url: String) {
            // A non-empty path without "http" is treated as a local file that must be uploaded
            // first, and the comment is posted later from showUploadPics. An empty or http path is
            // posted at once.
            if (!img_url.isNullOrEmpty() && !img_url.contains("http")) {
                showWaitDialog(resources.getString(R.string.upLoadPic))
                mPresenter.uploadCirclePics(MultipartBodyPartUtils.filesToMultipartBody(img_url), content)
            } else {
                // An empty comment_id is sent as "", which is how this class marks a top-level
                // comment.
                mPresenter.addComment(if (comment_id.isNullOrEmpty()) "" else comment_id!!, content, "", if (img_url.isEmpty()) "" else img_url
                )
            }

        }

        override fun takePhotoSelected() {
            // Both pick paths crop into a fresh file from getImageCropUri using the shared
            // cropOptions. The results arrive in takeSuccess.
            getTakePhoto()?.onPickFromCaptureWithCrop(getImageCropUri(), cropOptions)
        }

        override fun albumSelected() {
            getTakePhoto()?.onPickFromGalleryWithCrop(getImageCropUri(), cropOptions)
        }
    }

    /**
     * Closes the wait dialog from the upload. The value "202" is answered with a toast and no
     * comment is posted; any other value is kept in img_url and sent with the content.
     */
    override fun showUploadPics(url: String, content: String) {
        hideDialog()
        if (url == "202") {
            ToastUtils.showLong("图片上传失败")

        } else {
            img_url = url
            mPresenter.addComment(if (comment_id.isNullOrEmpty()) "" else comment_id!!, content, "", img_url
                    ?: ""
            )
        }
    }

    /**
     * Rebuilds the pop-up on every open, so it is always sized to the current screen width, then
     * anchors it under the title bar.
     */
    private fun showSetting() {
        initSettingPopWindow()
        mSettingPopupWindow?.showAsDropDown(mActivity.findViewById(R.id.rl_default_title), 0, 0)
    }

    //显示夜间模式设置window
    private fun initSettingPopWindow() {
        // Inflated with no parent, and given a transparent ColorDrawable background. Together with
        // isOutsideTouchable, this lets a tap outside close the pop-up.
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.activity_mode_night_ex, null)
        // 参数2,3：指明popupwindow的宽度和高度
        mSettingPopupWindow = PopupWindow(inflate, ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        mSettingPopupWindow?.isFocusable = true // 设置popupwindow可聚焦
        // 实例化一个透明的ColorDrawable
        val dw = ColorDrawable(0x00000000)
        mSettingPopupWindow?.setBackgroundDrawable(dw)
        mSettingPopupWindow?.isOutsideTouchable = true // 设置popupwindow外部可点击
        inflate.findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
        inflate.findViewById<View>(R.id.tv_cancel_mode).visibility = View.GONE

        //日间模式
        inflate.findViewById<View>(R.id.lt_mode_day).setOnClickListener {
            // Day and night taps act only when the stored isNightMode flag differs. Otherwise they
            // just close the pop-up, so "night_mode_change" is posted only on a real switch.
            if (SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean){
                NightModeUtil.setDayMode()
                EventBus.getDefault().post("night_mode_change")
            }
            mSettingPopupWindow?.dismiss() // 销毁popupwindow
        }
        //夜间模式
        inflate.findViewById<View>(R.id.lt_mode_night).setOnClickListener {
            if (!(SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean)){
                NightModeUtil.setNightMode()
                EventBus.getDefault().post("night_mode_change")
            }
            mSettingPopupWindow?.dismiss() // 销毁popupwindow
        }
        //字体变大
        inflate.findViewById<View>(R.id.lt_size_big).setOnClickListener {
            // Steps the stored scale up by 0.1 from 1.0 to 1.4. For example, 1.2 becomes 1.3, and
            // the post text becomes 14 * 1.3 = 18.2. A stored 1.4, or any value not in the list,
            // shows a toast and saves nothing.
            val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
            val newSize = when {
                fontSize == 1.0f -> 1.1f
                fontSize == 1.1f -> 1.2f
                fontSize == 1.2f -> 1.3f
                fontSize == 1.3f -> 1.4f
                else -> {
                    ToastUtils.showShort("已经最大了~")
                    return@setOnClickListener
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", newSize)
            setTextSize(newSize)
        }
        //字体变小
        inflate.findViewById<View>(R.id.lt_size_small).setOnClickListener {
            // Mirror of the grow step: 1.4 down to 1.0, with a toast at 1.0. The float comparison
            // matches only values that were stored by these two handlers or the 1.0 default.
            val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
            val newSize = when {
                fontSize == 1.4f -> 1.3f
                fontSize == 1.3f -> 1.2f
                fontSize == 1.2f -> 1.1f
                fontSize == 1.1f -> 1.0f
                else -> {
                    ToastUtils.showShort("已经最小了~")
                    return@setOnClickListener
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", newSize)
            setTextSize(newSize)
        }
        inflate.findViewById<View>(R.id.view_bg).setOnClickListener { mSettingPopupWindow?.dismiss() }
        inflate.findViewById<View>(R.id.tv_cancel_mode).setOnClickListener { mSettingPopupWindow?.dismiss() }

    }

    private fun setTextSize(fontSize: Float) {
        // Only the post body scales. At the default 1.0 it stays at 14.
        tv_title.textSize = 14 * fontSize
    }

    /**
     * Switches the follow button between the followed style (grey fill) and the follow style (blue
     * fill, white text).
     */
    private fun setAttention(att: Boolean) {
        if (att) {
            btn_follow?.text = "已关注"
            btn_follow?.setTextColor(resources.getColor(R.color.color_999999))
            btn_follow?.setBtnSolidColor(resources.getColor(R.color.gray_f2f2f2))
        } else {
            btn_follow?.text = "+关注"
            btn_follow?.setTextColor(resources.getColor(R.color.white_ffffff))
            btn_follow?.setBtnSolidColor(resources.getColor(R.color.color_3982f7))
        }
    }

    /**
     * Fills the screen from the loaded post, and is the first place currentDetailBean is set. It
     * therefore also builds the comment pages, then finishes with setIcon and the stored font
     * scale.
     */
    override fun showDetailData(bean: CircleBean.ListBean) {
        currentDetailBean = bean
        initCommentFragment()
        ll_img_con_1?.visibility = View.GONE
        ll_img_con_2?.visibility = View.GONE
        // The follow button is made INVISIBLE rather than GONE on the user's own post, so the
        // header keeps its layout.
        if (bean.big_user_id == UserUtils.bigUserID) {
            btn_follow?.visibility = View.INVISIBLE
        } else {
            btn_follow?.visibility = View.VISIBLE
        }
        tv_nick_name?.text = bean.author
        var postgraduate_name = bean.postgraduate_name ?: ""
        if (TextUtils.isEmpty(postgraduate_name)) {
            postgraduate_name = "示例考生"
        }
        tv_school_name?.text = postgraduate_name + " " + bean.utime
        Glide.with(mActivity).load(bean.avatar).into(iv_photo)
        if (!TextUtils.isEmpty(bean.content)) {
            tv_title?.text = bean.content
        } else {
            tv_title?.text = ""
        }
        iv_official?.visibility = if ("1" == bean.is_official) View.VISIBLE else View.GONE
        // At most 9 images are shown. One image uses a single resized view, and two or more use a
        // grid.
        if (bean.img_url!=null&&bean.img_url!!.size>0){
            var imgList:MutableList<String> = ArrayList(bean.img_url!!)
            if (imgList.size>9)
                imgList=imgList.subList(0,9)
            if (imgList.size == 1) {
                ll_img_con_1?.visibility = View.VISIBLE
                // The square placeholder is two thirds of the width left after 30dp. For example,
                // a 1080px screen with 30dp = 90px gives (1080 - 90) / 3 * 2 = 660px.
                val screenWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 3 * 2
                    rl_img_con?.layoutParams=LinearLayout.LayoutParams(screenWidth, screenWidth)
                tv_long_img?.visibility = View.GONE
                Glide.with(mActivity)
                        .asBitmap()
                        .load(imgList.get(0))
                        .listener(object : RequestListener<Bitmap> {
                            // Returning true tells Glide this listener has consumed the bitmap.
                            // The bitmap is then loaded into iv_img_1 again after the sizing
                            // below, because the request itself targets an unattached
                            // SIZE_ORIGINAL target so the full-size bitmap can be measured. Glide
                            // calls this on its own thread, so the views are set on the main one.
                            override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                rl_img_con?.post {
                                if (resource != null) {
                                    val width = resource.width
                                    val height = resource.height
                                    // maxWidth takes 30dp plus 10dp off before the two-thirds
                                    // step. At density 3 on 1080px this is (1080 - 90 - 30) / 3 *
                                    // 2 = 640. A 1000x800 bitmap then scales to 800 * 640 / 1000 =
                                    // 512 high.
                                    val maxWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f) - SizeUtils.dp2px(10f)) / 3 * 2
                                    val maxHeight = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f - SizeUtils.dp2px(10f))
                                    val scaleHeight = height * maxWidth / width
                                    var screenHeight = maxHeight
                                    // A scaled height below maxWidth (a wide image) gets its exact
                                    // height. A taller image is held to maxWidth by maxHeight, and
                                    // screenHeight keeps maxHeight for the bitmap step.
                                    if (scaleHeight < maxWidth) {
                                        screenHeight = scaleHeight
                                        rl_img_con?.layoutParams=LinearLayout.LayoutParams(maxWidth, screenHeight)
                                    } else {
                                        rl_img_con?.layoutParams=LinearLayout.LayoutParams(maxWidth, maxHeight)
                                    }
                                    // Shows the long-image label when the image is taller relative
                                    // to its width than the screen. For example, 500x1500 (ratio
                                    // 3) on a 1080x2340 screen (about 2.17).
                                    if (height.toFloat() / width > ScreenUtils.getAppScreenHeight().toFloat() / ScreenUtils.getAppScreenWidth()) {
                                        tv_long_img?.visibility = View.VISIBLE
                                    }
                                    val bitmap = getBitmapByWidth(resource, maxWidth, screenHeight)
                                    Glide.with(context!!).load(bitmap).apply(GlideHelp.circleListOneImgOptions()).into(iv_img_1)
                                } else {
                                    Glide.with(context!!).load(R.drawable.question_img_default)
                                            .apply(GlideHelp.circleListOneImgOptions())
                                            .into(iv_img_1)
                                }
                                }
                                return true
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                                return false
                            }

                        })
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                // The preview opens at index 0 with the single-image list, using this view for
                // ConvertImgUtils.
                iv_img_1?.apply {
                    setOnClickListener {
                        GPreviewBuilder.from(mActivity as Activity).setData(ConvertImgUtils.toImgList(this, imgList)).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start()
                    }
                }
            } else {
                // Four images use two columns, so they form a 2x2 block. weightSum 3f keeps that
                // block at the same share of width as the three-column case.
                var spanCount = 3
                if (imgList.size == 4) {
                    spanCount = 2
                    ll_img_con_2?.weightSum = 3f
                }
                ll_img_con_2?.visibility = View.VISIBLE
                rv_img_list?.layoutManager = GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false)
                val imgAdapter = CircleListImageAdapter(4f)
                rv_img_list?.adapter = imgAdapter
                imgAdapter.setNewData(imgList)
                imgAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                        // Previews open at the tapped index, but not when the presenter's fromType
                        // is 10.
                        if (mPresenter.fromType != 10) {
                            GPreviewBuilder.from(mActivity as Activity).setData(ConvertImgUtils.toImgList(rv_img_list as View, imgList)).setCurrentIndex(position).setType(GPreviewBuilder.IndicatorType.Dot).start()
                        }
                    }
                })
            }
        }
        setIcon()
        val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
        setTextSize(fontSize)
        // Ten seconds after the data is shown, the share button switches to another icon. The
        // subscription is handed to addDispose and its error consumer ignores failures.
        addDispose(Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { iv_share_e!!.setBackgroundResource(R.drawable.icon_circle_weixin) }, Consumer { }))
    }

    private fun getBitmapByWidth( resource: Bitmap, width: Int, height: Int): Bitmap {
        return BitMapUtil.getImageFitTop(resource, width, height)
    }

    /**
     * "addFollow" marks the author as followed, and any other reply marks them as not followed.
     * setIcon then repaints the button through setAttention.
     */
    override fun showFollowSuccess(addFollow: String) {
        if (addFollow == "addFollow") {
            if (currentDetailBean != null)
                currentDetailBean?.attention_status = "1"
        } else {
            currentDetailBean!!.attention_status = "0"
        }
        setIcon()
    }

    /**
     * 在主线程接收消息，收到 commentCurrentTab 时切换最热/最新tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabChangeEvent(eventMessage: EventMessage) {
        // The event type is used directly as the hot/new tab index.
        if (eventMessage.msg == "commentCurrentTab")
            stl_hot?.currentTab = eventMessage.type
    }

    override fun loadFailed() {
        finishActivity()
    }

    override fun setTitle(title: String) {
        (mActivity as CircleItemDetailsActivity).setDefaultTitle(title)
    }

    /**
     * Keeps the count in step with comment changes made elsewhere. An empty count becomes "1" on
     * add, and an empty or "0" count stays "0" on delete, so it never goes negative (for example
     * "3" becomes "2").
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "refresh_circle_detail_add") {
            var count = currentDetailBean!!.comment_count
            if (TextUtils.isEmpty(count)) {
                currentDetailBean?.comment_count = "1"
            } else {
                currentDetailBean?.comment_count = (count?.toInt()?.plus(1)).toString()
            }
            setIcon()
        } else if (selectTagEvent == "refresh_circle_detail_del") {
            var count = currentDetailBean!!.comment_count
            if (TextUtils.isEmpty(count) || "0" == count) {
                currentDetailBean?.comment_count = "0"
            } else {
                currentDetailBean?.comment_count = (count?.toInt()?.minus(1)).toString()
            }
            setIcon()
        }
    }

    /**
     * A pop-up that is showing is rebuilt and shown again, so its screen-width size matches the
     * new configuration. A closed pop-up is left alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mSettingPopupWindow != null) {
            if (mSettingPopupWindow?.isShowing!!) {
                mSettingPopupWindow?.dismiss()
                initSettingPopWindow()
                mSettingPopupWindow?.showAsDropDown(mActivity.findViewById(R.id.rl_default_title), 0, 0)
            }
        }
    }


    //***************************************** ViewPage  ***************************************** //
    private var mViewPagerAdapter: ViewPagerDataChangeAdapter? = null
    /**
     * Holds 0 while the app bar is at least partly open and 1 when it is fully collapsed. It is
     * seeded with 0 in registerMutableLiveData.
     */
    private val pageScrollState = MutableLiveData<Int>()
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Tab labels for the pager, by index: page 0 all comments, page 1 owner only. hotList labels
     * the hot/new sort tabs.
     */
    var list = arrayOf("全部评论", "只看楼主")
    var hotList = arrayOf("最热", "最新")
    var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
        // Reloads the page that was just selected and resets the sort tab to its first entry, so
        // the new page starts from a known sort state.
        override fun onPageSelected(i: Int) {
            if (i == 1) {
                ownerCommonCommentFragment?.refreshData()
            } else {
                allCommonCommentFragment?.refreshData()
            }
            stl_hot?.setCurrentTab(0)
        }

        override fun onPageScrollStateChanged(i: Int) {}
    }

    companion object {
        /**
         * Every argument that is not null is stored under its key, and null arguments are simply
         * left out of the bundle. initData passes the whole bundle to the presenter.
         */
        fun getInstance(circleId: String?, formType: Int?, beanJson: String?, appType: String?, appID: String?): CircleItemDetailsFragment {
            val args = Bundle()
            val fragment: CircleItemDetailsFragment = CircleItemDetailsFragment()
            circleId?.let { args.putString("circle_id", circleId) }
            formType?.let { args.putInt("form_type", formType) }
            beanJson?.let { args.putString("json_content", beanJson) }
            appType?.let { args.putString("app_type", appType) }
            appID?.let { args.putString("app_id", appID) }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Uses the interface's default members only, so share results cause no extra action here.
     */
    private val mShareListener: ShareUtils.ShareListener = object : ShareUtils.ShareListener {}
}
