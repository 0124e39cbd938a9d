/*
 * Binds a bottom dialog's view to a coupon list that holds one coupon built from fixed values, and
 * wires the close icon to dismiss that dialog. As an object, a single instance serves every dialog
 * it is passed to, and it keeps no state between binds.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.find.CouponGoods
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ShopDetailCouponAdapter

object CouponBottomDialogBinder : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val dialogRv = v.findViewById<RecyclerView>(R.id.rv_list)
        val couponAdapter = ShopDetailCouponAdapter()
        // The layout manager and adapter are set through library extensions, and a new adapter is
        // made on each bind, so nothing carries over from an earlier dialog.
        dialogRv.linear().adapter(couponAdapter)
        // The list always holds exactly this one entry, with empty coupon ids and empty range-id
        // and goods lists.
        couponAdapter.setNewData(
            arrayListOf(
                CouponItemBean(
                    couponId = "",
                    couponTplId = "",
                    couponStartTime = "1617675978",
                    couponEndTime = "1617676978",
                    type = "0",
                    couponTitle = "集训班",
                    currencyType = "1",
                    limit = "0",
                    less = "199",
                    discount = "15",
                    freight = "5",
                    appSource = "ex",
                    exchangeId = "ex_s",
                    useRange = "0",
                    useRangeMsg = "msg",
                    useRangeIds = arrayListOf<String>(),
                    goods = arrayListOf<CouponGoods>(),
                    isUse = false
                )
            )
        )
        // The tap dismisses the dialog passed to this bind call, not any other dialog.
        v.findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
            dialog.doDismiss()
        }
    }
}
