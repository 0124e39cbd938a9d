package com.lorlezo.lib_model.bean.find

/**
 * Every field starts empty, so a missing key leaves "" or an empty goods_list rather than null.
 */
class ShopHomeTabData {
    val ad_title: String = ""//广告标题
    val cate_id: String = ""//父级id
    val cate_name: String = ""//tab标题
    val is_home: String = ""//是否应放首页 首页无三级标签 展示所有
    /**
     * Declared var so the list can be replaced after construction.
     */
    var goods_list: List<GoodsItemData> = arrayListOf()
}
