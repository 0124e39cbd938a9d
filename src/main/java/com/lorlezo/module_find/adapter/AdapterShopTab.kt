/*
 * Shows shop category tabs, each with a title and a sub-title, and highlights the tab whose
 * position equals defaultSelectPosition. changeSelectTab moves the highlight by redrawing only the
 * old and the new position.
 */
package com.lorlezo.module_find.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.module_find.R

class AdapterShopTab : BaseQuickAdapter<ShopHomeTabData, BaseViewHolder>(R.layout.adapter_shop_home_tab){

    private var defaultSelectPosition = 0

    override fun convert(helper: BaseViewHolder, item: ShopHomeTabData) {
        helper.getView<TextView>(R.id.adapter_tab_title).text = item.cate_name
        helper.getView<TextView>(R.id.adapter_tab_child_title).text = item.ad_title

        // Only the first tab has its divider line hidden.
        if (helper.adapterPosition == 0){
            helper.getView<View>(R.id.adapter_tab_line).visibility = View.GONE
        }else{
            helper.getView<View>(R.id.adapter_tab_line).visibility = View.VISIBLE
        }

        // The selected tab's sub-title gets the blue rounded background with white text; the
        // others get a transparent background with gray text.
        if (defaultSelectPosition == helper.adapterPosition){
            helper.getView<TextView>(R.id.adapter_tab_child_title).setBackgroundResource(R.drawable.blue_radius_10)
            helper.getView<TextView>(R.id.adapter_tab_child_title).setTextColor(mContext.resources.getColor(R.color.white_ffffff))
        }else{
            helper.getView<TextView>(R.id.adapter_tab_child_title).setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            helper.getView<TextView>(R.id.adapter_tab_child_title).setTextColor(mContext.resources.getColor(R.color.gray_c7c7c7))
        }

        val textParams = helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams
        // A blank or whitespace-only ad_title shrinks the sub-title to 3 dp, otherwise it is 19
        // dp; so a selected tab without a sub-title shows a thin blue bar.
        if (StringUtils.isTrimEmpty(item.ad_title)){
            textParams.height = SizeUtils.dp2px(3F)
            helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams = textParams
        }else{
            textParams.height = SizeUtils.dp2px(19F)
            helper.getView<TextView>(R.id.adapter_tab_child_title).layoutParams = textParams
        }
    }

    fun changeSelectTab(currentPosition:Int){
        // The old position is notified before the field changes, so it redraws as unselected; then
        // the new one redraws as selected.
        notifyItemChanged(defaultSelectPosition)
        defaultSelectPosition = currentPosition
        notifyItemChanged(defaultSelectPosition)
    }

}
