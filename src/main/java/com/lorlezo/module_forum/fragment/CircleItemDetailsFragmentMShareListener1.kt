/*
 * Implements ShareUtils.ShareListener by showing a short toast for each share outcome: success,
 * failure or cancel. The throwable passed to onError is not used.
 */
package com.lorlezo.module_forum.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.util.ShareUtils

  class CircleItemDetailsFragmentMShareListener1 : ShareUtils.ShareListener{
    override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
        ToastUtils.showShort("分享成功")
    }

    override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
        ToastUtils.showShort("分享失败")
    }

    override fun onCancel(type: ShareUtils.SHARE_TYPE) {
        ToastUtils.showShort("分享取消")
    }
}
