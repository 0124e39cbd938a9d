/*
 * Describes a category whose list holds nested child categories of the same type, empty by
 * default.
 */
package com.lorlezo.lib_model.bean.Forum

class ExperienceClassifyBean {
    var id: String = ""
    var title: String = ""
    var img_url: String = ""
    var app_id: String = ""
    var app_type: String = ""
    var senior_count: String = ""
    var experience_count: String = ""
    var list: List<ExperienceClassifyBean> = ArrayList()
}
