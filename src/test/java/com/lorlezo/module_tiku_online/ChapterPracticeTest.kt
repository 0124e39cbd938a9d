/*
 * Before each test, answers section 1011 from its card, opened over the home page. The tests then
 * check where those answers land: the card's cells, the chapter tree's counts, locks and
 * last-record mark, and a question's statistics. They also check the card's wrong filter with its
 * redo, and the card's set chips. The @Before step fills the shared home and card fields, so each
 * test starts with the card in front and the home below it.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_tiku_online.Bank.chips
import com.lorlezo.module_tiku_online.Bank.question
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** A chapter's answers given from its card show on the card, in the tree (with its locks and the last record) and in a question's statistics; the card's filters and redo */
class ChapterPracticeTest : AppTestClass() {
    private lateinit var home: HomePageActivity
    private lateinit var card: Activity

    @Before
    fun answerSection() {
        home = Bank.home()
        // 10001 wrong, 10002 and 10003 right; the card covers the home, as when opened from it: its tree reloads on its return, after the hand-in stored the answers and the chapter record
        card = AppTest.underneath(home) { Bank.answerSection() }
    }

    @Test
    fun theAnswersShowOnTheCardInTheTreeAndInTheQuestionsStatistics() {
        val cells = card.findViewById<RecyclerView>(R.id.rv_answer_card)
        // Cells that are not answered keep their number in another colour, so white on all three
        // cells means all three took answers.
        val answered = ContextCompat.getColor(card, R.color.white)   // the number on green or red
        AppTest.idleUntil("answered cells") { (0..2).all { cells.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_num)?.currentTextColor == answered } }

        // The tree comes from the home page's chapter tab, which reloads when the card returns.
        val tree = Bank.tree(home, "chapter")
        val chapter = tree.row(0)
        assertEquals("第一章 生理学", chapter.findViewById<TextView>(R.id.tv_title).text.toString())
        // The count is read from a fresh row 0 on every poll, because the tree rebinds its rows
        // when it reloads.
        AppTest.idleUntil("the tree counted anew") { tree.row(0).findViewById<TextView>(R.id.tv_num).text.toString() == "3/4" }
        // img_continue on the chapter row marks the chapter of the last record.
        AppTest.idleUntil("last record") { chapter.findViewById<View>(R.id.img_continue).visibility == View.VISIBLE }
        chapter.performClick()
        // Expanding the chapter gives four rows: the chapter and the three rows under it.
        AppTest.idleUntil("sections") { tree.adapter!!.itemCount == 4 }
        // Row 1 is section 1011, which shows all three of its questions answered.
        assertEquals("3/3", tree.row(1).findViewById<TextView>(R.id.tv_num).text.toString())
        assertEquals(View.VISIBLE, tree.row(2).findViewById<View>(R.id.item_right_lock_img).visibility)

        Thread.sleep(600)   // the tree takes one tap in 500 ms
        tree.row(1).performClick()
        val opened = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        // The card opened from the tree lists the same three questions.
        AppTest.idleUntil("card") { Bank.cells(opened).data.size == 3 }
        // These are the answers given in answerSection, in card order, as the stored record
        // returns them.
        assertEquals(listOf("C", "B", "A,B"), Bank.cells(opened).data.map { it.user_answer })
        Bank.onQuestionPage(opened, 0) {
            val statistics = question().findViewById<TextView>(R.id.tv_count)
            AppTest.idleUntil("statistics") { statistics.text.isNotEmpty() }
            // The statistics reflect only the single wrong answer C given to 10001: one attempt,
            // none right, no collections.
            assertEquals("本人作答1次，对0次，正确率0.00%，本题全部考生作答1次，对0次，正确率0.00%，0人收藏。", statistics.text.toString())
        }
    }

    @Test
    fun theCardFiltersTheWrongOnesAndRedoesOnlyThose() {
        val adapter = Bank.cells(card)
        // chips returns the row of filter chips that holds 做错的, and in that row child 1 is 做错的.
        val wrongOrNot = card.findViewById<ViewGroup>(R.id.select).chips("做错的")   // 全部, 做错的, 收藏的
        wrongOrNot.getChildAt(1).performClick()
        // Only 10001 was answered wrong.
        assertEquals(listOf("10001"), adapter.data.map { it.question_id })

        // The title bar's right text starts the redo, and confirm accepts its prompt.
        card.findViewById<View>(com.lorlezo.lib_model.R.id.tv_default_right_text).performClick()
        Bank.confirm()
        // With the wrong filter on, the redo empties the filtered list, because 10001 is no longer
        // wrong.
        AppTest.idleUntil("redone") { adapter.data.isEmpty() }
        wrongOrNot.getChildAt(0).performClick()
        // Back on 全部, only 10001 has lost its answer, and the right ones keep theirs. A null
        // answer is read as empty.
        assertEquals(listOf("", "B", "A,B"), adapter.data.map { it.user_answer ?: "" })
    }

    @Test
    fun theCardOffersNoVideoSetsForABankWithoutThem() {
        val sets = card.findViewById<ViewGroup>(R.id.select).chips("高频")   // the bank's tab has no real-question or case videos
        // The set row offers only 全部 and 高频.
        assertEquals(listOf("全部", "高频"), (0 until sets.childCount).map { (sets.getChildAt(it) as TextView).text.toString() })
    }
}
