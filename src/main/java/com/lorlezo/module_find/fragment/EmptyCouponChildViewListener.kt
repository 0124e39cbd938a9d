/*
 * Supplies a coupon-popup listener whose child-view hook does nothing, for callers that need no
 * wiring.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.PopupWindow

import com.lorlezo.lib_model.widget.CouponPopWindow

val EmptyCouponChildViewListener = object : CouponPopWindow.ViewClickListener {
    override fun getChildView(window: PopupWindow, view: View, pos: Int) {
    }
}
