/*
 * Lists top-level work departments that the presenter delivers through showData. Tapping a row
 * records its adapter position and opens SelectWorkDepartmentChildFragment with that department's
 * children, via the host activity. When the child posts "select_work_department_success",
 * receiveEvent looks up the recorded position in mPresenter.mList. It saves that department's name
 * and id, posts "modify_user_info" and finishes the activity. The recorded position therefore has
 * to index the same list, in the same order, that the adapter showed.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.WorkDepartmentChildData
import com.lorlezo.lib_model.bean.personal.WorkDepartmentData
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.SelectWorkDepartmentActivity
import com.lorlezo.module_my.contract.SelectWorkDepartmentContract
import com.lorlezo.module_my.presenter.SelectWorkDepartmentPresenter

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_work_department.*

import org.greenrobot.eventbus.EventBus

class SelectWorkDepartmentFragment : BasePresenterFragment<String, SelectWorkDepartmentContract.View, SelectWorkDepartmentContract.Presenter>(), SelectWorkDepartmentContract.View {
    private val mPresenter = SelectWorkDepartmentPresenter()
    private val mAdapter = MyAdapter()
    override fun getPresenter(): IPresenter<SelectWorkDepartmentContract.View> = mPresenter
    /**
     * -1 means no department has been tapped yet; receiveEvent ignores the selection event while
     * it holds this value.
     */
    var position: Int = -1
    override fun initLayoutId(): Int = R.layout.fragment_work_department

    override fun initView() {
        // The empty view appears while the adapter has no rows, before showData delivers a list or
        // when the list is empty.
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        // The shared layout's header is used only by the child fragment, so it is hidden at this
        // level.
        select_department_name.visibility = View.GONE

    }

    override fun showData(mList: ArrayList<WorkDepartmentData>) {
        // Rows are shown in list order, which receiveEvent relies on when it indexes
        // mPresenter.mList by adapter position.
        mAdapter.setNewData(mList)
    }

    /**
     * The host must be a SelectWorkDepartmentActivity, otherwise the cast throws
     * ClassCastException. The child list goes in as a Serializable under the key that
     * SelectWorkDepartmentChildFragment reads.
     */
    fun toNext(childList: ArrayList<WorkDepartmentChildData>, name: String) {
        val fragment = SelectWorkDepartmentChildFragment()
        val bundle = Bundle()
        bundle.putSerializable("childList", childList)
        bundle.putString("name", name)
        fragment.arguments = bundle
        (mActivity as SelectWorkDepartmentActivity).skipToFragment(this, fragment)
    }

    inner class MyAdapter : BaseQuickAdapter<WorkDepartmentData, BaseViewHolder>(R.layout.adapter_item_layout) {
        @SuppressLint("CheckResult")
        override fun convert(helper: BaseViewHolder, item: WorkDepartmentData?) {
            helper.setText(R.id.item_name, item?.name)
            RxView.clicks(helper.getView(R.id.item_layout))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Captured at click time; for example, tapping the third row sets position to
                    // 2, and receiveEvent later reads mPresenter.mList[2].
                    position = helper.adapterPosition
                    // A null item or null child list makes the non-null assertions throw
                    // NullPointerException.
                    toNext(item?.child!!, item!!.name)
                }

        }

    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "select_work_department_success" -> {
                // Without a prior tap, the event is ignored and the activity stays open.
                if (position != -1) {
                    SharedPreferencesUtil.getInstance().putValue("work_department", mPresenter.mList[position].name)
                    SharedPreferencesUtil.getInstance().putValue("work_department_id", mPresenter.mList[position].id)
                    EventBus.getDefault().post("modify_user_info")
                    mActivity.finish()
                }
            }
        }
    }
}
