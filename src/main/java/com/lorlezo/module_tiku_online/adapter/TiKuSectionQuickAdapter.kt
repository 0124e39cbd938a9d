/*
 * Renders top-level groups, each with a title and a nested three-column grid that a fresh
 * TiKuSectionChildAdapter fills from the group's list. Taps on any child cell are passed up
 * through onGridItemClickLis. The lambda reads that field when a tap happens, so
 * setOnGridItemClick works whether it is called before or after rows are bound.
 */
package com.lorlezo.module_tiku_online.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class TiKuSectionQuickAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder> {
    var onGridItemClickLis: ((TiKuOnLineGroupBean) -> Unit)? = null
    constructor() : super(R.layout.item_ti_ku_group_section,ArrayList<TiKuOnLineGroupBean>()) {
    }

    fun setOnGridItemClick(lis: ((TiKuOnLineGroupBean) -> Unit)?) {
        this.onGridItemClickLis = lis
    }

    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setText(R.id.tv_title,item.title)

        val rvItem = holder.getView<RecyclerView>(R.id.rv_item)
        // A new child adapter is built on every bind, so a recycled holder drops the previous
        // group's cells.
        val childSectionAdapter = TiKuSectionChildAdapter()
        rvItem.layoutManager = GridLayoutManager(context,3)
        rvItem.adapter = childSectionAdapter
        childSectionAdapter.setNewInstance(item.list)
        childSectionAdapter.setOnItemClickListener() { adapter, view, position ->
            if (onGridItemClickLis != null){
                onGridItemClickLis!!.invoke(adapter.data[position] as TiKuOnLineGroupBean)
            }
        }
    }
}
