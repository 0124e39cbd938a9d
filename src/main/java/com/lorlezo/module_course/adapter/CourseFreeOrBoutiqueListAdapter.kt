/*
 * Binds each ItemFreeOrBoutiqueCourse into an item_course_free row: title, a tag/hours label,
 * price, a trial-view badge, a learner count and a three-column teacher grid. Taps on the top area
 * and on the trial badge are throttled, dropped when UserUtils.isLogin() is false, and then passed
 * to host-supplied callbacks. The subscriptions read the listener fields at click time, so a
 * listener set after a row is bound still takes effect.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.CourseTeacherBean
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import java.util.concurrent.TimeUnit

/**
 * @description 免费公开课&精品课程列表adapter
 */
class CourseFreeOrBoutiqueListAdapter : BaseQuickAdapter<ItemFreeOrBoutiqueCourse, BaseViewHolder>(R.layout.item_course_free) {
    /**
     * Receives the bound item; while null, taps that pass the throttle and login check do nothing.
     */
    private var mTopClickListener: ((ItemFreeOrBoutiqueCourse?) -> Unit)? = null
    private var mFreeSeeClickListener: ((ItemFreeOrBoutiqueCourse?) -> Unit)? = null
    fun setTopClickListener(lis: ((ItemFreeOrBoutiqueCourse?) -> Unit)?) {
        mTopClickListener = lis
    }
    fun setFreeSeeClickListener(lis: ((ItemFreeOrBoutiqueCourse?) -> Unit)?) {
        mFreeSeeClickListener = lis
    }
    private var isFree: String = ""
    fun setIsFree(free: String) {
        this.isFree = free
    }

    /**
     * Replaced on every convert, so it only ever refers to the adapter of the most recently bound
     * row.
     */
    private var teacherAdapter: CourseTeacherListAdapter? = null
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemFreeOrBoutiqueCourse?) {
        helper.apply {
            setText(R.id.tv_name, item?.goods_name)
            //标签
            if (!TextUtils.isEmpty(item?.class_hour)
                    && !TextUtils.isEmpty(item?.tags_str)) {
                setText(R.id.tv_total_course, item?.tags_str + " / " + item?.class_hour + item?.hour_num_count)
                setGone(R.id.tv_total_course, true)
            } else if (!TextUtils.isEmpty(item?.tags_str)) {
                setText(R.id.tv_total_course, item?.tags_str.toString())
                setGone(R.id.tv_total_course, true)
            } else if (!TextUtils.isEmpty(item?.hour_num_count)) {
                setText(R.id.tv_total_course, item?.hour_num_count.toString())
                setGone(R.id.tv_total_course, true)
            } else {
                setGone(R.id.tv_total_course, false)
            }
            //价格
            if (item?.is_pay == "1") {
                helper.setText(R.id.tv_price, FormatUtils.formatPrice(item.price_range!!))
            } else if (!item?.price_discount_range.isNullOrEmpty()) {
                helper.setText(R.id.tv_price, FormatUtils.formatPrice(item?.price_discount_range!!))
            }
            else if (!item?.price_range.isNullOrEmpty()) {
                helper.setText(R.id.tv_price, FormatUtils.formatPrice(item?.price_range!!))
            }
            //试看
            if (item?.is_see == "1") {
                helper.setVisible(R.id.tv_have_free_see, true)
            } else {
                helper.setVisible(R.id.tv_have_free_see, false)
            }
            //人数
            if (!item?.free_num.isNullOrEmpty()&&!TextUtils.isEmpty(item?.free_num)) {
                setText(R.id.tv_num, item?.free_num+"人已学习")
            } else {
                setText(R.id.tv_num, "0人已学习")
            }
        }


        // throttleFirst lets the first tap through and drops any further taps within the next 300
        // ms.
        RxView.clicks(helper.getView(R.id.rl_top)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if(!UserUtils.isLogin()){
                return@subscribe
            }
            mTopClickListener?.invoke(item)
        }
        RxView.clicks(helper.getView(R.id.tv_have_free_see)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if(!UserUtils.isLogin()){
                return@subscribe
            }
            mFreeSeeClickListener?.invoke(item)
        }

        // The grid and its adapter are rebuilt on every bind, so no teacher data carries over from
        // a recycled row.
        helper.getView<RecyclerView>(R.id.rv_teacher).layoutManager = GridLayoutManager(mContext, 3)
        teacherAdapter = CourseTeacherListAdapter()
        helper.getView<RecyclerView>(R.id.rv_teacher).adapter = teacherAdapter
        val list = arrayListOf<CourseTeacherBean>()
        // Names are paired with images by index. A missing or shorter teacher_img list yields an
        // empty icon: with 3 names and 2 images, the third icon is "".
        item?.teacher?.let {
            if (item.teacher.isNullOrEmpty()) return@let
            for (i in 0 until item.teacher!!.size) {
                val bean = CourseTeacherBean()
                bean.name = item.teacher!![i]
                if (item.teacher_img.isNullOrEmpty()) {
                    bean.icon=""
                } else {
                    if (item.teacher_img!!.size > i) {
                        bean.icon=item.teacher_img!![i]
                    } else {
                        bean.icon=""
                    }
                }
                list.add(bean)
            }
        }
        // With no teachers the list is empty, which clears the grid.
        teacherAdapter?.setNewData(list)
    }


}
