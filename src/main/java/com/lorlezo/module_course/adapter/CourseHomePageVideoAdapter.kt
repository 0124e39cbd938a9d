/*
 * Binds each course card on the home page: the title, a history icon when the card matches the
 * last played course, an unread label, a bottom strip with live, booking or replay state, and
 * study progress. Night mode, read through NightModeUtil, picks the history icon and dims the
 * start-study view. The caller supplies four listener lambdas, either through the setters or the
 * public fields. They are only called from throttled tap handlers, and those handlers do nothing
 * while the user is logged out. Tapping the bottom strip of a card that is not live opens the
 * video list screen through ARouter, with no listener involved.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import java.util.concurrent.TimeUnit

class CourseHomePageVideoAdapter :
        BaseQuickAdapter<ItemGratisClassBean, BaseViewHolder>(R.layout.item_course_home_page) {

    /**
     * Receives the item when the booking label tv_make is tapped, whatever text that label
     * currently shows.
     */
    var mMakeClickListener: ((ItemGratisClassBean?) -> Unit)? = null
    /**
     * Receives the item and the rl_hide_top view, which the caller can use to anchor a hide or
     * pin-to-top menu.
     */
    var hideAndTopListener: ((ItemGratisClassBean, View) -> Unit)? = null
    /**
     * Called only from a bottom-strip tap while is_on_air is "1"; other states navigate directly
     * instead.
     */
    var mLiveClickListener: ((ItemGratisClassBean?) -> Unit)? = null
    /**
     * Receives the item when any part of the row is tapped.
     */
    var mItemClickListener: ((ItemGratisClassBean?) -> Unit)? = null

    fun setHideTopListener(lis: ((ItemGratisClassBean, View) -> Unit)?) {
        hideAndTopListener = lis
    }

    fun setMakeClickListener(lis: ((ItemGratisClassBean?) -> Unit)?) {
        mMakeClickListener = lis
    }

    fun setLiveClickListener(lis: ((ItemGratisClassBean?) -> Unit)?) {
        mLiveClickListener = lis
    }

    fun setItemClickListener(lis: ((ItemGratisClassBean?) -> Unit)?) {
        mItemClickListener = lis
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemGratisClassBean?) {
        // Sets the plain title first, so a recycled row loses an old history icon when the check
        // below does not match.
        helper.setText(R.id.tv_title, item?.title)
        // Reads and parses the stored play history again on every bind, so a newly written history
        // shows once the row is rebound.
        val videoPlayHistory = SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "")
        if (videoPlayHistory != "") {
            val coursePlayHistoryBean = Gson().fromJson(
                videoPlayHistory.toString(),
                CoursePlayHistoryBean::class.java
            )
            // The card counts as last played when its id equals the stored cate_id; the title is
            // then rebuilt with the icon image appended after the text.
            if (coursePlayHistoryBean.cate_id == item?.id) {
                //是浏览历史
                if (NightModeUtil.isNightMode()) {
                    helper.setText(
                        R.id.tv_title, SpanUtils().append(item.title ?: "")
                            .appendImage(
                                R.drawable.icon_video_history_night
                            )
                            .create()
                    )
                } else {
                    helper.setText(
                        R.id.tv_title, SpanUtils().append(item.title ?: "")
                            .appendImage(
                                R.drawable.icon_video_history
                            )
                            .create()
                    )
                }

            }
        }

        // With BaseQuickAdapter, setGone(id, true) shows the view and false hides it, so the label
        // shows on an item not yet seen and hides once is_red_dot is "1" (seen).
        if (item?.is_red_dot == "1") {
            helper.setGone(R.id.tv_live_label, false)
        } else {
            helper.setGone(R.id.tv_live_label, true)
        }

        // Only types "1" and "2" get the bottom strip and divider; any other type, including null,
        // hides both.
        if ("1" == item?.type || "2" == item?.type) {
            //显示 底部正在直播、预约功能、暂未开课
            helper.setVisible(R.id.ll_bottom, true)
            helper.setVisible(R.id.tv_line, true)
            // is_on_air "1" means live now, "0" means an upcoming session that can be booked, and
            // any other value shows the replay prompt.
            when (item?.is_on_air) {
                "1" -> {
                    //设置底部直播中
                    helper.setGone(R.id.iv_live_play, true)
                    helper.setText(
                        R.id.tv_time,
                        "正在直播 立即进入 >>"
                    )
                    helper.setTextColor(
                        R.id.tv_time,
                        mContext.resources.getColor(R.color.yellow_ff8932)
                    )
                    //隐藏预约label
                    helper.setGone(R.id.tv_make, false)
                }
                "0" -> {
                    helper.setGone(R.id.iv_live_play, false)
                    helper.setTextColor(
                        R.id.tv_time,
                        mContext.resources.getColor(R.color.gray_999999)
                    )
                    helper.setText(
                        R.id.tv_time,
                        item.live_star_time + "-" + item.live_end_time + " 有直播"
                    )
                    //设置预约状态
                    helper.setGone(R.id.tv_make, true)
                    // live_is_make "1" shows the grey booked style, and any other value, including
                    // null, shows the blue book style.
                    when (item.live_is_make) {
                        "1" -> {
                            helper.setBackgroundRes(
                                R.id.tv_make,
                                R.drawable.shape_radius_ract_gray_4_1
                            )
                            helper.setTextColor(
                                R.id.tv_make,
                                mContext.resources.getColor(R.color.gray_cccccc)
                            )
                            helper.setText(R.id.tv_make, "已预约")
                        }
                        else -> {
                            helper.setBackgroundRes(
                                R.id.tv_make,
                                R.drawable.shape_radius_blue_ract_4_1
                            )
                            helper.setTextColor(
                                R.id.tv_make,
                                mContext.resources.getColor(R.color.blue_3982f7)
                            )
                            helper.setText(R.id.tv_make, "预约")
                        }
                    }
                }
                else -> {
                    helper.setGone(R.id.iv_live_play, false)
                    helper.setText(R.id.tv_time, "查看精彩回放 ")
                    helper.setTextColor(
                        R.id.tv_time,
                        mContext.resources.getColor(R.color.gray_999999)
                    )
                    helper.setGone(R.id.tv_make, false)
                }
            }
        } else {
            helper.setGone(R.id.ll_bottom, false)
            helper.setGone(R.id.tv_line, false)
        }
        // Null counts print as the text "null", for example "已学习 null/10节课".
        helper.setText(
            R.id.tv_study_class_hours,
            "已学习 ${item?.class_hour_make}/${item?.class_hour}节课"
        )
        // Applies the title colour through SkinManager so the loaded skin can supply its own value
        // for gray_333333.
        SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)


        // Each bind subscribes again, and RxView.clicks sets its own click listener on the view,
        // so taps deliver the item from the latest bind. throttleFirst ignores further taps within
        // 300 ms of the first.
        RxView.clicks(helper.itemView).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            } else {
                mItemClickListener?.invoke(item)
            }
        }

        //隐藏以及指定top
        RxView.clicks(helper.getView(R.id.rl_hide_top)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            } else {
                // item!! throws if the bound item is null.
                hideAndTopListener?.invoke(item!!,helper.getView(R.id.rl_hide_top))
            }
        }

        // 预约点击
        RxView.clicks(helper.getView(R.id.tv_make)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            } else {
                mMakeClickListener?.invoke(item)
            }
        }

        // The bottom strip is visible only for types "1" and "2", so only those cards reach this
        // handler.
        RxView.clicks(helper.getView(R.id.ll_bottom)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            } else {
                val isOnAir = item?.is_on_air
                if ("1" == isOnAir) {
                    mLiveClickListener?.invoke(item)
                } else {
                    // Passes the course fields as string extras, with from set to "homePage"; null
                    // fields are passed as null strings.
                    ARouter.getInstance().build("/course/CourseVideoListActivity")
                            .withString("cate_name", item?.title)
                            .withString("id", item?.id)
                            .withString("is_chapter", item?.is_chapter)
                            .withString("service_id", item?.service_id)
                            .withString("app_id", item?.app_id)
                            .withString("app_type", item?.app_type)
                            .withString("from", "homePage")
                            .navigation()
                    //跳转视频列表
                }
            }
        }
        // Set in both branches so a recycled row never keeps the alpha from the other mode.
        if (NightModeUtil.isNightMode()) {
            helper.getView<TextView>(R.id.tv_start_study).alpha = 0.5f
        } else {
            helper.getView<TextView>(R.id.tv_start_study).alpha = 1.0f
        }

    }
}
