/*
 * Shows locally downloaded videos in one of two list forms, picked by the numeric "is_chapter"
 * extra on the host activity's intent: a flat list adapter when type is 0, or a grouped multi-item
 * adapter for any other value. The presenter loads data and drives edit mode through the contract
 * View callbacks, and the fragment forwards row clicks and checkbox changes back to it. To delete,
 * the user opens edit mode, taps the delete button, and confirms in HintDialog; onButtonClick then
 * hands the selected items to the presenter. EventBus subscriptions redraw the active list or
 * update collect state, and every method branches on type, so type must be parsed before the list
 * and listeners are set up.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.VideoCollectEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseVideoListAdapter
import com.lorlezo.module_course.adapter.CourseVideoOneListAdapter
import com.lorlezo.module_course.contract.CourseLocalVideoListContract
import com.lorlezo.module_my.presenter.CourseLocalVideoListPresenter
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描    述：本地视频列表
 */
class CourseLocalVideoListFragment : BasePresenterFragment<String, CourseLocalVideoListContract.View,
        CourseLocalVideoListContract.Presenter>(), CourseLocalVideoListContract.View, HintDialog.ConfrimButtonListener {

    /**
     * The same instance is returned by getPresenter, so the base class and this fragment share one
     * presenter.
     */
    var mPresenter = CourseLocalVideoListPresenter()
    var mOneAdapter = CourseVideoOneListAdapter()
    /**
     * Both adapters are built eagerly, but only the one matching type is attached to the
     * RecyclerView and given listeners.
     */
    var mAdapter = CourseVideoListAdapter(ArrayList<MultiItemEntity>())
    lateinit var mLinearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager
    lateinit var footerView: View
    lateinit var emptyView: View
    lateinit var mHintDialog: HintDialog
    /**
     * 0 selects mOneAdapter and any other value selects mAdapter. For example, an extra of "1"
     * gives type 1 and the grouped list.
     */
    var type = 0


    override fun getPresenter(): IPresenter<CourseLocalVideoListContract.View> {
        return  mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_local_video_list
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Passing this fragment as the listener routes the dialog's confirm button to
        // onButtonClick.
        mHintDialog = HintDialog(mActivity, this)
        val str = getIntent().getStringExtra("is_chapter")
        // parseInt throws NumberFormatException if the extra is missing or not numeric. This must
        // run before initRecyclerView and setOnClickListener, because both branch on type.
        type = Integer.parseInt(str)
        initRecyclerView()
        setOnClickListener()
    }

    private fun initRecyclerView() {
        footerView = layoutInflater.inflate(R.layout.footer_no_more_data, null)
        emptyView = layoutInflater.inflate(R.layout.null_data_course, null)
        // emptyView is kept in a field. showOneVideoData and showVideoList later swap it in for
        // the base class's null-data view.
        emptyView.findViewById<TextView>(R.id.tv_content_1).text = "暂无视频"
        emptyView.findViewById<TextView>(R.id.tv_content_2).text = "赶紧去下载吧"
        mLinearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(mActivity)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).layoutManager = mLinearLayoutManager
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter = if (type!=0) mAdapter else mOneAdapter
        if (type!=0){
            mAdapter.addFooterView(footerView)
            // The initial empty view comes from the base class's showNullDataView, until data
            // first arrives.
            mAdapter.emptyView = showNullDataView()
        }else{
            mOneAdapter.addFooterView(footerView)
            mOneAdapter.emptyView = showNullDataView()
        }
    }

    @SuppressLint("CheckResult")
    private fun setOnClickListener() {
        // Only the active adapter gets listeners, which matches the adapter that initRecyclerView
        // attached.
        if (type!=0){
            //查看详情的点击事件
            mAdapter.setVideoDetailsClickListener { parentIndex, childIndex, itemIndex, itemVideoDetailsBean ->
                mPresenter?.goToVideoDetails(parentIndex, childIndex, itemIndex, itemVideoDetailsBean)
            }
            //分组展开监听
            mAdapter.setExpandListener {
                // Scrolls so the expanded group's position sits at the very top, with no offset.
                mLinearLayoutManager.scrollToPositionWithOffset(it, 0)
            }
            //删除多选框的点击事件
            mAdapter.setCheckChangeLis {
                mPresenter?.checkChange(it)
            }
        }else{
            //查看详情的点击事件
            mOneAdapter.setVideoDetailsClickListener { index, itemVideoDetailsBean ->
                mPresenter?.goToVideoDetails(index, -1, -1, itemVideoDetailsBean)
            }
            //删除多选框的点击事件
            mOneAdapter.setCheckChangeLis {
                mPresenter?.checkChange(it)
            }
        }
    }

    /**
     * Runs when HintDialog is confirmed. The active adapter builds the list of selected downloads
     * for the "cate_name" category, and the presenter deletes them.
     */
    override fun onButtonClick() {
        if (type!=0){
            mPresenter?.deleteLocalVideo(
                mAdapter.getDownLoadList(
                    getIntent().getStringExtra("cate_name")
                )
            )
        }else{
            mPresenter?.deleteLocalVideo(
                mOneAdapter.getDownLoadList(
                    getIntent().getStringExtra("cate_name")
                )
            )
        }
    }

    override fun isFromLocal(isLocal: Boolean) {
        if (type!=0){
            mAdapter.isFromLocal(isLocal)
        }else{
            mOneAdapter.isFromLocal(isLocal)
        }
    }

    /**
     * Sets up the delete button and the select-all row. Each call adds new click subscriptions.
     */
    @SuppressLint("CheckResult")
    override fun initLocalClick() {
        requireView().findViewById<TextView>(R.id.tv_delete).text = "删除"
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_delete), R.color.red_f16e69)
        requireView().findViewById<TextView>(R.id.tv_delete).setTextColor(mActivity.resources.getColor(R.color.white_ffffff))
        // throttleFirst keeps the first tap and drops any further taps within the next 300 ms.
        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_delete))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                if (type!=0){
                    // With nothing selected, the tap is ignored and no confirm dialog opens.
                    if (mAdapter.getCheckSize()==0){
                        return@subscribe
                    }
                }else{
                    if (mOneAdapter.checkSize==0){
                        return@subscribe
                    }
                }
                mHintDialog.show()
                mHintDialog.setContent("您确要删除选中的视频吗？")

                // The size is set after show(): 270 dp converted to pixels wide, with height
                // wrapping the content.
                mHintDialog.window?.setLayout(
                    DensityUtil.dip2px(mActivity,270f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

        RxView.clicks(requireView().findViewById<RelativeLayout>(R.id.rl_check))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                //全选与部分选中切换
                if (type != 0){
                    // The icon follows isSelectAll as read after setCheckAll runs, so it shows the
                    // adapter's new state.
                    mAdapter.setCheckAll()
                    if (mAdapter.isSelectAll){
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_yes)
                    }else{
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
                    }
                }else{
                    mOneAdapter.setCheckAll()
                    if (mOneAdapter.isSelectAll){
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_yes)
                    }else{
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
                    }
                }
            }
    }

    /**
     * Hides the edit bar and resets the select-all icon. The posted string is one of those
     * videoListEvent reacts to.
     */
    override fun showDeleteSuccess() {
        requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all), R.drawable.icon_select_no)
        EventBus.getDefault().post("video_local_delete_success")
    }

    override fun showOneVideoData(list:ArrayList<ItemVideoDetailsBean>, isLive:Boolean,cateId:String?) {
        mOneAdapter.setIsLive(isLive)
        mOneAdapter.setCateId(cateId)
        mOneAdapter.setNewData(list)
        // The empty view is assigned after the data is set, replacing the placeholder from
        // initRecyclerView.
        mOneAdapter.emptyView = emptyView
    }

    override fun showVideoList(list:List<ItemVideoDetailsBean>, isLive:Boolean,cateId:String?) {
        mAdapter.setIsLive(isLive)
        mAdapter.setCateId(cateId)
        // This is an unchecked generic cast, so the items are used as MultiItemEntity rows by the
        // grouped adapter.
        mAdapter.setNewData(list as List<MultiItemEntity>)
        mAdapter.emptyView = emptyView
    }

    /**
     * Every extra this fragment reads ("is_chapter", "cate_name") comes from the host activity's
     * intent.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    /**
     * Only the text differs from showNoCheckSize; both apply the same white text and red
     * background.
     */
    override fun showCheckSize(text:String) {
        requireView().findViewById<TextView>(R.id.tv_delete).text = text
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.white_ffffff)
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_delete), R.color.red_f16e69)
    }

    override fun showNoCheckSize(text:String) {
        requireView().findViewById<TextView>(R.id.tv_delete).text = text
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.white_ffffff)
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_delete), R.color.red_f16e69)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoListEvent(event:String){
        // Any of these three broadcast strings triggers a full redraw of whichever adapter is
        // active. Other strings are ignored.
        if (event == "video_list_data_changes" || event == "video_down_delete_success"
            || event == "video_local_delete_success"){
            if (type != 0) mAdapter.notifyDataSetChanged() else mOneAdapter.notifyDataSetChanged()
        }
    }

    override fun showEdit(isEdit: Boolean) {
        // Switches the active adapter's checkbox mode. The bottom edit bar (ll_edit) is shown only
        // while editing.
        if (type != 0) mAdapter.setIsEdit(isEdit) else mOneAdapter.setIsEdit(isEdit)
        requireView().findViewById<View>(R.id.ll_edit).visibility = if (isEdit) View.VISIBLE else View.GONE
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.white_ffffff)
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_delete), R.color.red_f16e69)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoCollectEvent(event: VideoCollectEvent) {
        if (type != 0){
            // Passes the media id and its new collect flag to the active adapter.
            mAdapter.collectChangeEvent(event.mediaId, event.isCollect)
        }else{
            mOneAdapter.collectChangeEvent(event.mediaId, event.isCollect)
        }
    }

    /**
     * Reattaching the same adapter makes the RecyclerView rebind all rows for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (type!=0){
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        }else{
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mOneAdapter
        }
    }
}
