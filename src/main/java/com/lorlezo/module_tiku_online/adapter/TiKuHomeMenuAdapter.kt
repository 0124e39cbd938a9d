/*
 * Binds home-grid menu entries: each cell loads an icon through Glide and shows the entry's title,
 * and items fade in as they appear.
 */
package com.lorlezo.module_tiku_online.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class TiKuHomeMenuAdapter : BaseQuickAdapter<ItemAdBean, BaseViewHolder>(R.layout.item_tiku_home_grid) {

    override fun convert(helper: BaseViewHolder, item: ItemAdBean) {
        // The same placeholder drawable covers both the loading state and a failed load.
        val options = RequestOptions().error(R.drawable.icon_tiku_home_placeholder_)
            .placeholder(R.drawable.icon_tiku_home_placeholder_)
        // Night mode is read on every bind, so each cell picks the night or day image URL at the
        // moment it is drawn.
        if(NightModeUtil.isNightMode()){
            Glide.with(context).load(item.and_night_img_url).apply(options).into(helper.getView<ImageView>(R.id.iv_tab_icon))
        }else{
            Glide.with(context).load(item.and_img_url).apply(options).into(helper.getView<ImageView>(R.id.iv_tab_icon))
        }
        helper.setText(R.id.tv_name, item.title)
        helper.getView<View>(R.id.item_layout).applyClickScale()
    }

    init {
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        animationEnable = true
    }
}
