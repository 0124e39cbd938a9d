/*
 * Opens /online/ExamCardActivity through ARouter with no extras, so the same exam card screen
 * opens whichever icon was tapped.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Stateless, so one shared instance serves every exam-card icon click.
 */
object CardClickListener : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        ARouter.getInstance().build("/online/ExamCardActivity").navigation()
    }
}
