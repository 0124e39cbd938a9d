/*
 * Binds each RetestMajorData row by loading only its logo into adapter_major_icon through Glide
 * with GlideHelp.appLabelOptions(); no other view of the layout is set here, and a null item
 * passes a null logo to load.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.RetestMajorData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_fushi.R

class ChuShiBaoKaoAdapter : BaseQuickAdapter<RetestMajorData, BaseViewHolder>(R.layout.item_chushi_baokao_all) {
    override fun convert(helper: BaseViewHolder, item: RetestMajorData?) {
        Glide.with(mContext).load(item?.logo).apply(GlideHelp.appLabelOptions()).into(
            helper.getView<ImageView>(R.id.adapter_major_icon)
        )
    }
}
