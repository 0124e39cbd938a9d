/*
 * Binds recommended goods into list rows: a rounded thumbnail, name, price, sales figure and the
 * first label image, with images dimmed in night mode. Tapping the row opens the product detail
 * route through ARouter with the item's goods_id and is_shop set to "0".
 */
package com.lorlezo.lib_model.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.Recommend
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil

class ShopDetailRecommentGoodsAdapter() : BaseQuickAdapter<Recommend, BaseViewHolder>(R.layout.adapter_shop_detail_recomment_goods) {

    override fun convert(helper: BaseViewHolder, item: Recommend?) {
        item?.let {
            //商品图片
            val goodsImg=helper.getView<ImageView>(R.id.shop_detail_recomment_goodsImg)
            Glide.with(mContext).load(item.thumb_url).apply(GlideHelp.roundedCornersOptions()).into(goodsImg)
            if(NightModeUtil.isNightMode()){
                goodsImg.alpha=0.5f
            }else{
                goodsImg.alpha=1.0f
            }
            //商品名称
            helper.setText(R.id.shop_detail_recomment_goodsName,item.goods_name)
            //商品价格
            val price=SpannableString("${item!!.price_discount_range}")
            // Price strings of two or more characters get their first character shrunk to 60%
            // size. For example, "12.5" renders the "1" small and "2.5" at normal size. Shorter
            // strings are set unstyled.
            if (price.isNotEmpty() && price.length >= 2) {
                price.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                helper.setText(R.id.shop_detail_recomment_price, price as CharSequence?)
            }else{
                helper.setText(R.id.shop_detail_recomment_price, item.price_discount_range)
            }
            //商品销量
            helper.setText(R.id.shop_detail_recomment_sale,item.sale)
            val inflater: LayoutInflater = LayoutInflater.from(mContext)
            //商品角标列表
            helper.getView<LinearLayout>(R.id.shop_detail_recomment_lable).removeAllViews()
            // Only the first entry of label_img_url is shown, and nothing is added when the list
            // is empty.
            if (item.label_img_url.isNotEmpty()) {
                    // Inflated without a parent, so the layout params are supplied explicitly when
                    // the view is added below.
                    val view: View = inflater.inflate(R.layout.view_shop_lable_item, null)
                    val label = view.findViewById<ImageView>(R.id.item_lable)
                    val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.weight = 1.0f
                    Glide.with(mContext).load(item.label_img_url[0])
                            .apply(GlideHelp.fitCenterOptions())
                            .into(label)
                    if(NightModeUtil.isNightMode()){
                        label.alpha=0.5f
                    }else{
                        label.alpha=1.0f
                    }
                    helper.getView<LinearLayout>(R.id.shop_detail_recomment_lable)
                            .addView(view, params)
            }
        }
        // The listener is attached even for a null item, but it then does nothing. Navigation also
        // happens only when goods_id is non-null.
        helper.getView<LinearLayout>(R.id.adapter_find_recomment_item_layout).setOnClickListener {
            item?.let {
                it.goods_id?.let { id ->
                    ARouter.getInstance().build("/find/ShopDetailActivity").withString("goods_id", id).withString("is_shop", "0").navigation()
                }
            }
        }
    }
}
