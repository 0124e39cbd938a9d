/*
 * Opens a comment's reply thread through its route and waits for the comment and the report tags.
 * It then drives the menu, reply, edit and report dialogs through their views, reading each result
 * from the adapter or the latest dialog. The companion helpers are shared with other test classes
 * that open the same threads. Rows count the comment as row 0, so reply i of replies sits in row i
 * + 1.
 */
package com.lorlezo.lib_comment

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_comment.adapter.QuestionBankReplyAdapter
import com.lorlezo.lib_comment.fragment.CommentReplyFragment
import com.lorlezo.lib_model.adapter.OnlineReportTagAdapter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_tiku.activity.CommentReplyActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** A comment's replies on /tiku/CommentReplyActivity: reading and writing them, the menu, the report. */
class CommentReplyTest : AppTestClass() {
    companion object {
        /** the thread of the comment, as its list opens it, once it shows the comment and has its report tags */
        fun thread(tabKey: String, commentId: String, questionId: String, comment: String): CommentReplyActivity {
            TiKuOnLineHelper.changeTiKu("zhuanshuo", "westernmd_1011")   // as the bank's home page does: its user_id is the account's
            val screen = AppTest.launch<CommentReplyActivity>("/tiku/CommentReplyActivity") {
                withString("tab_key", tabKey).withString("comment_id", commentId).withString("question_id", questionId)
            }
            // single() fails unless the screen holds exactly one reply fragment.
            val page = screen.supportFragmentManager.fragments.filterIsInstance<CommentReplyFragment>().single()
            AppTest.idleUntil("comment and report tags") {   // the page loads both side by side
                // The content view may be missing before layout, hence the safe calls.
                screen.findViewById<TextView>(R.id.commentContent)?.text?.toString() == comment && page.getPresenter().reportList.isNotEmpty()
            }
            return screen
        }

        fun replies(screen: CommentReplyActivity) =
            (screen.findViewById<RecyclerView>(R.id.recycleView).adapter as QuestionBankReplyAdapter).data.map { it.content }

        /** the menu of the reply in this row (the comment is row 0) */
        fun menu(screen: CommentReplyActivity, row: Int): Dialog {
            // Scrolling lays out the row so its holder can be found.
            val list = screen.findViewById<RecyclerView>(R.id.recycleView).apply { scrollToPosition(row) }
            AppTest.idleUntil("row $row") { list.findViewHolderForAdapterPosition(row) != null }
            // Tapping a row's content opens its menu dialog.
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.current_user_content).performClick()
            return ShadowDialog.getLatestDialog()
        }

        /**
         * One Boolean per id, in the order given: true when that view is visible.
         */
        fun shown(dialog: Dialog, vararg ids: Int) = ids.map { dialog.findViewById<View>(it).visibility == View.VISIBLE }

        /** the report dialog of the reply in this row: its tags, after the first is chosen and sent */
        fun report(screen: CommentReplyActivity, row: Int): List<String?> {
            menu(screen, row).findViewById<View>(R.id.comment_menu_report).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            val tags = dialog.findViewById<RecyclerView>(R.id.report_RecyclerView)
            AppTest.idleUntil("tags") { tags.findViewHolderForAdapterPosition(0) != null }
            tags.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            dialog.findViewById<View>(R.id.tv_report_ok).performClick()
            // The names of all the tags the dialog offered, not just the chosen one.
            return (tags.adapter as OnlineReportTagAdapter).data.map { it.tags_name }
        }
    }

    @Test
    fun aReplyIsWrittenUnderAQuestionsComment() {
        val screen = thread("chapter", "701", "9001", "这题考的是心输出量的调节，记住前负荷。")
        // The first reply, in row 1.
        assertEquals("前负荷就是心室舒张末期容积吧？", replies(screen)[0])

        screen.findViewById<View>(R.id.bottomLayout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_reply_user_write_comment).setText("谢谢，懂了")
        dialog.findViewById<View>(R.id.dialog_reply_send).performClick()
        // A new reply is appended at the end.
        AppTest.idleUntil("reply") { replies(screen).lastOrNull() == "谢谢，懂了" }
    }

    @Test
    fun onlyOnesOwnReplyIsEditedOrDeleted() {
        val screen = thread("chapter", "701", "9001", "这题考的是心输出量的调节，记住前负荷。")
        // The order of the result from shown: edit, delete, report.
        val ids = intArrayOf(R.id.comment_menu_edit, R.id.comment_menu_delete, R.id.comment_menu_report)
        // Row 1 is another user's reply, so it offers report only; dismissing its menu keeps the
        // next menu the latest dialog.
        assertEquals(listOf(false, false, true), shown(menu(screen, 1).apply { dismiss() }, *ids))
        val own = menu(screen, 2)
        // Row 2 is one's own reply: edit and delete, no report.
        assertEquals(listOf(true, true, false), shown(own, *ids))

        own.findViewById<View>(R.id.comment_menu_edit).performClick()
        val editor = ShadowDialog.getLatestDialog()
        editor.findViewById<EditText>(R.id.dialog_reply_user_write_comment).setText("对，还要记后负荷和射血分数。")
        editor.findViewById<View>(R.id.dialog_reply_send).performClick()
        // replies[1] is row 2, the reply just edited.
        AppTest.idleUntil("edited") { replies(screen)[1] == "对，还要记后负荷和射血分数。" }
    }

    @Test
    fun aLongReplyShowsFiveLinesUntilSeeMoreIsTapped() {
        val screen = thread("chapter", "701", "9001", "这题考的是心输出量的调节，记住前负荷。")
        // Eight lines, 第1点 to 第8点, three more than the five shown while folded.
        val long = (1..8).joinToString("\n") { "第${it}点" }
        screen.findViewById<View>(R.id.bottomLayout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_reply_user_write_comment).setText(long)
        dialog.findViewById<View>(R.id.dialog_reply_send).performClick()
        AppTest.idleUntil("reply") { replies(screen).lastOrNull() == long }
        // With the comment at row 0, the last of n replies is row n.
        val row = replies(screen).size   // the comment is row 0
        val list = screen.findViewById<RecyclerView>(R.id.recycleView).apply { scrollToPosition(row) }
        fun look() = list.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<TextView>(R.id.adapter_user_comment_content_look)
        AppTest.idleUntil("see more") { look()?.visibility == View.VISIBLE }
        assertEquals("查看更多", look()!!.text.toString())
        look()!!.performClick()
        // The same control switches to 收起 once unfolded.
        AppTest.idleUntil("unfolded") { look()?.text?.toString() == "收起" }
    }

    @Test
    fun theTabKeyPicksTheThreadAndTheReportTags() {
        val question = thread("chapter", "701", "9001", "这题考的是心输出量的调节，记住前负荷。")
        // Reply 7011, in row 1 of the chapter thread, gets the four question tags.
        assertEquals(listOf("广告", "辱骂", "内容不实", "其他"), report(question, 1))
        // The stored reports must list one for 7011, the reply that was reported.
        AppTest.idleUntil("report") {
            AppTest.standIn("/_standin/comment_reports").getAsJsonArray("list").any { it.asJsonObject["comment_id"].asString == "7011" }
        }

        // The circle tab opens post 7501 and its one reply.
        val post = thread("circle", "7501", "7001", "先过一遍教材，再做章节题。")
        assertEquals(listOf("同意，配合思维导图更快。"), replies(post))
        // Circle threads offer three tags, not the question ones.
        assertEquals(listOf("广告", "辱骂", "不实信息"), report(post, 1))
    }
}
