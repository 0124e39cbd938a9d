/*
 * Holds the full detail record for one goods item as a single Kotlin data class with no behaviour
 * of its own. Nearly every scalar, counts and prices included, is a nullable String, and
 * share_type is the only numeric field, so any arithmetic or comparison needs parsing and null
 * handling first. It implements java.io.Serializable, so Java object serialization of an instance
 * succeeds only if every element type held in its lists is also serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * Callers must always pass grounp_rule, label_set, one_list and video as non-null lists, and must
 * pass every other parameter that has no default. Only expiration and instructions default to an
 * empty string, propertyIds to a new empty mutable list, and description and schedule_url to null.
 * The var properties can be reassigned after construction, and since the generated equals,
 * hashCode and copy cover all constructor properties, any such change alters equality and hash.
 * Avoid mutating an instance while it sits in a set or serves as a map key.
 */
data class GoodsDetailData(val alert_content: String?,
                           val alert_title: String?,
                           val cate_label_str: String?,
                           val comment_count: String?,
                           val comment_list: List<CommentItem>?,
                           val content_img_url: List<String>?,
                           val coupon: String?,
                           val coupon_val: String?,
                           val discount_range: String?,
                           val end_str: String?,
                           val free_web_url: String?,
                           val goods_code_discount: String?,
                           val goods_h5_url: String?,
                           val goods_id: String?,
                           val goods_info_id: String?,
                           val goods_name: String?,
                           val goods_rebate_mony: String?,
                           val grounp_rule: List<GrounpRule>,
                           val grounp_rule_str: String?,
                           val img: List<GoodsDetailBannerData>?,
                           val intro: String?,
                           val is_code: String?,
                           val is_coupon: String?,
                           val label_set: List<String>,
                           val one_list: List<GoodsThreeItemData>,
                           val price_discount_range: String?,
                           val price_range: String?,
                           val recommend_list: List<Recommend>?,
                           val sale: String?,
                           val sel_info: String?,
                           val service_type: String?,
                           val share_content: String?,
                           val share_head: String?,
                           val share_title: String?,
                           val share_type: Int?,
                           val share_url: String?,
                           val thumb_url: String?,
                           val type: String?,
                           val valid_date: String?,
                           val valid_time: String?,
                           val video: List<GoodsDetailBannerData>,
                           val offline_coupons: String?,
                           val fee_rule_label: List<FeeRuleData>?,
                           val goods_desc: String?,
                           val common_problem: List<String>?,
                           val label_imgs: List<LabelImgBean>?,
                           val course_parameters: List<CourseParametersBean>?,
                           var expiration: String? = "",
                           var instructions: String? = "",
                           var propertyIds: List<String> = mutableListOf(),
                           var hour_num_count: String?,
                           var course_catalogue: String?,
                           var cate_id: String?,
                           var min_url: String?,
                           var agreement: String?,
                           var agreement_addr: String?,
                           var agreement_intro: String?,
                           val unlock_top_img: String?,
                           var img_pop_url: String?,
                           var detail_url: String?,
                           var botton_img_url: String?,
                           var qtt_text: String?,
                           var description: String? = null,
                           var schedule_url: String? = null) : Serializable
