/*
 * Shows the child departments of one parent department, passed in the arguments as "childList"
 * with the parent's "name" as a header. Tapping a row saves that child's name and id under
 * "work_section" and "work_section_id". It then posts "select_work_department_success" on
 * EventBus. SelectWorkDepartmentFragment handles that event: it saves the parent department and
 * closes the activity.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.personal.WorkDepartmentChildData
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.R

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_work_department.*

import org.greenrobot.eventbus.EventBus

class SelectWorkDepartmentChildFragment : BaseFragment() {
    private val mAdapter = MyAdapter()

    override fun initLayoutId(): Int = R.layout.fragment_work_department

    override fun initView() {
        // The arguments must contain "childList", as SelectWorkDepartmentFragment.toNext supplies.
        // If they are absent, casting null to this non-null type throws.
        val list = arguments?.getSerializable("childList") as ArrayList<WorkDepartmentChildData>
        val name = arguments?.getString("name")
        select_department_name.visibility = View.VISIBLE
        select_department_name.text = name
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(list)

    }

    inner class MyAdapter : BaseQuickAdapter<WorkDepartmentChildData, BaseViewHolder>(R.layout.adapter_item_layout) {
        @SuppressLint("CheckResult")
        override fun convert(helper: BaseViewHolder, item: WorkDepartmentChildData?) {
            helper.setText(R.id.item_name, item?.name)
            // A new throttled click subscription is created each time a row is bound, with 300 ms
            // between accepted taps.
            RxView.clicks(helper.getView(R.id.item_layout))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    // A null item stores null for both keys before the event is still posted.
                    SharedPreferencesUtil.getInstance().putValue("work_section", item?.name)
                    SharedPreferencesUtil.getInstance().putValue("work_section_id", item?.id)
                    EventBus.getDefault().post("select_work_department_success")
                }
        }

    }

}
