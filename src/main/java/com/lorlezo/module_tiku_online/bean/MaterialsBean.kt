/*
 * Nullable fields for one material: ids, title, title image URL, update time.
 */
package com.lorlezo.module_tiku_online.bean

class MaterialsBean {
    var app_type: String? = null
    var materials_id: String? = null
    var materials_title: String? = null
    var materials_title_img_url: String? = null
    var updated_at: String? = null
}
