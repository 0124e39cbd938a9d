/*
 * Binds two row types for a course list: type 0 uses the free/boutique card layout and type 1 uses
 * the live-course card layout. convert sends each item to the binder for its type. Each binder
 * sets text, colors and visibility, then subscribes throttled click streams that pass the item to
 * listeners set through the setters. The listener fields are read when the click happens, so a
 * listener set after binding still takes effect.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.CourseTeacherBean
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit

class AllCourseItemAdapter : BaseMultiItemQuickAdapter<ItemFreeOrBoutiqueCourse, BaseViewHolder>(ArrayList<ItemFreeOrBoutiqueCourse>()) {

    /**
     * This field is public, and setLiveClickListener also sets it. Only the type-1 bottom area
     * invokes it, and only when the course is unlocked and on air.
     */
    var mLiveClickListener: ((ItemFreeOrBoutiqueCourse) -> Unit)? = null
    private var mFreeSeeClickListener: ((ItemFreeOrBoutiqueCourse) -> Unit)? = null
    private var mTopClickListener: ((ItemFreeOrBoutiqueCourse) -> Unit)? = null
    /**
     * Every free-item bind replaces this, so it refers only to the teacher adapter of the row
     * bound most recently.
     */
    private var teacherAdapter: CourseTeacherListAdapter? = null
    private var isFree = ""

    /**
     * convert uses these same itemType codes 0 and 1 to pick the layout.
     */
    init {
        addItemType(0, R.layout.item_course_free)
        addItemType(1, R.layout.item_course_public)
    }

    fun setTopClickListener(lis: ((ItemFreeOrBoutiqueCourse) -> Unit)?) {
        mTopClickListener = lis
    }

    fun setFreeSeeClickListener(lis: ((ItemFreeOrBoutiqueCourse) -> Unit)?) {
        mFreeSeeClickListener = lis
    }

    fun setLiveClickListener(lis: ((ItemFreeOrBoutiqueCourse) -> Unit)?) {
        mLiveClickListener = lis
    }

    /**
     * A null item, or an itemType other than 0 or 1, is not bound, so the row keeps whatever it
     * showed before.
     */
    override fun convert(helper: BaseViewHolder, item: ItemFreeOrBoutiqueCourse?) {
        if (item != null) {
            when (item.itemType) {
                0 -> {
                    initFreeItem(helper, item)
                }
                1 -> {
                    initPubItem(helper, item)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun initPubItem(helper: BaseViewHolder, item: ItemFreeOrBoutiqueCourse) {
        helper.setText(R.id.tv_name, item.goods_name)

        // Shows only the first teacher name. The else branch clears the text so a reused view does
        // not keep the last row's name.
        if (item.teacher != null && item.teacher?.size!! > 0) {
            helper.setText(R.id.tv_teacher, item.teacher?.get(0))
        }else{
            helper.setText(R.id.tv_teacher,"")
        }

        // A live_is_make of "1" gives the gray "reserved" style. Any other value, null included,
        // gives the blue "reserve" button.
        if (item.live_is_make == "1") {
            helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_ract_gray_4_1)
            helper.setTextColor(R.id.tv_make, mContext.resources.getColor(R.color.gray_cccccc))
            helper.setText(R.id.tv_make, "已预约")
        } else {
            helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_blue_ract_4_1)
            helper.setTextColor(R.id.tv_make, mContext.resources.getColor(R.color.blue_3982f7))
            helper.setText(R.id.tv_make, "预约")
        }

        // In this view holder, setGone(id, true) makes the view visible and false makes it GONE.
        // "0" shows the reserve button and the start-end time, "1" shows the play icon with a
        // "live now" hint, and "2" and all other values show replay text. tv_time is visible in
        // every case.
        when (item.is_on_air) {
            "0" -> {
                helper.setGone(R.id.tv_make, true)
                helper.setGone(R.id.tv_time, true)
                helper.setGone(R.id.iv_live_play, false)
                helper.setText(R.id.tv_time, item.live_star_time + "-" + item.live_end_time)
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.black_666666))
            }
            "1" -> {
                helper.setGone(R.id.tv_make, false)
                helper.setGone(R.id.tv_time, true)
                helper.setGone(R.id.iv_live_play, true)
                helper.setText(R.id.tv_time, "正在直播,立即进入>>")
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.yellow_ff8932))
            }
            "2" -> {
                helper.setGone(R.id.tv_make, false)
                helper.setGone(R.id.tv_time, true)
                helper.setGone(R.id.iv_live_play, false)
                helper.setText(R.id.tv_time, "查看精彩回放")
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.black_666666))
            }
            else -> {
                helper.setGone(R.id.tv_make, false)
                helper.setGone(R.id.tv_time, true)
                helper.setGone(R.id.iv_live_play, false)
                helper.setText(R.id.tv_time, "查看精彩回放")
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.black_666666))
            }
        }
        // The avatar uses the first teacher image, if there is one.
        val iconUrl = if (item.teacher_img == null || item.teacher_img?.size == 0) {
            ""
        } else {
            item.teacher_img?.get(0)
        }
        // Both branches set alpha because rows are reused, so a half-opacity night-mode avatar
        // would otherwise carry over to a later row.
        if (NightModeUtil.isNightMode()) {
            helper.getView<RoundedImageView>(R.id.riv_icon).alpha = 0.5f
        } else {
            helper.getView<RoundedImageView>(R.id.riv_icon).alpha = 1f
        }

        Glide.with(mContext)
                .load(iconUrl)
                .apply(GlideHelp.defaultAuidoPlayOptions())
                .into(helper.getView<RoundedImageView>(R.id.riv_icon))


        // throttleFirst passes only the first click in each 300 ms window. For clicks at 0, 100
        // and 350 ms, only the ones at 0 and 350 reach the listener.
        RxView.clicks(helper.getView<View>(R.id.rl_top))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mTopClickListener?.invoke(item)
                }
        RxView.clicks(helper.getView<View>(R.id.tv_make))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (!UserUtils.isLogin()){
                    }
                }
        // If the user is not logged in, nothing happens. An unlocked course (is_unlock "1") that
        // is on air ("1") opens the live listener. Every other case, including a null is_unlock,
        // goes to the top listener.
        RxView.clicks(helper.getView<View>(R.id.ll_bottom))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (!UserUtils.isLogin()){
                        return@subscribe
                    }
                    val isUnlock = item.is_unlock ?: ""
                    if (isUnlock == "1") {
                        when (item.is_on_air) {
                            "1" -> {
                                this.mLiveClickListener?.invoke(item)
                            }
                            else -> {
                                mTopClickListener?.invoke(item)
                            }
                        }
                    } else {
                        mTopClickListener?.invoke(item)
                    }
                }
    }

    @SuppressLint("CheckResult")
    private fun initFreeItem(helper: BaseViewHolder, item: ItemFreeOrBoutiqueCourse) {
        helper.setText(R.id.tv_name, item.goods_name)

        // Setting the background through SkinManager lets skin changes apply to this badge.
        SkinManager.get().setViewBackground(helper.getView<View>(R.id.tv_total_course), R.drawable.shape_radius_blue_3)
        // Label priority: tags together with class_hour gives "tags / class_hour +
        // hour_num_count". For example, "T", "12" and "H" give "T / 12H". Otherwise tags alone are
        // shown, then hour_num_count alone, and if none of these apply the badge is hidden.
        if (!TextUtils.isEmpty(item.class_hour) && !TextUtils.isEmpty(item.tags_str)) {
            helper.setText(R.id.tv_total_course, item.tags_str.toString() + " / " + item.class_hour + item.hour_num_count)
            helper.setGone(R.id.tv_total_course, true)
        } else if (!TextUtils.isEmpty(item.tags_str)) {
            helper.setText(R.id.tv_total_course, item.tags_str.toString())
            helper.setGone(R.id.tv_total_course, true)
        } else if (!TextUtils.isEmpty(item.hour_num_count)) {
            helper.setText(R.id.tv_total_course, item.hour_num_count.toString())
            helper.setGone(R.id.tv_total_course, true)
        } else {
            helper.setGone(R.id.tv_total_course, false)
        }

        //价格
        if (item.is_pay == "1") {
            helper.setText(R.id.tv_price, FormatUtils.formatPrice(item.price_range!!))
        }else{
            if (item.price_discount_range.isNullOrEmpty()) {
                if (!item.price_range.isNullOrEmpty()) {
                    helper.setText(R.id.tv_price, FormatUtils.formatPrice(item.price_range!!))
                }
            } else {
                helper.setText(R.id.tv_price, FormatUtils.formatPrice(item.price_discount_range!!))
            }
        }


        // setVisible(false) makes the view INVISIBLE, not GONE, so the "free preview" tag still
        // takes up its space.
        if (item.is_see == "1") {
            helper.setVisible(R.id.tv_have_free_see, true)
        } else {
            helper.setVisible(R.id.tv_have_free_see, false)
        }

        // A null or empty free_num is shown as a count of 0 learners.
        if (item.free_num.isNullOrEmpty() || TextUtils.isEmpty(item.free_num)) {
            helper.setText(R.id.tv_num, "0人次已学习")
        } else {
            helper.setText(R.id.tv_num, item.free_num + "人次已学习")
        }
        RxView.clicks(helper.getView<View>(R.id.rl_top))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mTopClickListener?.invoke(item)
                }
        RxView.clicks(helper.getView<View>(R.id.tv_have_free_see))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mFreeSeeClickListener?.invoke(item)
                }


        // Each bind creates a new three-column grid and a new teacher adapter for this row.
        helper.getView<RecyclerView>(R.id.rv_teacher).layoutManager = GridLayoutManager(mContext, 3)
        teacherAdapter = CourseTeacherListAdapter()
        helper.getView<RecyclerView>(R.id.rv_teacher).adapter = teacherAdapter

        // Names and images are paired by index. For example, three names with one image give the
        // first teacher that image and the second and third an empty icon.
        val list = ArrayList<CourseTeacherBean>()
        if (item.teacher != null && item.teacher?.isNotEmpty() == true) {
            for (i in item.teacher!!.indices) {
                val bean = CourseTeacherBean()
                bean.name = item.teacher!![i]
                if (item.teacher_img != null && item.teacher_img?.isNotEmpty() == true) {
                    if (item.teacher_img!!.size > i) {
                        bean.icon = item.teacher_img!![i]
                    } else {
                        bean.icon = ""
                    }
                } else {
                    bean.icon = ""
                }
                list.add(bean)
            }
        }
        // setNewData replaces the teacher list. With no teachers, the grid is emptied.
        teacherAdapter?.setNewData(list)

    }

}
