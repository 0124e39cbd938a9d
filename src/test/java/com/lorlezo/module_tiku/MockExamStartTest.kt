/*
 * Reuses MockExamTest's open to launch sheet 5004 and confirms the start notice. It then checks
 * the intent that starts answering and the question list left in QuestionConstants.
 */
package com.lorlezo.module_tiku

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Entering a mock exam: its questions go to the question bank's answering screen. */
class MockExamStartTest : AppTestClass() {
    /** the route /online/TiKuQuestionDetailsActivity and the extras that this screen sends it */
    @Test
    fun startingTheExamOpensItsQuestions() {
        // open is internal to MockExamTest, so an instance is built to call it.
        val exam = MockExamTest().open("5004")
        exam.findViewById<View>(R.id.btn_meb_start).performClick()
        // The notice is a dialog, and ShadowDialog returns the most recently shown one.
        AppTest.idleUntil("notice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val notice = ShadowDialog.getLatestDialog()
        assertEquals("考试开始后请勿退出", notice.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_content).text.toString())
        // The dialog's ids come from lib_model's R, not from this module's.
        notice.findViewById<View>(com.lorlezo.lib_model.R.id.tv_confirm).performClick()

        val answering = AppTest.awaitNextStartedActivity()
        assertEquals("com.lorlezo.module_tiku_online.activity.TiKuQuestionDetailsActivity", answering.component!!.className)
        assertEquals("exam", answering.getStringExtra("exam_type"))
        assertEquals("exam_gufen", answering.getStringExtra("sheet_category"))
        assertEquals("5004", answering.getStringExtra("chapter_id"))
        // Only a positive time limit is required, not a particular value.
        assertTrue(answering.getLongExtra("total_time", 0) > 0)
        // The questions pass through QuestionConstants rather than the intent, and their order is
        // checked.
        assertEquals(listOf("q3", "q4"), QuestionConstants.getQuestionList().map { it.question_id })
        // No question is answered yet: each user_answer is null or empty.
        assertTrue(QuestionConstants.getQuestionList().all { it.user_answer.isNullOrEmpty() })
    }
}
