/*
 * Wires the popup's pay button so that each click, throttled to one per 300 ms, dismisses the
 * popup and passes the goods to the confirm-order fragment.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.PopupWindow

import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.widget.ShopSureAddressWindow
import com.lorlezo.module_find.R

import java.util.concurrent.TimeUnit

class CheckAddOrderViewClickListener(private val fragment: ConfirmOrderFragment, val goodsInfo: GoodsDetailData?) :
    ShopSureAddressWindow.ViewClickListener {

    override fun getChildView(window: PopupWindow, view: View, pos: Int) {
        RxView.clicks(view.findViewById(R.id.pop_tv_pay)).throttleFirst(300,
            TimeUnit.MILLISECONDS).subscribe {
                window.dismiss()
                // With null goods the click only dismisses the popup. An agreement value of
                // exactly "1" goes to the service-input dialog, and any other value places the
                // order directly.
                goodsInfo?.let {goodsDetailData->
                    if ("1" == goodsDetailData.agreement){
                        fragment.showServiceInputDialog(goodsDetailData)
                    }else{
                        fragment.addOrder(goodsDetailData)
                    }
                }
        }
    }
}
