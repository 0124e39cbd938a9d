package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.module_tiku_online.Bank.chips
import com.lorlezo.module_tiku_online.Bank.row
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** J3: a chapter's tree with its locks and the last record, and its answer card with filters and redo */
class ChapterPracticeTest : AppTestClass() {
    @Before
    fun answerSection() {
        Bank.answerSection()
    }

    @Test
    fun theTreeShowsLocksAndTheLastRecordAndOpensTheAnswerCard() {
        val tree = Bank.tree(Bank.home(), "chapter")
        val chapter = tree.row(0)
        assertEquals("第一章 生理学", chapter.findViewById<TextView>(R.id.tv_title).text.toString())
        AppTest.idleUntil("last record") { chapter.findViewById<View>(R.id.img_continue).visibility == View.VISIBLE }
        chapter.performClick()
        AppTest.idleUntil("sections") { tree.adapter!!.itemCount == 4 }
        assertEquals("3/3", tree.row(1).findViewById<TextView>(R.id.tv_num).text.toString())
        assertEquals(View.VISIBLE, tree.row(2).findViewById<View>(R.id.item_right_lock_img).visibility)

        Thread.sleep(600)   // the tree takes one tap in 500 ms
        tree.row(1).performClick()
        val card = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val adapter = card.findViewById<RecyclerView>(R.id.rv_answer_card).adapter as TiKuAnswerCardAdapter
        AppTest.idleUntil("card") { adapter.data.size == 3 }
        assertEquals(listOf("C", "B", "A,B"), adapter.data.map { it.user_answer })
    }

    @Test
    fun theCardFiltersTheWrongOnesAndRedoesOnlyThose() {
        val card = AppTest.launch<Activity>("/online/TiKuOnlineAnswerCardActivity") {
            withString("title", "第一节 细胞的基本功能").withString("chapter_id", "1011").withString("chapter_parent_id", "101")
                .withString("tab_type", "4").withString("tab_key", "chapter").withString("wrong_type", "default").withString("chapter_level", "2")
        }
        val adapter = card.findViewById<RecyclerView>(R.id.rv_answer_card).adapter as TiKuAnswerCardAdapter
        AppTest.idleUntil("card") { adapter.data.size == 3 }
        val wrongOrNot = card.findViewById<ViewGroup>(R.id.select).chips("做错的")   // 全部, 做错的, 收藏的
        wrongOrNot.getChildAt(1).performClick()
        assertEquals(listOf("10001"), adapter.data.map { it.question_id })

        card.findViewById<View>(com.lorlezo.lib_model.R.id.tv_default_right_text).performClick()
        Bank.confirm()
        AppTest.idleUntil("redone") { adapter.data.isEmpty() }
        wrongOrNot.getChildAt(0).performClick()
        assertEquals(listOf("", "B", "A,B"), adapter.data.map { it.user_answer ?: "" })
    }
}
