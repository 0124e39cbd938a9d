package com.lorlezo.lib_model.bean.course

/**
 * Only RequestId has a default; both credential objects must always be passed in.
 */
data class VidStsBean (
		var AssumedRoleUser: AssumedRoleUser ,
		var Credentials: Credentials ,
		var RequestId: String? = ""
)
