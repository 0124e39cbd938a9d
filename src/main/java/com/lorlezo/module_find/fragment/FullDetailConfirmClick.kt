/*
 * Confirm-button handler for the full detail dialog. It reads the option chosen in the shared Ref
 * that FullDetailTagAdapter writes. When an option is set, it dismisses the dialog and routes to
 * order confirmation with that single item. Otherwise it shows a short toast and leaves the dialog
 * open.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.util.ARouterUtils
import kotlin.jvm.internal.Ref

internal class FullDetailConfirmClick(private val checkTagData: Ref.ObjectRef<GoodsOneItemData?>,
                                      private val binder: FullDetailDialogBinder,
                                      private val rootView: View,
                                      private val dialog: CustomDialog
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        if (checkTagData.element != null) {
            dialog.doDismiss()
            checkTagData.element?.let { data ->
                val limitNum = if (data.is_count == "1") {
                    data.count.toInt()
                } else {
                    Integer.MAX_VALUE
                }
                ARouterUtils.gotoConfirmOrderWithAgreement(1, binder.bean, "", limitNum, arrayListOf(data),binder.fragment.mPresenter.appId,binder.fragment.mPresenter.appType)
            }
        } else {
            ToastUtils.showShort("请选择要购买的属性")
        }
    }
}
