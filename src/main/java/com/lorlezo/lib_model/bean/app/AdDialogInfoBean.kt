/*
 * Five immutable strings; contact_path and t_id alone accept null values.
 */
package com.lorlezo.lib_model.bean.app

data class AdDialogInfoBean(
        val contact: String,
        val contact_popimg: String,
        val type: String,
        val contact_path: String?,
        val t_id: String?
)
