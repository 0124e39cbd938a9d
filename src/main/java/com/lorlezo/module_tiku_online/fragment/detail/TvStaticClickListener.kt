/*
 * Click handler for the statistics control of the detail fragment: it reads the left, total and
 * right counts from the fragment and fills the fragment's analyze dialog with total, answered,
 * right and wrong counts. When questions remain, a confirm dialog comes first; only a positive
 * answer opens the stats, and a negative one does nothing. The counts are read once per click,
 * before any dialog, so the stats shown after confirming are those of the moment of the tap.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R
import io.reactivex.functions.Consumer

class TvStaticClickListener(private val fragment: TiKuDetailFragment) : Consumer<Any> {
    override fun accept(event: Any) {
        val left = fragment.getLeftCount()
        val total = fragment.getTotalCount()
        val right = fragment.getRightCount()
        // Answered count is total minus left, floored at zero so the dialog never shows a
        // negative; e.g. total 10, left 3 gives 7 answered.
        var answerNum = total - left
        if (answerNum < 0) {
            answerNum = 0
        }
        // With nothing left the stats show at once; otherwise the user must confirm first. Wrong
        // count is answered minus right.
        if (left == 0) {
            // Nothing shows when the fragment has no analyze dialog.
            fragment.analyzeDialog?.apply {
                init(fragment.title ?: "", "", total, answerNum, right, answerNum - right, fragment.analyzeDialogListener)
                show()
            }
        } else {
            val txtConfirm = StringUtils.getString(R.string.sure)
            val txtLeave = StringUtils.getString(R.string.cancel)
            // The prompt reads leftCount again rather than the captured left value.
            DialogHelper.showDialog(fragment.mActivity, "您还有${fragment.getLeftCount()}道题没做，确定统计正确率吗？", txtLeave, txtConfirm) {
                if (it) {
                    fragment.analyzeDialog?.apply {
                        init(fragment.title ?: "", "", total, answerNum, right, answerNum - right, fragment.analyzeDialogListener)
                        show()
                    }
                }
            }
        }
    }

}
