/*
 * Binds each RankItemData to one adapter_rank row. It sets the rank, name and score texts, loads
 * the avatar through Glide, and shows a skinned frame over the avatar for the top three ranks.
 */
package com.lorlezo.module_find.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

/**
 * A leaderboard's rows: rank, avatar (framed for the first three), name and score, in the layout
 * of the user's own row above the list.
 */
class AdapterRank : BaseQuickAdapter<RankItemData, BaseViewHolder>(R.layout.adapter_rank) {
    override fun convert(helper: BaseViewHolder, item: RankItemData?) {
        // A null item leaves the row as it is.
        item ?: return
        helper.setText(R.id.adapter_rank_user_position, item.rank)
            .setText(R.id.adapter_rank_user_name, item.nickname)
            .setText(R.id.adapter_rank_user_mark, item.score)
        // An empty avatar falls back to head_img. For example, avatar "" with head_img "x.png"
        // loads "x.png".
        Glide.with(mContext).load(item.avatar.ifEmpty { item.head_img }).apply(GlideHelp.userIconOptions())
            .into(helper.getView<ImageView>(R.id.adapter_rank_user_icon))
        val cover = helper.getView<ImageView>(R.id.iv_rank_user_icon_cover)
        // rank is compared as text, so "1", "2" and "3" pick a frame. "4", "10" or "" give 0,
        // which means no frame.
        val border = when (item.rank) {
            "1" -> R.drawable.icon_tiku_sheet_rank_headborder_1
            "2" -> R.drawable.icon_tiku_sheet_rank_headborder_2
            "3" -> R.drawable.icon_tiku_sheet_rank_headborder_3
            else -> 0
        }
        // Visibility is set on every bind, not only for the top three. A recycled row from rank 1
        // that is reused for rank 8 has its frame hidden again. INVISIBLE keeps the frame's space
        // in the layout.
        cover.visibility = if (border == 0) View.INVISIBLE else View.VISIBLE
        if (border != 0) SkinManager.get().setImageDrawable(cover, border)
    }
}
