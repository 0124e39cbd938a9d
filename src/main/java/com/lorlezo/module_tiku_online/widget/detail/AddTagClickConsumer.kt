/*
 * Confirm handler of the add-tag dialog. With a network, it copies the flow layout's chosen tags
 * into the tag list through the explain layout, asks the explain layout to send that list for the
 * question, and closes the dialog; without one, it only shows a toast.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.app.AlertDialog

import com.aliyun.utils.NetWatchdog
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.functions.Consumer

internal class AddTagClickConsumer(
    private val flowLayout: TagFlowLayout,
    private val list: List<TiKuQuestionTagBean>,
    private val dialog: AlertDialog,
    private val explainLayout: ExplainLayout,
    private val question: QuestionBean
) : Consumer<Any> {

    /**
     * Confirm handler for the tag dialog; with no network it leaves the dialog open so the
     * selection is not lost.
     */
    override fun accept(o: Any) {
        // The check runs first, so neither the list nor the dialog changes when offline.
        if (!NetWatchdog.hasNet(BaseApplication.context())) {
            ToastUtils.showShort("当前无网络，请检查网络设置")
            return
        }
        // The selection is applied to list before addTagList sends that list.
        explainLayout.setSelectList(
            flowLayout
                .getSelectedList(), list
        )
        explainLayout.addTagList(question, list)
        // The dialog is dismissed only after the request has been started.
        dialog.dismiss()
    }
}
