/*
 * Robolectric tests that open comment screens, either by route or through the pages that link to
 * them, and compare each list's rows with the expected comments. rows() flattens the adapter into
 * header names and comment ids, so a whole list is checked as one ordered list. write() posts
 * through the bottom bar's dialog and waits until the new comment sits first under the newest
 * header. textbooksLecture and nextCommentList hold the taps that lead from a textbook to a
 * lecture, and from a page to its comment screen. Loads finish asynchronously, so every check
 * waits with AppTest.idleUntil rather than reading at once.
 */
package com.lorlezo.lib_comment

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.lib_comment.adapter.CommonCommentListAdapter
import com.lorlezo.module_tiku.activity.CustomsClearanceTextbooksActivity
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku.activity.TiKuWebQuestionDetailsActivity
import com.lorlezo.module_tiku_online.activity.CommentActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Downloads
import com.lorlezo.testing.Lessons
import com.lorlezo.testing.row
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Comments: a question's, the hot ones, most liked first, then all, newest first; a paper sheet's, written from its page;
 * a course lesson's on the player's comment tab, and a textbook lecture's, each read and written.
 */
class CommentListTest : AppTestClass() {
    @Test
    fun questionCommentsShowHotThenNewest() {
        // The extras select the comments of a chapter question, question 9001.
        val screen = AppTest.launch<CommentActivity>("/online/CommentActivity") {
            withString("tab_key", "chapter").withString("comment_source", "question").withString("question_id", "9001")
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the list refreshes itself 100 ms after it shows
        val list = screen.findViewById<RecyclerView>(R.id.comment_recycle)
        // 8 rows: two headers, two hot comments and four newest, as the next assertion spells out.
        AppTest.idleUntil("comments") { (list.adapter?.itemCount ?: 0) == 8 }

        // A comment can appear under both headers: 701 and 704 are hot and also among the newest.
        // Each header is one adapter row.
        assertEquals(listOf("热门评论", "701", "704", "最新评论", "703", "702", "701", "704"), rows(list))
        // Position 1 is the first hot comment, 701; its holder exists only once the RecyclerView
        // has laid it out.
        AppTest.idleUntil("first comment shown") { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("这题考的是心输出量的调节，记住前负荷。",
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.adapter_user_comment_content).text.toString())
    }

    @Test
    fun aCollectedCommentShowsUnderTheCollectedTab() {
        val screen = AppTest.launch<CommentActivity>("/online/CommentActivity") {
            withString("tab_key", "chapter").withString("comment_source", "question").withString("question_id", "9001")
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = screen.findViewById<RecyclerView>(R.id.comment_recycle)
        val collected = screen.findViewById<RecyclerView>(R.id.comment_coll_recycle)
        AppTest.idleUntil("702") {   // the comments' answer also loads the collected list: a collect while that is in flight can list 702 twice
            (list.adapter?.itemCount ?: 0) == 8 && rows(collected) == listOf("收藏评论") && list.apply { scrollToPosition(5) }.findViewHolderForAdapterPosition(5) != null
        }
        // Position 5 is 702, the second of the newest: header 0, hot 1–2, header 3, then 703 at 4
        // and 702 at 5. Its collect button adds it to the collected list, which held only its
        // header.
        list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.adapter_coll_layout).performClick()
        AppTest.idleUntil("the collected comment") { rows(collected) == listOf("收藏评论", "702") }
    }

    /**
     * Header rows (itemType 1) give their pinnedHeaderName and other rows their comment_id, e.g.
     * "热门评论", "701", "704", "最新评论", ….
     */
    private fun rows(list: RecyclerView) = (list.adapter as CommonCommentListAdapter).data.map { if (it.itemType == 1) it.pinnedHeaderName else it.data.comment_id }

    /** writes the comment from the list's bottom bar; the list shows it first among the newest */
    private fun write(screen: Activity, list: RecyclerView, text: String) {
        screen.findViewById<View>(R.id.comment_bottom_layout).performClick()
        // The bottom bar opens the reply dialog, taken here as the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_reply_user_write_comment).setText(text)
        dialog.findViewById<View>(R.id.dialog_reply_send).performClick()
        AppTest.idleUntil("the new comment") {
            val data = (list.adapter as CommonCommentListAdapter).data
            // Checks the row right after the newest header. If the header is missing, indexOfFirst
            // gives -1 and row 0 is checked; getOrNull gives null past the end, so the wait goes
            // on.
            data.getOrNull(data.indexOfFirst { it.pinnedHeaderName == "最新评论" } + 1)?.data?.content == text
        }
    }

    @Test
    fun aLessonsCommentsShowOnThePlayersTabAndOneIsWritten() {
        Downloads.service()
        val player = Lessons.play(Lessons.list(), 1)
        try {
            (player.findViewById<SlidingTabLayout>(R.id.tl_tab).getTitleView(2).parent as View).performClick()   // 评论
            // The list refreshes itself after a delay, so a second of looper time passes before it
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val list = player.findViewById<RecyclerView>(R.id.comment_recycle)
            // 5 rows: two headers, hot 7601, then newest 7602 and 7601.
            AppTest.idleUntil("the lesson's comments") { (list.adapter?.itemCount ?: 0) == 5 }
            assertEquals(listOf("热门评论", "7601", "最新评论", "7602", "7601"), rows(list))
            write(player, list, "讲得清楚，第二遍听懂了")
        } finally {
            // Runs even when an assertion fails, so the play history this test leaves behind is
            // forgotten.
            Downloads.forgetPlayHistory()
        }
    }

    @Test
    fun aLecturesCommentsShowAndOneIsWritten() {
        val (_, lecture) = textbooksLecture()
        // The lecture page's count of 2 matches its two comments, 7701 and 7702.
        assertEquals("2", lecture.findViewById<TextView>(R.id.tv_comment_count).text.toString())
        lecture.findViewById<View>(R.id.ll_comment_count).performClick()
        val (screen, list) = nextCommentList()
        AppTest.idleUntil("the lecture's comments") { (list.adapter?.itemCount ?: 0) == 5 }
        assertEquals(listOf("热门评论", "7701", "最新评论", "7702", "7701"), rows(list))
        write(screen, list, "房颤看f波，房扑看F波")
    }

    /** the textbook 5006 and the lecture of its first chapter's second section, opened from it */
    private fun textbooksLecture(): Pair<Activity, TiKuWebQuestionDetailsActivity> {
        val book = AppTest.launch<CustomsClearanceTextbooksActivity>("/tiku/CustomsClearanceTextbooksActivity") {
            withString("sheet_id", "5006").withString("sheet_type", "70").withString("is_coll", "0")
        }
        val chapters = book.findViewById<RecyclerView>(R.id.rv_textbooks)
        // Each pair is a row to click and the item count to wait for: row 1 once there are 3
        // items, then row 3 once the opened chapter makes it 5.
        for ((row, count) in listOf(1 to 3, 3 to 5)) {   // the first chapter opens its sections, then its second section opens
            AppTest.idleUntil("row $row") { chapters.adapter?.itemCount == count && chapters.findViewHolderForAdapterPosition(row) != null }
            chapters.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        }
        // The textbook page is returned too, because its 我的评论 link is used later.
        return book to AppTest.start<TiKuWebQuestionDetailsActivity>(AppTest.awaitNextStartedActivity())
    }

    /** the comment screen that a tap has just started, and its list */
    private fun nextCommentList(): Pair<CommentActivity, RecyclerView> {
        // Awaits the intent that a tap has just started, so this must follow the click that opens
        // the comment screen.
        val screen = AppTest.start<CommentActivity>(AppTest.awaitNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen to screen.findViewById<RecyclerView>(R.id.comment_recycle)
    }

    /** under one's lecture comment, the lecture opens on a held touch, not on a tap (a scroll's start) */
    @Test
    fun onesLectureCommentOpensItsLectureOnAHeldTouchOnly() {
        val (book, lecture) = textbooksLecture()
        lecture.findViewById<View>(R.id.ll_comment_count).performClick()
        val (comments, lectures) = nextCommentList()
        AppTest.idleUntil("the lecture's comments") { (lectures.adapter?.itemCount ?: 0) == 5 }
        // The lecture comment is written first, so that one's own comment list holds it.
        write(comments, lectures, "心电图这节讲得细")
        book.findViewById<View>(R.id.ll_comment).performClick()   // 我的评论
        val (_, list) = nextCommentList()
        val adapter = list.adapter as CommonCommentListAdapter
        // One's list can hold other comments, so the new one is found by its text.
        AppTest.idleUntil("one's comment") { adapter.data.any { it.data.content == "心电图这节讲得细" } }
        val mine = adapter.data.indexOfFirst { it.data.content == "心电图这节讲得细" }
        // This loads the lecture into the row; the adapter item gets lecture_info once the lecture
        // arrives.
        list.row(mine).findViewById<View>(R.id.look_question_layout).performClick()
        AppTest.idleUntil("the lecture under it") { adapter.data[mine].data.lecture_info != null }
        val web = list.row(mine).findViewById<WebView>(R.id.lecture_info)   // the row bound anew with the lecture
        // Sends ACTION_DOWN, holds for heldMs of wall time, sends ACTION_UP, then runs the main
        // looper so any posted handler runs.
        fun touch(heldMs: Long) {
            val down = SystemClock.uptimeMillis()
            web.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            Thread.sleep(heldMs)   // the row times the touch by the wall clock
            web.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A 50 ms touch counts as a tap, so no activity may start within the next second.
        touch(50)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val tapped = System.nanoTime()   // a route opens after ARouter's interceptor thread: a second is ample
        // Waits until an activity has started or one second of nanoTime has passed, then asserts
        // that none came.
        AppTest.idleUntil("a second") { app.peekNextStartedActivity() != null || System.nanoTime() - tapped > 1_000_000_000 }
        assertNull(app.nextStartedActivity)
        // A 500 ms hold opens the lecture page.
        touch(500)
        assertEquals(TiKuWebQuestionDetailsActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
    }

    /** the sheet's count is its comments' (none, then the one written) */
    @Test
    fun aSheetsCommentIsWrittenAndListed() {
        // Opens sheet 5001 and waits for its title, so the count is read after the load; a second
        // call opens a fresh page with the count read anew.
        fun sheet() = AppTest.launch<TiKuSheetDetailsActivity>("/module_tiku/TiKuSheetDetailsActivity") {
            withString("sheet_id", "5001").withString("sheet_type", "10").withString("level", "0")
        }.also { page -> AppTest.idleUntil("the sheet") { page.findViewById<TextView>(com.lorlezo.module_tiku.R.id.tv_title).text.isNotEmpty() } }
        val page = sheet()
        // The sheet starts with no comments, so its count reads 0.
        assertEquals("0", page.findViewById<TextView>(com.lorlezo.module_tiku.R.id.tv_top_comment).text.toString())
        page.findViewById<View>(com.lorlezo.module_tiku.R.id.ll_comment_top).performClick()
        val (screen, list) = nextCommentList()
        AppTest.idleUntil("the sheet's comments") { rows(list) == listOf("热门评论", "最新评论") }   // none yet; a comment written while they load lists twice
        write(screen, list, "第三题的答案解析很清楚")
        // Only comment rows (itemType not 1) are kept, and the comment just written is the only
        // one.
        assertEquals(listOf("第三题的答案解析很清楚"), (list.adapter as CommonCommentListAdapter).data.filter { it.itemType != 1 }.map { it.data.content })
        // A newly opened sheet page shows the count as 1.
        assertEquals("1", sheet().findViewById<TextView>(com.lorlezo.module_tiku.R.id.tv_top_comment).text.toString())
    }
}
