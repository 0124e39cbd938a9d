/*
 * Reaches a question page through the bank's search screen, picks a wrong option and submits it.
 * It then checks the marking: submit hidden, the analysis shown with the right answer, the chosen
 * option in red and the right one in green. openQuestion returns whatever activity the first
 * result row starts, so the search words must match the intended question first.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_tiku_online.adapter.HomeSearchAdapter
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test

/** A question opened from the bank takes an answer; submitted, it is marked right or wrong and shows the analysis */
class AnswerTest : AppTestClass() {
    /** the question page that a search result opens */
    private fun openQuestion(words: String): Activity {
        val search = AppTest.launch<Activity>("/online/HomeSearchActivity")
        search.findViewById<EditText>(R.id.search_src_text).setText(words)
        search.findViewById<View>(R.id.rl_search).performClick()
        val results = search.findViewById<RecyclerView>(R.id.recycler_result)
        // The wait needs a bound first row and results in the adapter, so the tap below lands on a
        // result row.
        AppTest.idleUntil("result") { results.findViewHolderForAdapterPosition(0) != null && (results.adapter as HomeSearchAdapter).data.isNotEmpty() }
        results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_layout).performClick()
        // AppTest.start brings up the activity from the intent that the tap produced and returns
        // it as a plain Activity.
        return AppTest.start(AppTest.awaitNextStartedActivity())
    }

    @Test
    fun anAnswerSubmittedIsMarkedAndShowsTheAnalysis() {
        val page = openQuestion("胶体渗透压")   // 10004, which no other test answers
        val title = page.findViewById<TextView>(R.id.tv_question_title)
        // The title is matched by its words, because the question's text comes from a request.
        AppTest.idleUntil("question") { title.text.contains("胶体渗透压") }
        val options = page.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("options") { options.findViewHolderForAdapterPosition(1) != null }
        // Row 1 is option B, counting from A at row 0.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()   // B, wrong
        page.findViewById<View>(R.id.tv_submit).performClick()
        val explain = page.findViewById<View>(R.id.explain_layout)
        AppTest.idleUntil("analysis") { explain.visibility == View.VISIBLE }
        // Submitting hides the submit button for good on this question.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_submit).visibility)
        assertEquals("[正确答案] A", explain.findViewById<TextView>(R.id.tv_answer_name).text.toString())
        fun colour(row: Int) = options.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.item_tv_content).currentTextColor
        // The colours are resolved through the page's context, so they match the text colours the
        // option rows receive.
        val (green, red) = listOf(R.color.green_night, R.color.red_night).map { ContextCompat.getColor(page, it) }
        // The wait is on the chosen row B, because the marking comes after the analysis. Row A is
        // then read at once.
        AppTest.idleUntil("marked") { colour(1) == red }   // B, chosen: wrong
        assertEquals(green, colour(0))   // A: right
    }
}
