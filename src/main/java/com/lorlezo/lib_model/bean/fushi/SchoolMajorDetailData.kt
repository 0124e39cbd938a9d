/*
 * Holds the detail of one school major as constructor values (admissions guides, score intervals,
 * year and major lists, share text and unlock and service ids), plus one mutable service-id
 * string.
 */
package com.lorlezo.lib_model.bean.fushi

/**
 * Equality, hashCode, toString and copy come only from these constructor values, so two instances
 * that differ only in qtt_service_ids compare equal.
 */
data class SchoolMajorDetailData(
        val ad: ReTestAdData,
        val admissions_guide: List<AdmissionsGuide>,
        val enrollment_num: String,
        val max_score_num: String,
        val product_id: String,
        val profession_id: String,
        val profession_name: String,
        val profession_names: List<String>,
        val remarks: String,
        val school_id: String,
        val school_name: String,
        val score_interval: List<ScoreInterval>,
        val service_id: String,
        val share_img: String,
        val share_introduction: String,
        val share_title: String,
        val sort: String,
        val star_rating: String,
        val unlock_type: String,
        val update_time: String,
        val update_time_str: String,
        val update_timestamp: String,
        val years: List<SchoolDetailItemBean>,
        val profession_rank: String,
        val profession_rank_android: List<String>,
        val profession_list: List<SchoolDetailItemBean>,
        val name: String,
        val is_im: String,
        val im_id: String,
        val chart_title: String,
        val imgs: List<String>,
        val school_introduction: String,
        val max_year: String
) {
    /**
     * Since this is declared in the body, copy() gives a new object where it starts again at the
     * empty string.
     */
    var qtt_service_ids: String? = ""
}
