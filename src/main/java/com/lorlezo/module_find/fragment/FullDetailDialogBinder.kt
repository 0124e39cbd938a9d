/*
 * Binds a purchase-option dialog for one goods item. Options come from the first entry's first
 * sub-list and appear as single-choice tags. The first option's image is shown and its tag
 * preselected. Buy, close and image taps each dismiss the dialog. Buy sends an order request built
 * from the holder shared with the tag adapter.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_find.R
import com.zhy.view.flowlayout.TagFlowLayout

import kotlin.jvm.internal.Ref

internal class FullDetailDialogBinder(
    val fragment: ShopDetailFragment,
    val bean: GoodsDetailData
) : CustomDialog.OnBindView {

    /**
     * Requires bean.one_list and its first two_list to be non-empty, otherwise the index lookup
     * throws before any view is bound.
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        val ivDes: ImageView = v.findViewById(R.id.iv_des)
        val oneTagFlowLayout: TagFlowLayout = v.findViewById(R.id.tfl_one)
        val tvBuy: TextView = v.findViewById(R.id.tv_buy)
        val llCoupon: LinearLayout = v.findViewById(R.id.ll_coupon)
        val tvCPTag: TextView = v.findViewById(R.id.tv_coupon_tag)
        val tvCPMoney: TextView = v.findViewById(R.id.tv_coupon_money)
        // At most one tag can be selected, and the layout keeps one selected, so the chosen option
        // is a single value.
        oneTagFlowLayout.setMaxSelectCount(1)
        oneTagFlowLayout.setMinSelectOne(true)
        ivDes.applyNightMode()
        val three = bean.one_list[0].two_list[0].three_list
        // A mutable holder is handed to the adapter and read later by the buy click, so both see
        // the same selected option; it starts at null.
        val mDetailBoxBean = Ref.ObjectRef<GoodsOneItemData?>()
        mDetailBoxBean.element = null
        // With zero or one option there is nothing to choose, so the tag row is hidden.
        if (three.size <= 1) {
            oneTagFlowLayout.gone()
        } else {
            oneTagFlowLayout.visible()
        }
        oneTagFlowLayout.adapter = FullDetailTagAdapter(
            v,
            oneTagFlowLayout,
            three,
            ivDes,
            llCoupon,
            tvCPMoney,
            tvCPTag,
            mDetailBoxBean,
            tvBuy,
            three,
            this,
            v,
            dialog
        )
        if (three.isNotEmpty()) {
            //设置图片
            Glide.with(v)
                .load(three[0].img)
                .apply(GlideHelp.fitCenterOptions())
                .into(ivDes)
            // Preselecting index 0 matches the image just loaded; it is skipped for an empty list.
            oneTagFlowLayout.adapter.setSelectedList(0)
        }
        v.findViewById<View>(R.id.tv_close).clickWithTrigger {
            dialog.doDismiss()
        }
        v.findViewById<View>(R.id.tv_buy).clickWithTrigger {
            // If no option is held, an empty id is passed to generatePullParam.
            val param = bean.generatePullParam(mDetailBoxBean.element?.three_id ?: "", fragment)
            fragment.mViewModel.getShopPayOrder(param)
            dialog.doDismiss()
        }
        ivDes.clickWithTrigger {
            fragment.mViewModel.navigationToDetailImagePreview()
            dialog.doDismiss()
        }
    }
}
