/*
 * Wraps the course buy sheet for shop goods and fixes its pay app at construction from
 * TiKuOnLineHelper. It also records which page opened it in whereFrom.
 */
package com.lorlezo.module_find.dialog

import android.app.Activity
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog
import com.lorlezo.lib_model.help.TiKuOnLineHelper

/**
 * Buy sheet of a shop goods (the goods page and its reviews): the course goods' sheet, for the
 * shop's current exam (the pay app that the shop's tab or exam picker set). whereFrom tells the
 * goods page (0) from the reviews (1).
 */
class ShopDetailBuyDialog(activity: Activity) : CourseShopDetailBuyDialog(activity) {

    interface CheckAlreadyBuy : CourseShopDetailBuyDialog.CheckAlreadyBuy

    var whereFrom = 0
        /**
         * Can only be changed through setWhereFrom; it starts at 0.
         */
        private set

    init {
        // Read once when the dialog is built. A dialog that already exists keeps the app id and
        // type it was created with.
        setAppIdAndType(TiKuOnLineHelper.getCurrentPayAppId(), TiKuOnLineHelper.getCurrentPayAppType())
    }

    fun setWhereFrom(from: Int) {
        whereFrom = from
    }
}
