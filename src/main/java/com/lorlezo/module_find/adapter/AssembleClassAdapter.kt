/*
 * Shows course cards as rounded images. When a logged-in user taps one, its web page opens in
 * WebViewActivity through an ARouter route.
 */
package com.lorlezo.module_find.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.AssembleclassData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R

class AssembleClassAdapter : BaseQuickAdapter<AssembleclassData, BaseViewHolder>(R.layout.adapter_assemble_course) {


    override fun convert(helper: BaseViewHolder, item: AssembleclassData) {

        val img = helper.getView<ImageView>(R.id.adapter_assemble_img)
        Glide.with(mContext).load(item.img_thumb).apply(GlideHelp.roundedCornersOptions()).into(img)

        // In night mode the image is drawn at half opacity. Alpha is set on every bind because
        // reused views keep their last value.
        if (NightModeUtil.isNightMode()) {
            img.alpha = 0.5f
        } else {
            img.alpha = 1f
        }

        helper.getView<ImageView>(R.id.adapter_assemble_img).setOnClickListener {

            // Taps while logged out do nothing; a null title or address is sent as an empty
            // string.
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", item.title ?: "")
                        .withString("web_view_url", item.address ?: "")
                        .navigation()
            }
        }
    }
}
