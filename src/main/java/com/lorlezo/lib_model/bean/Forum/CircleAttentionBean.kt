package com.lorlezo.lib_model.bean.Forum

class CircleAttentionBean {
    var id = ""//关注的ID
    var title = ""//关注的标题
    var sort = ""//关注的排序
    var icon = ""//背景图
    var follow_num = ""//关注人数
    var is_follow = ""//关注状态 0->未关注 1->已关注
    var initials = ""//分类
    /**
     * Child entries nest as the same type, so the tree can be any depth.
     */
    var son: MutableList<CircleAttentionBean> = ArrayList<CircleAttentionBean>()
}
