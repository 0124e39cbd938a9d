/*
 * Binds each page of a school-detail pager. The two header texts come from the single YearInfoData
 * given to the constructor, so every page shows the same headers. The page's own item list goes
 * into a nested vertical RecyclerView.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.SchoolDetailItemData
import com.lorlezo.lib_model.bean.fushi.YearInfoData
import com.lorlezo.module_fushi.R

class SchoolDetailVpListAdapter(
    var info: YearInfoData
) :
    BaseQuickAdapter<SchoolDetailItemData, BaseViewHolder>(R.layout.fragment_school_detail_second) {

    override fun convert(helper: BaseViewHolder, item: SchoolDetailItemData?) {
        if (item != null) {

            // A new SchoolDetailSecondAdapter is built on every bind, so a recycled holder never
            // shows the previous page's rows.
            val sectionListView = helper.getView<RecyclerView>(R.id.rv_section)
            val adapter = SchoolDetailSecondAdapter()
            val oneTv = helper.getView<TextView>(R.id.tv_one_text)
            oneTv.text = info?.one_text
            val twoTv = helper.getView<TextView>(R.id.tv_two_text)
            twoTv.text = info?.two_text
            sectionListView.layoutManager = LinearLayoutManager(mContext)
            sectionListView.setHasFixedSize(true)
            // With nested scrolling off, scroll gestures go to the outer scrolling container
            // rather than this inner list.
            sectionListView.isNestedScrollingEnabled = false
            sectionListView.adapter = adapter
            // Pages whose item is null are skipped entirely by the check above, so their views
            // keep whatever they showed before.
            adapter.setNewData(item?.list)
        }
    }
}
