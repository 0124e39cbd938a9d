/*
 * Shows a course's audio list in one of three layouts, a flat list, a two-level tree or a
 * three-level tree, chosen by the integer type, and lets the user select items to download or
 * delete. The presenter loads the data and reports back through the view methods here, such as
 * showUnlockData, showOne/Two/ThreeAudioData, showCheckSize and the success callbacks. This class
 * sends each user action either to the adapter that matches type or to the presenter. initNetClick
 * and initLocalClick wire the edit bar for two modes: in one tv_delete starts a download, in the
 * other it deletes after a confirmation dialog. EventBus messages keep the active adapter in step
 * with downloads, deletions and favourite changes made elsewhere.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hyphenate.util.DensityUtil
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.AudioCollectEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateMp3Info
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.dialog.WXCourseServiceDialog
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseAudioListActivity
import com.lorlezo.module_course.adapter.CourseAudioOneListAdapter
import com.lorlezo.module_course.adapter.CourseAudioThreeListAdapter
import com.lorlezo.module_course.adapter.CourseAudioTwoListAdapter
import com.lorlezo.module_course.contract.CourseAudioListContract
import com.lorlezo.module_my.presenter.CourseAudioListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * Serves as the contract view and also as the confirm listener of HintDialog. Every branch on type
 * must pick the same adapter that showUnlockData attached.
 */
