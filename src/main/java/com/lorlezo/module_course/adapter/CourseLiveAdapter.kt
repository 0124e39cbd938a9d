/*
 * Binds rows of live sessions: a status chip taken from is_on_air, an action button whose text
 * depends on live and booking state, a time range converted from epoch seconds, the teacher's name
 * and the course title. The two buttons pass the bound item straight to listener lambdas that the
 * caller sets. Unlike the home-page adapter, there is no login check before calling them.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.module_course.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class CourseLiveAdapter :
        BaseQuickAdapter<ItemCourseLiveDate, BaseViewHolder>(R.layout.item_course_live) {
    /**
     * Handles taps on tv_make in both the live state ("观看直播") and the bookable state, so the
     * caller must look at is_on_air and is_make to know which action was meant.
     */
    var liveMakeClickListener: ((ItemCourseLiveDate?) -> Unit)? = null
    var goCourseClickListener: ((ItemCourseLiveDate?) -> Unit)? = null

    fun setLiveMakeClickLis(lis: ((ItemCourseLiveDate?) -> Unit)?) {
        liveMakeClickListener = lis
    }

    fun setGoCourseClickLis(lis: ((ItemCourseLiveDate?) -> Unit)?) {
        goCourseClickListener = lis
    }

    @SuppressLint("CheckResult", "SimpleDateFormat")
    override fun convert(helper: BaseViewHolder, item: ItemCourseLiveDate?) {
        // "1" is live, "0" is not started, and any other value, including null, is shown as ended.
        when (item?.is_on_air) {
            "1" -> {
                // 进行中
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_red_ract_3_1)
                helper.setText(R.id.tv_status, "直播中")
                helper.setTextColor(
                    R.id.tv_time,
                    mContext.resources.getColor(R.color.red_f16e69)
                )

                // The button is shown again here because an ended row hides it and the view may be
                // recycled.
                helper.setGone(R.id.tv_make, true)
                helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_blue_ract_12_1)
                helper.setText(R.id.tv_make, "观看直播")
            }
            "0" -> {
                // 未开始
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_gray_3)
                helper.setText(R.id.tv_status, "未开始")

                helper.setTextColor(
                    R.id.tv_time,
                    mContext.resources.getColor(R.color.gray_999999)
                )
                //显示预约操作
                helper.setGone(R.id.tv_make, true)
                // is_make "1" means already booked and shows the grey style; anything else shows
                // the blue book button.
                when (item.is_make) {
                    "1" -> {
                        helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_gray_ract_12_1)
                        helper.setText(R.id.tv_make, "已预约")
                    }
                    else -> {
                        helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_blue_ract_12_1)
                        helper.setText(R.id.tv_make, "预约")
                    }
                }
            }
            else -> {
                // 结束
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_gray_3)
                helper.setText(R.id.tv_status, "已结束")
                //设置时间颜色
                helper.setTextColor(
                    R.id.tv_time,
                    mContext.resources.getColor(R.color.gray_999999)
                )
                //设置不显示预约操作
                helper.setGone(R.id.tv_make, false)
            }
        }
        //设置直播时间
        if (TextUtils.isEmpty(item?.started)) {
            // The time is cleared explicitly so a recycled row does not keep an earlier session's
            // time.
            helper.setText(R.id.tv_time, "")
        } else {
            // started and ended are epoch seconds, multiplied by 1000 for Date, e.g. 1600000000
            // becomes 1600000000000 ms, shown as HH:mm in the device time zone. An empty ended
            // shows only the start time, and non-numeric text throws in toLong().
            helper.setText(
                R.id.tv_time,
                if (TextUtils.isEmpty(item?.ended)) {
                    SimpleDateFormat("HH:mm").format(Date(item!!.started!!.toLong() * 1000))
                } else {
                    "${SimpleDateFormat("HH:mm").format(Date(item!!.started!!.toLong() * 1000))}-${SimpleDateFormat(
                        "HH:mm"
                    ).format(Date(item.ended!!.toLong() * 1000))}"
                }
            )
        }
        //设置主讲老师信息
        helper.setText(R.id.tv_name, "${item?.name}")
        //设置所属课程名称
        helper.setText(R.id.tv_content, "所属课程：${item?.title}")

        // Subscribed on every bind, and throttled so taps within 300 ms of the first one are
        // dropped. Taps are passed on even when the row is already booked.
        RxView.clicks(helper.getView<View>(R.id.tv_make)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            liveMakeClickListener?.invoke(item)
        }
        RxView.clicks(helper.getView<View>(R.id.tv_go_course)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            goCourseClickListener?.invoke(item)
        }
    }

}
