/*
 * Shows the user's collected course videos in a pull-to-refresh list and lets them select entries
 * in an edit mode and remove them from the collection after confirming in a dialog. The presenter
 * reloads the list on every resume and on pull-down, then calls back into the view methods here to
 * fill the adapter and finish the refresh animation. The adapter reports how many items are
 * checked through a listener, which drives the delete label and the select-all state. Confirming
 * the dialog hands the adapter's cancel list to the presenter, whose success callback resets the
 * selection.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseVideoCollectAdapter
import com.lorlezo.module_my.contract.CourseVideoCollectContract
import com.lorlezo.module_my.presenter.CourseVideoCollectPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_course_video_collect.*
import kotlinx.android.synthetic.main.null_data_course.view.*

import java.util.concurrent.TimeUnit

/**
 * Implementing the dialog's confirm listener lets the HintDialog call onButtonClick on this
 * fragment.
 */
class CourseVideoCollectFragment : BasePresenterFragment<ItemCollectVideo, CourseVideoCollectContract.View, CourseVideoCollectContract.Presenter>(), CourseVideoCollectContract.View, HintDialog.ConfrimButtonListener {
    /**
     * Created in initView, so the delete click handler relies on initView having run first.
     */
    lateinit var mHintDialog: HintDialog
    lateinit var mNoDataView: View
    var mAdapter: CourseVideoCollectAdapter = CourseVideoCollectAdapter()
    var mPresenter: CourseVideoCollectPresenter = CourseVideoCollectPresenter()

    override fun getPresenter(): IPresenter<CourseVideoCollectContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_collect
    }

    override fun isRefresh(): Boolean {
        return true
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // Inflated without a parent and set as the adapter's empty view, so it shows only while
        // the list has no items.
        mNoDataView = LayoutInflater.from(mActivity).inflate(R.layout.null_data_course, null)
        mNoDataView.tv_content_1.text = "暂无收藏的课程"
        mNoDataView.tv_content_2.text = ""
        recyclerViewVideo.layoutManager = LinearLayoutManager(mActivity)
        recyclerViewVideo.adapter = mAdapter
        mAdapter.setEmptyView(mNoDataView)
        refreshLayoutVideo.setEnableRefresh(true)
        refreshLayoutVideo?.setFooterHeight(0f)
        refreshLayoutVideo?.setEnableLoadMore(false)
        mHintDialog = HintDialog(mActivity, this)
        refreshLayoutVideo?.setOnRefreshListener {
            mPresenter.getRefreshList()
        }
        // Loading more is disabled; the listener intentionally does nothing
        refreshLayoutVideo?.setOnLoadMoreListener {
        }
        // Receives the number of checked items; with 3 items and all 3 checked the label reads
        // "删除(3)" and select-all turns on, while 0 restores the plain label and black colour.
        mAdapter.setCheckChangeLis {
            if (it > 0) {
                SkinManager.get().setTextViewColor(tv_delete, R.color.red_f16e69)
                tv_delete.text = "删除($it)"
                tv_all.isSelected = mAdapter.data.size == it
                mAdapter.isCheckAll = mAdapter.data.size == it
            } else {
                tv_all.isSelected = false
                SkinManager.get().setTextViewColor(tv_delete, R.color.black_000000)
                tv_delete.text = "删除"
            }
        }
        // throttleFirst drops repeat taps within 300 ms; the icon is chosen from isCheckAll as it
        // stands before checkAll() is called.
        RxView.clicks(rl_all).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (mAdapter.data.size > 0) {
                if (!mAdapter.isCheckAll) {
                    SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
                } else {
                    SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
                }
                mAdapter.checkAll()
            }
        }
        RxView.clicks(tv_delete).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // With nothing selected no confirmation dialog is shown.
            if (mAdapter.getCancelList().size <= 0) {
                return@subscribe
            }
            mHintDialog.show()
            mHintDialog.setContent("您确要取消收藏选中的视频吗？")
            // The width is set after show(), fixed at 270 dp converted to pixels, with the height
            // wrapping the content.
            mHintDialog.window?.setLayout(DensityUtil.dip2px(mActivity, 270f), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onResume() {
        // Reloading on every resume keeps the list current when the user returns to this screen.
        mPresenter.getRefreshList()
        super.onResume()
    }

    override fun onButtonClick() {
        // The result comes back through cancelSuccess.
        mPresenter.cancelVideoCollect(mAdapter.getCancelList())
    }

    override fun cancelSuccess() {
        tv_all.isSelected = false
        SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
        mAdapter.cancelSuccess()
    }

    /**
     * Replaces the whole adapter list and ends the pull-down animation.
     */
    override fun showRefreshList(resultList: List<ItemCollectVideo>) {
        mAdapter.setNewData(resultList)
        refreshLayoutVideo?.finishRefresh()
    }

    override fun showMoreList(resultList: List<ItemCollectVideo>) {
        mAdapter.addData(resultList)
        // Any appended page also marks the end of the data, so no further load-more is offered.
        refreshLayoutVideo?.finishLoadMoreWithNoMoreData()
    }

    override fun showChanged(resultList: List<ItemCollectVideo>, index: Int) {
        mAdapter.addData(index, resultList)
    }

    override fun showRefreshFail() {
        refreshLayoutVideo?.finishRefresh(false)
        // Swaps the custom empty view from initView for the base class's null-data view.
        mAdapter.setEmptyView(super.showNullDataView())
    }

    override fun showMoreFail() {
        refreshLayoutVideo?.finishLoadMore(false)
    }

    override fun showEdit(isShow: Boolean) {
        mAdapter.setEditState(isShow)
        // Refresh and load-more are both disabled while editing, so the list is not reloaded under
        // the user's selection.
        refreshLayoutVideo?.setEnableRefresh(!isShow)
        refreshLayoutVideo?.setEnableLoadMore(!isShow)
        ll_edit.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun getIntent(): Intent {
        return mActivity.intent
    }
}
