/*
 * Binds a row of live sessions, each with start time, host name, avatar and a status button, and
 * routes taps by the session's is_on_air value. The connector lines on each side of an entry are
 * hidden at the ends, so lines only join neighbouring entries. For an upcoming session ("0"), the
 * button shows booked or not depending on whether a calendar event exists under the key session
 * name plus user id, and tapping it creates that event. Live sessions ("1"), and upcoming ones
 * that are not unlocked, go to the listener set by setLoginLiveListener. Any other status,
 * including null, is shown and handled as ended.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.CalendarReminderUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import java.util.concurrent.TimeUnit

class HeaderCourseHomePageAdapter : BaseQuickAdapter<ItemLiveBean, BaseViewHolder>(R.layout.item_course_home_live) {

    /**
     * Called from the status button or the card with the session that needs handling elsewhere: a
     * live session, or an upcoming one whose is_unlock is not "1".
     */
    private var loginLiveListener: ((ItemLiveBean?) -> Unit)? = null

    fun setLoginLiveListener(lis:(ItemLiveBean?)->Unit){
        loginLiveListener = lis
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemLiveBean?) {
        helper.setText(R.id.tv_time, item?.star_time)
        helper.setText(R.id.tv_teacher, item?.name)
        Glide.with(mContext).load(item?.thumb).apply(GlideHelp.defaultOptions())
            .into(helper.getView(R.id.civ_icon) as ImageView)
        // A single entry has no neighbours, so both lines are hidden.
        if (itemCount == 1) {
            helper.setVisible(R.id.tv_line_left, false)
            helper.setVisible(R.id.tv_line_right, false)
        } else {
            // For 3 entries: position 0 shows only the right line, 1 shows both, and 2 shows only
            // the left line.
            when (helper.layoutPosition) {
                0 -> {
                    helper.setVisible(R.id.tv_line_left, false)
                    helper.setVisible(R.id.tv_line_right, true)
                }
                itemCount - 1 -> {
                    helper.setVisible(R.id.tv_line_left, true)
                    helper.setVisible(R.id.tv_line_right, false)
                }
                else -> {
                    helper.setVisible(R.id.tv_line_left, true)
                    helper.setVisible(R.id.tv_line_right, true)
                }
            }
        }

        when (item?.is_on_air) {
            "0" -> {
                // This key is the same one addCalendarEvent uses below, so a reminder the user
                // already added shows as booked when the row is rebound.
                if (CalendarReminderUtils.checkCalendarEvent(
                        mContext,
                        item.name + UserUtils.userID
                    )
                ) {
                    helper.setText(R.id.tv_live_state, "已预约")
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_live_state),
                        R.drawable.shape_gray_coner_12
                    )
                } else {
                    helper.setText(R.id.tv_live_state, "预约")
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_live_state),
                        R.drawable.shape_radius_blue_ract_12
                    )
                }
            }
            "1" -> {
                SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_live_state),
                        R.drawable.shape_radius_red_ract_12
                )
                helper.setText(R.id.tv_live_state, "正在直播")
            }
            else -> {
                SkinManager.get().setViewBackground(
                    helper.getView(R.id.tv_live_state),
                    R.drawable.shape_gray_coner_12
                )
                helper.setText(R.id.tv_live_state, "已结束")
            }
        }

        // throttleFirst ignores further taps for 300 ms after one is handled, so a quick double
        // tap cannot add two calendar events.
        RxView.clicks(helper.getView(R.id.tv_live_state)).throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                when (item?.is_on_air) {
                    "0" -> {
                        // Only unlocked upcoming sessions can be booked here; locked ones go to
                        // the listener instead.
                        if (item.is_unlock == "1") {
                            // Checks the label currently shown instead of querying the calendar
                            // again, so it relies on convert or an earlier tap having set that
                            // label.
                            if ((helper.getView(R.id.tv_live_state) as TextView).text == "已预约") {
                                ToastUtils.showShort("已预约")
                            } else {
                                // The event uses the same key as the check in convert, the session
                                // title, and started converted to a Long.
                                CalendarReminderUtils.addCalendarEvent(
                                    mContext,
                                    item.name + UserUtils.userID,
                                    item.title,
                                    item.started.toLong(),
                                    0
                                )
                                // Updates the label and background in place, without notifying the
                                // adapter, so the row shows the booking at once.
                                helper.setText(R.id.tv_live_state, "已预约")
                                SkinManager.get().setViewBackground(
                                    helper.getView(R.id.tv_live_state),
                                    R.drawable.shape_gray_coner_12
                                )
                                ToastUtils.showShort("预约成功")
                            }
                        } else {
                            loginLiveListener?.invoke(item)
                        }
                    }
                    "1" -> {
                        loginLiveListener?.invoke(item)
                    }
                    else -> ToastUtils.showShort("直播已结束")
                }
            }

        // A tap on the whole card does not book; an upcoming session only shows a not-started
        // toast, and only a live one reaches the listener.
        RxView.clicks(helper.getView(R.id.card_view)).throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                when (item?.is_on_air) {
                    "0" -> {
                        ToastUtils.showShort("直播暂未开始")
                    }
                    "1" -> {
                        loginLiveListener?.invoke(item)
                    }
                    else -> ToastUtils.showShort("直播已结束")
                }
            }
    }
}
