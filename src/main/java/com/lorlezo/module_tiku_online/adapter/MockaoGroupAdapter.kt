/*
 * Binds a sectioned list: header rows show a title, and item rows load two images from the wrapped
 * bean t.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.ImageView
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean

class MockaoGroupAdapter :
    BaseSectionQuickAdapter<MockaoGroupBean, BaseViewHolder>(
        R.layout.header_mockao_group,
        R.layout.item_mockao_group,
        ArrayList()
    ) {

    override fun convertHeader(helper: BaseViewHolder, item: MockaoGroupBean) {
        helper.setText(R.id.tv_header_name, item.title)
    }

    override fun convert(holder: BaseViewHolder, item: MockaoGroupBean) {
        // When t is null nothing is bound. Otherwise applyNightMode runs on each ImageView before
        // load2 takes img_url for iv_pic and tags_img_url for iv_left_icon.
        item.t?.let {
            holder.getView<ImageView>(R.id.iv_pic).applyNightMode().load2(it.img_url)
            holder.getView<ImageView>(R.id.iv_left_icon).applyNightMode().load2(it.tags_img_url)
        }
    }
}
