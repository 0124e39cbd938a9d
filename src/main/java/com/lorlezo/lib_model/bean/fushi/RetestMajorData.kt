/*
 * Immutable id, logo and name strings; data class equality compares all three.
 */
package com.lorlezo.lib_model.bean.fushi

data class RetestMajorData(
        val id: String,
        val logo: String,
        val name: String
)
