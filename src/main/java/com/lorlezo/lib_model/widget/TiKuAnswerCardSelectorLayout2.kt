/*
 * Reuses the parent's chip rows, adding its own nested selector and callback types with the same
 * shapes.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The selector row of the mock-exam group list; its callback names the selected chip's data.
 */
class TiKuAnswerCardSelectorLayout2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TiKuAnswerCardSelectorLayout(context, attrs) {

    class AnswerCardSelector(val name: String)

    fun interface SelectorCallback {
        fun onTabSelect(position: Int, data: String)
    }

    /**
     * Overloads the parent's addSelector by parameter type; both overloads lead to addNames, so
     * they behave the same.
     */
    fun addSelector(list: List<AnswerCardSelector>, callback: SelectorCallback) {
        addNames(list.map { it.name }) { position, data -> callback.onTabSelect(position, data) }
    }
}
