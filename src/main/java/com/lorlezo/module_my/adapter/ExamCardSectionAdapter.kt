/*
 * Renders a sectioned contact list. Headers show the section title, and each content row shows the
 * entry's qq_key and qq_num texts. Its icon is chosen from service_type.
 */
package com.lorlezo.module_my.adapter

import android.widget.ImageView
import com.lorlezo.lib_model.bean.personal.UserAboutSection
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

class ExamCardSectionAdapter : BaseSectionQuickAdapter<UserAboutSection, BaseViewHolder>(
	R.layout.item_about_head, R.layout.adapter_about_item, ArrayList()
) {

	override fun convertHeader(helper: BaseViewHolder, item: UserAboutSection) {
		helper.setText(R.id.tv_title, item.title)
	}

	/**
	 * Content rows with null t are left unbound.
	 */
	override fun convert(holder: BaseViewHolder, item: UserAboutSection) {
		item.t?.also { data ->
			holder.setText(R.id.qq_group_text, data.qq_key)
			holder.setText(R.id.qq_group_number_text, data.qq_num)
			// Only "1", "2" and "3" set an icon, choosing icon_about_us_qq, icon_about_us_wx and
			// icon_about_us_phone respectively. Any other value leaves whatever image the recycled
			// view already had.
			when (data.service_type) {
				"1" -> {
					holder.getView<ImageView>(R.id.iv_qq_img).setImageResource(R.drawable.icon_about_us_qq)
				}
				"2" -> {
					holder.getView<ImageView>(R.id.iv_qq_img).setImageResource(R.drawable.icon_about_us_wx)
				}
				"3" -> {
					holder.getView<ImageView>(R.id.iv_qq_img).setImageResource(R.drawable.icon_about_us_phone)
				}
			}
		}
	}
}
