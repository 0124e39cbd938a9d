/*
 * Builds one tag view per question number for a flow layout, inflating a single item layout with
 * ExplainLayout's context and showing the entry's number.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.widget.TextView

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.module_tiku_online.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class RealQuestionNumberAdapter(
    private val items: List<OnlineQuestionNumberBean>?,
    data: List<OnlineQuestionNumberBean>?,
    private val explainLayout: ExplainLayout
) : TagAdapter<OnlineQuestionNumberBean>(data) {

    override fun getView(parent: FlowLayout?, position: Int, t: OnlineQuestionNumberBean?): View {
        // The root is null, so the view is not attached here; the flow layout adds the returned
        // view itself.
        val view = View.inflate(explainLayout.mContext, R.layout.item_essential_true_listview, null)
        val textView = view.findViewById<TextView>(R.id.item_tv_content)
        // A null entry or number leaves the text as the layout file defines it.
        t?.number?.apply {
            textView.text = this
        }
        return view
    }

}
