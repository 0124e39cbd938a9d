package com.lorlezo.lib_comment.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlezo.lib_comment.R

/**
 * Bottom menu for one comment: reply, copy, write a note (where notes are shown), edit and delete
 * for one's own comment, report for another's.
 */
class CommentMenuDialog private constructor(activity: Activity) : Dialog(activity, R.style.WXServiceDialog) {

    /** imgUrl is what the caller knows of the comment beside its text; the menu does not use it. */
    class Builder(private val activity: Activity, private val isMyComment: Boolean,
                   private val imgUrl: String, private val content: String, private val isShowNote: Boolean) {
        private var listener: OnItemClickListener? = null

        fun setOnItemClickListener(listener: OnItemClickListener): Builder {
            this.listener = listener
            return this
        }

        fun create(): CommentMenuDialog {
            val dialog = CommentMenuDialog(activity)
            dialog.setContentView(R.layout.dialog_comment_menu)
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            fun item(id: Int, shown: Boolean, click: (OnItemClickListener) -> Unit) {
                val view = dialog.findViewById<TextView>(id)
                view.visibility = if (shown) View.VISIBLE else View.GONE
                view.setOnClickListener { listener?.let(click) }
            }
            item(R.id.comment_menu_reply, true) { it.replyItemClick() }
            item(R.id.comment_menu_copy, content.isNotEmpty()) { it.copyItemClick() }
            item(R.id.comment_menu_write_note, isShowNote) { it.writeNoteItemClick() }
            item(R.id.comment_menu_edit, isMyComment) { it.editItemClick() }
            item(R.id.comment_menu_delete, isMyComment) { it.deleteItemClick() }
            item(R.id.comment_menu_report, !isMyComment) { it.reportItemClick() }
            dialog.findViewById<View>(R.id.comment_menu_cancel).setOnClickListener { dialog.dismiss() }
            return dialog
        }

        interface OnItemClickListener {
            fun replyItemClick()
            fun copyItemClick()
            fun writeNoteItemClick()
            fun editItemClick()
            fun deleteItemClick()
            fun reportItemClick()
        }
    }
}
