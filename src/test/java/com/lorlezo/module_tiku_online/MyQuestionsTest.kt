/*
 * Robolectric tests of the question bank's practice pages. Each test starts from Bank.home(),
 * opens a page by its ARouter path with the current bank's app_id and app_type, and taps chips,
 * rows and buttons. It waits with AppTest.idleUntil for the asynchronous loads, then checks the
 * adapters' data and the latest toast. Answers and collections made through the Bank helpers early
 * in a test are what the wrong book, the collections and the export read later in that test.
 * Buttons that take one tap per interval are waited out with Thread.sleep before being tapped
 * again.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.RandFlowLayout
import com.lorlezo.module_my.adapter.MyExportAdapter
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Toasts
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Random practice with its answer card; the wrong book and the collections by chapter; the export with its daily limit and history */
class MyQuestionsTest : AppTestClass() {
    @Before
    fun openHome() {
        Bank.home()
    }

    /**
     * Opens a page of the current bank as a FragmentActivity, with is_home set to 1; the wrong
     * book and the collections are opened this way.
     */
    private fun bank(route: String) = AppTest.launch<FragmentActivity>(route) {
        withString("app_id", TiKuOnLineHelper.getCurrentAppId()).withString("app_type", TiKuOnLineHelper.getCurrentAppType()).withString("is_home", "1")
    }

    /**
     * Clicks the chip at the given position in the layout's flow; the !! fails if the flow is not
     * built yet, so callers wait for the chips first.
     */
    private fun RandFlowLayout.tap(position: Int) = getFlow()!!.getChildAt(position).performClick()

    /** The draw's button is locked in the seed until a share unlocks it; an empty range keeps the page */
    @Test
    fun aRandomDrawOfAChapterOpensItsAnswerCard() {
        val screen = AppTest.launch<Activity>("/online/TiKuOnlineRandomActivity") {
            withString("tab_key", "rand").withString("tab_type", "1").withString("wrong_type", "default")
                .withString("app_id", TiKuOnLineHelper.getCurrentAppId()).withString("app_type", TiKuOnLineHelper.getCurrentAppType())
        }
        val chapters = screen.findViewById<RandFlowLayout>(R.id.rand_flow_subject)
        // The chapters load asynchronously; three chips mean they are all in.
        AppTest.idleUntil("chapters") { (chapters.getFlow()?.childCount ?: 0) == 3 }   // 第一章, 第二章, 全部
        chapters.tap(0)
        fun colour(chip: Int) = chapters.getFlow()!!.getChildAt(chip).findViewById<TextView>(R.id.tv_tag).currentTextColor
        assertEquals(listOf(Color.WHITE, Color.parseColor("#333333")), listOf(colour(0), colour(1)))   // chosen, not
        screen.findViewById<RandFlowLayout>(R.id.rand_flow_type).run { tap(getFlow()!!.childCount - 1) }   // 全部
        screen.findViewById<RandFlowLayout>(R.id.rand_flow_number).tap(0)   // 3题
        val from = screen.findViewById<RandFlowLayout>(R.id.rand_flow_from)
        from.tap(1)   // 收藏, none yet
        screen.findViewById<RandFlowLayout>(R.id.rand_flow_mode).tap(0)   // 练习
        val begin = screen.findViewById<View>(R.id.btn_begin)
        begin.performClick()   // locked: its unlock (a share)
        // Sharing to QQ from the unlock dialog unlocks the draw, which the 解锁成功 toast confirms.
        Bank.dialog(R.id.ll_qq_class).findViewById<View>(R.id.ll_qq_class).performClick()
        AppTest.idleUntil("unlocked") { Toasts.latest() == "解锁成功" }
        AppTest.awaitNextStartedActivity()   // the share's, to QQ
        Thread.sleep(300)   // the button takes one tap in 300 ms
        begin.performClick()
        // With 收藏 as the source and nothing collected, the draw finds no question, and a toast
        // asks for a different range.
        AppTest.idleUntil("nothing to draw") { Toasts.latest() == "没有符合条件的题目\n请修改组题范围" }
        from.tap(2)   // 全部
        Thread.sleep(300)
        begin.performClick()
        val card = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val cells = card.findViewById<RecyclerView>(R.id.rv_answer_card)
        AppTest.idleUntil("card") { (cells.adapter?.itemCount ?: 0) > 0 }
        // Chapter one, all types, three questions, drawn from 全部: the card holds 10001, 10002 and
        // 10003 in this order.
        assertEquals(listOf("10001", "10002", "10003"), (cells.adapter as TiKuAnswerCardAdapter).data.map { it.question_id })
    }

