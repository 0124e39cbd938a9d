/*
 * Shows dialogs through the CustomDialog library. showDialog fills a shared message layout with
 * confirm and cancel buttons and reports the pressed button to a callback. showBottomDialog places
 * a caller-supplied layout at the bottom of the screen and leaves the binding to the caller.
 * Neither does anything unless the context is an AppCompatActivity.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.gone

object DialogHelper {
    /**
     * desc:显示弹窗
     */
    fun showDialog(context: Context,content:String = "是否确认？",cancel:String = "取消",confirm:String = "确认",cancelEnable:Boolean = true,rightBtnColor:Int = R.color.blue_3982f7,listener:(Boolean)->Unit){
        // With any other context no dialog appears and listener is never called.
        if(context is AppCompatActivity){
            CustomDialog.show(context,R.layout.dialog_message_common,object : CustomDialog.OnBindView{
                override fun onBind(dialog: CustomDialog, view: View) {
                    val dialog_delete_address_confrim = view.findViewById<TextView>(R.id.dialog_delete_address_confrim)
                    dialog_delete_address_confrim.apply {
                        text = confirm
                        // An empty label hides its button; for example, confirm = "" leaves only
                        // the cancel button.
                        if(confirm.checkEmpty()) gone()
                        setOnClickListener {
                            // The callback runs before the dismiss and receives true for confirm
                            // and false for cancel.
                            listener.invoke(true)
                            dialog.doDismiss()
                        }
                        this.applyClickAlpha()
                    }
                    val dialog_delete_address_cancel = view.findViewById<TextView>(R.id.dialog_delete_address_cancel)
                    dialog_delete_address_cancel.apply {
                        text = cancel
                        if(cancel.checkEmpty()) gone()
                        setOnClickListener {
                            listener.invoke(false)
                            dialog.doDismiss()
                        }
                        this.applyClickAlpha()
                    }
                    view.findViewById<View>(R.id.dialog_content).apply {
                        this as TextView
                        text = content
                    }
                }

            }).setCancelable(cancelEnable)
        }
    }
    /**
     * desc:显示弹窗
     */
    fun showBottomDialog(context: Context,@LayoutRes layoutIdRes:Int,onBindView:CustomDialog.OnBindView){
        if(context is AppCompatActivity){
            // The dialog is bottom-aligned and not full screen, spanning the full width with a
            // height that wraps the layout's content.
            CustomDialog.show(context,layoutIdRes,onBindView).setAlign(BaseDialog.ALIGN.BOTTOM).setFullScreen(false)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
