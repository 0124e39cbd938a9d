package com.lorlezo.lib_model.bean.linetiku

/**
 * 用户uid
 *
 * @property app_id APP的id
 * @property user_id 用户的id
 */
data class Uid (
        val app_id: String? = "",
        val user_id: String? = ""
)
