/*
 * Checks FormatUtils.formatPrice on two prices: a zero fraction is removed from the text, and each
 * part drawn smaller carries a RelativeSizeSpan that is read back as the text it covers.
 */
package com.lorlezo.lib_model.util

import android.text.Spanned
import android.text.style.RelativeSizeSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Prices in the shop and course lists: the currency sign and the fraction are drawn smaller. */
@RunWith(RobolectricTestRunner::class)
class FormatUtilsTest {

    /**
     * Lists the text under each RelativeSizeSpan in the order getSpans returns them, so the
     * assertions also fix that order; a string with no spans gives an empty list.
     */
    private fun smallParts(s: Spanned): List<String> =
        s.getSpans(0, s.length, RelativeSizeSpan::class.java)
            .map { s.subSequence(s.getSpanStart(it), s.getSpanEnd(it)).toString() }

    @Test
    fun zeroFractionIsDroppedAndOtherFractionsShrink() {
        val whole = FormatUtils.formatPrice("¥18.00")
        assertEquals("¥18", whole.toString())
        assertEquals(listOf("¥"), smallParts(whole))

        val cents = FormatUtils.formatPrice("¥88.88")
        assertEquals("¥88.88", cents.toString())
        assertEquals(listOf("¥", ".88"), smallParts(cents))
    }
}
