/*
 * Binds one school row per ReTestSchoolItemData. Each row highlights the current search term in
 * the school name and shows either a lock icon or a description line, based on the unlock flag.
 * The description comes from the publicity text or, if that is empty, from the enrollment and
 * recommendation counts. The two setters only change fields that convert reads, so their effect
 * appears when rows are bound again.
 */
package com.lorlezo.module_fushi.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.module_fushi.R
import com.wind.me.xskinloader.SkinManager

class SchoolListAdapter : BaseQuickAdapter<ReTestSchoolItemData, BaseViewHolder>(R.layout
.item_chushi_school_list) {

    private var isShowMajor = false
    private var searchContent:String = ""

    override fun convert(helper: BaseViewHolder, item: ReTestSchoolItemData?) {
        val schoolName = item?.school_name?:""
        // Every occurrence of the search term is wrapped in a colored font tag and rendered
        // through Html.fromHtml. For example, the name 北京大学 with the search 北京 becomes a
        // font-tagged 北京 followed by 大学.
        if (schoolName.isNotEmpty() && schoolName.contains(searchContent)) {
            val content = "<font color=\"#ed6b67\">" +
                    searchContent + "</font>"
            val text = schoolName.replace(searchContent, content)
            helper?.setText(R.id.tv_school_name, Html.fromHtml(text))
        } else {
            helper?.setText(R.id.tv_school_name, item?.school_name)
        }
        // BaseViewHolder.setGone(id, visible) shows or hides a view. A value of "1" hides the lock
        // icon and shows the description; any other value, including null, shows the lock and
        // removes the description.
        if ("1" == item?.is_unlock) {
            helper?.setGone(R.id.lock_icon, false)
            helper?.setGone(R.id.tv_des, true)
        } else {
            helper?.setGone(R.id.lock_icon, true)
            helper?.setGone(R.id.tv_des, false)
        }

        if (item?.publicity.isNullOrEmpty()) {
            // Gray placeholder text is used only when both counts are null or empty.
            if (item?.recommend_num.isNullOrEmpty() && item?.enrollment_num.isNullOrEmpty()) {
                helper?.setText(R.id.tv_des, "暂无公示")
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_des), R.color.gray_999999)
            } else {
                // A count that is null, empty or "0" adds nothing to the text. Enrollment "30"
                // with recommendation "0" gives 招生30人, while "30" and "5" give 招生30人 推免5人.
                val enrollmentNum = if (item?.enrollment_num.isNullOrEmpty()||item?.enrollment_num == "0") {
                    ""
                } else {
                    "招生" + item?.enrollment_num + "人"
                }
                val recommendNum = if (item?.recommend_num.isNullOrEmpty()||item?.recommend_num == "0") {
                    ""
                } else {
                    " 推免" + item?.recommend_num + "人"
                }
                helper?.setText(R.id.tv_des, enrollmentNum+
                                                    recommendNum)
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_des), R.color.yellow_ff8100)
            }

        } else {
            helper?.setText(R.id.tv_des, item?.publicity)
            // Publicity text equal to the placeholder gets the same gray as the computed
            // placeholder; any other publicity text is shown in yellow.
            if (item?.publicity == "暂无公示") {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_des), R.color.gray_999999)
            } else {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_des), R.color.yellow_ff8100)
            }
        }

        helper?.setText(R.id.tv_city,item?.province)
        helper?.setText(R.id.tv_time, item?.update_time_str)

        // INVISIBLE rather than GONE keeps the major-name space reserved, so row layout stays the
        // same; the text is still set either way.
        if (isShowMajor) {
            helper?.getView<TextView>(R.id.major_name)?.visibility = View.VISIBLE
        } else {
            helper?.getView<TextView>(R.id.major_name)?.visibility = View.INVISIBLE
        }

        helper?.setText(R.id.major_name, item?.profession_name)
    }

    fun isShowMajor(isShowMajor:Boolean) {
        this.isShowMajor = isShowMajor
    }

    fun setSearchContent(searchContent:String) {
        this.searchContent = searchContent
    }
}
