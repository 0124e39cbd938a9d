/*
 * Holds a count string and a list of textbook items, both nullable, defaulting to empty.
 */
package com.lorlezo.lib_model.bean.tiku

import androidx.annotation.Keep

@Keep
data class TextBooksBean(var count: String? = "",
                         var list: MutableList<ItemTextBooksBean>? = mutableListOf()
)
