/*
 * Binds a coupon card using the item_out_coupon layout. The text fields and the expandable
 * explanation work the same way as in CouponAdapter, but there is no nested goods list and no
 * click navigation.
 */
package com.lorlezo.module_my.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.module_my.R

class CouponOutOfCommissionAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_out_coupon) {
    /**
     * A null item leaves the recycled views untouched.
     */
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        item?.apply {
            helper.setText(
                R.id.tv_min_money,
                FormatUtils.formatPrice("¥${less}")
            )
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${full}"))
            helper.setText(R.id.tv_title, title)
            // Second-based timestamp strings are scaled by 1000 to milliseconds. Null or empty
            // values show "未知", and non-numeric values throw in toLong.
            helper.setText(
                R.id.tv_date,
                "${if (start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(
                    start_time!!.toLong() * 1000,
                    "yyyy.MM.dd HH:mm"
                )} 至 ${if (end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(
                    end_time!!.toLong() * 1000,
                    "yyyy.MM.dd HH:mm"
                )}"
            )
            helper.setText(R.id.tv_desc_content, explanation_simple)
            // The initial visuals come from the item's isOpen field: true shows ll_desc with
            // icon_arrow_coupon, and false hides it with icon_down_coupon. The bounds are set
            // because setCompoundDrawables uses them.
            if (isOpen) {
                val drawable2 = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                helper.setGone(R.id.ll_desc, true)
                helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(
                    null,
                    null,
                    drawable2,
                    null
                )
            } else {
                val drawable2 = mContext.resources.getDrawable(R.drawable.icon_down_coupon)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                helper.setGone(R.id.ll_desc, false)
                helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(
                    null,
                    null,
                    drawable2,
                    null
                )
            }
            // Tapping ll_desc_ex applies the opposite state's visuals first and then flips isOpen,
            // so the stored state matches what is shown.
            helper.getView<LinearLayout>(R.id.ll_desc_ex).setOnClickListener {
                if (isOpen) {
                    val drawable2 = mContext.resources.getDrawable(R.drawable.icon_down_coupon)
                    drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                    helper.setGone(R.id.ll_desc, false)
                    helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(
                        null,
                        null,
                        drawable2,
                        null
                    )
                } else {
                    val drawable2 = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                    drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                    helper.setGone(R.id.ll_desc, true)
                    helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(
                        null,
                        null,
                        drawable2,
                        null
                    )
                }
                // Toggling after the branch keeps the branch reading the state from before the
                // tap.
                isOpen = !isOpen
            }
        }
    }
}
