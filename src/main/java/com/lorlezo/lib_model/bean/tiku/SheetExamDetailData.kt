/*
 * Holds the detail record of one exam sheet in a single Kotlin data class, with no behaviour
 * beyond what the data class modifier generates. Every value, including scores, counts, times and
 * status codes, is stored as text. The var properties can be changed in place on an existing
 * instance, while the val ones stay fixed once it is built.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * Because every property is a String, scores and counts must be converted before arithmetic or
 * numeric comparison: compared as strings, cache_user_num "10" orders before cache_topic_num "9".
 * The generated equals, hashCode, copy and toString cover every constructor parameter, including
 * the var ones, so changing a field such as cache_user_num while the object sits in a hash-based
 * set or map changes its hash. Only the last five parameters are nullable and default to an empty
 * string, so callers may leave them out; every other parameter must be passed explicitly.
 */
data class SheetExamDetailData(val bg_img_url: String,                             //背景图
                          val button_type: String,                             //按钮显示状态：
                          val cache_topic_num: String,                         //缓存的试题数量，用于和试题总数比较
                          val cache_total_score: String,                       //缓存总得分
                          var cache_user_num: String,                           //缓存的答题数量，用于和试题总数比较
                          val careful: String,                                 //答题注意事项
                          val coll_time: String,                               //收藏时间
                          val comment_count: String,                                      //含义：评论数 注：文章有，已测没有 易误区 字段：comment_count
                          val desc: String,                                    //套卷说明
                          val exam_time: String,                                //估计答题时间
                          val explain: String,                                  //答案解析
                          val first_score: String,                              //首次得分
                          val img_url: String,                                  //封面
                          val is_coll: String,                                 //改变收藏状态
                          val is_level: String,                                //获得等级0:未获得   1 获得青铜 2获得白银 3获得黄金
                          val is_pay: String,                                  //是否需要支付  0：不需要   1：需要
                          val is_recom: String,                               //是否推荐  0否  1是
                          val is_unlock: String,                               //是否解锁（免费）0：未解锁  1：已解锁  -》是否完成考试 0=未完成 1=已完成
                          val nickname: String,                               //用户昵称
                          val score: String,                                      //最近得分
                          val service_id: String,                             //服务ID 关联 是否解锁
                          val sheet_id: String,                               //套卷ID
                          val sheet_title: String,                            //套卷标题
                          val sheet_type: String,                             //套卷类型
                          val sort: String,                                    //套卷排序
                          val tags_img_url: String,                            //标签封面
                          val total_score: String,                             //总分
                          val user_id: String,                                 //用户ID   -》id
                          var date_start: String,                             // 练习开始时间
                          var date_end: String,                                // 练习结束时间
                          var unlock_type: String,                //解锁：0=钻石，1=分享，2=邀请
                          var unlock_img: String,                 //解锁：钻石价格
                          var unlock_share_url: String,           //解锁：分享链接
                          var unlock_title: String,               //解锁：标题
                          var unlock_head: String,                //解锁：副标题
                          var praise_title_a: String,             //点赞：标题0
                          var praise_title_b: String,             //点赞：标题1
                          var score_explain: String,              //得分：标题（报告那边：在{char}类型精灵作用和反应历次作答中，分数已接近满分！）
                          var current_time: String,               //考试已耗时
                          var invite_url: String? = "",             //二维码链接
                          var invite_num: String? = "",             //邀请人数
                          var unlock_invite_num: String? = "",      //解锁所需邀请人数
                          var down_time: String? = "",             //邀请倒计时
                          var wx_num: String? = "")                //微信号
