/*
 * Serializable group record in which every field is non-null and starts with a default value.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

class TiKuOnLineGroupBean : Serializable {
    var id = ""
    var title = ""
    var app_type = ""
    var app_id = ""
    var is_forum="1"
    var user_profile = mutableListOf<String>()
    /**
     * Child groups of this same type, so groups can nest.
     */
    var list: MutableList<TiKuOnLineGroupBean> = mutableListOf()
    var is_hot = false
    var isCheck = false
    var select_count = 0
    var sign_string = ""
    var short_title = ""
    var encry_prefix = ""
}
