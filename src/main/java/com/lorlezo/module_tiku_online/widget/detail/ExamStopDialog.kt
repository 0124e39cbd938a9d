/*
 * Shows a centered dialog 300 dp wide as soon as it is constructed. Tapping its content, or any
 * other dismissal, calls listener with true.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hyphenate.util.DensityUtil
import com.lorlezo.module_tiku_online.R

class ExamStopDialog(context: Context, listener: (Boolean) -> Unit) {

    init {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_exam_stop_dialog, null)
        val dialog = builder.create()
        dialog.show()
        // The content is set after show(), so AlertDialog's own layout does not replace it.
        dialog.window?.setContentView(view)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(DensityUtil.dip2px(context, 300F), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs on every dismissal, so the listener always receives true.
        dialog.setOnDismissListener {
            it.dismiss()
            listener.invoke(true)
        }
        view.setOnClickListener {
            dialog.dismiss()
        }
    }
}
