/*
 * One instance, shared by every dialog that installs it, holding no state.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.DialogInterface

/**
 * Dismiss callback that calls dismiss again on the same dialog.
 */
internal object AddTagDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }
}
