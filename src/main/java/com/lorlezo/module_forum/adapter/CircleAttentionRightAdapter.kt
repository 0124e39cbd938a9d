/*
 * Binds circle rows with an icon, a title, a member count and a follow button whose text and
 * colors come from is_follow. A tap on the button passes the bound item to the listener set
 * through setAttentionClickLis. The adapter never changes is_follow itself, so the button only
 * changes once the caller updates the item and the row is bound again.
 */
package com.lorlezo.module_forum.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

class CircleAttentionRightAdapter() : BaseQuickAdapter<CircleAttentionBean, BaseViewHolder>(R.layout.item_circle_attention_right, null) {

    /**
     * While null, taps on the follow button do nothing.
     */
    var listener: ((CircleAttentionBean) -> Unit)? = null

    fun setAttentionClickLis(lis: ((CircleAttentionBean) -> Unit)?) {
        listener = lis
    }

    override fun convert(holder: BaseViewHolder, item: CircleAttentionBean) {
        Glide.with(context).load(item.icon).apply(GlideHelp.appLabelOptions()).into(holder.getView<ImageView>(R.id.riv_icon))
        holder.setText(R.id.tv_title, item.title)
        // For example, follow_num 12 is shown as "12人加入".
        holder.setText(R.id.tv_num, "${item.follow_num}人加入")

        // Only the exact string "1" counts as followed; any other value, including null, shows the
        // blue "+关注" style.
        if (item.is_follow == "1") {
            holder.setText(R.id.tv_follow, "已关注")
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_follow), R.color.gray_999999)
            SkinManager.get().setViewBackground(holder.getView(R.id.tv_follow), R.drawable.shape_gray_ract_radius_12)
        } else {
            holder.setText(R.id.tv_follow, "+关注")
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_follow), R.color.white_ffffff)
            SkinManager.get().setViewBackground(holder.getView(R.id.tv_follow), R.drawable.shape_blue_ract_radius_12)
        }

        // The click handler is replaced on every bind, so a recycled holder reports its current
        // item. The listener is read at click time, so setting it after binding still works.
        holder.getView<TextView>(R.id.tv_follow).setOnClickListener {
            listener?.invoke(item)
        }
    }
}
