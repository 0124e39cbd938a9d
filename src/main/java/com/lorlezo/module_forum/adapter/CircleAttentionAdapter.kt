/*
 * Binds followed circles into rows of an icon and a title. The row at layout position 0 always
 * shows a fixed skin drawable in place of its item's icon, and every other row loads item.icon
 * through Glide with the shared label options. The row at the last adapter position gets a 30dp
 * end margin, and every other row gets none.
 */
package com.lorlezo.module_forum.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

class CircleAttentionAdapter() : BaseQuickAdapter<CircleAttentionBean, BaseViewHolder>(R.layout.item_circle_attention, null) {

    override fun convert(helper: BaseViewHolder, item: CircleAttentionBean) {
        // Only the icon is replaced at position 0, so the first data element's icon never shows
        // but its title is still set.
        if (helper.layoutPosition == 0) {
            //全部
            SkinManager.get().setImageDrawable(helper.getView(R.id.riv_icon), R.drawable.icn_more)
        } else {
            Glide.with(context).load(item.icon).apply(GlideHelp.appLabelOptions()).into(helper.getView<ImageView>(R.id.riv_icon))
        }

        //根据数据设置是否是最后一位，决定是否有外边距
        val params = helper.getView<LinearLayout>(R.id.ll_item_attention).layoutParams as RelativeLayout.LayoutParams
        // The else branch resets the margin to 0 because holders are recycled; without it, a view
        // that once held the last row would keep 30dp. For example, with 5 items only position 4
        // gets the margin.
        if (helper.adapterPosition == data.size - 1) {
            params.marginEnd = SizeUtils.dp2px(30F)
        } else {
            params.marginEnd = SizeUtils.dp2px(0F)
        }
        // Assigning the params back asks the view to lay itself out again, so the margin change
        // takes effect.
        helper.getView<LinearLayout>(R.id.ll_item_attention).layoutParams = params
        helper.setText(R.id.tv_name, item.title)
    }
}
