/*
 * Splits the text on ';' and keeps entries of the form key={value}. For example,
 * "resultStatus={9000};memo={}" maps resultStatus to "9000" and memo to "". Null input gives an
 * empty map, so getResultStatus returns null.
 */
package com.lorlezo.lib_model.help

/**
 * Alipay's pay() result, "resultStatus={9000};memo={...};result={...}": 9000 paid, 8000 still
 * being confirmed, anything else failed.
 */
class PayResult(rawResult: String?) {
    private val fields: Map<String, String> = rawResult.orEmpty().split(";").mapNotNull {
        val at = it.indexOf("={")
        // at > 0 drops entries that have no key before "={". If a key repeats, toMap keeps the
        // last value.
        if (at > 0 && it.endsWith("}")) it.substring(0, at) to it.substring(at + 2, it.length - 1) else null
    }.toMap()

    fun getResultStatus(): String? = fields["resultStatus"]
}
