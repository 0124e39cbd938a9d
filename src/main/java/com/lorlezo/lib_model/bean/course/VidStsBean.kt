/*
 * Gson reads the JSON key Credentials into credentials; the other fields match their JSON keys by
 * name.
 */
package com.lorlezo.lib_model.bean.course

import com.google.gson.annotations.SerializedName

data class VidStsBean (
		var AssumedRoleUser: AssumedRoleUser ,
		@SerializedName("Credentials") var credentials: Credentials ,
		var RequestId: String? = ""
)
