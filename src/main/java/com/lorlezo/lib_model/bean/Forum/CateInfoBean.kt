package com.lorlezo.lib_model.bean.Forum

/**
 * Category entry. Both fields default to empty strings.
 */
class CateInfoBean {
    var id = ""//分类ID
    var title = ""//名称
}
