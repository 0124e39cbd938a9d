/*
 * Holds one flat, read-mostly record of strings, string lists and lists of nested item types, with
 * no behaviour beyond what a Kotlin data class generates: equals, hashCode, toString, copy and
 * componentN. Callers construct it once with every argument that has no default, then read the val
 * fields. The var fields can be reassigned later, and any such change also alters the record's
 * equality and hash.
 */
package com.lorlezo.lib_model.bean.find

/**
 * Every constructor parameter is a property, so all of them, including the mutable var ones, take
 * part in equals and hashCode; reassigning propertyIds or another var after the object is stored
 * as a set element or map key leaves it under a stale hash. Only expiration, instructions and
 * propertyIds have defaults. Because propertyIds comes before parameters without defaults, a
 * positional call cannot skip it; only named arguments let it fall back to a fresh empty list.
 * Nullable fields may hold null, and every other field must be non-null at construction.
 */
data class TempTwoListGoodData(val alert_content: String,  //弹窗提示
                                   val alert_title: String,  //弹窗标题
                                   val cate_label_str: String?,
                                   val comment_count: String,  //评论总条数
                                   val comment_list: List<CommentItem>,
                                   val content_img_url: List<String>,  //富文本里图片
                                   val coupon: String,  //优惠券
                                   val coupon_val: String,  //可用优惠额度
                                   val discount_range: String,  //折扣范围
                                   val end_str: String,
                                   val free_web_url: String,  //地址
                                   val goods_code_discount: String,
                                   val goods_h5_url: String,  //H5地址
                                   val goods_id: String,  //商品id
                                   val goods_info_id: String,  //会员商品id
                                   val goods_name: String,  //商品名称
                                   val goods_rebate_mony: String,  //返现额度
                                   val grounp_rule: List<GrounpRule>,  //拼团规则
                                   val grounp_rule_str: String?,  //拼团规则
                                   val img: List<GoodsDetailBannerData>,  //轮播图
                                   val intro: String,  //简介
                                   val is_code: String,
                                   val is_coupon: String,  //是否有优惠券
                                   val label_set: List<String>,  //标签
                                   val one_list: List<TempTwoItemData>,
                                   val price_discount_range: String,  //折扣范围
                                   val price_range: String,  //价格范围
                                   val recommend_list: List<Recommend>,  //推荐列表
                                   val sale: String,
                                   val sel_info: String,
                                   val service_type: String,
                                   val share_content: String,  //分享内容
                                   val share_head: String,
                                   val share_title: String,  //分享标题
                                   val share_type: Int,  //分享类型
                                   val share_url: String,  //分享链接
                                   val thumb_url: String,  //头部图片链接
                                   val type: String,
                                   val valid_date: String,
                                   val valid_time: String,
                                   val video: List<GoodsDetailBannerData>,
                                   val offline_coupons: String,
                                   val fee_rule_label: List<FeeRuleData>?,  //费用标签
                                   val goods_desc: String,  //简介
                                   val common_problem: List<String>,
                                   val label_imgs: List<LabelImgBean>?,  //标签图
                                   val course_parameters: List<CourseParametersBean>?,
                                   val expiration: String? = "",
                                   val instructions: String? = "",
                                   var propertyIds: List<String> = arrayListOf(),  // 选中的属性id
                                   var hour_num_count: String?,
                                   var course_catalogue: String?,
                                   var cate_id: String?, // 分类ID
                                   var min_url: String?,
                                   var agreement: String?,
                                   var agreement_addr: String?,
                                   var agreement_intro: String?,
                                   var unlock_top_img: String?,
                                   var img_pop_url: String?,
                                   var detail_url: String?,
                                   var botton_img_url: String?,
                                   var qtt_text: String?)
