/*
 * Mutable holder of jump fields that default to empty strings; of these, only qtt_service_ids may
 * also be set to null.
 */
package com.lorlezo.lib_model.bean.app

class JpushLinkBean {
    var id:String ="" //  跳转id
    var app_type:String="" //文件类型
    var app_id:String="" //考试分类目录id
    var isz:String="" // 跳转类型
    var pos:String="" //列表位置
    var level:String = ""
    var and_url:String =""
    var qtt_service_ids:String? =""
}
