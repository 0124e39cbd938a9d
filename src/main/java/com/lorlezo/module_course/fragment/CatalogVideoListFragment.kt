/*
 * Shows a course's video catalog in a single RecyclerView, and the presenter decides whether it
 * uses the flat adapter or the expandable two-level adapter by calling one of the contract's init
 * and show methods. Tapping a row goes to mPresenter.changePlay, which calls back into
 * changePlayVideo; that highlights the row and passes the video up to the parent
 * NetVideoPlayFragment. FileDownloadService is bound in onCreateView and unbound in onDestroyView,
 * and the connection callback fills in mService for showVideoDown. EventBus events update the
 * collect state and the play animation on whichever adapter mPresenter.type picks.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.VideoCollectEvent
import com.lorlezo.lib_model.Event.VideoPlayStateEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.service.FileDownloadService
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CatalogVideoListAdapter
import com.lorlezo.module_course.adapter.CatalogVideoOneListAdapter
import com.lorlezo.module_course.contract.CatalogVideoListContract
import com.lorlezo.module_my.fragment.NetVideoPlayFragment
import com.lorlezo.module_my.presenter.CatalogVideoListPresenter
import kotlinx.android.synthetic.main.fragment_catalog_video_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * des:目录列表播放页面
 */
class CatalogVideoListFragment : BasePresenterFragment<String, CatalogVideoListContract.View, CatalogVideoListContract.Presenter>(), CatalogVideoListContract.View {

    /**
     * Only DownServiceConnection sets this, after the asynchronous bind finishes, and it goes back
     * to null on disconnect; until then showVideoDown takes its failure branch.
     */
    private var mService: FileDownloadService? = null

    companion object {
        fun getInstance(): CatalogVideoListFragment {
            return CatalogVideoListFragment()
        }
    }

    /**
     * Returns the same instance as mPresenter, so the base class and this fragment share one
     * presenter.
     */
    override fun getPresenter(): IPresenter<CatalogVideoListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_catalog_video_list
    }

    var mPresenter: CatalogVideoListPresenter = CatalogVideoListPresenter()
    var mOneAdapter: CatalogVideoOneListAdapter = CatalogVideoOneListAdapter()
    /**
     * One footer serves both adapters; it is inflated in initView, so initView must run before
     * either init*RecyclerView method.
     */
    lateinit var mFooterView: View
    /**
     * Shared by both adapters; every scrollToPositionWithOffset call assumes it is the manager
     * attached to recyclerView.
     */
    lateinit var mLinearLayoutManager: LinearLayoutManager
    var mAdapter: CatalogVideoListAdapter = CatalogVideoListAdapter(arrayListOf())
    private lateinit var intentService: Intent
    var mConnection = DownServiceConnection()

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mFooterView = layoutInflater.inflate(R.layout.footer_catalog_video, null)
        mLinearLayoutManager = LinearLayoutManager(mActivity)
        // throttleFirst lets the first click through in each 300 ms window, e.g. taps at 0, 100
        // and 350 ms call goToShop at 0 and 350 only.
        RxView.clicks(mFooterView.findViewById(R.id.tv_unlock))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.goToShop()
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binding starts before the view exists; BIND_AUTO_CREATE creates the service if needed,
        // and mService arrives later through mConnection.
        intentService = Intent(mActivity, FileDownloadService::class.java)
        mActivity.bindService(intentService, mConnection, Context.BIND_AUTO_CREATE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 初始化一级列表的recyclerView
     */
    override fun initOneRecyclerView(isShowFooter: Boolean) {
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = mOneAdapter
        if (isShowFooter) {
            mOneAdapter.addFooterView(mFooterView)
        }
        // The three indices and the item go straight to the presenter, which works out what to
        // play.
        mOneAdapter.setItemVideoClickListener { one, two, three, item -> mPresenter.changePlay(one, two, three, item) }
    }

    /**
     * 初始化二级列表的recyclerView
     */
    override fun initVideoRecyclerView(isShowFooter: Boolean) {
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = mAdapter
        if (isShowFooter) {
            mAdapter.addFooterView(mFooterView)
        }
        mAdapter.setItemVideoClickListener { one, two, three, item -> mPresenter.changePlay(one, two, three, item) }
        // When a group expands, its position is scrolled to the top edge (offset 0).
        mAdapter.setExpandListener { three -> mLinearLayoutManager.scrollToPositionWithOffset(three, 0) }
    }

    /**
     * 显示一级列表
     */
    override fun showOneVideo(list: ArrayList<ItemVideoDetailsBean>, position: Int, nowMediaId: String) {
        // The playing id is set before new data so rows bound by this refresh can mark the current
        // video.
        mOneAdapter.setPlayMediaId(nowMediaId)
        mOneAdapter.setNewData(list)
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * 显示二级列表
     */
    override fun showVideoList(list: List<ItemVideoDetailsBean>, one: Int, two: Int, three: Int, nowMediaId: String, playType: String?) {
        mAdapter.setPlayType(playType)
        mAdapter.setPlayMediaId(nowMediaId)
        mAdapter.setNewData(list)
        // The expansion state comes from one and two, while three is the position scrolled to the
        // top.
        mAdapter.setExpand(one, two)
        mLinearLayoutManager.scrollToPositionWithOffset(three, 0)
    }

    /**
     * Lets the presenter read launch extras from the host activity.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun changePlayVideo(video: ItemVideoDetailsBean) {
        // Type 0 means the flat adapter; any other value means the two-level one, and
        // notifyDataSetChanged redraws every row for the new highlight.
        if (mPresenter.type == 0) {
            mOneAdapter.setPlayMediaId(video.id)
            mOneAdapter.notifyDataSetChanged()
        } else {
            mAdapter.setPlayMediaId(video.id)
            mAdapter.notifyDataSetChanged()
        }
        (parentFragment as NetVideoPlayFragment).changePlayVideo(video)
    }

    override fun showVideoDown(list: ArrayList<VideoCacheBean>) {
        // Queues the downloads in the service, then stores the list with insertOrReplaceInTx in
        // one transaction, so rows with keys already in the table are replaced rather than
        // duplicated.
        if (mService != null) {
            if (mService != null) {
                mService!!.downVideoListM3u8(list)
            }
            SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(list)
            ToastUtils.showShort("已添加下载列表")
        } else {

            ToastUtils.showShort("下载失败")
        }
    }

    //通过binder实现调用者client与Service之间的通信
    inner class DownServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // This cast only holds when the service returns its LocalBinder, i.e. a same-process
            // binding.
            val binder = service as FileDownloadService.LocalBinder
            mService = binder.getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    override fun onDestroyView() {
        // Pairs with the bindService in onCreateView.
        mActivity.unbindService(mConnection)
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread because it changes adapter state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoCollectEvent(event: VideoCollectEvent){
        if (mPresenter.type == 0) {
            mOneAdapter.collectChangeEvent(event.mediaId,event.isCollect)
        } else {
            mAdapter.collectChangeEvent(event.mediaId,event.isCollect)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoPlayStateEvent(state: VideoPlayStateEvent){
        // State 3 turns the row play animation on, states 0, 4, 5 and 6 turn it off, and any other
        // value leaves it unchanged.
        when(state.state){
            5,6,4,0->{
                if (mPresenter.type == 0) {
                    mOneAdapter.videoPlayAnimationChange(false)
                } else {
                    mAdapter.videoPlayAnimationChange(false)
                }
            }
            3->{
                if (mPresenter.type == 0) {
                    mOneAdapter.videoPlayAnimationChange(true)
                } else {
                    mAdapter.videoPlayAnimationChange(true)
                }
            }
        }
    }
}
