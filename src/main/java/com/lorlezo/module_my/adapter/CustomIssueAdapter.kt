/*
 * Binds each CustomIssueBean to one item_custom_issue row, writing only its problem_title into
 * tv_title. BaseQuickAdapter supplies the list handling and holder reuse around convert, and no
 * click handling is set here.
 */
package com.lorlezo.module_my.adapter

import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.module_my.R

/**
 * Customer-service issues, one title a row; a tap opens the issue's page (the fragments' listener).
 */
class CustomIssueAdapter : BaseQuickAdapter<CustomIssueBean, BaseViewHolder>(R.layout.item_custom_issue) {
	override fun convert(holder: BaseViewHolder, item: CustomIssueBean) {
		holder.setText(R.id.tv_title, item.problem_title)
	}
}
