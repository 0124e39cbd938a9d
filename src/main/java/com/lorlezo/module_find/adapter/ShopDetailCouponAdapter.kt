/*
 * Binds each coupon to one row: the `less` and `full` amounts each get a "¥" prefix and pass
 * through FormatUtils.formatPrice, the title is set as is, and the date row joins a start and an
 * end time with "至".
 */
package com.lorlezo.module_find.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.module_find.R

class ShopDetailCouponAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_shop_detail_coupon) {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        // A null item sets nothing, so the row keeps whatever its views already show.
        item?.let {
            // Times are strings of seconds; each is multiplied by 1000 before formatting as
            // "yyyy.MM.dd HH:mm", so "1600000000" becomes 1600000000000 ms, and a null or empty
            // time prints "未知" instead.
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥${it.less}"))
                    .setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${it.full}"))
                    .setText(R.id.tv_title, it.title)
                    .setText(R.id.tv_date, "${if (it.start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(it.start_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm")} 至 ${if (it.end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(it.end_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm")}")
        }
    }
}
