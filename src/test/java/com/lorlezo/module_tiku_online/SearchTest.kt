/*
 * Types words into the search box, taps search and waits for the HomeSearchAdapter to fill. It
 * then checks the ids of the results and that the first result's title holds the words. Tapping
 * that row's item layout must start TiKuQuestionDetailsActivity.
 */
package com.lorlezo.module_tiku_online

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_tiku_online.adapter.HomeSearchAdapter
import com.lorlezo.module_tiku_online.activity.TiKuQuestionDetailsActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test

/** Searching the bank's questions lists the ones with the words; a result opens its question */
class SearchTest : AppTestClass() {
    @Test
    fun aSearchListsTheQuestionsWithTheWordsAndOpensOne() {
        val screen = AppTest.launch<android.app.Activity>("/online/HomeSearchActivity")
        screen.findViewById<EditText>(R.id.search_src_text).setText("动作电位")
        screen.findViewById<View>(R.id.rl_search).performClick()
        val results = screen.findViewById<RecyclerView>(R.id.recycler_result)
        val adapter = results.adapter as HomeSearchAdapter
        AppTest.idleUntil("results") { adapter.data.isNotEmpty() }
        // The results come in this order: 10002 first, then 50001.
        assertEquals(listOf("10002", "50001"), adapter.data.map { it.question_id })

        // The adapter can fill before the list lays out its rows, so the first row is awaited on
        // its own.
        AppTest.idleUntil("rows") { results.findViewHolderForAdapterPosition(0) != null }
        val row = results.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(true, row.findViewById<TextView>(R.id.tv_title).text.contains("动作电位"))
        row.findViewById<View>(R.id.item_layout).performClick()
        assertEquals(TiKuQuestionDetailsActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
    }
}
