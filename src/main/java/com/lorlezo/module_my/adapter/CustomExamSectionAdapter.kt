/*
 * Renders exam categories as a sectioned list. Header entries use the title layout and show the
 * section title, while content entries show the wrapped category's title.
 */
package com.lorlezo.module_my.adapter

import com.lorlezo.lib_model.bean.personal.CustomExamSection
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

/**
 * @Description: 自定义报名考试adapter
 */
class CustomExamSectionAdapter : BaseSectionQuickAdapter<CustomExamSection, BaseViewHolder>(R.layout.item_custom_exam_category_title, R.layout.item_custom_exam_category, ArrayList()) {

	/**
	 * Called for header entries only, whose title fills tv_name in the header layout.
	 */
	override fun convertHeader(helper: BaseViewHolder, item: CustomExamSection) {
		helper.setText(R.id.tv_name, item.title)
	}

	override fun convert(holder: BaseViewHolder, item: CustomExamSection) {
		// When the wrapped data is null, the row is not rebound. A null category_title shows as
		// empty text.
		item.t?.also { data ->
			holder.setText(R.id.tv_name, data.category_title ?: "")
		}
	}
}
