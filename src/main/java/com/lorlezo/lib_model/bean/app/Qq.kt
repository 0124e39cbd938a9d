/*
 * Immutable record of three non-null strings: key, number and service type.
 */
package com.lorlezo.lib_model.bean.app

data class Qq(
    val qq_key: String,
    val qq_num: String,
    val service_type: String
)
