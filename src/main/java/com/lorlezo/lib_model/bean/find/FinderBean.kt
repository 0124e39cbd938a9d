/*
 * Pairs a FinderData payload with string code and message fields.
 */
package com.lorlezo.lib_model.bean.find

data class FinderBean(
    var code: String,
    var `data`: FinderData,
    var message: String
)
