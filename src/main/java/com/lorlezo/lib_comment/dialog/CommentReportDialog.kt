package com.lorlezo.lib_comment.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.adapter.OnlineReportTagAdapter
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData

/**
 * Report a comment: shows "@nickname:content", the report tags in two columns (one selectable) and
 * hands the chosen tag to the listener; no choice asks for one.
 */
class CommentReportDialog(activity: Activity) : Dialog(activity, R.style.WXServiceDialog) {

    private val adapter = OnlineReportTagAdapter()
    private var selected: OnLineReportData? = null
    private var listener: ReportSubmitListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_report_view)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_title).text = "举报评论"
        findViewById<RecyclerView>(R.id.report_RecyclerView).run {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@CommentReportDialog.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            selected = adapter.data[position]
            adapter.notifyDataChanged(position)
        }
        findViewById<TextView>(R.id.tv_report_ok).setOnClickListener {
            if (selected == null) ToastUtils.showShort("请选择举报类型") else listener?.submit(selected)
        }
    }

    fun setData(list: List<OnLineReportData>) {
        adapter.setNewData(list)
    }

    fun setReportCommentInfo(info: String) {
        findViewById<TextView>(R.id.dialog_reply_write).text = info
    }

    fun setOnReportSubmitListener(listener: ReportSubmitListener) {
        this.listener = listener
    }

    interface ReportSubmitListener {
        fun submit(reportItemBean: OnLineReportData?)
    }
}
