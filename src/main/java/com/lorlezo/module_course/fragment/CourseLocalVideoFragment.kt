/*
 * Lists the locally cached course videos and lets the user select and delete them, with
 * CourseLocalVideoPresenter loading the list and doing the deletion. initView attaches the adapter
 * and its empty view, and initData wires the spacing decoration, the checked-count label,
 * select-all and the delete button. The presenter reports back through the View callbacks:
 * setLocalVideo, showEdit and showDeleteSuccess. Batch deletes are confirmed through the shared
 * HintDialog, whose confirm lands in onButtonClick. After a delete an EventBus string is posted
 * and the list reloads, and videoEvent reloads on download and delete events too.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseLocalVideoAdapter
import com.lorlezo.module_course.presenter.CourseLocalVideoPresenter
import com.lorlezo.module_my.contract.CourseLocalVideoContract
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_course_video_local.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * 视频 - 本地
 */
class CourseLocalVideoFragment : BasePresenterFragment<String, CourseLocalVideoContract.View, CourseLocalVideoContract.Presenter>(),
        CourseLocalVideoContract.View, HintDialog.ConfrimButtonListener{

    /**
     * Holds the list data, the edit flag and the checked items, and every selection decision here
     * reads from it.
     */
    var mAdapter = CourseLocalVideoAdapter()

    var mPresenter = CourseLocalVideoPresenter()

    /**
     * Assigned only in initData, so onButtonClick and the delete-button handler depend on initData
     * having run first.
     */
    lateinit var mHintDialog: HintDialog

    lateinit var mNoDataView: View


    override fun getPresenter(): IPresenter<CourseLocalVideoContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_local
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        mAdapter.setEmptyView(showNullDataView())
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()
        mHintDialog = HintDialog(mActivity, this)

        recyclerView.addItemDecoration(object :RecyclerView.ItemDecoration(){
            // The one height is used both as the reserved offset and as the height of the painted
            // band, so the colour exactly fills the gaps.
            var dividerHeight : Int = resources.getDimensionPixelSize(R.dimen.dp_10)

            var dividerPaint: Paint = Paint()
            // The colour is picked once, when the decoration is built, so it follows the night
            // mode in effect during initData.
            init {
                if (NightModeUtil.isNightMode()) {
                    dividerPaint.color = resources.getColor(R.color.black_000000)
                }else{
                    dividerPaint.color = resources.getColor(R.color.color_fafafa)
                }
            }
            override fun getItemOffsets(outRect: Rect, itemPosition: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, itemPosition, parent, state)

                // Only adapter position 0 gets a top gap, and every item gets a bottom gap. Three
                // items therefore lay out as gap, item, gap, item, gap, item, gap.
                if (parent.getChildAdapterPosition(itemPosition) == 0) {
                    outRect.top = dividerHeight
                }
                outRect.bottom = dividerHeight
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val childCount = parent.childCount
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()
                for (i in 0 until childCount){
                    val top = parent.getChildAt(i).bottom.toFloat()
                    val bottom = (parent.getChildAt(i).bottom + dividerHeight).toFloat()
                    // Index 0 is the first attached child, not necessarily adapter position 0. The
                    // band from the parent's top to that child's top fills whatever top offset is
                    // showing.
                    if (i == 0) {
                        c.drawRect(left, 0f, right,  parent.getChildAt(i).top.toFloat(), dividerPaint)
                    }
                    c.drawRect(left, top, right, bottom, dividerPaint)
                }
            }
        })

        // Receives the number of checked items, so with 3 checked the button text becomes 删除(3).
        mAdapter.setCheckChangeLis {
            if (it > 0) {
                tv_delete.text = "删除($it)"
                SkinManager.get().setTextViewColor(tv_delete, R.color.white_ffffff)
                SkinManager.get().setViewBackground(tv_delete, R.color.red_f16e69)
            } else {
                tv_delete.text = "删除"
                SkinManager.get().setTextViewColor(tv_delete, R.color.white_ffffff)
                SkinManager.get().setViewBackground(tv_delete, R.color.red_f16e69)
            }
        }

        // Deletes a single item, expired by the dialog's wording, by wrapping it in a one-element
        // list for the same presenter call that batch delete uses. A null item is ignored.
        mAdapter.setDeleteLis { item ->
            if (item != null){
                DialogHelper.showDialog(mActivity,"此课程已过期，是否删除已下载课件"){
                    if (it){
                        mPresenter.deleteCheckedList(arrayListOf(item))
                    }
                }

            }
        }

        // throttleFirst passes the first tap and drops further taps within 300 ms, so a double tap
        // cannot toggle select-all twice.
        RxView.clicks(rl_all).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mAdapter.setCheckAll()
                    if (mAdapter.isSelectAll) {
                        SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
                    }else{
                        SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
                    }
                }

        RxView.clicks(tv_delete).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // With nothing checked no dialog opens, so onButtonClick is only reachable
                    // with a non-empty selection.
                    if (mAdapter.getCheckedList().size == 0) {
                        return@subscribe
                    }
                    mHintDialog.show()
                    mHintDialog.setContent("您确要删除选中的视频吗？")
                    // The size is set after show so the dialog's window is already in place. The
                    // width is 270 dp converted to pixels, and the height wraps the content.
                    mHintDialog.window?.setLayout(DensityUtil.dip2px(mActivity, 270f), WindowManager.LayoutParams.WRAP_CONTENT)
                }
    }


    /**
     * Reads the checked list at the moment of confirmation, not when the dialog opened.
     */
    override fun onButtonClick() {
        mPresenter.deleteCheckedList(mAdapter.getCheckedList())
    }

    override fun setLocalVideo(list: ArrayList<VideoCacheBean>) {
        mAdapter.setNewData(list)
    }

    override fun showEdit(isShow: Boolean) {
        mAdapter.setEditState(isShow)
        ll_edit.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Sets the empty view again before replacing the data, so an empty result still shows the
     * placeholder.
     */
    override fun setNoNetLayout(list: ArrayList<VideoCacheBean>) {
        mAdapter.setEmptyView(showNullDataView())
        mAdapter.setNewData(list)
    }

    /**
     * Clears the edit and select-all state in the adapter, the presenter and the bottom bar, so
     * the next load starts outside edit mode.
     */
    override fun showDeleteSuccess() {
        mAdapter.isSelectAll = false
        mPresenter.isVideoEdit = false
        mAdapter.isEdit = false
        ll_edit.visibility = View.GONE
        SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
        // videoEvent also matches this string, so any registered subscriber, this class included,
        // calls refresh.
        EventBus.getDefault().post("video_local_delete_success")
        tv_delete.text = "删除"
        SkinManager.get().setTextViewColor(tv_delete, R.color.black_000000)
        mPresenter.refresh()
    }

    /**
     * Lets the presenter ask whether the adapter currently holds any items.
     */
    override fun getIsHaveData(): Boolean {
        return mAdapter.getData().size > 0
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Assigning the adapter again makes the RecyclerView rebind all its rows after the
        // configuration change.
        recyclerView.adapter = mAdapter
    }

    /**
     * Runs on the main thread. Only the three listed strings trigger a reload, and any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(event: String) {
        when (event) {
            "video_down_success", "audio_local_delete_success", "video_local_delete_success" -> {
                mPresenter.refresh()
            }
        }
    }
}
