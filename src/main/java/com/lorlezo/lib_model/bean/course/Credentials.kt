package com.lorlezo.lib_model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys keep their capitalised form; the callers read the fields in lower camel case. All
 * may be null.
 */
data class Credentials(@SerializedName("AccessKeyId") var accessKeyId: String? = "",
                       @SerializedName("AccessKeySecret") var accessKeySecret: String? = "",
                       @SerializedName("Expiration") var expiration: String? = "",
                       @SerializedName("SecurityToken") var securityToken: String? = "")
