/*
 * Shows the list of videos being downloaded and lets the user pause, resume or delete them through
 * FileDownloadService. The fragment binds to the service in onActivityCreated and unbinds in
 * onDestroyView. Between those two calls, the service's LiveData fills the adapter and pushes
 * progress into visible rows. Edit mode pauses downloads and lets rows be checked; deleting them
 * waits for a "video_down_delete_success" string event, which resets the edit state and reloads
 * the list from the service.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.service.FileDownloadService
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseDownLoadingAdapter
import com.lorlezo.module_my.contract.VideoDownLoadingContract
import com.lorlezo.module_my.presenter.VideoDownLoadingPresenter
import com.wind.me.xskinloader.SkinManager

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Function  视频下载列表
 *
 */
class VideoDownLoadingFragment : BasePresenterFragment<String, VideoDownLoadingContract.View, VideoDownLoadingContract.Presenter>(), VideoDownLoadingContract.View, HintDialog.ConfrimButtonListener {
    /**
     * The presenter's isAllDown and isVideoEdit flags are reset here when edit mode changes or a
     * delete finishes.
     */
    var mPresenter = VideoDownLoadingPresenter()
    var mAdapter = CourseDownLoadingAdapter()
    private var intentService: Intent? = null
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; every call goes
     * through ?., so taps before binding do nothing.
     */
    private var mService: FileDownloadService? = null
    /**
     * Created in initView; its confirm button calls back into onButtonClick.
     */
    lateinit var mHintDialog: HintDialog

    override fun getPresenter(): IPresenter<VideoDownLoadingContract.View> = mPresenter

    /**
     * The same instance must be passed to both bindService and unbindService.
     */
    var mConnection: VideoServiceConnection = VideoServiceConnection()

    override fun getIntent(): Intent {
        return mActivity.intent
    }

    /**
     * True as soon as the adapter holds at least one item.
     */
    override val haveData: Boolean get() {
        return mAdapter.data.size > 0
    }