class CourseAudioListFragment : BasePresenterFragment<String, CourseAudioListContract.View,
        CourseAudioListContract.Presenter>(), CourseAudioListContract.View, HintDialog.ConfrimButtonListener {

    /**
     * Built with the fragment and returned from getPresenter. Its one/two/three temp lists are
     * what jsonArray serializes.
     */
    var mPresenter: CourseAudioListPresenter = CourseAudioListPresenter()
    override fun getPresenter(): IPresenter<CourseAudioListContract.View> {
        return mPresenter
    }
    /**
     * Created in initView. The expand listeners reuse it to scroll a group row to the top.
     */
    lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * Lets showUnlockData attach the adapter and register its listeners only on the first data
     * load. Later loads only update the header and type.
     */
    var isFirstInit = true
    /**
     * Set first from the "is_chapter" extra in initView, then overwritten by each showUnlockData.
     * A value outside 0..2 matches no branch in any when, so the action does nothing and jsonArray
     * returns an empty string.
     */
    var type = 0//0.一级列表 1.二级列表 2.三级列表
    /**
     * Inflated without a parent in initView and added as a footer to whichever adapter gets
     * attached.
     */
    lateinit var footerView: View
    /**
     * Replaces the placeholder from showNullDataView once data arrives, so an empty result shows
     * this course empty layout.
     */
    lateinit var emptyView: View
    /**
     * All three adapters exist from construction. The two not attached stay empty and unused.
     */
    var mThreeAdapter = CourseAudioThreeListAdapter(arrayListOf())
    var mTwoAdapter = CourseAudioTwoListAdapter(arrayListOf())
    var mOneAdapter = CourseAudioOneListAdapter()
    override fun initLayoutId() = R.layout.fragment_course_audio_list

    @SuppressLint("CheckResult")
    override fun initView() {
        // The base setup runs before any view here is looked up.
        super.initView()
        (getMView().findViewById<View>(R.id.rl_title).layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        StatusBarUtil.setLightMode(getMActivity())
        (getMActivity() as CourseAudioListActivity).setHideDefaultayout()
        // Throws if the extra is missing or not an integer string, so every caller must pass it.
        type = intent.getStringExtra("is_chapter")!!.toInt()
        mLinearLayoutManager = LinearLayoutManager(getMActivity())
        footerView = layoutInflater.inflate(R.layout.footer_no_more_data, null)
        emptyView = layoutInflater.inflate(R.layout.null_data_course, null)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = mLinearLayoutManager
        // Must be created here, before any delete tap, because mHintDialog is lateinit.
        mHintDialog = HintDialog(getMActivity(), this)
        // Shows the placeholder empty view and stops any refresh animation until real data
        // arrives.
        showNowNetView()
        // Select-all toggle. throttleFirst ignores further taps within 300 ms of the first. The
        // checkbox image is read back from the adapter's isSelectAll after setCheckAll, so it
        // shows whatever the adapter settled on.
        RxView.clicks(requireView().findViewById(R.id.rl_check)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            when (type) {
                0 -> {
                    mOneAdapter.setCheckAll()
                    if (mOneAdapter.isSelectAll) {
                        SkinManager.get().setViewBackground(requireView().findViewById(R.id.cb_all), R.drawable.icon_select_yes)
                    } else {
                        SkinManager.get().setViewBackground(requireView().findViewById(R.id.cb_all), R.drawable.icon_select_no)
                    }
                }
                1 -> {
                    mTwoAdapter.setCheckAll()
                    if (mTwoAdapter.isSelectAll) {
                        SkinManager.get().setViewBackground(requireView().findViewById(R.id.cb_all), R.drawable.icon_select_yes)
                    } else {
                        SkinManager.get().setViewBackground(requireView().findViewById(R.id.cb_all), R.drawable.icon_select_no)
                    }
                }
                2 -> {
                    mThreeAdapter.setCheckAll()
                    if (mThreeAdapter.isSelectAll) {
                        SkinManager.get().setViewBackground(requireView().findViewById(R.id.cb_all), R.drawable.icon_select_yes)
                    } else {
                        SkinManager.get().setViewBackground(requireView().findViewById(R.id.cb_all), R.drawable.icon_select_no)
                    }
                }
            }
        }
        // Pull-to-refresh reloads through the presenter. showUnlockData and the show...Data
        // methods stop the spinner.
        requireView().findViewById<SmartRefreshLayout>(R.id.course_audio_refresh).setOnRefreshListener {
            mPresenter.refresh()
        }
    }

    /**
     * Ends any running refresh and gives the active adapter the placeholder from showNullDataView.
     * If type is outside 0..2, only the refresh is stopped.
     */
    override fun showNowNetView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.course_audio_refresh)?.finishRefresh()
        when (type) {
            0 -> {
                mOneAdapter.emptyView = showNullDataView()
            }
            1 -> {
                mTwoAdapter.emptyView = showNullDataView()
            }
            2 -> {
                mThreeAdapter.emptyView = showNullDataView()
            }
        }
    }

    override fun showTitle(title: String) {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * Passes on to the active adapter whether its items come from local storage.
     */
    override fun isFromLocal(isFromLocal: Boolean) {
        when (type) {
            0 -> {
                mOneAdapter.isFromLocal(isFromLocal)
            }
            1 -> {
                mTwoAdapter.isFromLocal(isFromLocal)
            }
            2 -> {
                mThreeAdapter.isFromLocal(isFromLocal)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun initNetClick() {
        // 编辑
        RxView.clicks(requireView().findViewById(R.id.tv_right_icon)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            requireView().findViewById<SmartRefreshLayout>(R.id.course_audio_refresh).setEnableRefresh(false)
            requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_right_icon).visibility = View.GONE
            requireView().findViewById<View>(R.id.ll_edit).visibility = View.VISIBLE
            //打开编辑状态
            when (type) {
                0 -> {
                    mOneAdapter.setIsEdit(true)
                }
                1 -> {
                    mTwoAdapter.setIsEdit(true)
                }
                2 -> {
                    mThreeAdapter.setIsEdit(true)
                }
            }
        }
        // 取消
        RxView.clicks(requireView().findViewById(R.id.tv_right_text)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            requireView().findViewById<SmartRefreshLayout>(R.id.course_audio_refresh).setEnableRefresh(true)
            requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_right_icon).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
            SkinManager.get().setViewBackground(requireView().findViewById(R.id.cb_all), R.drawable.icon_select_no)
            //关闭编辑状态
            when (type) {
                0 -> {
                    mOneAdapter.setIsEdit(false)
                }
                1 -> {
                    mTwoAdapter.setIsEdit(false)
                }
                2 -> {
                    mThreeAdapter.setIsEdit(false)
                }
            }
        }
        //下载
        RxView.clicks(requireView().findViewById(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            when (type) {
                0 -> {
                    mPresenter.addDownDataToDb(mOneAdapter.getDownLoadList(intent.getStringExtra("cate_name")!!))
                }
                1 -> {
                    mPresenter.addDownDataToDb(mTwoAdapter.getDownLoadList(intent.getStringExtra("cate_name")!!))
                }
                2 -> {
                    mPresenter.addDownDataToDb(mThreeAdapter.getDownLoadList(intent.getStringExtra("cate_name")!!))
                }
            }
        }
        //视频资料
        RxView.clicks(requireView().findViewById(R.id.ll_video_material)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.goToVideo()
        }
        //QQ小组
        RxView.clicks(requireView().findViewById(R.id.ll_qq_class)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // An empty group key shows a toast instead of launching anything. Otherwise the key is
            // appended to the URI, and any exception from startActivity, for example when no app
            // handles that scheme, is caught and shown as a toast.
            try {
                if (TextUtils.isEmpty(mPresenter.getQQGroupNum())) {
                    ToastUtils.showShort("QQ异常")
                } else {
                    var intent = Intent()
                    intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + mPresenter.getQQGroupNum())
                    getMActivity().startActivity(intent)
                }
            } catch (e: Exception) {
                // 未安装手Q或安装的版本不支持
                ToastUtils.showShort("请安装手机QQ")
            }
        }
        //微信老师
        RxView.clicks(requireView().findViewById(R.id.ll_wx)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.showWxTeacher()
        }
        // Closes the host activity.
        RxView.clicks(requireView().findViewById(R.id.rl_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            finishActivity()
        }
    }

    @SuppressLint("CheckResult")
    override fun initLocalClick() {
        // Local mode uses tv_right_text alone as a toggle between edit and cancel, and keeps the
        // current state in the view's tag.
        requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_right_icon).visibility = View.GONE
        // The tag must already be a Boolean before the first tap, because the click handler casts
        // it with as Boolean.
        requireView().findViewById<TextView>(R.id.tv_right_text).tag = false
        requireView().findViewById<TextView>(R.id.tv_right_text).text = "编辑"
        RxView.clicks(requireView().findViewById(R.id.tv_right_text)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Flips the tag, then derives the bar, the label and the adapter's edit flag from the
            // new value. For example, false becomes true: ll_edit shows, the label reads "取消" and
            // setIsEdit(true) is called.
            requireView().findViewById<TextView>(R.id.tv_right_text).tag = !(requireView().findViewById<TextView>(R.id.tv_right_text).tag as Boolean)
            if (requireView().findViewById<TextView>(R.id.tv_right_text).tag as Boolean) {
                requireView().findViewById<View>(R.id.ll_edit).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_right_text).text = "取消"
            } else {
                requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_right_text).text = "编辑"
            }
            when (type) {
                0 -> {
                    mOneAdapter.setIsEdit(requireView().findViewById<TextView>(R.id.tv_right_text).tag as Boolean)
                }
                1 -> {
                    mTwoAdapter.setIsEdit(requireView().findViewById<TextView>(R.id.tv_right_text).tag as Boolean)
                }
                2 -> {
                    mThreeAdapter.setIsEdit(requireView().findViewById<TextView>(R.id.tv_right_text).tag as Boolean)
                }
            }
        }
        //删除
        requireView().findViewById<TextView>(R.id.tv_delete).text = "删除"
        // Does nothing while the active adapter reports zero checked items. Otherwise it opens the
        // confirmation dialog, and onButtonClick carries out the deletion.
        RxView.clicks(requireView().findViewById(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            when (type) {
                0 -> {
                    if (mOneAdapter.getCheckSize() == 0) {
                        return@subscribe
                    }
                }
                1 -> {
                    if (mTwoAdapter.checkSize == 0) {
                        return@subscribe
                    }
                }
                2 -> {
                    if (mThreeAdapter.getCheckSize() == 0) {
                        return@subscribe
                    }
                }
            }
            mHintDialog.show()
            mHintDialog.setContent("您确要删除选中的视音频吗？")
            // Fixes the dialog width at 270 dp converted to pixels and lets the height wrap its
            // content.
            mHintDialog.window?.setLayout(DensityUtil.dip2px(getMActivity(), 270f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Assigned in initView and shown by the local-mode delete tap.
     */
    lateinit var mHintDialog: HintDialog
    /**
     * HintDialog calls this on confirm. It hands deleteLocalAudio the list the active adapter
     * builds from the "cate_name" extra, the same call the download path uses.
     */
    override fun onButtonClick() {
        when (type) {
            0 -> {
                mPresenter.deleteLocalAudio(mOneAdapter.getDownLoadList(intent.getStringExtra("cate_name")!!))
            }
            1 -> {
                mPresenter.deleteLocalAudio(mTwoAdapter.getDownLoadList(intent.getStringExtra("cate_name")!!))
            }
            2 -> {
                mPresenter.deleteLocalAudio(mThreeAdapter.getDownLoadList(intent.getStringExtra("cate_name")!!))
            }
        }
    }

    /**
     * Restores the net-mode header after a download: cancel text hidden, edit icon back, bar
     * hidden, select-all unchecked and pull-to-refresh re-enabled.
     */
    override fun showDownSuccess() {
        requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_right_icon).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
        SkinManager.get().setViewBackground(requireView().findViewById(R.id.cb_all), R.drawable.icon_select_no)
        requireView().findViewById<SmartRefreshLayout>(R.id.course_audio_refresh).setEnableRefresh(true)
    }

    /**
     * Resets local-mode edit state. The tag returns to false, so the next tap on tv_right_text
     * enters edit mode again.
     */
    override fun showDeleteSuccess() {
        requireView().findViewById<TextView>(R.id.tv_right_text).tag = false
        requireView().findViewById<TextView>(R.id.tv_right_text).text = "编辑"
        SkinManager.get().setViewBackground(requireView().findViewById(R.id.cb_all), R.drawable.icon_select_no)
        requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
    }

    /**
     * Reads extras from the host activity's intent, so initView, the click handlers and the dialog
     * callback all see the same values.
     */
    override val intent: Intent get() = getMActivity().intent

    /**
     * Fills the header from the course info. The video, QQ and WeChat entries show only when their
     * data is present, and the first call attaches the adapter that matches is_chapter.
     */
    override fun showUnlockData(cateInfo: CateMp3Info) {
        requireView().findViewById<SmartRefreshLayout>(R.id.course_audio_refresh)?.finishRefresh()

        if (requireView().findViewById<TextView>(R.id.tv_video_title) != null) {
            requireView().findViewById<TextView>(R.id.tv_video_title).text = cateInfo.vod_icon_title
        }
        requireView().findViewById<View>(R.id.layout_header).visibility = View.VISIBLE
        // For example, an mp3_num of 12 renders as "共12节课".
        requireView().findViewById<TextView>(R.id.tv_total_num).text = "共" + cateInfo.mp3_num + "节课"
        requireView().findViewById<TextView>(R.id.tv_unlock_num).text = "已解锁" + cateInfo.unlock_num + "节"
        // Only the exact string "1" shows the video entry. Any other value hides it.
        if (cateInfo.is_vod == "1") {
            //视频资料
            requireView().findViewById<LinearLayout>(R.id.ll_video_material).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_video_material).visibility = View.GONE
        }
        //QQ
        if (cateInfo.and_qq_key.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_qq_class).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_qq_class).visibility = View.VISIBLE
        }
        //微信老师
        if (cateInfo.wx_num.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_wx).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_wx).visibility = View.VISIBLE
        }
        //判断列表类型
        type = cateInfo.is_chapter.toInt()
        // Runs once per fragment. If a later load reports a different is_chapter, type changes but
        // the attached adapter and its listeners stay as first set.
        if (isFirstInit) {
            isFirstInit = false
            when (type) {
                0 -> {
                    initOneRecyclerView()
                }
                1 -> {
                    initTwoRecyclerView()
                }
                2 -> {
                    initThreeRecyclerView()
                }
            }
            when (type) {
                0 -> {
                    // Levels that do not exist at this depth are passed as -1. For example, a tap
                    // on row 3 of a flat list calls goToAudioDetails(3, -1, -1, data).
                    mOneAdapter.setAudioDetailsClickListener { position, data ->
                        mPresenter.goToAudioDetails(position, -1, -1, data)
                    }
                    // Each change in selection is forwarded to the presenter.
                    mOneAdapter.setCheckChangeLis {
                        mPresenter.checkChange(it)
                    }
                }
                1 -> {
                    mTwoAdapter.setAudioDetailsClickListener { onePosition, twoPosition, data ->
                        mPresenter.goToAudioDetails(onePosition, twoPosition, -1, data)
                    }
                    // When a group expands, the position the adapter reports is scrolled to the
                    // top with no offset.
                    mTwoAdapter.setExpandListener {
                        mLinearLayoutManager.scrollToPositionWithOffset(it, 0)
                    }
                    mTwoAdapter.setCheckChangeLis {
                        mPresenter.checkChange(it)
                    }
                }
                2 -> {
                    mThreeAdapter.setAudioDetailsClickListener { onePosition, twoPosition, threePosition, data ->
                        mPresenter.goToAudioDetails(onePosition, twoPosition, threePosition, data)
                    }
                    mThreeAdapter.setExpandListener {
                        mLinearLayoutManager.scrollToPositionWithOffset(it, 0)
                    }
                    mThreeAdapter.setCheckChangeLis {
                        mPresenter.checkChange(it)
                    }
                }
            }
        }
    }

    /**
     * Attaches the three-level adapter and adds the shared footer. footerView must already be
     * inflated by initView.
     */
    override fun initThreeRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mThreeAdapter
        mThreeAdapter.addFooterView(footerView)
    }

    override fun initTwoRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mTwoAdapter
        mTwoAdapter.addFooterView(footerView)
    }

    override fun initOneRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mOneAdapter
        mOneAdapter.addFooterView(footerView)
    }

    /**
     * Replaces the rows, then swaps the placeholder for the real empty view and stops the refresh
     * spinner.
     */
    override fun showThreeAudioData(listData: ArrayList<ItemAudioThreeBean>) {
        mThreeAdapter.setNewData(listData)
        mThreeAdapter.emptyView = emptyView
        requireView().findViewById<SmartRefreshLayout>(R.id.course_audio_refresh)?.finishRefresh()
    }

    override fun showTwoAudioData(listData: ArrayList<ItemAudioTwoBean>) {
        mTwoAdapter.setNewData(listData)
        mTwoAdapter.emptyView = emptyView
        requireView().findViewById<SmartRefreshLayout>(R.id.course_audio_refresh)?.finishRefresh()
    }

    override fun showOneAudioData(listData: ArrayList<ItemAudioDetailsBean>) {
        mOneAdapter.setNewData(listData)
        mOneAdapter.emptyView = emptyView
        requireView().findViewById<SmartRefreshLayout>(R.id.course_audio_refresh)?.finishRefresh()
    }
    

    /**
     * Serializes the presenter's temp list for the current type with Gson. An unknown type yields
     * an empty string.
     */
    override val jsonArray: String get() {
        return when (type) {
            0 -> {
                Gson().toJson(mPresenter.oneTempList)
            }
            1 -> {
                Gson().toJson(mPresenter.twoTempList)
            }
            2 -> {
                Gson().toJson(mPresenter.threeTempList)
            }
            else -> ""
        }
    }

    /**
     * Puts the presenter's label text on the action button.
     */
    override fun showCheckSize(checkSize: String) {
        requireView().findViewById<TextView>(R.id.tv_delete).text = checkSize
    }

    /**
     * Both colour setters keep the button text white and change only its background.
     */
    override fun setTextColorBlue() {
        SkinManager.get().setTextViewColor(requireView().findViewById(R.id.tv_delete), R.color.white_ffffff)
        SkinManager.get().setViewBackground(requireView().findViewById(R.id.tv_delete), R.color.blue_3982f7)
    }

    override fun setTextColorRed() {
        SkinManager.get().setTextViewColor(requireView().findViewById(R.id.tv_delete), R.color.white_ffffff)
        SkinManager.get().setViewBackground(requireView().findViewById(R.id.tv_delete), R.color.red_f16e69)
    }

    /**
     * Sets the label and turns its text black, leaving the background unchanged.
     */
    override fun showNoCheckSize(checkSize: String) {
        requireView().findViewById<TextView>(R.id.tv_delete).text = checkSize
        SkinManager.get().setTextViewColor(requireView().findViewById(R.id.tv_delete), R.color.black_000000)
    }

    /**
     * Builds the WeChat dialog from the wx_img and wx_num of cate_info.
     */
    override fun showWxTeacher(cateInfo: CateMp3ListBean) {
        var dialog = WXCourseServiceDialog(getMActivity(), cateInfo.cate_info.wx_img, cateInfo.cate_info.wx_num)
        dialog.show()
    }

    /**
     * Runs on the main thread. The four listed strings only redraw the active adapter without
     * reloading data, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioEvent(eventType: String) {
        when (eventType) {
            "audio_local_delete_success", "audio_down_success", "audio_down_delete_success", "audio_list_data_changes" -> {
                when (type) {
                    0 -> {
                        mOneAdapter.notifyDataSetChanged()
                    }
                    1 -> {
                        mTwoAdapter.notifyDataSetChanged()
                    }
                    2 -> {
                        mThreeAdapter.notifyDataSetChanged()
                    }
                }
            }
            else -> return
        }
    }

    /**
     * Forwards a favourite change by media id to the active adapter so its rows can reflect it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioCollectEvent(event: AudioCollectEvent) {
        when (type) {
            0 -> {
                mOneAdapter.collectChangeEvent(event.mediaId, event.isCollect)
            }
            1 -> {
                mTwoAdapter.collectChangeEvent(event.mediaId, event.isCollect)
            }
            2 -> {
                mThreeAdapter.collectChangeEvent(event.mediaId, event.isCollect)
            }
        }
    }

}
