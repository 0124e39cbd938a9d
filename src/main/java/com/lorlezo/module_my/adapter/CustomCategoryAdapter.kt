/*
 * Binds a custom category's title and subtitle, using the com.lorlezo.library BaseQuickAdapter,
 * whose convert receives a non-null item.
 */
package com.lorlezo.module_my.adapter

import com.lorlezo.lib_model.bean.personal.CustomCategoryBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

class CustomCategoryAdapter : BaseQuickAdapter<CustomCategoryBean, BaseViewHolder>(
	R.layout.item_cunstom_category) {

	/**
	 * Both fields are set on every bind, so a recycled row never keeps an old title.
	 */
	override fun convert(holder: BaseViewHolder, item: CustomCategoryBean) {
		holder.setText(R.id.tv_title, item.category_title)
		holder.setText(R.id.tv_sub_title, item.category_sub_title)
	}

}
