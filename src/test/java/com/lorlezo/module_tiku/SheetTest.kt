/*
 * Drives the paper-sheet detail screen through its router path, using one seed sheet per test, and
 * follows the screens it leads to. Those screens are the wrong list, a chapter's answer card once
 * a share unlocks it, the question page, the collected list, and the shop for a sheet that must be
 * bought. Each step taps a view and then waits with AppTest.idleUntil for the loaded state,
 * because every screen fills from requests. The third test depends on order: the answer is
 * submitted and the page is left before the sheet reloads with q1 marked right, and only then does
 * the collected list hold it.
 */
package com.lorlezo.module_tiku

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_find.activity.ShopDetailActivity
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity
import com.lorlezo.module_tiku.activity.TiKuSheetCollectActivity
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter
import com.lorlezo.module_tiku.adapter.TiKuSheetAnswerCardAdapter
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity
import com.lorlezo.module_tiku_online.Bank
import com.lorlezo.module_tiku_online.Bank.question
import com.lorlezo.module_tiku_online.activity.TiKuQuestionDetailsActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.clickAt
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Paper sheets: a sheet's questions answered on their page, its wrong and collected ones, redoing them, its chapters unlocked by a share, one to buy. */
class SheetTest : AppTestClass() {
    /** the pages left open still reload (events, learner counts): let that end before the next test signs in anew (1001) */
    @After
    fun settle() {
        // The wait condition looks only at the clock and never at the app's state, so every test
        // ends with the full 1500 ms of the main loop turning for the pending reloads.
        val end = System.currentTimeMillis() + 1500
        AppTest.idleUntil("the pages' last requests") { System.currentTimeMillis() > end }
    }

    /** a sheet of the bank 西医综合, as the home page's sheet tab opens it */
    private fun open(sheetId: String, level: String) = AppTest.launch<TiKuSheetDetailsActivity>("/module_tiku/TiKuSheetDetailsActivity") {
        // Type 10 is one of the sheet types the "more" screen sends to this activity. In these
        // tests level 0 gives a flat grid of questions and level 1 gives a chapter tree.
        withString("sheet_id", sheetId).withString("sheet_type", "10").withString("level", level)
            .withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
    }

