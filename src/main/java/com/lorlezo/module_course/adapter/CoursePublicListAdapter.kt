/*
 * Binds public live course rows: the course name, the first teacher's name and photo, a
 * reservation button and a status line chosen by is_on_air. Three tap areas (top block, bottom
 * bar, reservation button) are each throttled to 300 ms. Each passes the bound item to the
 * callback set through its matching setter, but only while the user is logged in; taps from
 * logged-out users are dropped without notice. Any callback may be left null, and its taps then do
 * nothing.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R

import java.util.concurrent.TimeUnit

class CoursePublicListAdapter : BaseQuickAdapter<ItemFreeOrBoutiqueCourse, BaseViewHolder>(R.layout.item_course_public) {
    /**
     * Called when the top block is tapped by a logged-in user.
     */
    private var mTopClickListener:((ItemFreeOrBoutiqueCourse?)->Unit)? = null
    private var mBottomClickListener:((ItemFreeOrBoutiqueCourse?)->Unit)? = null
    private var mOrderClickListener:((ItemFreeOrBoutiqueCourse?)->Unit)? = null
    fun setTopClickListener(lis:((ItemFreeOrBoutiqueCourse?)->Unit)?){
        this.mTopClickListener=lis
    }
    fun setBottomClickListener(lis:((ItemFreeOrBoutiqueCourse?)->Unit)?){
        this.mBottomClickListener=lis
    }
    fun setOrderClickListener(lis:((ItemFreeOrBoutiqueCourse?)->Unit)?){
        this.mOrderClickListener=lis
    }
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemFreeOrBoutiqueCourse?) {
        helper.setText(R.id.tv_name,item?.goods_name)
        // Only the first teacher is shown. The text is cleared when there is none, so a recycled
        // row does not keep the previous teacher.
        if(item?.teacher!=null&&item?.teacher?.size!=null&&item?.teacher?.size?:0>0){
            helper.setText(R.id.tv_teacher,item?.teacher!![0])
        }else{
            helper.setText(R.id.tv_teacher,"")
        }
        // "1" gives the gray "已预约" style; any other value, null included, gives the blue "预约"
        // button.
        if(item?.live_is_make=="1"){
            helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_ract_gray_4_1)
            helper.setTextColor(R.id.tv_make,mContext.resources.getColor(R.color.gray_cccccc))
            helper.setText(R.id.tv_make,"已预约")
        }else{
            helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_blue_ract_4_1)
            helper.setTextColor(R.id.tv_make,mContext.resources.getColor(R.color.blue_3982f7))
            helper.setText(R.id.tv_make,"预约")
        }
        // "0" shows the reservation button and the start-end time range and hides the play icon.
        // "1" hides the button and shows the play icon with a live prompt. "2" shows the replay
        // prompt.
        if(item?.is_on_air=="0"){//未直播
            helper.setGone(R.id.tv_make,true)
            helper.setGone(R.id.tv_time,true)
            helper.setGone(R.id.iv_live_play,false)
            helper.setText(R.id.tv_time,item?.live_star_time+"-"+item?.live_end_time)
            helper.setTextColor(R.id.tv_time,mContext!!.resources.getColor(R.color.black_666666))
        }else if(item?.is_on_air=="1"){//正在直播中
            helper.setGone(R.id.tv_make,false)
            helper.setGone(R.id.tv_time,true)
            helper.setGone(R.id.iv_live_play,true)
            helper.setText(R.id.tv_time,"正在直播,立即进入>>")
            helper.setTextColor(R.id.tv_time,mContext!!.resources.getColor(R.color.yellow_ff8932))
        }else if(item?.is_on_air=="2"){//直播已经结束
            helper.setGone(R.id.tv_make,false)
            helper.setGone(R.id.tv_time,true)
            helper.setGone(R.id.iv_live_play,false)
            helper.setText(R.id.tv_time,"查看精彩回放")
            helper.setTextColor(R.id.tv_time,mContext!!.resources.getColor(R.color.black_666666))
        }else{
            // Null or any unknown status is shown the same way as "2" (ended, replay).
            helper.setGone(R.id.tv_make,false)
            helper.setGone(R.id.tv_time,true)
            helper.setGone(R.id.iv_live_play,false)
            helper.setText(R.id.tv_time,"查看精彩回放")
            helper.setTextColor(R.id.tv_time,mContext!!.resources.getColor(R.color.black_666666))
        }
        // The first teacher image is used; when the list is null or empty, an empty string is
        // passed to Glide.
        Glide.with(mContext)
                .load(if (item?.teacher_img!=null&&item?.teacher_img?.size!=null&&item.teacher_img?.size?:0>0) item?.teacher_img!![0] else "")
                .apply(GlideHelp.defaultAuidoPlayOptions())
                .into(helper.getView<ImageView>(R.id.riv_icon))
        RxView.clicks(helper.getView(R.id.rl_top)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            // Returning from the lambda only drops this tap; the subscription stays active for
            // later taps.
            if(!UserUtils.isLogin()) return@subscribe
            mTopClickListener?.invoke(item)
        }
        RxView.clicks(helper.getView(R.id.ll_bottom)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            if(!UserUtils.isLogin()) return@subscribe
            mBottomClickListener?.invoke(item)
        }
        // Taps reach this callback only while tv_make is visible, which is for is_on_air "0".
        RxView.clicks(helper.getView(R.id.tv_make)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            if(!UserUtils.isLogin()) return@subscribe
            mOrderClickListener?.invoke(item)
        }
    }
}
