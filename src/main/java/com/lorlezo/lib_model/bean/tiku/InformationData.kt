/*
 * Notice fields are all text defaulting to empty, except that qtt_service_ids is nullable and the
 * major list starts empty.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * One admissions notice (/information/list, /information/top_list). A locked one
 * (is_unlock "0") opens its goods service_id in the shop; an unlocked one opens url.
 */
class InformationData {
    var title: String = ""
    var school_name: String = ""
    var num: String = ""
    var ctime: String = ""
    var url: String = ""
    var is_unlock: String = ""
    var service_id: String = ""
    var qtt_service_ids: String? = null
    var major: List<Major> = ArrayList()

    /**
     * One entry of the notice's major list, holding only the major's name.
     */
    class Major {
        var major_name: String = ""
    }
}
