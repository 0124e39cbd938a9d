/*
 * Creates the properties sheet once with the helper's activity and reuses it. showPropertiesDialog
 * skips show() while the sheet is already open.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog

/**
 * The buy sheet that a purchase asks for (the developer page tests it): shows the goods' properties sheet,
 * CourseShopDetailBuyDialog, once per helper.
 */
class ForceBuyHelper(activity: Activity) {
    private val propertiesDialog = CourseShopDetailBuyDialog(activity)

    fun showPropertiesDialog() {
        if (!propertiesDialog.isShowing) propertiesDialog.show()
    }
}
