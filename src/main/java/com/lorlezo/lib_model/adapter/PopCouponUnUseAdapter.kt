/*
 * Shows each coupon as a row with its "¥"-prefixed less and full amounts formatted by FormatUtils,
 * its title, and a start-to-end validity range. Null items are skipped.
 */
package com.lorlezo.lib_model.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils

class PopCouponUnUseAdapter :
    BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_out_coupon_pop) {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        if (item == null) return
        helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥" + item.less))
        helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥" + item.full))
        helper.setText(R.id.tv_title, item.title)
        // Start and end times are treated as seconds and multiplied by 1000 before formatting. An
        // empty or null value shows "未知", and non-numeric text would throw from toLong.
        helper.setText(
            R.id.tv_date, "${
                if (item.start_time.isNullOrEmpty())
                    "未知"
                else TimeUtils.millis2String(item.start_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm")
            } 至 ${
                if (item.end_time.isNullOrEmpty())
                    "未知"
                else TimeUtils.millis2String(item.end_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm")
            }"
        )
    }
}
