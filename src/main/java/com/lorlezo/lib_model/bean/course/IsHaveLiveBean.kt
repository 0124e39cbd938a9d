/*
 * Wraps a single is_live value, kept as a non-null string.
 */
package com.lorlezo.lib_model.bean.course

data class IsHaveLiveBean(
        var is_live: String
)
