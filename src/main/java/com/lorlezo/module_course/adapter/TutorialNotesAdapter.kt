/*
 * Shows note images loaded from URL strings, one per row. Tapping a row opens an image preview
 * built from that row's view and URL. Images are dimmed in night mode.
 */
package com.lorlezo.module_course.adapter

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.GPreviewBuilderUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_course.R

class TutorialNotesAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tutorial_notes) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        Glide.with(mContext).load(item).into(helper.getView(R.id.iv_item) as ImageView)
        // Opens the preview at start index 0, from a list built from this row's ImageView and URL;
        // a null URL is passed on as an empty string.
        helper.itemView.clickWithTrigger {
            GPreviewBuilderUtils.showDotImgView(
                mContext as Activity,
                ConvertImgUtils.toImgList(
                    helper.getView(R.id.iv_item),
                    item ?: ""
                ),
                0
            )
        }
        // Alpha is set in both branches so that a recycled view never keeps 0.5 from an earlier
        // bind after night mode is turned off.
        if (NightModeUtil.isNightMode()){
            helper.getView<ImageView>(R.id.iv_item).alpha = 0.5f
        }else{
            helper.getView<ImageView>(R.id.iv_item).alpha = 1f
        }
    }
}
