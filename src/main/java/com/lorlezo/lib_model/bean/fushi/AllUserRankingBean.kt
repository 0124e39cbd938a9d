/*
 * Holds one user's ranking entry (scores, rank, nickname and avatar), with every field a nullable
 * string that starts empty.
 */
package com.lorlezo.lib_model.bean.fushi

class AllUserRankingBean  {
    var id: String? = ""
    var big_user_id: String? = ""
    var user_id: String? = ""
    var political_score: String? = ""
    var english_score: String? = ""
    var major_score: String? = ""
    var total_score: String? = ""
    var rank: String? = ""
    var nickname: String? = ""
    var avatar: String? = ""
    /**
     * Private, so it is read only through is_person() and written only through set_person().
     */
    private var is_person: String? = ""

    fun is_person(): String? {
        return is_person
    }

    fun set_person(is_person: String?) {
        this.is_person = is_person
    }
}