    /**
     * Does nothing on an empty list. Entering edit mode also pauses downloads through the service.
     * isAllDown is cleared in both directions, but only when the layout contains ll_edit.
     */
    override fun showEdit(isShow: Boolean) {
        if (mAdapter.data.size > 0) {
            mAdapter.setEditState(isShow)
            if (view!!.findViewById<View>(R.id.ll_edit) != null) {
                view!!.findViewById<View>(R.id.ll_edit).visibility = if (isShow) View.VISIBLE else View.GONE
                if (isShow) {
                    mService?.pauseVideoDownNew()
                }
                mPresenter.isAllDown = false
            }
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_down_loading
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running, so the list arrives only after
     * onServiceConnected.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        intentService = Intent(mActivity, FileDownloadService::class.java)
        mActivity.bindService(intentService, mConnection, Context.BIND_AUTO_CREATE)
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.emptyView = showNullDataView()
        mHintDialog = HintDialog(mActivity, this)
        // The divider colour is picked once, when the decoration is built, so a later night-mode
        // switch does not recolour it.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            var dividerPaint = Paint()
            var dividerHeight = resources.getDimensionPixelSize(R.dimen.dp_1)

            init {
                if (NightModeUtil.isNightMode()) {
                    dividerPaint.color = resources.getColor(R.color.black_000000)
                } else {
                    dividerPaint.color = resources.getColor(R.color.white_f8f8f8)
                }
            }

            // Item 0 gets a dp_10 gap above it; every item gets a dp_1 gap below it, which onDraw
            // fills with the divider colour.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                //第一个条目加顶部装饰
                if (parent.getChildAdapterPosition(view) == 0) outRect.top = resources.getDimensionPixelSize(R.dimen.dp_10)
                outRect.bottom = dividerHeight
            }

            // i counts visible children, not adapter positions. The first visible child also gets
            // a fill from the top of the list down to its own top, which covers the dp_10 gap of
            // item 0.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                var childCount = parent.childCount
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val top = child.bottom.toFloat()
                    val bottom = (child.bottom + dividerHeight).toFloat()
                    if (i == 0) {
                        c.drawRect(left, 0f, right, child.top.toFloat(), dividerPaint)
                    }
                    c.drawRect(left, top, right, bottom, dividerPaint)
                }
            }
        })
        // The adapter reports a row action as a string; any value other than these two is ignored.
        mAdapter.setDownStateListener { state, videoItemBean ->
            when (state) {
                "state_down" -> mService?.downVideoM3u8(videoItemBean)
                "state_stop" -> mService?.stopDownVideoNew(videoItemBean)
            }
        }
        // count is the number of checked rows. For example, 3 of 5 checked gives "删除(3)" in red
        // and the unselected all-icon; 5 of 5 also sets isSelectAll. A count of 0 restores the
        // plain black label but leaves the all-icon as it was.
        mAdapter.setCheckChangeLis { count ->
            if (count > 0) {
                view!!.findViewById<TextView>(R.id.tv_delete).text = "删除($count)"
                SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_delete), R.color.red_f16e69)
                if (count == mAdapter.data.size) {
                    mAdapter.isSelectAll = true
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_yes)
                } else {
                    mAdapter.isSelectAll = false
                    SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
                }
            } else {
                view!!.findViewById<TextView>(R.id.tv_delete).text = "删除"
                SkinManager.get().setTextViewColor(view!!.findViewById<TextView>(R.id.tv_delete), R.color.black_000000)
            }
        }
        // throttleFirst lets through only the first tap in each 300 ms window. The toggle is
        // ignored while rows are being edited.
        RxView.clicks(view!!.findViewById<TextView>(R.id.tv_start_all))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (!mAdapter.isEdit) {//非编辑状态
                        mService?.switchDownAllVideo()
                    }
                }
        // The all-icon is redrawn from isSelectAll after setCheckAll has updated it.
        RxView.clicks(view!!.findViewById<RelativeLayout>(R.id.rl_all))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    mAdapter.setCheckAll()
                    if (mAdapter.isSelectAll) {
                        SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_yes)
                    } else {
                        SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
                    }
                }
        // The dialog opens only when at least one row is checked. The window is sized to 270 dp
        // after show().
        RxView.clicks(view!!.findViewById<TextView>(R.id.tv_delete))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    if (mAdapter.getCheckedList().size == 0) {
                        return@subscribe
                    }
                    mHintDialog.show()
                    mHintDialog.setContent("您确要删除选中的视频吗？")
                    mHintDialog.getWindow()?.setLayout(DensityUtil.dip2px(mActivity, 270F), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
        // Checked once per view creation; it warns but does not stop downloads.
        if (NetworkUtils.is4G()) {
            ToastUtils.showShort("您正在使用4G网络，请注意流量消耗")
        }
    }

    /**
     * The wait dialog stays open until the delete-success event calls hideDialog.
     */
    override fun onButtonClick() {
        showWaitDialog("正在删除...")
        mService?.deleteVideoList(mAdapter.getCheckedList())
    }

    /**
     * Delivered on the main thread, so views can be touched directly. Start, update and success
     * events are ignored here because the list and progress arrive through LiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun videoEvent(event: String) {
        when (event) {
            "video_down_start" -> {
            }
            "video_down_update" -> {
            }
            "video_down_success" -> {
            }
            "video_down_delete_success" -> {
                // Leaves edit mode completely: selection, adapter flag, presenter flag, all-icon
                // and edit bar.
                mAdapter.isSelectAll = false
                mAdapter.isEdit = false
                mPresenter.isVideoEdit = false
                SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
                view!!.findViewById<View>(R.id.ll_edit).visibility = View.GONE
                // Reloads the list straight from the service; if the service is unbound, null is
                // passed.
                mAdapter.setNewData(mService?.getVideoCacheList())
                hideDialog()
            }
        }
    }


    /**
     * active = true shows the downloading icon with "全部暂停"; false shows the paused icon with
     * "全部开始".
     */
    fun setAllDownState(active: Boolean) {
        if (active) {
            SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_start_all), R.drawable.icon_video_state_down)
            view!!.findViewById<TextView>(R.id.tv_down_all).text = "全部暂停"
        } else {
            SkinManager.get().setViewBackground(view!!.findViewById<TextView>(R.id.tv_start_all), R.drawable.icon_video_state_pause)
            view!!.findViewById<TextView>(R.id.tv_down_all).text = "全部开始"
        }
    }

    inner class VideoServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast only works when the service returns its LocalBinder, that is, when it runs
            // in the same process.
            var binder: FileDownloadService.LocalBinder = service as FileDownloadService.LocalBinder
            mService = binder.getService()
            // A JSON array of VideoCacheBean passed in the activity intent is queued for download.
            // This runs on every connection, so a reconnect queues the same list again.
            if (!mActivity.intent.getStringExtra("cacheListJson").isNullOrEmpty()) {
                mService?.downVideoListM3u8(Gson().fromJson<ArrayList<VideoCacheBean>>(
                        mActivity.intent.getStringExtra("cacheListJson"),
                        object : TypeToken<ArrayList<VideoCacheBean>>() {}.type
                ))
            }
            if (mService != null) {
                // Observed with the fragment as lifecycle owner, so updates stop when it is
                // destroyed. Any item with download_state "1" marks downloads as running; for
                // example, states "0","1" give true and the pause label.
                mService?.getVideoCacheListLive()?.observe(this@VideoDownLoadingFragment, Observer {
                    LogUtils.d("tracer", "getVideoCacheListLive")
                    mAdapter.setNewData(it)
                    var isStart = false
                    if (it != null) {
                        for (cacheList in it) {
                            if (cacheList.download_state == "1") {
                                isStart = true
                            }
                        }
                    }
                    setAllDownState(isStart)
                })
            }
            if (mService != null) {
                // Progress arrives with a reference to the row's view holder; when its get()
                // returns null, the update is dropped.
                mService?.getProgressUpdateLiveData()?.observe(this@VideoDownLoadingFragment, Observer {
                    LogUtils.d("tracer", "这里需要保留这段log代码")
                    if (it?.helper != null) {
                        (it.helper).get()?.let { helper ->
                            if (helper.itemView.tag == it.media_id) {
                                // current_progress is a percentage string; it fills a 0–100 bar
                                // and the label, for example "42" becomes "42%".
                                helper.setProgress(R.id.video_progress, (it.current_progress).toInt(), 100)
                                helper.setText(R.id.tv_progress, it.current_progress + "%")
                            }
                        }
                    }
                })
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Clearing the reference turns later service calls into no-ops instead of calls on a
            // dead service.
            mService = null
        }

    }

    override
    fun onDestroyView() {
        // Unbinding here pairs with the bind in onActivityCreated, so each new view binds once and
        // unbinds once.
        mActivity.unbindService(mConnection)
        super.onDestroyView()
    }
}
