/*
 * Renders a sectioned goods list in which header items show a category name and other items show a
 * goods card built from the nested itemGoods. On each card the thumbnail loads through Glide with
 * rounded corners, and the name, sale text and formatted price range are set. A row of label
 * images is then rebuilt from label_img_url. The thumbnail and every label image are drawn at half
 * opacity while NightModeUtil reports night mode, and at full opacity otherwise.
 */
package com.lorlezo.module_find.adapter

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R

/**
 * 在线商城列表
 */
class ShopGoodsListAdapter : BaseSectionQuickAdapter<ItemShopGoodsBean, BaseViewHolder>(R.layout.adapter_shop_list_header, R.layout.adapter_shop) {
    override fun convertHeader(helper: BaseViewHolder, item: ItemShopGoodsBean) {
        // Only the header at adapter position 0 hides its divider, so the first section has no
        // line above it while every later section does.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.tv_line, true)
        } else {
            helper.setGone(R.id.tv_line, false)
        }
        helper.setText(R.id.tv_header, item.cate_name)
    }

    /**
     * itemGoods may be null; the image load and the text setters then receive null, and the label
     * row is left untouched.
     */
    override fun convert(holder: BaseViewHolder, goodsBean: ItemShopGoodsBean) {
        val itemGoods = goodsBean.itemGoods
        val view = holder.getView<ImageView>(R.id.adapter_goods_img)
        Glide.with(context).load(itemGoods?.thumb_url).apply(GlideHelp.roundedCornersOptions()).into(view)
        // Alpha is set in both branches because holders are reused, and a dimmed view would
        // otherwise stay dimmed after a switch back to day mode.
        if (NightModeUtil.isNightMode()) {
            view.alpha = 0.5f
        } else {
            view.alpha = 1f
        }
        holder.setText(R.id.adapter_goods_name, itemGoods?.goods_name)
        holder.setText(R.id.adapter_sale_info, itemGoods?.sale)

        // The price is written only when price_discount_range is non-null, and it is formatted the
        // same way as in the coupon rows.
        itemGoods?.price_discount_range?.let { holder.setText(R.id.adapter_goods_price, FormatUtils.formatPrice(it)) }
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 16)
        layoutParams.setMargins(10, 5, 10, 5)

        itemGoods?.let {
            val inflater = LayoutInflater.from(context)
            // Clearing first is needed because a recycled holder still holds the label views from
            // its previous item, and without this the labels would pile up on every rebind.
            holder.getView<LinearLayout>(R.id.adapter_lable).removeAllViews()
            // One label view is added per URL, in list order; an empty list leaves the container
            // empty.
            for (i in 0 until it.label_img_url.size) {
                // Inflated with no parent, the view is attached to the label container only by the
                // addView call below.
                val labelItemView = inflater.inflate(R.layout.view_shop_lable_item, null)
                val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                holder.getView<LinearLayout>(R.id.adapter_lable).addView(labelItemView)

                val labelView = labelItemView.findViewById<ImageView>(R.id.item_lable)
                // Label images use fit-center options without a placeholder and fade in over 500
                // ms.
                Glide.with(context).load(it.label_img_url[i])
                        .apply(GlideHelp.fitCenterOptionsWithoutPlace()).
                        transition(DrawableTransitionOptions
                                .with(DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build()))
                        .into(labelView)
                if (NightModeUtil.isNightMode()) {
                    labelView.alpha = 0.5f
                } else {
                    labelView.alpha = 1f
                }
            }
        }
    }
}