    @Test
    fun theWrongBookAndTheCollectionsListTheirChapters() {
        Bank.answerSection()   // 10001 wrong, 10002 and 10003 right
        val otherSection = Bank.card("1021", "102")
        // Question 10006, at index 1 on the card of section 1021 in chapter 102, is collected; the
        // wait reads that card's own cell until its is_collect turns 1.
        Bank.onQuestionPage(otherSection, 1) {   // 10006
            findViewById<View>(R.id.iv_s_c).performClick()
            AppTest.idleUntil("collected") { Bank.cells(otherSection).data[1].is_collect == "1" }
        }

        val wrong = Bank.tree(bank("/online/WrongQuestionActivity"), "chapter")
        assertEquals("第一章 生理学", wrong.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        wrong.row(0).performClick()
        // Tapping the chapter opens it, so the tree then holds the chapter row and its one
        // section.
        AppTest.idleUntil("sections") { wrong.adapter!!.itemCount == 2 }
        // The section counts its one wrong question, 10001.
        assertEquals("1道 >", wrong.row(1).findViewById<TextView>(R.id.tv_num).text.toString())
        Thread.sleep(600)   // the tree takes one tap in 500 ms
        wrong.row(1).performClick()
        val card = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val cells = card.findViewById<RecyclerView>(R.id.rv_answer_card).adapter as TiKuAnswerCardAdapter
        AppTest.idleUntil("wrong card") { cells.data.isNotEmpty() }
        // Only the section's wrong answer is on the card; 10002 and 10003 were answered right.
        assertEquals(listOf("10001"), cells.data.map { it.question_id })

        val collected = Bank.tree(bank("/online/CollectionActivity"), "chapter")
        // The collections list only chapter two, the chapter of 10006, the one question collected.
        assertEquals("第二章 生物化学", collected.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("1道 >", collected.row(0).findViewById<TextView>(R.id.tv_num).text.toString())
    }

    /** the export sheet of a freshly opened wrong book, once its export info has loaded (the 导出 button shows then) */
    private fun exportSheet(): Dialog {
        val button = bank("/online/WrongQuestionActivity").findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_default_right_text2)
        AppTest.idleUntil("export info") { button.visibility == View.VISIBLE && button.text == "导出" }
        button.performClick()
        return Bank.dialog(R.id.btn_export)
    }

    @Test
    fun theWrongBookExportsUpToTheDailyLimitAndTheExportsShowInTheHistory() {
        repeat(2) {   // today's 2
            val sheet = exportSheet()
            sheet.findViewById<RecyclerView>(R.id.rv_list).row(0).performClick()   // 题目与答案
            sheet.findViewById<View>(R.id.btn_export).performClick()
            Bank.dialog(R.id.ll_share_wx).findViewById<View>(R.id.iv_close).performClick()   // made: its share dialog, closed
        }

        val spent = exportSheet()
        // The third export of the day is refused with the limit toast, and the sheet stays open
        // for its history link.
        spent.findViewById<View>(R.id.btn_export).performClick()
        AppTest.idleUntil("the limit toast") { Toasts.latest() == "您今日导出次数已达上限，请明日再来吧" }
        spent.findViewById<View>(R.id.tv_history).performClick()
        val history = AppTest.start<Activity>(AppTest.awaitNextStartedActivity()).findViewById<RecyclerView>(R.id.rv_list)
        AppTest.idleUntil("history") { (history.adapter as MyExportAdapter).data.size == 2 }   // the daily 2
        assertEquals(listOf("已发送", "已发送"), (0..1).map { history.row(it).findViewById<TextView>(R.id.tv_state).text.toString() })
        assertEquals(listOf("未定义", "未定义"), (0..1).map { history.row(it).findViewById<TextView>(R.id.tv_email).text.toString() })   // the sheet sends no address
    }
}
