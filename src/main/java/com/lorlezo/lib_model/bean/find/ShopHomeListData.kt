/*
 * Describes one shop list item: course text, prices and sale count as strings, corner label image
 * URLs, a cover image and a course type.
 */
package com.lorlezo.lib_model.bean.find

/**
 * Only cate_id, is_chapter and courseType are var; cate_id and is_chapter are nullable and default
 * to an empty string.
 */
data class ShopHomeListData(val discount_range: String,//显示的起始价格
                            val goods_desc: String,//课程名称下方描述
                            val goods_id: String,//商品ID
                            val goods_name: String,//商品名称，课程名
                            val label_img_url: List<String>,//角标 拼团 直播课 科目8 会员
                            val price_discount_range: String,
                            val price_range: String,//划线价格，原价
                            val sale: String,//已购买几人
                            var cate_id: String? = "",
                            var is_chapter: String? = "",
                            val thumb_url: String,//封面图
                            var courseType: String)//直播课BROADCAST
