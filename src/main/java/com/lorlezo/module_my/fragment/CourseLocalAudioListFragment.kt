/*
 * Shows the locally saved audio of one category as a one-, two- or three-level list, choosing one
 * of three adapters from the "is_chapter" intent extra and handing taps, checks and deletions to
 * CourseLocalAudioListPresenter. The presenter calls back into the View methods here to fill the
 * list, toggle edit mode and show the selection count. Almost every method switches on type, so
 * type must be read in initView before anything else runs, and values other than 0, 1 or 2 make
 * those methods do nothing. Deleting runs from the delete button, through HintDialog, to
 * onButtonClick and then the presenter. EventBus messages redraw the active adapter.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.AudioCollectEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseAudioOneListAdapter
import com.lorlezo.module_course.adapter.CourseAudioThreeListAdapter
import com.lorlezo.module_course.adapter.CourseAudioTwoListAdapter
import com.lorlezo.module_course.contract.CourseLocalAudioListContract
import com.lorlezo.module_my.presenter.CourseLocalAudioListPresenter
import com.wind.me.xskinloader.SkinManager
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseLocalAudioListFragment : BasePresenterFragment<String, CourseLocalAudioListContract.View, CourseLocalAudioListContract.Presenter>(),
        CourseLocalAudioListContract.View , HintDialog.ConfrimButtonListener {

    /**
     * Built in initView with this fragment as its confirm listener, so confirming the dialog calls
     * onButtonClick.
     */
    lateinit var mHintDialog: HintDialog
    // list depth from the "is_chapter" extra: 0 one level, 1 two levels, 2 three levels
    var type: Int = 0

    /**
     * Returned from getPresenter; the View methods below read its temp lists and send it clicks
     * and deletions.
     */
    var mPresenter: CourseLocalAudioListPresenter = CourseLocalAudioListPresenter()

    override fun initLayoutId(): Int = R.layout.fragment_course_local_audio_list

    override fun getPresenter(): IPresenter<CourseLocalAudioListContract.View> = mPresenter

    /**
     * Kept as a field because the two- and three-level expand listeners reuse it to scroll an
     * expanded row to the top.
     */
    lateinit var mLinearLayoutManager:LinearLayoutManager

    /**
     * All three adapters are built up front, but only the one matching type is attached or used.
     */
    var mThreeAdapter:CourseAudioThreeListAdapter = CourseAudioThreeListAdapter(ArrayList<MultiItemEntity>())
    var mTwoAdapter:CourseAudioTwoListAdapter = CourseAudioTwoListAdapter(ArrayList<MultiItemEntity>())
    var mOneAdapter:CourseAudioOneListAdapter = CourseAudioOneListAdapter()

    lateinit var footerView:View

    lateinit var emptyView:View
    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Throws if the extra is missing or is not a number, so the caller must always supply it.
        type = getIntent().getStringExtra("is_chapter")!!.toInt()
        mLinearLayoutManager = LinearLayoutManager(mActivity)
        // Inflated with no parent; the same footer instance goes to whichever single adapter gets
        // attached.
        footerView = layoutInflater.inflate(R.layout.footer_no_more_data, null)
        emptyView = layoutInflater.inflate(R.layout.null_data_course, null)
        emptyView.findViewById<TextView>(R.id.tv_content_1).text = "暂无音频"
        emptyView.findViewById<TextView>(R.id.tv_content_2).text = "赶紧去下载吧"
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLinearLayoutManager
        mHintDialog = HintDialog(mActivity, this)
        when (type){
            0->{
                initOneRecyclerView()
            }
            1->{
                initTwoRecyclerView()
            }
            2->{
                initThreeRecyclerView()
            }
        }
        when (type){
            0->{
                // Levels the list lacks are sent as -1, so item 3 of a flat list reaches the
                // presenter as (3, -1, -1, bean).
                mOneAdapter.setAudioDetailsClickListener { pos, audioDetailsBean ->
                    mPresenter.goToAudioDetails(pos,-1,-1,audioDetailsBean)
                }
                mOneAdapter.setCheckChangeLis {
                    mPresenter.checkChange(it)
                }
            }
            1->{
                mTwoAdapter.setAudioDetailsClickListener { p, p1, audioDetailsBean ->
                    mPresenter.goToAudioDetails(p,p1,-1,audioDetailsBean)

                }
                // Scrolls the expanded row to the top of the screen, with an offset of 0 pixels.
                mTwoAdapter.setExpandListener {
                    mLinearLayoutManager.scrollToPositionWithOffset(it, 0)
                }
                mTwoAdapter.setCheckChangeLis {
                    mPresenter.checkChange(it)
                }
            }
            2->{
                mThreeAdapter.setAudioDetailsClickListener { p0, p1, p2, audioDetailsBean ->
                    mPresenter.goToAudioDetails(p0,p1,p2,audioDetailsBean)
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

    /**
     * Forwards the local flag only to the adapter in use, matching type.
     */
    override fun isFromLocal(isLocal: Boolean) {
        when (type){
            0->{
                mOneAdapter.isFromLocal(isLocal)
            }
            1->{
                mTwoAdapter.isFromLocal(isLocal)
            }
            2->{
                mThreeAdapter.isFromLocal(isLocal)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun initLocalClick() {
        requireView().findViewById<TextView>(R.id.tv_delete).text = "删除"
        // throttleFirst drops repeated taps that come within 300 ms of the first, so a double tap
        // opens the dialog only once.
        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe{
            when (type){
                // Nothing is checked, so no confirm dialog is shown.
                0->if (mOneAdapter.getCheckSize()==0) return@subscribe
                1->if (mTwoAdapter.checkSize==0) return@subscribe
                2->if (mThreeAdapter.getCheckSize()==0) return@subscribe
            }
            mHintDialog.show()
            mHintDialog.setContent("您确要删除选中的视音频吗？")
            val window = mHintDialog.window
            // The width is fixed at 270 dp, converted to pixels, and the height wraps the content;
            // it is set after show().
            window?.setLayout(DensityUtil.dip2px(mActivity, 270f), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // The select-all row toggles the adapter first, then reads isSelectAll back to choose the
        // checked or unchecked icon.
        RxView.clicks(requireView().findViewById<RelativeLayout>(R.id.rl_check)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe{
            when (type){
                0->{
                    mOneAdapter.setCheckAll()
                    if (mOneAdapter.isSelectAll){
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_yes)
                    }else{
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_no)
                    }
                }
                1->{
                    mTwoAdapter.setCheckAll()
                    if (mTwoAdapter.isSelectAll){
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_yes)
                    }else{
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_no)
                    }
                }
                2->{
                    mThreeAdapter.setCheckAll()
                    if (mThreeAdapter.isSelectAll){
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_yes)
                    }else{
                        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_no)
                    }
                }
            }
        }
    }

    /**
     * Runs only when the HintDialog confirm button is pressed; it passes the checked items of the
     * active adapter, tagged with the "cate_name" extra, to the presenter.
     */
    override fun onButtonClick() {
        when(type){
            0->{
                // The !! throws if "cate_name" is absent from the activity intent.
                mPresenter.deleteLocalAudio(mOneAdapter.getDownLoadList(getIntent().getStringExtra("cate_name")!!))
            }
            1->{
                mPresenter.deleteLocalAudio(mTwoAdapter.getDownLoadList(getIntent().getStringExtra("cate_name")!!))
            }
            2->{
                mPresenter.deleteLocalAudio(mThreeAdapter.getDownLoadList(getIntent().getStringExtra("cate_name")!!))
            }
        }
    }

    /**
     * Resets the select-all icon and hides the edit bar. The adapter's own edit flag is not
     * changed here.
     */
    override fun showDeleteSuccess() {
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_no)
        requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
    }

    /**
     * Reads extras from the host activity's intent, not from fragment arguments.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun initThreeRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mThreeAdapter
        // Only the init method matching type runs, so footerView is added to one adapter only.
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

    override fun showThreeAudioData(newData: ArrayList<ItemAudioThreeBean>) {
        // The empty view is set after the data, so the "no audio" hint shows whenever the new list
        // is empty.
        mThreeAdapter.setNewData(newData)
        mThreeAdapter.emptyView = emptyView
    }

    override fun showTwoAudioData(newData: ArrayList<ItemAudioTwoBean>) {
        mTwoAdapter.setNewData(newData)
        mTwoAdapter.emptyView = emptyView

    }

    override fun showOneAudioData(newData: ArrayList<ItemAudioDetailsBean>) {
        mOneAdapter.setNewData(newData)
        mOneAdapter.emptyView = emptyView

    }

    /**
     * Serializes the presenter's temp list for the current depth to JSON; any other type gives an
     * empty string.
     */
    override fun getJsonArray(): String {
        return when(type){
            0->{
                Gson().toJson(mPresenter.oneTempList)
            }
            1->{
                Gson().toJson(mPresenter.twoTempList)
            }
            2->{
                Gson().toJson(mPresenter.threeTempList)
            }
            else ->{
                ""
            }
        }
    }

    /**
     * Shown while items are checked: the size text in red.
     */
    override fun showCheckSize(size: String) {
        requireView().findViewById<TextView>(R.id.tv_delete).text = size
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.red_f16e69)

    }

    /**
     * Same text slot as showCheckSize, but in black, for when nothing is checked.
     */
    override fun showNoCheckSize(size: String) {
        requireView().findViewById<TextView>(R.id.tv_delete).text = size
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.black_000000)
    }

    /**
     * Switches the active adapter's edit mode and shows or hides the edit bar to match, so both
     * always change together.
     */
    override fun showEdit(isEdit: Boolean) {
        when (type){
            0->{
                mOneAdapter.setIsEdit(isEdit)
            }
            1->{
                mTwoAdapter.setIsEdit(isEdit)
            }
            2->{
                mThreeAdapter.setIsEdit(isEdit)
            }
        }
        requireView().findViewById<View>(R.id.ll_edit).visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    /**
     * Delivered on the main thread, so the adapter can be redrawn directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun audioEvent(msg: String) {
        when (msg) {
            "audio_local_delete_success","audio_down_success","audio_down_delete_success","audio_list_data_changes" -> {
                when (type){
                    0->{
                        mOneAdapter.notifyDataSetChanged()
                    }
                    1->{
                        mTwoAdapter.notifyDataSetChanged()
                    }
                    2->{
                        mThreeAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Passes the media id and its new collect state to the active adapter so it can update that
     * item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun audioCollectEvent(msg: AudioCollectEvent) {
        when (type){
            0->{
                mOneAdapter.collectChangeEvent(msg.mediaId,msg.isCollect)
            }
            1->{
                mTwoAdapter.collectChangeEvent(msg.mediaId,msg.isCollect)
            }
            2->{
                mThreeAdapter.collectChangeEvent(msg.mediaId,msg.isCollect)
            }
        }

    }

    /**
     * Setting the same adapter again makes the RecyclerView drop its current item views and bind
     * them again after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (type){
            0->{
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mOneAdapter
            }
            1->{
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mTwoAdapter
            }
            2->{
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mThreeAdapter
            }
        }
    }
}
