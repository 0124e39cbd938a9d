/*
 * Shows at most three teacher entries, each with a name and a rounded avatar, and dims the avatars
 * in night mode.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.CourseTeacherBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_course.R
import com.makeramen.roundedimageview.RoundedImageView

class CourseTeacherListAdapter : BaseQuickAdapter<CourseTeacherBean, BaseViewHolder>(R.layout.item_course_teacher) {
    /**
     * Caps the row count: 5 teachers give 3 rows, 2 teachers give 2, and an empty list gives 0.
     */
    override fun getItemCount(): Int {
        if(data.size>=3){
            return 3
        }else{
            return data.size
        }
    }
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: CourseTeacherBean?) {
        helper.setText(R.id.tv_teacher_name,item?.name)
        // Alpha is set in both branches because recycled views keep the last value.
        if(NightModeUtil.isNightMode()){
            helper.getView<RoundedImageView>(R.id.riv_icon).alpha=0.5F
        }else{
            helper.getView<RoundedImageView>(R.id.riv_icon).alpha=1F
        }
        // A null icon is passed on to Glide unchanged.
        Glide.with(mContext)
                .load(item?.icon)
                .apply(GlideHelp.answerOptions())
                .into(helper.getView<ImageView>(R.id.riv_icon))
    }
}
