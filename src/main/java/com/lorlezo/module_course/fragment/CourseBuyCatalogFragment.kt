/*
 * Shows a course's video catalog as a list and keeps the playing row marked as play state changes.
 * It follows an MVP split: the presenter decides the course type and calls back into this view.
 * Type 0 uses CourseBuyOneListAdapter and any other type uses CourseBuyVideoListAdapter; every
 * method picks one of the two by that type. Playback runs in the parent CourseBuyFragment's web
 * player. EventBus events from it drive which row is marked as playing and whether its animation
 * runs.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseBuyOneListAdapter
import com.lorlezo.module_course.adapter.CourseBuyVideoListAdapter
import com.lorlezo.module_course.contract.CourseBuyCatalogContract
import com.lorlezo.module_my.presenter.CourseBuyCatalogPresenter
import kotlinx.android.synthetic.main.fragment_course_buy_video_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated(
    "课程目录使用H5展现方式"
)
class CourseBuyCatalogFragment : BasePresenterFragment<String, CourseBuyCatalogContract.View, CourseBuyCatalogContract.Presenter>(),
    CourseBuyCatalogContract.View {

    lateinit var mEmptyView: View//列表没有数据时显示
    lateinit var mLinearLayoutManager: LinearLayoutManager//线性布局管理器
    var mPresenter = CourseBuyCatalogPresenter()//MVP Presenter层实例
    var mOneAdapter = CourseBuyOneListAdapter()//适用于课程类型为单个视频的适配器
    var mAdapter = CourseBuyVideoListAdapter(ArrayList<MultiItemEntity>())//适用于课程类型为多个视频的适配器

    override fun getPresenter(): IPresenter<CourseBuyCatalogContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_buy_video_list
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.null_data_course, null)
        mEmptyView.findViewById<TextView>(
            R.id.tv_content_1
        ).text = ""
        mEmptyView.findViewById<TextView>(R.id.tv_content_2).text = ""
        // This runs before initRecyclerView, so the network placeholder becomes the empty view
        // first. It goes on the adapter chosen by mPresenter.type at this moment.
        showNowNetView()
    }

    /**
     * Called with the course type, for example 0 selects mOneAdapter and 2 selects mAdapter.
     * Assigning mEmptyView replaces the network placeholder that initView set on that adapter.
     */
    override fun initRecyclerView(type: Int) {
        mLinearLayoutManager = LinearLayoutManager(mActivity)
        recyclerView.layoutManager = mLinearLayoutManager
        // This reads mPresenter.type, not the type argument. The listeners attach to whichever
        // adapter matches the presenter's type when this runs.
        setOnClickListener()
        if (type != 0) {
            recyclerView.adapter = mAdapter
            mAdapter.emptyView = mEmptyView
        } else {
            recyclerView.adapter = mOneAdapter
            mOneAdapter.emptyView = mEmptyView
        }
    }

    /**
     * Each string becomes one row of footer_video_buy_list inside a nested RecyclerView. That view
     * is added as a header despite its name, and every call adds another header.
     */
    override fun showTopLecture(top: List<String>, type: Int) {
        val footView = RecyclerView(mActivity)
        footView.layoutManager = LinearLayoutManager(mActivity)
        footView.setHasFixedSize(true)
        footView.adapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.footer_video_buy_list, top) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                helper.setText(R.id.tv_content, item)
            }
        }
        if (type != 0) {
            mAdapter.addHeaderView(footView)
        } else {
            mOneAdapter.addHeaderView(footView)
        }
    }

    /**
     * Mirrors showTopLecture but calls addFooterView, so repeated calls stack more footers below
     * the list.
     */
    override fun showBottomLecture(top: List<String>, type: Int) {
        //显示底部内容，根据type添加到对应的适配器
        val headView = RecyclerView(mActivity)
        headView.layoutManager = LinearLayoutManager(mActivity)
        headView.setHasFixedSize(true)
        headView.adapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.footer_video_buy_list, top) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                helper.setText(R.id.tv_content, item)
            }
        }
        if (type != 0) {
            mAdapter.addFooterView(headView)
        } else {
            mOneAdapter.addFooterView(headView)
        }
    }

    @SuppressLint("CheckResult")
    private fun setOnClickListener() {
        if (mPresenter.type == 0) {
            mOneAdapter.setItemVideoClickListener {
                    baseQuickAdapter, view, position, item ->
                mPresenter.onItemVideoClick(item)
            }
        } else {
            mAdapter.setItemVideoClickListener {
                    baseQuickAdapter, view, position, item ->
                mPresenter.onItemVideoClick(item)
            }
            // The listener receives the adapter position of the expanded group. Offset 0 pins that
            // row to the top edge.
            mAdapter.setExpandListener {
                //将点击的父item移动到第一个
                mLinearLayoutManager.scrollToPositionWithOffset(it, 0)
            }
        }
    }

    /**
     * The live flag is set before setNewData, so rows bound by the refresh already see it.
     */
    override fun showOneVideoData(list: List<ItemVideoDetailsBean>, isLive: Boolean) {
        mOneAdapter.setIsLive(isLive)
        mOneAdapter.setNewData(list)
    }

    override fun showVideoList(
        list: List<ItemVideoDetailsBean>,
        isLive: Boolean,
        playType: String?
    ) {
        // Play type and live flag are set before the data replacement triggers binding. The list
        // is cast to the multi-item element type the adapter was built with.
        mAdapter.setPlayType(playType)
        mAdapter.setIsLive(isLive)
        mAdapter.setNewData(list as MutableList<MultiItemEntity>)
    }

    companion object {
        /**
         * Packs the four strings under fixed keys; a null isChapter is stored as null. The bundle
         * is read back through dataArguments.
         */
        fun getInstance(
            isChapter: String?,
            cateId: String,
            appId: String,
            appType: String
        ): CourseBuyCatalogFragment {
            val fragment = CourseBuyCatalogFragment()
            val bundle = Bundle()
            bundle.putString("is_chapter", isChapter)
            bundle.putString("cate_id", cateId)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override val dataArguments: Bundle? get() {
        return arguments
    }

    /**
     * The cast throws ClassCastException unless this fragment is hosted inside CourseBuyFragment.
     * The web player gets the item's aliyun_id. The row is marked by the item's own id, and a
     * string event asks the banner video to pause.
     */
    override fun playUnlockedVideo(item: ItemVideoDetailsBean) {
        (parentFragment as CourseBuyFragment).playUnlockedVideoH5(item.aliyun_id)
        EventBus.getDefault().post("shop_banner_video_pause")
        if (mPresenter.type == 0) {
            mOneAdapter.setPlayMediaId(item.id)
        } else {
            mAdapter.setPlayMediaId(item.id)
        }
    }

    /**
     * 标记当前播放的视频
     * 该方法用于接收网页播放事件传来的视频id
     */
    fun playUnlockedVideo(mediaId: String) {
        if (mPresenter.type == 0) {
            mOneAdapter.setPlayMediaId(mediaId)
        } else {
            mAdapter.setPlayMediaId(mediaId)
        }
    }

    /**
     * Rebinds every row of the active adapter so play marks and animations are redrawn.
     */
    override fun refreshData() {
        if (mPresenter.type == 0) {
            mOneAdapter.notifyDataSetChanged()
        } else {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun showNowNetView() {
        when {
            mPresenter.type == 0 -> {
                mOneAdapter.emptyView = showNullNetworkView()
            }
            else -> {
                mAdapter.emptyView = showNullNetworkView()
            }
        }
    }

    /**
     * Redraws the list each time the fragment resumes, so state set while it was off screen shows
     * up.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Delivered on the main thread because the handler touches adapters and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventEnum) {
        when (event) {
            EventEnum.COURSE_BUY_VIDEO_LIST_WEB_PLAY -> {
                // The payload is cast to String, so a non-string value throws here.
                playUnlockedVideo(event.value as String)
            }
            EventEnum.COURSE_BUY_VIDEO_LIST_WEB_RECIVE_PLAY_STATE -> {
                LogUtils.d("huanghai", "列表页面接受事件", event.value)
                // The value is matched against the Ints 0, 1 and 2; any other value changes
                // nothing. Stop turns the animation off and replaces the playing id. Pause only
                // stops the animation and keeps the id, so the row stays marked.
                when (event.value) {
                    //播放器停止
                    0 -> {
                        if (mPresenter.type == 0) {
                            mOneAdapter.videoPlayAnimationChange(false)
                            mOneAdapter.setPlayMediaId("")
                        } else {
                            mAdapter.videoPlayAnimationChange(false)
                            mAdapter.setPlayMediaId("")
                        }
                    }
                    //播放器播放
                    1 -> {
                        if (mPresenter.type == 0) {
                            mOneAdapter.videoPlayAnimationChange(true)
                        } else {
                            mAdapter.videoPlayAnimationChange(true)
                        }
                    }
                    //播放器暂停
                    2 -> {
                        if (mPresenter.type == 0) {
                            mOneAdapter.videoPlayAnimationChange(false)
                        } else {
                            mAdapter.videoPlayAnimationChange(false)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }
}
