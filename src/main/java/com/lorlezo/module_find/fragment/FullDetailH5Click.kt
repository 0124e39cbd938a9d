/*
 * Image-click handler that opens the product's detail_url as an H5 page, passing the presenter's
 * app id, type and qtt id. A null detail_url makes the tap do nothing, and the dialog is never
 * dismissed here.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.ImageView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.util.ARouterUtils

internal class FullDetailH5Click(private val binder: FullDetailDialogBinder,
                                 private val rootView: View,
                                 private val dialog: CustomDialog
) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        binder.bean.detail_url?.let { detailUrl ->
            ARouterUtils.gotoQuantitonH5(detailUrl,binder.fragment.mPresenter.appId,binder.fragment.mPresenter.appType,binder.fragment.mPresenter.qttId)
        }
    }
}
