/*
 * Shows a list of app-type chips. The chip whose app_type equals currentAppType gets white text on
 * a blue background, and all others get dark text on a gray one. Styling goes through SkinManager
 * rather than setting the views directly.
 */
package com.lorlezo.module_find.adapter

import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

class ShopTypeListAdapter : BaseQuickAdapter<ShopTypeBean, BaseViewHolder>(R.layout.adapter_shop_type_list) {
    override fun convert(holder: BaseViewHolder, item: ShopTypeBean) {
        if (item?.app_type == currentAppType) {
            SkinManager.get().setTextViewColor(holder.getView(R.id.name), R.color.white_ffffff)
            SkinManager.get().setViewBackground(holder.getView(R.id.root_layout),R.drawable.blue_radius_10)
        } else {
            SkinManager.get().setTextViewColor(holder.getView(R.id.name), R.color.color_333333)
            SkinManager.get().setViewBackground(holder.getView(R.id.root_layout),R.drawable.gray_radius_10)
        }
        holder.setText(R.id.name, item?.app_name)
    }

    /**
     * Read once from TiKuOnLineHelper when the adapter is built; changing it later only moves the
     * highlight for rows that are bound again, so the list has to be redrawn after an assignment.
     */
    var currentAppType = TiKuOnLineHelper.getCurrentPayAppType()
}
