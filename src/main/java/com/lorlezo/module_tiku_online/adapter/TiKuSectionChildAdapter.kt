/*
 * Binds each group bean as a grid cell showing its title and a selection badge. A bean with no
 * sub-list but a non-empty app_type counts as a leaf: its right icon is toggled and its badge
 * shows the label without a number. Every other bean shows the label followed by select_count.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.TextUtils
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class TiKuSectionChildAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder> {


    constructor() : super(R.layout.item_ti_ku_child_section,ArrayList()){
    }
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setGone(R.id.right_icon, item.list.isNullOrEmpty() && !TextUtils.isEmpty(item.app_type))
        holder.setText(R.id.tv_title,item.title)
        // The badge's setGone flag follows select_count being zero.
        holder.setGone(R.id.rb_num,item.select_count == 0)
        if (item.list.isNullOrEmpty() && !TextUtils.isEmpty(item.app_type)){
            holder.setText(R.id.rb_num,"已选")
        }else{
            holder.setText(R.id.rb_num,"已选${item.select_count}")
        }
    }
}
