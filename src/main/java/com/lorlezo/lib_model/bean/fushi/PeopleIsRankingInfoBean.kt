/*
 * Mutable holder; every field starts as an empty string.
 */
package com.lorlezo.lib_model.bean.fushi

class PeopleIsRankingInfoBean {
    var people_num: String? = ""
    private var is_ranking: String? = ""
    var share_title: String = ""
    var share_header: String = ""
    var share_url: String = ""
    /**
     * is_ranking is private, reached only through this getter and set_ranking; both allow null.
     */
    fun is_ranking(): String? {
        return is_ranking
    }

    fun set_ranking(is_ranking: String?) {
        this.is_ranking = is_ranking
    }
}
