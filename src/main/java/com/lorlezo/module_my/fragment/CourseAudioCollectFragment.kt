/*
 * Lists the user's collected course audio with pull-to-refresh and an edit mode for removing items
 * from the collection. The presenter loads data on each onResume or pull, and showRefreshList puts
 * it into the adapter and ends the refresh animation. In edit mode the adapter reports how many
 * items are checked, and the fragment updates the select-all and delete controls from that count.
 * Delete opens a HintDialog, confirming it calls cancelAudioCollect with the adapter's checked
 * list, and cancelSuccess then resets the selection UI.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseAudioCollectAdapter
import com.lorlezo.module_course.presenter.CourseAudioCollectPresenter
import com.lorlezo.module_my.contract.CourseAudioCollectContract
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit

/**
 * Implements ConfrimButtonListener so that the dialog's confirm button reaches onButtonClick.
 */
class CourseAudioCollectFragment : BasePresenterFragment<String, CourseAudioCollectContract.View, CourseAudioCollectContract.Presenter>(), CourseAudioCollectContract.View , HintDialog.ConfrimButtonListener{

    var mPresenter = CourseAudioCollectPresenter()
    var mAdapter = CourseAudioCollectAdapter()
    override fun getPresenter(): IPresenter<CourseAudioCollectContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_audio_collect
    }
    /**
     * Assigned in initView and given to the adapter as its empty view, so it shows whenever the
     * list has no items.
     */
    lateinit var mNoDataView :View
    @SuppressLint("CheckResult")
    override fun initView() {
        mNoDataView = LayoutInflater.from(mActivity).inflate(R.layout.null_data_course, null)
        mNoDataView.findViewById<TextView>(R.id.tv_content_1).text = "暂无收藏的课程"
        mNoDataView.findViewById<TextView>(R.id.tv_content_2).text = ""

        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = mAdapter
        }
        mAdapter.setEmptyView(mNoDataView)
        // Refresh is on, the footer height is zero and load-more is off, so the whole list comes
        // in one page from getRefreshList.
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            setEnableRefresh(true)
        }
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            setFooterHeight(0f)
        }
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
        // Must be created here, before the delete click handler below can reference it, because
        // the lateinit field would otherwise throw.
        mHintDialog = HintDialog(mActivity, this)
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            setOnRefreshListener {
                mPresenter.getRefreshList()
            }
        }
        // Receives the number of checked items. With 5 items and 5 checked, the delete text shows
        // the count and select-all is marked; with 3 checked, select-all and isCheckAll turn
        // false; at 0 the button returns to the plain label and black colour.
        mAdapter.setCheckChangeLis {
            if (it > 0) {
                SkinManager.get().setTextViewColor(getView()!!.findViewById<TextView>(R.id.tv_delete), R.color.red_f16e69)
                getView()!!.findViewById<TextView>(R.id.tv_delete).text = "删除($it)"
                getView()!!.findViewById<TextView>(R.id.tv_all).isSelected = mAdapter.data.size == it
                mAdapter.isCheckAll = mAdapter.data.size == it
            } else {
                getView()!!.findViewById<TextView>(R.id.tv_all).isSelected = false
                SkinManager.get().setTextViewColor(getView()!!.findViewById<TextView>(R.id.tv_delete), R.color.black_000000)
                getView()!!.findViewById<TextView>(R.id.tv_delete).text = "删除"
            }
        }
        // Taps within 300 ms are dropped. The icon is chosen from isCheckAll before checkAll()
        // flips it, and nothing happens on an empty list.
        RxView.clicks(getView()!!.findViewById<RelativeLayout>(R.id.rl_all)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (mAdapter.data.size > 0) {
                if (!mAdapter.isCheckAll) {
                    SkinManager.get().setViewBackground(getView()!!.findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_yes)
                } else {
                    SkinManager.get().setViewBackground(getView()!!.findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
                }
                mAdapter.checkAll()
            }
        }
        // The dialog opens only when something is selected. Its width is set to 270 dp after
        // show(), since the window is used only once the dialog is shown.
        RxView.clicks(getView()!!.findViewById<TextView>(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (mAdapter.getCancelList().size > 0) {
                mHintDialog.show()
                mHintDialog.setContent("您确要取消收藏选中的音频吗？")
                mHintDialog.window?.setLayout(DensityUtil.dip2px(mActivity, 270f), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
    lateinit var mHintDialog: HintDialog

    /**
     * Reloads on every resume so the list reflects changes made elsewhere.
     */
    override fun onResume() {
        mPresenter.getRefreshList()
        super.onResume()
    }
    /**
     * Sends the adapter's currently checked items for removal from the collection.
     */
    override fun onButtonClick() {
        mPresenter.cancelAudioCollect(mAdapter.getCancelList())
    }
    /**
     * Pull-to-refresh is off while editing so a reload cannot replace the list mid-selection, and
     * the edit bar is shown only in edit mode.
     */
    override fun showEdit(isShow: Boolean) {
        mAdapter.setEditState(isShow)
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(!isShow)
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
        getView()!!.findViewById<View>(R.id.ll_edit).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showRefreshList(list: ArrayList<ItemAudioDetailsBean>) {
        mAdapter.setNewData(list)
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    /**
     * Calls the base setRefreshLayout after each visibility change.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        setRefreshLayout()
    }

    /**
     * Hands the presenter the host activity's intent.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun isRefresh(): Boolean {
        return true
    }

    /**
     * Clears the select-all state and icon, then lets the adapter update its own data after the
     * removal.
     */
    override fun cancelSuccess() {
        getView()!!.findViewById<TextView>(R.id.tv_all).isSelected = false
        SkinManager.get().setViewBackground(getView()!!.findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
        mAdapter.cancelSuccess()
    }
}
