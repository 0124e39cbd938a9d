package com.lorlezo.lib_model.bean.course

/**
 * Field names keep their capitalised form, matching the keys these values are read from; all may
 * be null.
 */
data class Credentials(var AccessKeyId: String? = "",
                       var AccessKeySecret: String? = "",
                       var Expiration: String? = "",
                       var SecurityToken: String? = "")
