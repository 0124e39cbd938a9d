package com.lorlezo.lib_comment

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_comment.adapter.CommonCommentListAdapter
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku_online.activity.CommentActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Comments (J22): a question's, the hot ones, most liked first, then all, newest first; a paper sheet's, written from its page. */
class CommentListTest : AppTestClass() {
    @Test
    fun questionCommentsShowHotThenNewest() {
        val screen = AppTest.launch<CommentActivity>("/online/CommentActivity") {
            withString("tab_key", "chapter").withString("comment_source", "question").withString("question_id", "9001")
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the list refreshes itself 100 ms after it shows
        val list = screen.findViewById<RecyclerView>(R.id.comment_recycle)
        AppTest.idleUntil("comments") { (list.adapter?.itemCount ?: 0) == 8 }

        val rows = (list.adapter as CommonCommentListAdapter).data.map { if (it.itemType == 1) it.pinnedHeaderName else it.data.comment_id }
        assertEquals(listOf("热门评论", "701", "704", "最新评论", "703", "702", "701", "704"), rows)
        AppTest.idleUntil("first comment shown") { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("这题考的是心输出量的调节，记住前负荷。",
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.adapter_user_comment_content).text.toString())
    }

    @Test
    fun aSheetsCommentIsWrittenAndListed() {
        val sheet = AppTest.launch<TiKuSheetDetailsActivity>("/module_tiku/TiKuSheetDetailsActivity") {
            withString("sheet_id", "5001").withString("sheet_type", "10").withString("level", "0")
        }
        sheet.findViewById<View>(com.lorlezo.module_tiku.R.id.ll_comment_top).performClick()
        val screen = AppTest.start<CommentActivity>(AppTest.awaitNextStartedActivity())
        screen.findViewById<View>(R.id.comment_bottom_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_reply_user_write_comment).setText("第三题的答案解析很清楚")
        dialog.findViewById<View>(R.id.dialog_reply_send).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.comment_recycle)
        AppTest.idleUntil("the sheet's comment") {
            (list.adapter as CommonCommentListAdapter).data.filter { it.itemType != 1 }.map { it.data.content } == listOf("第三题的答案解析很清楚")
        }
    }
}
