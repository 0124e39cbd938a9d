/*
 * Loads each product-detail image URL into its row's ImageView as a bitmap with fit-center
 * options. The image is dimmed to half opacity while night mode is on.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.help.GlideHelpBig
import com.lorlezo.lib_model.util.NightModeUtil

/*** 商品详情图片适配器 */
class ShopDetailContentAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_shop_detail_content) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        val detailContentImg= helper.getView<ImageView>(R.id.shop_detail_adapter_detail_content)
        Glide.with(mContext)
                .asBitmap()
                .load(item)
                .apply(GlideHelpBig.fitCenterOptions())
                .into(detailContentImg)
        // Alpha is set in both branches because a recycled row would otherwise keep the opacity
        // from its previous binding.
        if(NightModeUtil.isNightMode()){
            detailContentImg.alpha=0.5f
        }else{
            detailContentImg.alpha=1.0f
        }
    }
}
