/*
 * Renders search results: each question row shows a numbered title with search terms wrapped in
 * red font tags, and a tap on the row, or on its nested option list, calls the callback given to
 * setItemClick. Fill-in types 4 and 20 instead show the title with answers underlined in each
 * blank, and types 3, 5 and 6 show only the title. Other types also get a nested
 * HomeSearchOptionAdapter that shares the same searchContent list for highlighting.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HomeSearchAdapter :
    BaseQuickAdapter<OnlineQuestionBean, BaseViewHolder>(R.layout.item_tiku_search_result) {
    private var itemClick: ((bean: OnlineQuestionBean) -> Unit)? = null

    fun setItemClick(itemClick: ((bean: OnlineQuestionBean) -> Unit)?) {
        this.itemClick = itemClick
    }

    private var searchContent: MutableList<String> = ArrayList()
    @RequiresApi(Build.VERSION_CODES.N)
    override fun convert(holder: BaseViewHolder, item: OnlineQuestionBean) {

        var title = StringBuilder()
        // The title reads s_num, a dot, an optional bracketed number, then the title, e.g.
        // 7.[A1]Question.
        title.append("${item.s_num}.")
        if(!TextUtils.isEmpty(item.number)){
            title.append("[${item.number}]")
        }
        title.append(item.title)
        var titleString = title.toString()
        for (s in searchContent) {
            titleString = titleString.replace(s, "<font color='#f16e69'>$s</font>")
        }
        holder.getView<LinearLayout>(R.id.item_layout).clickWithTrigger {
            itemClick?.invoke(item)
        }
        if (item.type == "4" || item.type=="20") {
            holder.setGone(R.id.recyclerView, true)

            // Blanks are marked by %s and line breaks by &&, and the answers come from
            // blanks_answer split on ||. For example, title A%sB%sC with x||y gives
            // 5.A<u>x</u>B<u>y</u>C; a missing answer leaves an empty underline, and the last
            // piece never gets one. This title skips the highlighting and the bracketed number.
            val newTitle2 = item.title.replace("&&", "<br/>")
            val split = newTitle2.split("%s".toRegex())


            var newTitle = StringBuffer()
            var blanksAnswer = if (item.blanks_answer.isNullOrEmpty()) {
                ArrayList<String>()
            } else {
                item.blanks_answer?.split("\\|\\|".toRegex())
            }
            blanksAnswer?.run {
                for (i in split.indices) {
                    val inStr = StringBuffer()
                    if (i < split.size - 1) {
                        inStr.append("<u>").append(if (blanksAnswer.size > i) blanksAnswer[i] else "").append("</u>")
                    }
                    if (i == 0) {
                        newTitle.append("${item.s_num}.")
                    }
                    newTitle.append(split[i]).append(inStr)
                }
            }
            holder.getView<TextView>(R.id.tv_title).text = Html.fromHtml(newTitle.toString())

        } else if(item.type != "3" && item.type != "4" && item.type!= "5" && item.type != "6" && item.type != "20") {
            // For the remaining types, the options go into a fresh nested adapter built on each
            // bind.
            holder.setText(R.id.tv_title, Html.fromHtml(titleString))
            holder.setGone(R.id.recyclerView, false)
            holder.getView<RecyclerView>(R.id.recyclerView)
                .linear().adapter(HomeSearchOptionAdapter(searchContent).apply {
                    setList(item.option)
                })
        }else{
            holder.setText(R.id.tv_title, Html.fromHtml(titleString))
            holder.setGone(R.id.recyclerView, true)
        }

        // Touches on the nested list are handed to item_layout, so a press over the options still
        // fires the row's click handler.
        holder.getView<RecyclerView>(R.id.recyclerView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return holder.getView<LinearLayout>(R.id.item_layout).onTouchEvent(event)
            }

        })

    }

    /**
     * Keeps the given list itself; rows already shown are not redrawn until they bind again.
     */
    fun setSearchContent(searchContent: MutableList<String>) {
        this.searchContent = searchContent
    }
}
