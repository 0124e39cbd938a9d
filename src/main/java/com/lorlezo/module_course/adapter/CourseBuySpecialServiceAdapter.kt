/*
 * Binds service label rows, setting each title from item.label and loading item.img into the image
 * view through Glide with the options from GlideHelp.shopLabelOptions.
 */
package com.lorlezo.module_course.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.LabelImgBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_course.R

class CourseBuySpecialServiceAdapter : BaseQuickAdapter<LabelImgBean, BaseViewHolder>(R.layout.item_course_buy_special_service) {
    override fun convert(helper: BaseViewHolder, item: LabelImgBean?) {
        // A null item leaves the row's views as they were.
        item?.let {
            helper.getView<TextView>(R.id.tv_title).text = item.label
            Glide.with(mContext)
                    .load(item.img)
                    .apply(GlideHelp.shopLabelOptions())
                    .into(helper.getView<ImageView>(R.id.iv_img))
        }
    }
}
