/*
 * Holds one export-and-unlock record and fills in the UnlockBean contract: most members come
 * straight from constructor values, while the rest return fixed answers that do not depend on the
 * data.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * 免费导出模拟/章节/技巧/背诵/考点
 */
data class ExportInfoBean(
	override val down_time: String,									// 最后下载试题的时间
	val export_info: List<ExportInfo>,								// 未下载信息
	val export_email: String,										// 導出郵箱
	override val invite_num: String,								// 邀請用戶總數
	override val invite_url: String,								// 邀請好友界面彈窗提示文本
	override val is_unlock: String,									// 用戶是否解鎖 1已解鎖 0未解鎖
	val praise_title: String,										// 推薦好評文本
	override val praise_title_a: String,							// 導出資料按鈕文本
	override val praise_title_b: String,							// 購買其他項目按鈕文本
	override val service_id: String,								// 客服id
	val surplus_num: String,										// 剩餘下載次數
	val export_num: String,											// 免費下載次數
	override val unlock_head: String,								// 解鎖人員頭像
	override val unlock_img: String,								// 解鎖指引圖
	override val unlock_top_img: String,							// 解鎖頂部圖片
	override val unlock_invite_num: String,							// 解鎖需要邀請用戶數
	override val unlock_share_url: String,							// 邀請分享界面頂部圖片
	val unlock_time: String,										// 解鎖時間
	override val unlock_title: String,								// 解鎖列表界面彈窗提示
	val unlock_title_head: String,									// 解鎖人员标题
	override val unlock_type: String,								// 0：在線客服邀請好友 / 1：賬號綁定微信 / 2：上傳解鎖圖片
	val unlock_wx: String,											// 解鎖微信號
	val unlock_wx_time: String,										// 解鎖微信時間

	val tiku_is_export: String,										// 题库是否可以导出 1 可以 0 不可以
	val export_guide_url: String,									// 导出引导图片
	val refused_export: String,										// 已解锁用户非VIP点击导出弹窗的文案


	val wrong_rate_title: String,									// 用戶錯誤率
	override var appId: String,
	override var tabType: String?,
	override var appType: String
) : UnlockBean {
	// These getters return constants, so this record always reports is_qtt as "0" and is_pay as
	// "1".
	override val is_qtt: String
		get() = "0"
	override val is_pay: String
		get() = "1"
	// The getter always returns an empty string and the setter body is empty, so any assigned
	// value is dropped.
	override var is_top: String
		get() = ""

		set(value) {
	}

	// Although the type allows null, these getters return an empty string instead.
	override val qtt_service_ids: String?
		get() = ""
	override val qtt_url: String?
		get() = ""
	// Unlike its neighbours, this has a backing field that starts as an empty string and keeps
	// whatever is assigned.
	override var qtt_text: String? = ""
	// Works like is_top: reads give an empty string and writes are discarded.
	override var tabKey: String
		get() = ""

		set(value) {
	}

	// Passes through the unlock_wx constructor value.
	override val wx_num: String
		get() = unlock_wx
}
