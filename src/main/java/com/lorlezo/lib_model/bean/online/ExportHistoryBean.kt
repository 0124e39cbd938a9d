/*
 * Immutable record of twelve non-null string fields; as a data class it derives equals, hashCode
 * and copy from all of them.
 */
package com.lorlezo.lib_model.bean.online

data class ExportHistoryBean(
    val app_id: String,
    val app_type: String,
    val big_user_id: String,
    val export_email: String,
    val export_time: String,
    val export_type: String,
    val id: String,
    val is_del: String,
    val share_h5: String,
    val tab: String,
    val update_at: String,
    val user_id: String
)
