/*
 * Click handler whose only action, for any TextView it is attached to, is to dismiss the dialog
 * given at construction.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

internal class FullDetailDismissClick(private val binder: FullDetailDialogBinder,
                                      private val rootView: View,
                                      private val dialog: CustomDialog
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        dialog.doDismiss()
    }

}
