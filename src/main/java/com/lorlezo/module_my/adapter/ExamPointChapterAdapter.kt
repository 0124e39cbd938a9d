/*
 * Shows exam-point groups and their chapters in an expandable list, with each
 * ExamPointChapterListData as a group and its chapter_list entries as children. The list view asks
 * for group and child counts, then for row views, and every row is read from the list by position
 * at that moment. Each row is inflated fresh and gets its title and count. A count of "0" turns
 * the row grey through SkinManager. The group arrow icon follows the expanded state.
 */
package com.lorlezo.module_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import com.lorlezo.lib_model.bean.personal.Chapter
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

import java.util.ArrayList

class ExamPointChapterAdapter(private val mContext: Context, private val list: ArrayList<ExamPointChapterListData>) : BaseExpandableListAdapter() {
    override fun getGroup(groupPosition: Int): ExamPointChapterListData {
        return list[groupPosition]
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val result = LayoutInflater.from(mContext).inflate(R.layout.adapter_exam_point_chapter, parent, false)
        result.findViewById<TextView>(R.id.adapter_tv_title).text = list[groupPosition].title
        result.findViewById<TextView>(R.id.adapter_tv_num).text = list[groupPosition].cate_num
        // The count is compared as text, so only exactly "0" greys the row, and "00" or " 0" shows
        // as a normal white row. Only the grey branch sets text colours, so non-zero rows keep the
        // colours from the layout.
        if (list[groupPosition].cate_num == "0"){
            SkinManager.get().setViewBackground(result,R.color.color_f6f6f6)
            SkinManager.get().setTextViewColor(result.findViewById(R.id.adapter_tv_title),R.color.color_c5c5c5)
            SkinManager.get().setTextViewColor(result.findViewById(R.id.adapter_tv_num),R.color.color_c5c5c5)
        }else{
            SkinManager.get().setViewBackground(result,R.color.white_ffffff)
        }
        // The list view passes the expanded state on each call, so the arrow is set on every
        // redraw: the top icon when open and the down icon when closed.
        if (isExpanded){
            SkinManager.get().setViewBackground(result.findViewById(R.id.adapter_iv_open_type), R.drawable.ico_ti_ku_top)
        }else{
            SkinManager.get().setViewBackground(result.findViewById(R.id.adapter_iv_open_type), R.drawable.ico_ti_ku_down)
        }
        return result
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // The size of chapter_list fixes how many child positions the list view will ask for, so
        // getChild and getChildView only get indices below it.
        return list[groupPosition].chapter_list.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Chapter {
        return list[groupPosition].chapter_list[childPosition]
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val result = LayoutInflater.from(mContext).inflate(R.layout.adapter_exam_point_chapter_child, parent, false)
        val chapter = list[groupPosition].chapter_list[childPosition]
        // The same grey-or-white rule as for groups, keyed on the chapter's own chapter_num; a
        // chapter reading "0" is greyed even if its group's count is not.
        if (chapter.chapter_num == "0"){
            SkinManager.get().setViewBackground(result,R.color.color_f6f6f6)
            SkinManager.get().setTextViewColor(result?.findViewById<TextView>(R.id.adapter_child_tv_title),R.color.color_c5c5c5)
            SkinManager.get().setTextViewColor(result?.findViewById<TextView>(R.id.adapter_child_tv_num),R.color.color_c5c5c5)
        }else{
            SkinManager.get().setViewBackground(result,R.color.white_ffffff)
        }
        result?.findViewById<TextView>(R.id.adapter_child_tv_title)?.text = chapter.title
        result?.findViewById<TextView>(R.id.adapter_child_tv_num)?.text = chapter.chapter_num
        return result
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Ids are plain positions, so child ids repeat across groups: child 0 of every group gets id
     * 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return list.size
    }
}