    @Test
    fun aSheetShowsItsQuestionsAndOpensItsWrongOnes() {
        val detail = open("5001", "0")
        val grid = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // The grid count of 4 is the number of questions in sheet 5001.
        AppTest.idleUntil("questions") { grid.adapter?.itemCount == 4 }
        assertEquals("生理学高频考点", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("120人已学习", detail.findViewById<TextView>(R.id.cache_user_num).text.toString())

        // The wrong list is started with the sheet's id, which is the only thing checked about it.
        detail.findViewById<android.view.View>(R.id.ll_wrong).performClick()
        val wrong = AppTest.start<TiKuSheetWrongActivity>(AppTest.awaitNextStartedActivity())
        assertEquals("5001", wrong.intent.getStringExtra("sheet_id"))
    }

    /** seed sheet 5002: by chapters, locked until shared; a chapter then opens its answer card */
    @Test
    fun aSharedSheetOpensItsChaptersAnswerCard() {
        val detail = open("5002", "1")
        val tree = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // Sheet 5002 lists a single chapter row before anything is expanded.
        AppTest.idleUntil("chapters") { tree.adapter?.itemCount == 1 }
        tree.clickAt(0)   // locked: the share that unlocks it
        // The share dialog appears after the tap, so the wait looks for its share row with a safe
        // call until the latest dialog holds that row.
        AppTest.idleUntil("share") { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.ll_qq_class) != null }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.ll_qq_class).performClick()
        // Only the started package is checked. The unlock is then awaited as the lock image of row
        // 0 turning GONE.
        assertEquals("com.tencent.mobileqq", AppTest.awaitNextStartedActivity().`package`)
        AppTest.idleUntil("unlocked") {
            tree.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.view.View>(R.id.item_right_lock_img)?.visibility == android.view.View.GONE
        }
        // Expanding the unlocked chapter inserts its sections below it, so one chapter row plus
        // two sections gives three rows.
        tree.clickAt(0)
        AppTest.idleUntil("sections") { tree.adapter?.itemCount == 3 }
        // Position 1 is the first section, directly under the chapter.
        tree.clickAt(1)
        val card = AppTest.start<TiKuSheetAnswerCardActivity>(AppTest.awaitNextStartedActivity())
        assertEquals("细胞损伤的原因", card.getDefaultTitle()?.text.toString())
        val cells = card.findViewById<RecyclerView>(R.id.recycler)
        // The card must list exactly that section's questions, q5 then q6, in this order.
        AppTest.idleUntil("questions") { (cells.adapter as TiKuSheetAnswerCardAdapter).data.map { it.question_id } == listOf("q5", "q6") }
    }

    /** seed sheet 5001: q1 opened from the sheet's card, answered and collected on its page, handed in on leaving it; opened again, its statistics and its bank's tags; redone from the collected list */
    @Test
    fun aQuestionAnsweredOnItsPageIsCollectedAndRedone() {
        Bank.home()   // the home page takes the bank's account, under which the question page answers and collects
        val detail = open("5001", "0")
        val grid = detail.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("sheet") { grid.adapter?.itemCount == 4 }
        grid.clickAt(0)
        val page = AppTest.start<TiKuQuestionDetailsActivity>(AppTest.awaitNextStartedActivity())
        val options = page.findViewById<RecyclerView>(R.id.recyclerView)
        // A bound row at position 0 means the options are drawn and can take a tap.
        AppTest.idleUntil("options") { options.findViewHolderForAdapterPosition(0) != null }
        assertEquals("0 条评论", page.findViewById<TextView>(R.id.tv_question_comment_num).text.toString())
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()   // A, right
        page.findViewById<View>(R.id.tv_submit).performClick()
        AppTest.idleUntil("analysis") { page.findViewById<View>(R.id.explain_layout).visibility == View.VISIBLE }
        val collect = page.findViewById<View>(R.id.iv_s_c)
        collect.performClick()
        // The collected state is read from the collect view's background, which must have been
        // created from ico_collect_h.
        AppTest.idleUntil("collected") { shadowOf(collect.background).createdFromResId == R.drawable.ico_collect_h }
        page.findViewById<View>(R.id.tv_default_back).performClick()   // hands the answers in
        AppTest.idleUntil("handed in") { (grid.adapter as SheetOneListAdapter).data[0].is_right == "1" }   // the sheet reloads and marks q1 right

        // Opened a second time after the hand-in, the page shows the counts stored for this test's
        // single answer and single collection.
        grid.clickAt(0)
        val again = AppTest.start<TiKuQuestionDetailsActivity>(AppTest.awaitNextStartedActivity())
        val statistics = again.question().findViewById<TextView>(R.id.tv_count)
        AppTest.idleUntil("statistics") { statistics.text.isNotEmpty() }
        assertEquals("本人作答1次，对1次，正确率100.00%，本题全部考生作答1次，对1次，正确率100.00%，1人收藏。", statistics.text.toString())
        val tags = again.question().findViewById<RecyclerView>(R.id.recyclerView_ti_q)
        // Both tag rows must be bound, not only counted, because their text is read through their
        // view holders below.
        AppTest.idleUntil("tags") { tags.adapter?.itemCount == 2 && tags.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("易错 6", "重点 3"), (0..1).map { tags.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_tag).text.toString() })
        again.findViewById<View>(R.id.tv_default_back).performClick()
        // Waiting for the page to finish puts the detail screen in front again before its collect
        // link is tapped.
        AppTest.idleUntil("closed") { again.isFinishing }

        detail.findViewById<View>(R.id.ll_collect).performClick()
        val collected = AppTest.start<TiKuSheetCollectActivity>(AppTest.awaitNextStartedActivity())
        val cells = collected.findViewById<RecyclerView>(R.id.recyclerView)
        // The safe cast keeps the wait polling while the adapter is still unset, instead of
        // failing the test.
        AppTest.idleUntil("collected") { (cells.adapter as? SheetOneListAdapter)?.data?.map { it.question_id } == listOf("q1") }
        // The collected row keeps the answer A that was given on the question page.
        assertEquals("A", (cells.adapter as SheetOneListAdapter).data[0].user_answer)

        collected.findViewById<View>(R.id.tv_default_right_text).performClick()   // 重做
        // The confirm button's id is shared with the app's message dialog, and its text 清空重做 is
        // asserted to tell this prompt apart.
        AppTest.idleUntil("asked") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_delete_address_confrim) != null }
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_delete_address_confrim)
        assertEquals("清空重做", confirm.text.toString())
        confirm.performClick()
        // After the redo, the single collected question stays listed, with its user answer
        // emptied.
        AppTest.idleUntil("redone") { (cells.adapter as SheetOneListAdapter).data.singleOrNull()?.user_answer == "" }
    }

    /** seed sheet 5011 must be bought: its questions stay locked and lead to its goods in the shop */
    @Test
    fun aSheetToBuyStaysLockedAndLeadsToTheShop() {
        val detail = open("5011", "0")
        val grid = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // The test needs both the count and a bound first row, so the unLock_layout overlay can be
        // read below.
        AppTest.idleUntil("questions") { grid.adapter?.itemCount == 2 && grid.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.unLock_layout).visibility)
        // Tapping a locked question leads to the shop page for the sheet's goods instead of to the
        // question page.
        grid.clickAt(0)
        val shop = AppTest.start<ShopDetailActivity>(AppTest.awaitNextStartedActivity())
        val name = shop.findViewById<TextView>(R.id.shop_detail_name)
        AppTest.idleUntil("goods") { name.text.isNotEmpty() }
        assertEquals("西综历年真题（电子版）", name.text.toString())
    }
}
