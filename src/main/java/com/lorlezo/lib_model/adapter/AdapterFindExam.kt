/*
 * Binds one exam row in a list: the exam name, the start and end times cut down to their first
 * space-separated part, a lock icon, and an optional label image loaded with Glide. The caller
 * supplies FindExamData items, and the adapter calls convert for each visible row. Rows are
 * recycled, so every branch sets the lock and label views either way. Without that, an old row's
 * state would show on a new item.
 */
package com.lorlezo.lib_model.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.FindExamData
import com.lorlezo.lib_model.help.GlideHelp
import com.wind.me.xskinloader.SkinManager

class AdapterFindExam : BaseQuickAdapter<FindExamData, BaseViewHolder>(R.layout.adapter_find_exam) {

    override fun convert(helper: BaseViewHolder, item: FindExamData?) {
        //考试名称
        helper.setText(R.id.adapter_find_exam_name, item?.name)

        //考试时间
        var start_time = item?.date_start!!
        if (start_time.contains(" ")){
            val infos = start_time.split(" ")
            start_time= infos[0]
        }
        helper.setText(R.id.adapter_find_exam_start_time,start_time)
        // The same trimming as for the start time. Here end_time must also be non-null.
        var end_time = item?.date_end!!
        if (end_time.contains(" ")){
            val infos = end_time.split(" ")
            end_time= infos[0]
        }
        helper.setText(R.id.adapter_find_exam_end_time,end_time)
        //是否免费 是否已购买 is_unlock

        if (item?.is_unlock=="0"){
            if (item?.service_id=="0"||item?.service_id.isNullOrEmpty()){
                helper.getView<ImageView>(R.id.adapter_find_exam_lock_img).visibility=View.VISIBLE
                SkinManager.get().setImageDrawable(helper.getView(R.id.adapter_find_exam_lock_img), R.drawable.share_lock_icon)
            }else{
                helper.getView<ImageView>(R.id.adapter_find_exam_lock_img).visibility=View.VISIBLE
                SkinManager.get().setImageDrawable(helper.getView(R.id.adapter_find_exam_lock_img), R.drawable.share_lock_icon)
            }

        }else{
            // INVISIBLE hides the icon but keeps its space in the row's layout.
            helper.getView<ImageView>(R.id.adapter_find_exam_lock_img).visibility=View.INVISIBLE
        }
        // When tag_img is empty, the label view is cleared.
        if (!TextUtils.isEmpty(item?.tag_img)){
            Glide.with(mContext).load(item?.tag_img).apply(GlideHelp.fitCenterOptions()).into(helper.getView<ImageView>(R.id.adapter_find_lable_img))
        }else{
            // This cancels any pending Glide load on the recycled view, so an earlier item's label
            // cannot arrive late.
            Glide.with(mContext).clear(helper.getView<ImageView>(R.id.adapter_find_lable_img))
            helper.getView<ImageView>(R.id.adapter_find_lable_img).setImageDrawable(null)
        }
    }

}
