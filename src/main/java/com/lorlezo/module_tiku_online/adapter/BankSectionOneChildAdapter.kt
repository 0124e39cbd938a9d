/*
 * Binds one row per group: its title, a "next" marker that is gone unless the group has children
 * and an app_type, and a selected-count badge.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.TextUtils
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class BankSectionOneChildAdapter(resId: Int) : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(resId, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setText(R.id.tv_name, item.title)
        holder.setGone(R.id.tv_next, (item.list.size <= 0 || TextUtils.isEmpty(item.app_type)))
        // The badge is gone whenever select_count is 0. Otherwise it reads 已选 plus the count,
        // except that a childless group with app_type set shows 已选 alone; for example, count 3
        // with an empty list and app_type set gives 已选.
        holder.setGone(R.id.rb_num, item.select_count == 0)
        val list = item.list
        if (list != null && !list.isEmpty())  {
            holder.setText(R.id.rb_num, "已选${item.select_count}")
        }else{
            if(!TextUtils.isEmpty(item.app_type)){
                holder.setText(R.id.rb_num, "已选")
            }else{
                holder.setText(R.id.rb_num, "已选${item.select_count}")
            }
        }
    }

}
