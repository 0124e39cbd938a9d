/*
 * Holds one user's account and profile data as a Java-serializable data class, so a whole instance
 * can be written to and read back from a byte stream. Every field is a nullable, mutable property,
 * and equality, hashCode and copy cover all constructor properties.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.login.ItemUserData
import java.io.Serializable

/**
 * The first seven parameters have no default and must be passed; the rest default to an empty
 * string rather than null, so an omitted field is not equal to one set explicitly to null.
 * Serializing fails if a non-null list holds non-serializable elements.
 */
data class  EditUserBean(var app_id: String?,
                         var app_type: String?,
                         var is_new_user: String?, var is_have_password: String?,
                         var is_choose_apptype: String?, var big_user_id: String?,
                         var list: List<ItemUserData>?, var westernmd_1011_userid: String? = "",
                         var mobile_desc: String? = "",
                         var nickname: String? = "",
                         var password: String? = "", var password_salt: String? = "",
                         var avatar: String? = "", var status: String? = "",
                         var last_time: String? = "", var postgraduate_id: String? = "",
                         var postgraduate_name: String? = "",
                         var postgraduate_major_id: String? = "",
                         var postgraduate_major_name: String? = "",
                         var colleges_id: String? = "", var colleges_name: String? = "",
                         var major_id: String? = "", var major_name: String? = "",
                         var work_unit_hospital: String? = "", var education: String? = "",
                         var hospital: String? = "", var test_time: String? = "",
                         var work_time: String? = "",
                         var is_official: String? = "",
                         var is_edit: String? = "",
                         var identity: String? = "",
                         var last_app_id: String? = "",
                         var registration_id: String? = "",
                         var uuid: String? = "",
                         var user_id: String? = "",
                         var postgraduate_date: String? = "",
                         var postgraduate_date_down: String? = "",
                         var is_remove_wrong: String? = "") : Serializable {
    // A const val in a companion object compiles to a private static final field on the outer
    // class, which is where Java serialization looks for it.
    companion object {
        /**
         * A fixed value keeps earlier serialized data readable after compatible changes to the
         * class; changing it makes old streams fail with InvalidClassException.
         */
        private const val serialVersionUID = -8674298926017303014L
    }
}
