package com.lorlezo.lib_model.bean.find

/**
 * Response bean for a goods detail; field names mirror the server's JSON keys exactly,
 * misspellings included (grounp_rule, goods_rebate_mony, botton_img_url), so renaming any property
 * breaks deserialization unless a serialized-name mapping is added. Nearly every field is nullable
 * because the payload may omit it, so callers must handle null rather than assume a default. The
 * exceptions are alert_title and share_type, which are non-null; share_type is an Int while most
 * numeric-looking values (goods_id, sale, comment_count, is_coupon) arrive as strings and must be
 * parsed by the caller. The var fields at the end can be reassigned after parsing, so code holding
 * this object may see them change. As a data class, equals and hashCode cover every constructor
 * field, lists included, so two responses compare equal only when all of them match.
 */
data class TempOneListGoodData(
        /**
         * alert_content : 提示文字
         * alert_title : 提示标题
         * cate_label_str : 标签文字
         * comment_count : 评论数量
         * comment_list : [{"ask_good_score":0,"date_str":null,"goods_info_id":0,"id":0,"intro":null,"intro_thumb":null,"valid_date":null,"valid_time":null,"videoList":{},"videoUrlList":null}]
         * coupon : null
         * coupon_val : null
         * discount_range : 课程折扣范围
         * end_str : 结束标识
         * free_web_url : 试听网页链接
         * goods_code_discount : 0
         * goods_h5_url : h5详情
         * goods_id : 1
         * goods_info_id :
         * goods_name : 商品名称
         * goods_rebate_mony : 返奖多少钱
         * grounp_rule : 开团规则
         * intro : 分享介绍
         * is_code : 商品标签(新课,热门)
         * is_coupon : 是否有优惠券 0:无 1：有
         * label_set : ["标签"]
         * one_list : [{"goods_info_id":0,"valid_date":null,"valid_time":null}]
         * price_discount_range : 课程价格区间
         * price_range : 价格区间
         * recommend_list : [{"date_str":null,"goods_id":0,"goods_info_id":0,"goods_name":null,"price_str":null,"thumb_url":null}]
         * sale : 月销量
         * sel_info : 分享链接
         * service_type : 服务详情
         * share_content : 分享内容
         * share_head : 分享头像
         * share_title : 分享标题
         * share_type : 分享二维码
         * share_url : 分享链接
         * thumb_url : 分享图片
         * type : 课程服务说明
         * valid_date : 有效期
         * valid_time : 有效期
         */
        val alert_content: String?,
        val alert_title: String,
        val cate_label_str: String?,
        val comment_count: String?,
        val comment_list: List<CommentItem>?,
        val content_img_url: List<String>?,
        val coupon: String?,
        val coupon_val: String?,
        val discount_range: String?,
        val end_str: String?,
        val free_web_url: String?,
        val goods_code_discount: String?, //           优惠券码
        val goods_h5_url: String?, //   h5详情
        val goods_id: String?,
        val goods_info_id: String?,
        val goods_name: String?,
        val goods_rebate_mony: String?,
        val grounp_rule: List<GrounpRule>?,//              拼团规则
        val grounp_rule_str: String?,
        val img: List<GoodsDetailBannerData>?,
        val intro: String?,
        val is_code: String?,
        val is_coupon: String?,
        val label_set: List<String>?,
        val one_list: List<GoodsOneItemData>?,
        val price_discount_range: String?,
        val price_range: String?,
        val recommend_list: List<Recommend>?,
        val sale: String?,
        val sel_info: String?,
        val service_type: String?,
        val share_content: String?,
        val share_head: String?,
        val share_title: String?,
        val share_type: Int,
        val share_url: String?,
        val thumb_url: String?,
        val type: String?,
        val valid_date: String?,
        val valid_time: String?,
        val video: List<GoodsDetailBannerData>?,//                            视频

        val offline_coupons: String?,//判断有无线下优惠叠加
        val fee_rule_label: List<FeeRuleData>?,//付费标签

        val goods_desc: String?,
        val common_problem: List<String>?,
        val label_imgs: List<LabelImgBean>?,
        val course_parameters: List<CourseParametersBean>?,//商品参数
        var expiration: String?,
        var instructions: String?,
        var propertyIds: List<String>?,//当前商品的服务属性列表

        var hour_num_count: String?,
        var course_catalogue: String?,
        var cate_id: String? ,//标记该课程id,表示直属班级
        var min_url:String? ,//专栏小程序卡片链接：用于生成二维码
        var agreement:String? ,//协议
        var agreement_addr:String? , //协议地址
        var agreement_intro:String? ,//协议说明
        var unlock_top_img:String? , //打开顶部图片
        var img_pop_url:String? ,//点击后弹框图片
        var detail_url:String? ,//点击后H5链接
        var botton_img_url:String? ,//底图
        var qtt_text:String? //全题通按钮
) {
}
