/*
 * Shows a course's video list inside CourseVideoListActivity and sends user actions to
 * CourseVideoListPresenter, which answers through the CourseVideoListContract.View methods here.
 * The field type picks one of two adapters: a non-zero value routes list calls to the grouped
 * CourseVideoListAdapter, and zero routes them to the flat CourseVideoOneListAdapter. type starts
 * from the intent extra is_chapter and is replaced by the unlock data. The first showUnlockData
 * call attaches the chosen adapter, footer and empty views, so it must come before showVideoList,
 * showOneVideoData or showOther. An edit mode, entered through tv_right_icon and left through
 * tv_right_text, lets the user select items and pass a download list to the presenter, while
 * EventBus events rebind rows or reload the data.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.VideoCollectEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateVodUnLock
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.dialog.WXCourseServiceDialog
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseVideoListActivity
import com.lorlezo.module_course.adapter.CourseVideoListAdapter
import com.lorlezo.module_course.adapter.CourseVideoOneListAdapter
import com.lorlezo.module_course.contract.CourseVideoListContract
import com.lorlezo.module_course.presenter.CourseVideoListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseVideoListFragment : BasePresenterFragment<String, CourseVideoListContract.View, CourseVideoListContract.Presenter>(), CourseVideoListContract.View {

    /**
     * Zero selects mOneAdapter and any other value selects mAdapter. Methods below branch on it,
     * so it should match the adapter attached in initRecyclerView.
     */
    var type = 0
    /**
     * Both adapters exist from construction, and only the one chosen by type is attached to the
     * RecyclerView. showVideoList always fills mAdapter and showOneVideoData always fills
     * mOneAdapter, whatever type is.
     */
    var mPresenter = CourseVideoListPresenter()
    var mOneAdapter = CourseVideoOneListAdapter()
    var mAdapter = CourseVideoListAdapter(ArrayList())

    override fun getPresenter(): IPresenter<CourseVideoListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_list
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Pushes the title bar down by the status bar height, so a status bar 72 px tall gives a
        // 72 px top margin. The cast requires rl_title to sit inside a LinearLayout.
        val params = mView.findViewById<View>(R.id.rl_title).layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        // Switches the status bar to light mode. This cast and the next line require the host to
        // be CourseVideoListActivity.
        StatusBarUtil.setLightMode(mActivity as Activity)
        (mActivity as CourseVideoListActivity).setHideDefaultayout()
        requireView().findViewById<TextView>(R.id.tv_right_icon).visibility = View.VISIBLE
        // An empty or absent is_chapter extra gives 0, the flat list, and "1" gives 1, the grouped
        // list. A non-numeric value throws NumberFormatException. showUnlockData later overwrites
        // this starting value.
        type = if (!TextUtils.isEmpty(getIntent().getStringExtra("is_chapter"))) {
            getIntent().getStringExtra("is_chapter").toInt()
        } else {
            0
        }

        // Pull-to-refresh reloads through the presenter. showVideoList, showOneVideoData and
        // showNowNetView each stop the refresh animation.
        requireView().findViewById<SmartRefreshLayout>(R.id.course_buy_refresh).setOnRefreshListener {
            mPresenter.refresh()
        }
        // Wires the header and navigation buttons. The edit-mode buttons are wired separately in
        // initNetClick.
        setOnClickListener()
    }

    override fun showNowNetView() {
        // Stops any running refresh and sets the network-error view as the active adapter's empty
        // view, so that view appears while the list has no items.
        val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.course_buy_refresh)
        refresh?.finishRefresh()
        if (type != 0) {
            mAdapter.setEmptyView(this.showNullNetworkView())
        } else {
            mOneAdapter.setEmptyView(this.showNullNetworkView())
        }
    }

    override fun showTitle(title: String) {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * Sets the title and restyles the title bar, then hides both the title bar and the unlock
     * header.
     */
    override fun showLocalTitle(title: String) {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        SkinManager.get().setViewBackground(requireView().findViewById(R.id.layout_title), R.color.white_ffffff)
        SkinManager.get().setTextViewColor(requireView().findViewById(R.id.tv_title), R.color.gray_333333)
        requireView().findViewById<LinearLayout>(R.id.layout_title).visibility = View.GONE
        requireView().findViewById<View>(R.id.layout_header).visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun showUnlockData(unlockData: CateVodUnLock) {
        // This value replaces the intent's is_chapter and still decides the adapter if
        // initRecyclerView has not run yet. It must be numeric, because toInt throws on anything
        // else.
        type = unlockData.is_chapter.toInt()
        requireView().findViewById<View>(R.id.layout_header).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_total_num).text = "共${unlockData.vod_num}节课"
        requireView().findViewById<TextView>(R.id.tv_unlock_num).text = "已解锁${unlockData.unlock_num}节"
        // The unlock entry shows while some lessons are still locked. For example, vod_num "10"
        // and unlock_num "3" give 10 > 3, so it is visible, while "10" and "10" hide it. If either
        // value fails to parse, the catch leaves the entry as it was.
        try {
            if (unlockData.vod_num.toInt() > unlockData.unlock_num.toInt()) {
                requireView().findViewById<LinearLayout>(R.id.ll_to_unlock).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_to_unlock).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // is_mp3 "1" shows the audio entry, and any other value, including null, hides it.
        if (unlockData.is_mp3 == "1") {
            requireView().findViewById<LinearLayout>(R.id.ll_video_material).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_video_material).visibility = View.GONE
        }
        // The whole QQ/WeChat row is hidden only when none of the three entries applies. Nothing
        // in this method shows the row again.
        if (unlockData.is_mp3 != "1" && unlockData.and_qq_key.isNullOrEmpty() && unlockData.wx_num.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_header_qq_wx).visibility = View.GONE
        }
        // The QQ entry and the WeChat entry each show only when their key or number is non-empty.
        if (unlockData.and_qq_key.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_qq_class).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_qq_class).visibility = View.VISIBLE
        }
        if (unlockData.wx_num.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_wx).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_wx).visibility = View.VISIBLE
        }
        // No audio, QQ or WeChat entry: shrink the header
        if (unlockData.is_mp3 != "1" && unlockData.and_qq_key.isNullOrEmpty() && unlockData.wx_num.isNullOrEmpty()) {
            // -1 is MATCH_PARENT for the width. The height is fixed at 50dp converted to pixels,
            // and these params replace the header's previous layout params.
            requireView().findViewById<View>(R.id.layout_header).layoutParams = LinearLayout.LayoutParams(-1, SizeUtils.dp2px(50f))
        }
        // isFirstInit makes initRecyclerView run once, on the first unlock data. The attached
        // adapter therefore follows the type at that moment, and later calls only update the
        // header.
        if (isFirstInit) {
            isFirstInit = false
            initRecyclerView()
        }

    }

    /**
     * Creates footerView, emptyView and mLinearLayoutManager, which are lateinit. Any method that
     * reads them before this runs throws UninitializedPropertyAccessException. The network-error
     * view serves as the empty view until showVideoList or showOneVideoData swaps in emptyView.
     */
    private fun initRecyclerView() {
        footerView = layoutInflater.inflate(R.layout.footer_no_more_data, null)
        emptyView = layoutInflater.inflate(R.layout.null_data_course, null)
        mLinearLayoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLinearLayoutManager
        if (type != 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
            mAdapter.addFooterView(footerView)
            mAdapter.setEmptyView(this.showNullNetworkView())
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mOneAdapter
            mOneAdapter.addFooterView(footerView)
            mOneAdapter.setEmptyView(this.showNullNetworkView())
        }

        if (type != 0) {
            // The grouped adapter reports group, child and item positions. When a group expands,
            // the list scrolls to put the position passed by the adapter at the top.
            mAdapter.setVideoDetailsClickListener { groupPosition, childPosition, index, videoDetails ->
                mPresenter.goToVideoDetails(groupPosition, childPosition, index, videoDetails)
            }
            mAdapter.setExpandListener {
                mLinearLayoutManager.scrollToPositionWithOffset(it, 0)
            }
            mAdapter.setGoLiveClickLis {
                mPresenter.goToLive(it)
            }
            mAdapter.setCheckChangeLis{
                mPresenter.checkChange(it)
            }
        } else {
            // The flat adapter reports a single index, so -1 fills the child and index slots of
            // the presenter's four-argument goToVideoDetails.
            mOneAdapter.setVideoDetailsClickListener { index, videoDetails ->
                mPresenter.goToVideoDetails(index, -1, -1, videoDetails)
            }
            mOneAdapter.setCheckChangeLis{
                mPresenter.checkChange(it)
            }
            mOneAdapter.setGoLiveClickLis {
                mPresenter.goToLive(it)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setOnClickListener() {
        // throttleFirst lets only the first click in each 300 ms window through, so a double tap
        // acts once. The returned Disposables are not kept, which is why CheckResult is
        // suppressed. After setCheckAll runs, the select-all icon follows the adapter's
        // isSelectAll.
        RxView.clicks(requireView().findViewById<RelativeLayout>(R.id.rl_check)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (type != 0) {
                mAdapter.setCheckAll()
                if (mAdapter.isSelectAll) {
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_yes)
                } else {
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
                }

            } else {
                mOneAdapter.setCheckAll()
                if (mOneAdapter.isSelectAll) {
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_yes)
                } else {
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
                }
            }
        }
        RxView.clicks(requireView().findViewById<LinearLayout>(R.id.ll_to_unlock)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.goToShop()
        }
        RxView.clicks(requireView().findViewById<LinearLayout>(R.id.ll_video_material)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.goToAudio()
        }
        RxView.clicks(requireView().findViewById<LinearLayout>(R.id.ll_qq_class)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            try {
                // An empty group number stops here with a toast. Otherwise the number is appended
                // to the end of the QQ URI and launched. If no app handles the URI, startActivity
                // throws ActivityNotFoundException, and the catch turns it into a toast asking the
                // user to install QQ.
                if (TextUtils.isEmpty(mPresenter.getQQGroupNum())) {
                    ToastUtils.showShort("QQ异常")
                    return@subscribe
                }
                val intent = Intent()
                intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + mPresenter.getQQGroupNum())
                mActivity.startActivity(intent)
            } catch (e: Exception) {
                ToastUtils.showShort("请安装手机QQ")
            }
        }
        RxView.clicks(requireView().findViewById<LinearLayout>(R.id.ll_wx)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.showWxTeacher()
        }
        // The back button closes the host activity.
        RxView.clicks(requireView().findViewById<RelativeLayout>(R.id.rl_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            finishActivity()
        }
    }

    /**
     * Forwards the local flag to the adapter selected by type.
     */
    override fun isFromLocal(isLocal: Boolean) {
        if (type != 0) {
            mAdapter.isFromLocal(isLocal)
        }else{
            mOneAdapter.isFromLocal(isLocal)
        }
    }

    @SuppressLint("CheckResult")
    override fun showOther(isOther: Boolean) {
        // Toggles the footer's rl_other block. This needs footerView, which initRecyclerView
        // creates.
        if (isOther) {
            (footerView.findViewById<View>(R.id.rl_other) as RelativeLayout).visibility = View.VISIBLE
        } else {
            (footerView.findViewById<View>(R.id.rl_other) as RelativeLayout).visibility = View.GONE
        }
        // Each call to showOther subscribes to tv_unlock anew. RxView.clicks sets the view's one
        // click listener, so only the latest subscription gets taps and a tap calls goToShop once.
        RxView.clicks(footerView.findViewById<View>(R.id.tv_unlock)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.goToShop()
        }

    }

    @SuppressLint("CheckResult")
    override fun initNetClick() {
        // Entering edit mode puts the active adapter into edit, turns pull-to-refresh off while
        // editing, and shows the edit bar and text button in place of the icon.
        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_right_icon))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (type != 0) {
                        mAdapter.setIsEdit(true)
                    }else{
                        mOneAdapter.setIsEdit(true)
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.course_buy_refresh).setEnableRefresh(false)
                    requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_right_icon).visibility = View.GONE
                    requireView().findViewById<View>(R.id.ll_edit).visibility = View.VISIBLE
                }
        // Leaving edit mode reverses each step and also resets the select-all icon to unselected.
        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_right_text))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (type != 0) {
                        mAdapter.setIsEdit(false)
                    }else{
                        mOneAdapter.setIsEdit(false)
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.course_buy_refresh).setEnableRefresh(true)
                    requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_right_icon).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
                }
        // Builds the selected items into a download list tagged with the intent's cate_name and
        // passes it to the presenter. showDownSuccess then resets the edit views through
        // resetCheckView.
        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (type != 0) {
                mPresenter.addDownDataToDb(mAdapter.getDownLoadList(getIntent().getStringExtra("cate_name")))
            } else {
                mPresenter.addDownDataToDb(mOneAdapter.getDownLoadList(getIntent().getStringExtra("cate_name")))
            }
        }

    }

    override fun showDownSuccess() {
        resetCheckView()
    }

    override fun showDeleteSuccess() {
        // Resets the tag and label of tv_right_text and hides the edit bar. Unlike resetCheckView,
        // it leaves pull-to-refresh and tv_right_icon untouched.
        requireView().findViewById<TextView>(R.id.tv_right_text).tag = false
        requireView().findViewById<TextView>(R.id.tv_right_text).text = "编辑"
        requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
    }

    /**
     * Cleared by the first showUnlockData call.
     */
    var isFirstInit = true

    lateinit var footerView: View
    lateinit var emptyView: View
    lateinit var mLinearLayoutManager: LinearLayoutManager

    /**
     * Sets the live flag, playType and cateId on the grouped adapter before setNewData. The data
     * emptyView then replaces the network-error view, and the refresh indicator stops.
     */
    override fun showVideoList(list: List<ItemVideoDetailsBean>, isLive: Boolean, playType: String?, cateId: String?) {
        mAdapter.setIsLive(isLive)
        mAdapter.setPlayType(playType)
        mAdapter.setCateId(cateId)
        mAdapter.setNewData(list)
        mAdapter.setEmptyView(emptyView)
        val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.course_buy_refresh)
        refresh?.finishRefresh()
    }

    /**
     * Follows the same steps as showVideoList, but for the flat adapter.
     */
    override fun showOneVideoData(list: List<ItemVideoDetailsBean>, isLive: Boolean, playType: String?, cateId: String?) {
        mOneAdapter.setIsLive(isLive)
        mOneAdapter.setPlayType(playType)
        mOneAdapter.setCateId(cateId)
        mOneAdapter.setNewData(list)
        mOneAdapter.setEmptyView(emptyView)
        requireView().findViewById<SmartRefreshLayout>(R.id.course_buy_refresh)?.finishRefresh()
    }

    /**
     * Returns the host activity's intent, which supplies is_chapter, cate_name and from.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    /**
     * Shows the selected-count text in red, while showNoCheckSize uses blue. Both change only the
     * text color, whereas setTextColorBlue and setTextColorRed change the background and make the
     * text white.
     */
    override fun showCheckSize(text: String) {
        requireView().findViewById<TextView>(R.id.tv_delete).text = text
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.red_f16e69)
    }

    override fun showNoCheckSize(text: String) {
        requireView().findViewById<TextView>(R.id.tv_delete).text = text
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.color_3982f7)
    }

    /**
     * Reaches the same view state as leaving edit mode through tv_right_text, except that the
     * adapter's edit flag is not cleared here.
     */
    fun resetCheckView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.course_buy_refresh).setEnableRefresh(true)
        requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_right_icon).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
    }

    /**
     * Shows the WeChat image and number from the unlock data in a dialog.
     */
    override fun showWxTeacher(unlockData: CateVodUnLock) {
        WXCourseServiceDialog(mActivity
                , unlockData.wx_img
                , unlockData.wx_num
        ).show()
    }

    override fun closeDialogInUi(content: String) {
        // hideDialog is posted to the UI thread. Empty content only hides the dialog, and
        // non-empty content is also shown through showError.
        mActivity.runOnUiThread(Runnable {
            hideDialog()
        })
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    /**
     * Rebinds every row of the adapter selected by type without replacing its data.
     */
    override fun dataRefresh() {
        if (type != 0) {
            mAdapter.notifyDataSetChanged()
        } else {
            mOneAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Glide loads each icon URL into its ImageView, with the activity as its context.
     */
    override fun showHeaderData(mp3IconTitle: String, mp3IconImg: String, qqIconTitle: String, qqIconImg: String, wxIconTitle: String, wxIconImg: String) {
        requireView().findViewById<TextView>(R.id.tv_audio_title).text = mp3IconTitle
        Glide.with(mActivity).load(mp3IconImg).into(requireView().findViewById<ImageView>(R.id.iv_audio_img))

        requireView().findViewById<TextView>(R.id.tv_qq_title).text = qqIconTitle
        Glide.with(mActivity).load(qqIconImg).into(requireView().findViewById<ImageView>(R.id.iv_qq_img))

        requireView().findViewById<TextView>(R.id.tv_wx_title).text = wxIconTitle
        Glide.with(mActivity).load(wxIconImg).into(requireView().findViewById<ImageView>(R.id.iv_wx_img))
    }

    /**
     * EventBus delivers these string events on the main thread. The first three only rebind rows.
     * Payment or share-unlock success reloads the data only when the screen was opened with from
     * equal to "homePage".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoListEvent(event: String) {
        when (event) {
            "video_list_data_changes", "video_down_delete_success", "video_local_delete_success" -> {
                dataRefresh()
            }
            "pay_sucess" -> {
                if (getIntent().getStringExtra("from") == "homePage") {
                    mPresenter.refresh()
                }
            }
            "video_share_unlock_success" -> {
                if (getIntent().getStringExtra("from") == "homePage") {
                    mPresenter.refresh()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoCollectEvent(event: VideoCollectEvent) {
        // Passes the mediaId and new collect state to the adapter selected by type.
        if (type != 0) {
            mAdapter.collectChangeEvent(event.mediaId, event.isCollect)
        } else {
            mOneAdapter.collectChangeEvent(event.mediaId, event.isCollect)
        }
    }

    override fun setTextColorBlue() {
        // Uses white text on a blue background. setTextColorRed below uses the same layout with
        // red.
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.white_ffffff)
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_delete), R.color.blue_3982f7)
    }

    override fun setTextColorRed() {
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.white_ffffff)
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_delete), R.color.red_f16e69)
    }
}
