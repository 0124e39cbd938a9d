/*
 * Follows one note across the notes screens. It is written through the app's router helper, found
 * on its question's note list, found again under its section in the chapter tree, and finally
 * deleted from the by-time list by emptying and sending it. The note text carries System.nanoTime,
 * so it differs from any earlier note and every lookup can match it exactly. notes() waits for a
 * NoteListAdapter to fill and returns its contents, reading a null content as an empty string.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_tiku_online.adapter.NoteListAdapter
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.row
import org.junit.Assert.assertTrue
import org.junit.Test

/** A note written on a question shows under the question, by chapter and by time, and is deleted there */
class NotesTest : AppTestClass() {
    private fun notes(list: Activity): List<String> {
        val adapter = list.findViewById<RecyclerView>(R.id.recycleView).adapter as NoteListAdapter
        AppTest.idleUntil("notes") { adapter.data.isNotEmpty() }
        return adapter.data.map { it.content ?: "" }
    }

    @Test
    fun aNoteShowsUnderItsQuestionByChapterAndByTimeAndIsDeleted() {
        // This class has no @Before of its own, so the test calls Bank.home itself.
        Bank.home()
        val text = "钠泵笔记" + System.nanoTime()
        // navigation() runs on the ARouter that the base class's @Before bound to this test's
        // Application, and the intent it starts is taken next.
        ARouterUtils.goToWriteNoteActivity(questionID = "10001", noteType = "1", tabKey = "chapter",
            app_type = TiKuOnLineHelper.getCurrentAppType(), app_id = TiKuOnLineHelper.getCurrentAppId()).navigation()
        val write = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        write.findViewById<EditText>(R.id.et_tg_content).setText(text)
        write.findViewById<View>(com.lorlezo.lib_model.R.id.tv_default_right_text).performClick()   // 完成
        // The write screen finishes itself once the save succeeds, so isFinishing is the sign that
        // the note is stored.
        AppTest.idleUntil("saved") { write.isFinishing }

        val question = AppTest.launch<Activity>("/online/QuestionNoteListActivity") {
            withString("question_id", "10001").withString("note_type", "1").withString("tab_key", "chapter").withString("is_my", "1")
                .withString("app_id", TiKuOnLineHelper.getCurrentAppId()).withString("app_type", TiKuOnLineHelper.getCurrentAppType())
        }
        val ofQuestion = question.findViewById<RecyclerView>(R.id.recycle_view).adapter as NoteListAdapter
        // The note is matched by its text, not by its position, so any other notes in the list do
        // not matter.
        AppTest.idleUntil("question's notes") { ofQuestion.data.any { it.content == text } }

        val byChapter = AppTest.launch<Activity>("/online/NoteActivity") {
            withString("app_id", TiKuOnLineHelper.getCurrentAppId()).withString("app_type", TiKuOnLineHelper.getCurrentAppType())
        }
        // The cast is there because Bank.tree takes a FragmentActivity.
        val tree = Bank.tree(byChapter as androidx.fragment.app.FragmentActivity, "chapter")
        tree.row(0).performClick()
        // Expanding the first chapter adds its section rows after it, so more than one item means
        // the sections have arrived.
        AppTest.idleUntil("sections") { tree.adapter!!.itemCount > 1 }
        Thread.sleep(600)   // the tree takes one tap in 500 ms
        tree.row(1).performClick()   // 第一节 细胞的基本功能
        assertTrue(notes(AppTest.start(AppTest.awaitNextStartedActivity())).contains(text))

        byChapter.findViewById<View>(com.lorlezo.lib_model.R.id.tv_default_right_text).performClick()   // 按时间
        val byTime = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val list = byTime.findViewById<RecyclerView>(R.id.recycleView)
        // The note's position is looked up by its text, because other notes share the by-time list
        // with it.
        val position = notes(byTime).indexOf(text)
        val content = list.row(position).findViewById<EditText>(R.id.tv_note_content)
        // The row's content is an EditText: it is tapped first, then emptied, and tv_send submits
        // the empty text.
        content.performClick()
        content.setText("")
        byTime.findViewById<View>(R.id.tv_send).performClick()   // an emptied note is deleted
        // The adapter is read from the list on every pass, so the check sees the data after the
        // delete.
        AppTest.idleUntil("deleted") { (list.adapter as NoteListAdapter).data.none { it.content == text } }
    }
}
