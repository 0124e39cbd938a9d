/*
 * Shows a list of collected videos for the parent player and connects it to a background download
 * service. The presenter pushes the list, start position and current media id through
 * showOneVideo. An item click goes to the presenter's changePlay, which calls changePlayVideo back
 * to switch the parent's player and move the highlight. The download service is bound in
 * onCreateView and unbound in onDestroyView, and play-state events toggle the adapter's playing
 * animation.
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
import com.lorlezo.lib_model.Event.VideoPlayStateEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.service.FileDownloadService
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CollectCatalogVideoOneListAdapter
import com.lorlezo.module_course.contract.CollectCatalogVideoListContract
import com.lorlezo.module_my.fragment.CollectVideoPlayFragment
import com.lorlezo.module_my.presenter.CollectCatalogVideoListPresenter
import kotlinx.android.synthetic.main.fragment_course_collect_video_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectCatalogVideoListFragment : BasePresenterFragment<String, CollectCatalogVideoListContract.View, CollectCatalogVideoListContract.Presenter>(),
    CollectCatalogVideoListContract.View{

    /**
     * Assigned in initView, and showOneVideo uses it to scroll, so that call must not come before
     * initView.
     */
    lateinit var mLinearLayoutManager: LinearLayoutManager

    var mPresenter= CollectCatalogVideoListPresenter()

    var mOneAdapter= CollectCatalogVideoOneListAdapter()

    private var mService : FileDownloadService? = null//通过binder实现调用者client与Service之间的通信

    var mConnection = DownServiceConnection()

    private var intentService : Intent? = null//声明Intent对象,通过它可以开启一个Service组件

    override fun getPresenter(): IPresenter<CollectCatalogVideoListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_collect_video_list
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mLinearLayoutManager = LinearLayoutManager(mActivity)
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = mOneAdapter
        mOneAdapter.setItemVideoClickListener { position, item ->
            mPresenter.changePlay(position, item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        intentService = Intent(mActivity,FileDownloadService::class.java)
        // BIND_AUTO_CREATE starts the service if needed, but the binder arrives asynchronously, so
        // mService stays null until onServiceConnected runs.
        mActivity.bindService(intentService!!, mConnection, Context.BIND_AUTO_CREATE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun showOneVideo(list: ArrayList<ItemCollectVideo>, position: Int,nowMediaId:String) {
        mOneAdapter.setPlayMediaId(nowMediaId)
        mOneAdapter.setNewData(list)
        // Offset 0 puts the given item at the top edge, so position 5 shows the sixth video first.
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0)
    }
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun changePlayVideo(video: ItemCollectVideo) {
        // The cast throws unless this fragment is a child of CollectVideoPlayFragment.
        val fragment = parentFragment as CollectVideoPlayFragment
        fragment.changePlayVideo(video)
        mOneAdapter.setPlayMediaId(video.id.toString())
        // A full refresh redraws both the previously highlighted row and the new one.
        mOneAdapter.notifyDataSetChanged()

    }

    override fun showVideoDown(list: ArrayList<VideoCacheBean>) {
        // Only a bound service gets the items queued and saved to the cache table, where
        // insertOrReplaceInTx overwrites matching rows in one transaction. If the service is not
        // connected yet or was lost, nothing is stored and only the failure toast shows.
        mService?.let {
            it.downVideoListM3u8(list)
            val videoCacheBeanDao = SqLiteHelper.getVideoCacheBeanDao()
            videoCacheBeanDao.insertOrReplaceInTx(list)
            ToastUtils.showShort("已添加下载列表")
        }?: ToastUtils.showShort("下载失败")
    }

    override fun onDestroyView() {
        // Pairs with the bind in onCreateView, so each recreated view binds and unbinds once.
        mActivity.unbindService(mConnection)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoPlayStateEvent(state: VideoPlayStateEvent){
        // State 3 turns the playing animation on, and states 0, 4, 5 and 6 turn it off. Any other
        // value leaves it unchanged.
        when(state.state){
            3->{
                mOneAdapter.videoPlayAnimationChange(true)
            }
            0,4,5,6->{
                mOneAdapter.videoPlayAnimationChange(false)
            }
        }
    }

    inner class DownServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Expects a FileDownloadService.LocalBinder, and getService returns the instance that
            // showVideoDown later uses.
            mService = (service as FileDownloadService.LocalBinder).getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }
}
