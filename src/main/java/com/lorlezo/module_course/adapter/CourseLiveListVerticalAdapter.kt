/*
 * Binds a sectioned vertical list of live course sessions, where section headers show a month and
 * each item shows a day label, the start–end time, a status badge and action buttons. The section
 * base class calls convertHead for header rows and convert for item rows, and both read data from
 * ItemCourseLiveSection. Click events on an item's buttons reach whichever listener lambda is set
 * at click time, so the listeners can be assigned before or after the data is loaded.
 */
package com.lorlezo.module_course.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.module_course.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The first layout is the item row and the second is the section header row, and the adapter
 * starts with an empty list.
 */
class CourseLiveListVerticalAdapter : BaseSectionQuickAdapter<ItemCourseLiveSection, BaseViewHolder>(
    R.layout.item_course_live, R.layout.item_course_live_list_vertical, ArrayList()) {

    override fun convertHead(helper: BaseViewHolder, item: ItemCourseLiveSection?) {
        if (item != null && item.header!=null) {
            // The header is expected to hold at least one dash, and the text after the first one
            // is taken as the month, so "2023-11" becomes "11月".
            helper.getView<TextView>(R.id.tv_date).text = item.header!!.split("-")[1] + "月"
        }
    }

    override fun convert(helper: BaseViewHolder, item: ItemCourseLiveSection?) {
        if(item != null){
            // Rows are recycled, so the header and line are made visible again here before the
            // branches below may hide them.
            helper.getView<TextView>(R.id.tv_header).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_line).visibility = View.VISIBLE
            val t = item.t
            if(t!=null){
                // Only the first session of a day carries the day label and the timeline circle.
                if(t.isTodayFirst){
                    helper.getView<TextView>(R.id.tv_header).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.tv_circle).visibility = View.VISIBLE
                    if (t.started != null) {
                        helper.getView<TextView>(R.id.tv_header).text = getHeaderString(t.started!!)
                        // A blue circle marks today, and any other label, including the empty
                        // string returned on a parse failure, gets a gray circle.
                        if (getHeaderString(t.started!!) == "今日") {
                            helper.getView<TextView>(R.id.tv_circle)
                                .setBackgroundResource(R.drawable.shape_live_circle_blue)
                        } else {
                            helper.getView<TextView>(R.id.tv_circle)
                                .setBackgroundResource(R.drawable.shape_live_circle_gray)
                        }
                    }
                }else{
                    // INVISIBLE keeps the label's width, so the text of later sessions stays
                    // aligned with the first one, while the circle is removed entirely.
                    helper.getView<TextView>(R.id.tv_header).visibility = View.INVISIBLE
                    helper.getView<TextView>(R.id.tv_circle).visibility = View.GONE
                }
                // "1" means the session is live and "0" means it has not started, and any other
                // value, null included, is treated as ended.
                when (t.is_on_air){
                    "1"->{
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_red_ract_3_1)
                        helper.setText(R.id.tv_status, "直播中")
                        helper.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.red_f16e69))
                        // In this library setGone with true makes the view visible, so the action
                        // button is shown here and is hidden in the ended case.
                        helper.setGone(R.id.tv_make,true)
                        helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_blue_ract_12_1)
                        helper.setText(R.id.tv_make,"观看直播")
                    }
                    "0"->{
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_gray_3)
                        helper.setText(R.id.tv_status, "未开始")
                        helper.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.gray_999999))
                        helper.setGone(R.id.tv_make,true)
                        // For a session that has not started, a booked session shows a gray "已预约"
                        // button and any other value shows a blue "预约" button.
                        when(t.is_make){
                            "1"->{
                                helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_gray_ract_12_1)
                                helper.setText(R.id.tv_make,"已预约")
                            }
                            else ->{
                                helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_blue_ract_12_1)
                                helper.setText(R.id.tv_make,"预约")
                            }
                        }
                    }
                    else ->{
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_gray_3)
                        helper.setText(R.id.tv_status, "已结束")
                        helper.setTextColor(R.id.tv_time,mContext.resources.getColor(R.color.gray_999999))
                        helper.setGone(R.id.tv_make,false)
                    }
                }
                if(TextUtils.isEmpty(t.started)){
                    helper.setText(R.id.tv_time, "")
                }else{
                    // Started and ended are epoch seconds, multiplied to milliseconds. For example
                    // "1700000000" becomes 1700000000000 ms. A missing end time shows the start
                    // time alone.
                    helper.setText(
                        R.id.tv_time, SimpleDateFormat("HH:mm").format(
                            Date(
                                t.started!!.toLong() * 1000
                            )
                        ) + (if (TextUtils.isEmpty(t.ended)) "" else "-" + SimpleDateFormat("HH:mm").format(Date(t.ended!!.toLong() * 1000)))
                    )
                }
                // toString turns a null name into the text "null" rather than leaving the view
                // blank.
                helper.setText(R.id.tv_name, t.name.toString())
                helper.setText(R.id.tv_content, "所属课程：" + t.title)
                // throttleFirst lets through only the first click within each 300 ms window, so a
                // quick double tap fires the listener once.
                RxView.clicks(helper.getView<View>(R.id.tv_make)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    liveMakeClickListener?.invoke(t)
                }
                RxView.clicks(helper.getView<View>(R.id.tv_go_course)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    goCourseClickListener?.invoke(t)
                }
            }
        }
    }

    /**
     * The listener is read when the click happens, so a null listener makes the click do nothing.
     */
    var liveMakeClickListener : ((ItemCourseLiveDate)->Unit)? = null
    fun setLiveMakeClickLis(lis : ((ItemCourseLiveDate)->Unit)?){
        liveMakeClickListener = lis
    }
    var goCourseClickListener : ((ItemCourseLiveDate)->Unit)? = null
    fun setGoCourseClickLis(lis : ((ItemCourseLiveDate)->Unit)?){
        goCourseClickListener = lis
    }

    /**
     * Turns an epoch-seconds string into "今日", "明日" or "<day>日" by comparing the start date with
     * the current date in the default time zone, and returns an empty string when the text is not
     * a number.
     */
    private fun getHeaderString(started: String): String{
        return try{
            val date = started.toLong()
            val calendar = Calendar.getInstance()
            calendar.time = Date(date*1000)
            val currentCalendar = Calendar.getInstance()
            when{
                calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) -> {
                    when{
                        calendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)->{
                            "今日"
                        }
                        // Within the same month, a start date one day of the year later than today
                        // means tomorrow. For example, today on day 100 and a start on day 101
                        // gives "明日".
                        currentCalendar.get(Calendar.DAY_OF_YEAR) + 1 == calendar.get(Calendar.DAY_OF_YEAR) -> {
                            "明日"
                        }
                        else -> {
                            "${calendar.get(Calendar.DAY_OF_MONTH)}日"
                        }
                    }
                }
                // This handles a tomorrow that falls in the next month. For example, if today is
                // January 31 (day 31), a start on February 1 (day 32) has the next month and day
                // 31+1, so it gives "明日".
                calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)+1
                        && currentCalendar.get(Calendar.DAY_OF_YEAR) + 1 == calendar.get(Calendar.DAY_OF_YEAR)
                ->{
                    "明日"
                }
                else -> {
                    "${calendar.get(Calendar.DAY_OF_MONTH)}日"
                }
            }
        }catch (ex : Exception){
            ex.printStackTrace()
            ""
        }
    }
}
