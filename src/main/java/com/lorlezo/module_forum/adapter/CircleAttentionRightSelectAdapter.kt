/*
 * Binds each CircleAttentionBean row of the picker: the icon loaded through Glide with GlideHelp's
 * label options, the title, and the follower count. The follow button in the row layout is hidden
 * on every row this adapter binds.
 */
package com.lorlezo.module_forum.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R

/** The circles of the picked category in the circle picker; a tap on a row picks it. */
class CircleAttentionRightSelectAdapter : BaseQuickAdapter<CircleAttentionBean, BaseViewHolder>(R.layout.item_circle_attention_right, null) {
    override fun convert(holder: BaseViewHolder, item: CircleAttentionBean) {
        Glide.with(context).load(item.icon).apply(GlideHelp.appLabelOptions()).into(holder.getView<ImageView>(R.id.riv_icon))
        holder.setText(R.id.tv_title, item.title)
        // follow_num is inserted as it is, so 12 gives "12人加入".
        holder.setText(R.id.tv_num, "${item.follow_num}人加入")
        holder.setGone(R.id.tv_follow, true)
    }
}
