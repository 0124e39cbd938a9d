package com.lorlezo.lib_comment.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.dialog.SelectImgDialog
import com.lorlezo.lib_model.help.GlideHelp

/**
 * Bottom dialog to write a comment or reply, with one optional image. Picking an image closes it
 * and keeps the typed text in Constants.COMMENT_INPUT_CONTENT; the caller reopens it with that text
 * and the picked path. In edit mode an empty send is allowed (the callers delete the comment then).
 */
class ReplyCommentDialog(private val activity: Activity, private val isEdit: Boolean) :
    Dialog(activity, R.style.WXServiceDialog) {

    private var listener: ReplyCommentSendListener? = null
    private var imgPath = ""
    private lateinit var input: EditText
    private lateinit var img: ImageView
    private lateinit var delImg: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reply_send_comment)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        input = findViewById(R.id.dialog_reply_user_write_comment)
        img = findViewById(R.id.dialog_reply_img)
        delImg = findViewById(R.id.dialog_reply_del_img)
        if (isEdit) {
            findViewById<TextView>(R.id.hint_title).run { text = "编辑评论"; visibility = View.VISIBLE }
        }
        delImg.setOnClickListener { setImgResource("") }
        findViewById<View>(R.id.dialog_reply_add_img).setOnClickListener {
            Constants.COMMENT_INPUT_CONTENT = input.text.toString()
            dismiss()
            SelectImgDialog(activity, "选择图片").apply { setSelectImgListener(listener) }.show()
        }
        findViewById<View>(R.id.dialog_reply_send).setOnClickListener {
            val content = input.text.toString().trim()
            if (!isEdit && content.isEmpty() && imgPath.isEmpty()) {
                ToastUtils.showShort("请输入评论内容")
                return@setOnClickListener
            }
            Constants.COMMENT_INPUT_CONTENT = ""
            dismiss()
            listener?.replyComment(content, imgPath)
        }
        setImgResource(imgPath)
    }

    fun setOnReplyCommentListener(listener: ReplyCommentSendListener) {
        this.listener = listener
    }

    fun setCommentContent(content: String) {
        input.setText(content)
        input.setSelection(input.text.length)
    }

    /** A local path or a URL; empty hides the image. */
    fun setImgResource(path: String) {
        imgPath = path
        img.visibility = if (path.isEmpty()) View.GONE else View.VISIBLE
        delImg.visibility = img.visibility
        if (path.isNotEmpty()) Glide.with(context).load(path).apply(GlideHelp.defaultOptions()).into(img)
    }
}
