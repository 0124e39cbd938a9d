package com.lorlezo.lib_model.bean.Forum

class CircleHomeItemTabBean {
    var key = ""//分类ID 所有的话不传参
    var title = ""//名称
    var flag = "" //标识  hot 热门 new_post 最新发表 fine 精华 one_week 一周
    var is_recommend = ""//是否首页推荐
    var is_official = "" // 是否这里标签 > 需要确定这里标识的显示方式 0不展示，1展示
}
