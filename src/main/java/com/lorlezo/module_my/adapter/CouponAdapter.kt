/*
 * Binds each coupon card and lets its explanation panel expand or collapse. Each card also holds a
 * horizontal list of the coupon's goods, and tapping a good opens a detail page. The expanded
 * state is read from and written to the item's isOpen field. Because that state lives in the data
 * rather than the view holder, a recycled card redraws in whatever state its coupon was last left.
 */
package com.lorlezo.module_my.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.CouponGoods
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.module_my.R

/**
 * 优惠券列表
 */
class CouponAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_coupon) {


    /**
     * Nothing is bound when the item is null, so the view holder keeps whatever it showed before.
     */
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        item?.apply {
            helper.setText(
                R.id.tv_min_money,
                FormatUtils.formatPrice("¥${less}")
            )
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${full}"))
            helper.setText(R.id.tv_title, title)
            // The times are seconds stored as strings and are multiplied by 1000 for
            // millis2String; for example "1700000000" becomes 1700000000000 ms. A null or empty
            // time shows "未知", and any non-numeric text makes toLong throw.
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
            // A new CouponGoodsAdapter and layout manager are attached on every bind, so the
            // nested list always reflects this coupon's goods.
            val mRecyclerView = helper.getView<RecyclerView>(R.id.rv_goods)
            mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val recommendGoodsAdapter = CouponGoodsAdapter()
            mRecyclerView.adapter = recommendGoodsAdapter
            recommendGoodsAdapter.setNewData(goods)
            // Clicks are routed in a fixed order: the is_qtt H5 page first, then the course detail
            // page when type is "1", and otherwise the shop detail page.
            recommendGoodsAdapter.setOnItemClickListener { adapter, _: View, position: Int ->
                val bean = adapter.data[position] as CouponGoods
                // A null is_qtt counts as "0". The H5 route is taken only when is_qtt is "1" and
                // qtt_url passes checkNotEmpty; otherwise control falls through to the type check.
                if ("1" == (bean.is_qtt ?: "0") && bean.qtt_url.checkNotEmpty()) {
                    ARouterUtils.gotoQuantitonH5(bean.qtt_url ?: "", TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType() ?: "", bean.goods_id ?: "", "0")
                } else if ("1" == bean.type) {
                    ARouterUtils.goToCourseShopDetailActivity(
                        bean.cate_id ?: "",
                        bean.is_chapter ?: "",
                        bean.courseName ?: "",
                        bean.goods_id ?: "",
                        appId = bean.app_id?.detailAppId() ?: "",
                        appType = detailAppType(bean.app_type) ?: ""
                    )
                } else {
                    // When goods_id is null, no navigation happens.
                    bean.goods_id?.let { ARouterUtils.goToShopDetailActivity(it, 0, appId = bean.app_id, appType = bean.app_type, quantitong_service_id = bean.qtt_service_ids) }
                }
            }
            // setGone with true makes ll_desc visible, so isOpen true pairs the expanded panel
            // with icon_arrow_coupon, and false pairs the hidden panel with icon_down_coupon.
            if (isOpen) {
                val drawable2 = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                // setCompoundDrawables draws a drawable using its own bounds, so the bounds must
                // be set first or the icon has zero size.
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
            // The listener captures this item and this helper. It applies the visuals of the
            // opposite state, then flips isOpen, so the next tap reverses it.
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
                // The flip must come after the branch, because the branch reads isOpen as the
                // state before the tap.
                isOpen = !isOpen
            }
        }
    }
}
