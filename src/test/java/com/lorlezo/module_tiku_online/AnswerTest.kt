package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_tiku_online.adapter.HomeSearchAdapter
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test

/** J4: a question opened from the bank takes an answer, and submitting it shows the analysis */
class AnswerTest : AppTestClass() {
    /** the question page that a search result opens */
    private fun openQuestion(words: String): Activity {
        val search = AppTest.launch<Activity>("/online/HomeSearchActivity")
        search.findViewById<EditText>(R.id.search_src_text).setText(words)
        search.findViewById<View>(R.id.rl_search).performClick()
        val results = search.findViewById<RecyclerView>(R.id.recycler_result)
        AppTest.idleUntil("result") { results.findViewHolderForAdapterPosition(0) != null && (results.adapter as HomeSearchAdapter).data.isNotEmpty() }
        results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_layout).performClick()
        return AppTest.start(AppTest.awaitNextStartedActivity())
    }

    @Test
    fun anAnswerSubmittedShowsTheAnalysis() {
        val page = openQuestion("上升支")
        val title = page.findViewById<TextView>(R.id.tv_question_title)
        AppTest.idleUntil("question") { title.text.contains("上升支") }
        val options = page.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("options") { options.findViewHolderForAdapterPosition(1) != null }
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        page.findViewById<View>(R.id.tv_submit).performClick()
        val explain = page.findViewById<View>(R.id.explain_layout)
        AppTest.idleUntil("analysis") { explain.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_submit).visibility)
        assertEquals("[正确答案] B", explain.findViewById<TextView>(R.id.tv_answer_name).text.toString())
    }
}
