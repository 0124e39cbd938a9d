/*
 * Fills the experience page's sectioned list, with header rows and item rows built from
 * ExperienceClassifySection through two layouts. Both bind from item.bean and do nothing when it
 * is null. Item rows show a title, counts of seniors and experiences, and an image loaded through
 * Glide.
 */
package com.lorlezo.module_forum.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.lorlezo.lib_model.bean.Forum.ExperienceClassifySection
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R

/**
 *  经验页面 adapter
 */
class ExperienceHomeAdapter :
        BaseSectionQuickAdapter<ExperienceClassifySection, BaseViewHolder>(R.layout.header_experience_home, R.layout.item_experience_home, null) {
    override fun convertHeader(helper: BaseViewHolder, item: ExperienceClassifySection) {
        // A null bean skips binding, so the recycled view keeps whatever title it showed before.
        item.bean?.run {
            helper.setText(R.id.tv_title, title)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ExperienceClassifySection) {
        item.bean?.run {
            holder.setText(R.id.tv_title, title)
            // For example, senior_count 5 and experience_count 3 show "5位学长学姐" and "3条经验".
            holder.setText(R.id.tv_study_num, "${senior_count}位学长学姐")
            holder.setText(R.id.tv_count, "${experience_count}条经验")
            Glide.with(context).load(img_url).apply(GlideHelp.appLabelOptions()).into(holder.getView<ImageView>(R.id.riv_icon))
        }
    }
}
