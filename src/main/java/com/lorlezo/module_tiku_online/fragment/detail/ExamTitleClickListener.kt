/*
 * Handles taps on TiKuDetailFragment's exam title by pausing its countdown and opening
 * ExamStopDialog, or by showing a toast that this mode can't pause.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.module_tiku_online.widget.detail.ExamStopDialog

class ExamTitleClickListener(private val fragment: TiKuDetailFragment) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        // Pausing happens only when the mode allows it and the exam isn't already paused; resuming
        // runs when the stop dialog's callback fires.
        if (fragment.is_allow_pause) {
            // A tap while the exam is already paused does nothing, so no second dialog opens.
            if (!fragment.isPause) {
                fragment.pauseCountDown()
                ExamStopDialog(fragment.mActivity) {
                    fragment.notifyCountDown()
                }
            }
        } else {
            ToastUtils.showShort("此模式不支持暂停")
        }
    }

}
