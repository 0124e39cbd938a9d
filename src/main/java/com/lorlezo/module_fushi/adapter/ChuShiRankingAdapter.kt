/*
 * Fills one ranking row per AllUserRankingBean: the avatar is loaded through Glide with
 * GlideHelp.userIconOptions(), then the nickname, the total, political, English and major scores,
 * and the rank go into their TextViews.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.bean.fushi.AllUserRankingBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_fushi.R
import com.wind.me.xskinloader.SkinManager

class ChuShiRankingAdapter : BaseQuickAdapter<AllUserRankingBean, BaseViewHolder>(R.layout.adapter_chushi_ranking) {

    override fun convert(holder: BaseViewHolder, item: AllUserRankingBean) {
        Glide.with(context).load(item.avatar).apply(GlideHelp.userIconOptions()).into(holder.getView<ImageView>(R.id.riv_icon))
        holder.setText(R.id.tv_name,item.nickname)
        holder.setText(R.id.tv_total_score,item.total_score)
        holder.setText(R.id.tv_political_score,item.political_score)
        holder.setText(R.id.tv_english_score,item.english_score)
        holder.setText(R.id.tv_major_score,item.major_score)
        holder.setText(R.id.tv_rank,item.rank)
        // Rows are recycled, so both branches set tv_my and the ll_item background. When
        // is_person() returns "1", the row gets the skinned shape_radius_gray_8 background through
        // SkinManager. Otherwise the background is cleared to null, so a reused row keeps no
        // highlight.
        if (item.is_person() == "1"){
            holder.setGone(R.id.tv_my,false)
            SkinManager.get().setViewBackground(holder.getView(R.id.ll_item),R.drawable.shape_radius_gray_8)
        }else{
            holder.setGone(R.id.tv_my,true)
            holder.getView<LinearLayout>(R.id.ll_item).background = null
        }
    }
}
