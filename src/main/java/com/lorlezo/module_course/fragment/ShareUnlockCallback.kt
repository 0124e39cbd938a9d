/*
 * Unlock callback that ignores market success and shows a short toast when sharing succeeds.
 */
package com.lorlezo.module_course.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.UnlockHelper

class ShareUnlockCallback : UnlockHelper.Callback {
    override fun onMarketSuccess() {

    }

    override fun onShareSuccess() {
        ToastUtils.showShort("分享成功")
    }
}
