/*
 * Taps the 全部 link of the first category row on the sheet tab, starts the "more" screen it
 * launches, and waits until that screen's grid holds all six sheets. It then taps one sheet of
 * each type in turn and checks the screen each tap starts and the extras that screen receives.
 * Each tap's started activity is awaited before the next tap, so every `opened` value belongs to
 * its own row.
 */
package com.lorlezo.module_tiku

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.adapter.ItemSheetPicAdapter
import com.lorlezo.module_tiku.activity.CustomsClearanceTextbooksActivity
import com.lorlezo.module_tiku.activity.FindExamIntroduceActivity
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku.activity.TiKuSheetMoreActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** "More" sheets: a category's sheets by the 试卷 tab's 全部 link, each opened by its type. */
class SheetMoreTest : AppTestClass() {
    @Test
    fun eachSheetOpensTheScreenOfItsType() {
        sheetCategories().row(0).findViewById<View>(R.id.tv_more).performClick()   // 精选题单: six sheets, two shown
        val more = AppTest.start<TiKuSheetMoreActivity>(AppTest.awaitNextStartedActivity())
        assertEquals("精选题单", more.getDefaultTitle()?.text.toString())
        val grid = more.findViewById<RecyclerView>(R.id.recycler_view)
        // The grid fills from a request, so the test waits for the count rather than asserting it
        // at once.
        AppTest.idleUntil("sheets") { grid.adapter?.itemCount == 6 }
        val sheets = (grid.adapter as ItemSheetPicAdapter).data

        // Types 10 and 60 both lead to the details screen, and only type 60 must also carry
        // is_case set to true.
        val expected = mapOf("10" to TiKuSheetDetailsActivity::class.java, "60" to TiKuSheetDetailsActivity::class.java,
            "50" to FindExamIntroduceActivity::class.java, "70" to CustomsClearanceTextbooksActivity::class.java)
        for ((type, screen) in expected) {
            // The first sheet of each type is the one tapped, and its sheet_id is the value the
            // opened screen must receive.
            val position = sheets.indexOfFirst { it.sheet_type == type }
            grid.row(position).performClick()
            val opened = AppTest.awaitNextStartedActivity()
            // The type is passed as the assertion message, so a failure names the sheet type whose
            // screen was wrong.
            assertEquals(type, screen.name, opened.component!!.className)
            assertEquals(sheets[position].sheet_id, opened.getStringExtra("sheet_id"))
            assertEquals(type, opened.getStringExtra("sheet_type"))
            if (type == "60") assertTrue(opened.getBooleanExtra("is_case", false))
        }
    }
}
