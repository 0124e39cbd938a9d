/*
 * Returns an index letter for a name: the first character of the first pinyin token's target, case
 * unchanged, or "#" when the name is null, empty or yields no usable token.
 */
package com.lorlezo.lib_model.util

import com.hyphenate.util.HanziToPinyin

object NameUtils {
    fun getCatalog(name: String?): String {
        if (name.isNullOrEmpty()) {
            return "#"
        } else {
            val tokens: ArrayList<HanziToPinyin.Token> =
                HanziToPinyin.getInstance().get(name)
            val target: String = tokens.firstOrNull()?.target ?: ""
            if (target.isEmpty()) {
                return "#"
            }
            val index = target.substring(0, 1)
            return index
        }
    }
}
