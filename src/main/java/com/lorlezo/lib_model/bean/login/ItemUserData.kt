/*
 * Pairs a nullable app id with nullable login info, marked Serializable for transfer.
 */
package com.lorlezo.lib_model.bean.login

import java.io.Serializable

data class ItemUserData(
    var app_id: String?,
    var info: LoginSuccessData?
) : Serializable
