/*
 * Tag adapter for the flow layout of purchasable options in the full detail dialog. Each option
 * becomes a tab that shows either a background image or its property name, plus an optional corner
 * label. Selecting a tab swaps the description image, shows or hides the coupon row, and stores
 * the chosen item in the shared checkTagData Ref that FullDetailConfirmClick reads. It also sets
 * the buy button text to the price after the coupon. Unselecting clears the highlight that
 * selection applied.
 */
package com.lorlezo.module_find.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref

/**
 * onSelected indexes tagList by position while datas feeds the base adapter, so a tab matches its
 * item only when both lists hold the same items in the same order. The coupon views are nullable
 * and are skipped when absent.
 */
internal class FullDetailTagAdapter(private val thisApply: View,
                           private val tabLayout: TagFlowLayout,
                           private val tagList: List<GoodsOneItemData>,
                           private val ivDes: ImageView,
                           private val llCoupon: LinearLayout?,
                           private val tvCouponMoney: TextView?,
                           private val tvCouponTag: TextView?,
                           private val checkTagData: Ref.ObjectRef<GoodsOneItemData?>,
                           private val tvBuy: TextView,
                           datas: List<GoodsOneItemData>,
                           private val binder: FullDetailDialogBinder,
                           private val rootView: View,
                           private val dialog: CustomDialog
) : TagAdapter<GoodsOneItemData>(datas) {

    override fun getView(parent: FlowLayout?, position: Int, t: GoodsOneItemData?): View {
        // The tab is inflated without attaching, so the flow layout adds it itself.
        val tab = binder.fragment.layoutInflater.inflate(R.layout.view_shop_full_tab_layout, tabLayout, false) as RelativeLayout
        val tvTag = tab.findViewById<TextView>(R.id.tv_tag)
        val ivTag = tab.findViewById<ImageView>(R.id.iv_tag)
        val ivRightTag = tab.findViewById<ImageView>(R.id.iv_right_tag)
        val bgImg: String? = t?.bg_img
        // A background image replaces the text label, so only one of the two is visible on a tab.
        if (bgImg.checkNotEmpty()) {
            ivTag.applyNightMode()
            ivTag.visible()
            tvTag.gone()
            Glide.with(tab)
                    .load(bgImg)
                    .apply(GlideHelp.fitCenterOptions())
                    .into(ivTag)
        } else {
            tvTag.text = t?.property_name
            tvTag.visible()
            ivTag.gone()
        }
        val labelImg: String? = t?.label_img
        // The corner label is decided separately from the background choice.
        if (labelImg.checkNotEmpty()) {
            ivRightTag.visible()
            ivRightTag.applyNightMode()
            Glide.with(tab)
                    .load(t?.label_img)
                    .apply(GlideHelp.fitCenterOptions())
                    .into(ivRightTag)
        } else {
            ivRightTag.gone()
        }
        return tab
    }

    @SuppressLint("SetTextI18n")
    override fun onSelected(position: Int, view: View?) {
        val rlTag: RelativeLayout? = view?.findViewById(R.id.rl_tag)
        // A position beyond tagList resets the selection: checkTagData becomes null, so confirm
        // shows the toast instead of ordering.
        if (tagList.size > position) {
            val data = tagList[position]
            // price_discount must parse as a double.
            var price = data.price_discount.toDouble()
            // The image falls back in order: the option's own img, then the first product image,
            // otherwise hidden.
            if (data.img.checkNotEmpty()) {
                ivDes.visible()
                Glide.with(binder.fragment.mActivity)
                        .load(data.img)
                        .apply(GlideHelp.fitCenterOptions())
                        .into(ivDes)
            } else if (binder.bean.img?.isNotEmpty() == true) {
                if (binder.bean.img!![0].url.checkNotEmpty()) {
                    ivDes.visible()
                    Glide.with(binder.fragment.mActivity)
                            .load(binder.bean.img!![0].url)
                            .apply(GlideHelp.fitCenterOptions())
                            .into(ivDes)
                } else {
                    ivDes.gone()
                }
            } else {
                ivDes.gone()
            }
            // The coupon applies only when both the template id and the amount are non-empty, and
            // its amount is then subtracted from the price.
            if (data.coupon_tpl_id.checkNotEmpty() && data.coupon_less.checkNotEmpty()) {
                llCoupon?.visible()
                tvCouponMoney?.text = "-￥${data.coupon_less}"
                price -= data.coupon_less?.toDouble() ?: 0.00
                if (data.coupon_title.checkNotEmpty()) {
                    tvCouponTag?.visible()
                    tvCouponTag?.text = data.coupon_title
                } else {
                    tvCouponTag?.gone()
                }
            } else {
                llCoupon?.gone()
            }
            checkTagData.element = tagList[position]
            // For example, price_discount "199" minus coupon_less "15" gives 184.0; adding 0.001
            // and rounding half-up to 2 places gives 184.00, which prints after the Float
            // conversion as "￥184.0". The 0.001 lifts values stored just under a half cent, such
            // as 12.3449999 for 12.345, so they round to 12.35.
            tvBuy.text = "￥${BigDecimal(price + 0.001).setScale(2, RoundingMode.HALF_UP).toDouble().toFloat()} ${thisApply.resources.getText(R.string.confirm_buy)}"
        } else {
            checkTagData.element = null
            tvBuy.text = thisApply.resources.getText(R.string.confirm_buy)
            llCoupon?.gone()
            ivDes.gone()
        }
        // The highlight is applied through SkinManager so that it follows the current skin.
        if (rlTag != null) {
            SkinManager.get().setViewBackground(rlTag, R.drawable.shape_radius_yellow_20)
        }
    }

    override fun unSelected(position: Int, view: View?) {
        val rlTag: RelativeLayout? = view?.findViewById(R.id.rl_tag)
        // Setting null removes the selection background entirely; it does not restore a layout
        // default.
        rlTag?.background = null
    }
}
