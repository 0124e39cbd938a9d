/*
 * Serializable holder of max, min and price strings; only price can be reassigned later.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GrounpRule(
        val max: String,
        val min: String,
        var price: String
    ) : Serializable
