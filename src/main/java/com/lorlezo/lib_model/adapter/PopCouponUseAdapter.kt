/*
 * Binds coupon beans into popup list rows. Each row shows the two amounts with a ¥ prefix, the
 * title, the validity range and a select icon that reflects the bean's isOpen flag. Tapping the
 * description area or the icon toggles that bean's flag, clears the flag on every bean with a
 * different id, then redraws the list. getSelectCoupon later reads back whichever bean is still
 * flagged.
 */
package com.lorlezo.lib_model.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils

class PopCouponUseAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_coupon_use_pop) {

    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        item?.let {
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥${it.less.toString()}"))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${it.full}"))
            helper.setText(R.id.tv_title, it.title)
            // start_time and end_time hold seconds, so each is multiplied by 1000 before
            // formatting as yyyy.MM.dd. A null or empty value shows 未知 instead, while a
            // non-numeric string makes toLong throw.
            helper.setText(R.id.tv_date,"${(if((it.start_time.isNullOrEmpty())) "未知" else TimeUtils.millis2String(it.start_time!!.toLong() * 1000, "yyyy.MM.dd"))} 至 ${if((it.end_time.isNullOrEmpty())) "未知" else TimeUtils.millis2String(it.end_time!!.toLong() * 1000, "yyyy.MM.dd")}")
            if (it.isOpen) {
                helper.setBackgroundRes(R.id.tv_select, R.drawable.icon_coupon_select)
            } else {
                helper.setBackgroundRes(R.id.tv_select, R.drawable.icon_select_no)
            }

            helper.getView<LinearLayout>(R.id.ll_desc_ex).setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    // Toggling rather than setting lets a second tap on the chosen coupon deselect
                    // it. Other rows' flags also change, so the whole list is redrawn.
                    it.isOpen = !it.isOpen
                    data.forEach { bean->
                        if(bean.id!=it.id){
                            bean.isOpen = false
                        }
                    }
                    notifyDataSetChanged()
                }
            })
            // Same toggle-and-clear logic as the description tap, so both targets behave
            // identically.
            helper.getView<TextView>(R.id.tv_select).setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    it.isOpen = !it.isOpen
                    data.forEach { bean->
                        if(bean.id!=it.id){
                            bean.isOpen = false
                        }
                    }
                    notifyDataSetChanged()
                }
            })
        }

    }

    /**
     * Returns the first bean whose isOpen is true, or null when none is flagged or the list is
     * empty.
     */
    fun getSelectCoupon(): CouponItemBean? {
        data.forEach {
            if (it.isOpen) {
                return it
            }
        }
        return null
    }
}
