/*
 * Opens a type-70 textbook by its router path, expands a chapter, opens a section's web page,
 * collects that section and sends a comment on it. The list's positions shift as chapters expand:
 * the header is at 0 and the first chapter at 1, and its two sections take positions 2 and 3 once
 * it opens. That is why the row count goes from 3 to 5 after the tap. The final wait is for the
 * book's fragment to refill its count, so the book's reload finishes inside this test.
 */
package com.lorlezo.module_tiku

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_tiku.activity.CustomsClearanceTextbooksActivity
import com.lorlezo.module_tiku.activity.TiKuWebQuestionDetailsActivity
import com.lorlezo.module_tiku.fragment.CustomsClearanceTextbooksFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.clickAt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Level-pass textbooks: the chapters, a section's page, collecting it, a comment on it. */
class TextbooksTest : AppTestClass() {
    @Test
    fun aSectionOpensItsPageAndIsCollected() {
        val book = AppTest.launch<CustomsClearanceTextbooksActivity>("/tiku/CustomsClearanceTextbooksActivity") {
            withString("sheet_id", "5006").withString("sheet_type", "70").withString("is_coll", "0")
        }
        val list = book.findViewById<RecyclerView>(R.id.rv_textbooks)
        AppTest.idleUntil("chapters") { list.adapter?.itemCount == 3 }   // the header and two chapters
        // The header's total counts every section of the book, including the one in the second
        // chapter.
        assertEquals("总小节数3节", book.findViewById<TextView>(R.id.tv_num).text.toString())

        list.clickAt(1)   // the first chapter opens its two sections
        AppTest.idleUntil("sections") { list.adapter?.itemCount == 5 }
        // Position 2 is the first of the two sections just inserted under chapter 1.
        list.clickAt(2)
        val section = AppTest.start<TiKuWebQuestionDetailsActivity>(AppTest.awaitNextStartedActivity())
        assertEquals("第一节 心力衰竭", section.getDefaultTitle()?.text.toString())
        // The WebView shadow records the last URL loaded, which is the section's lecture page
        // carrying the section's id as its query value.
        assertEquals("https://tk.exam-app.example/lecture/711.html?id=711",
            shadowOf(section.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        section.findViewById<View>(R.id.iv_coll).performClick()
        // The wait ends when iv_coll shows sheet_uncoll_icon, which is the state this test counts
        // as collected.
        AppTest.idleUntil("collected") { shadowOf(section.findViewById<android.widget.ImageView>(R.id.iv_coll).drawable).createdFromResId == R.drawable.sheet_uncoll_icon }

        section.findViewById<View>(R.id.tv_write_comment).performClick()
        // The write-comment tap shows the reply dialog at once, so the latest dialog is read
        // without a wait.
        val reply = ShadowDialog.getLatestDialog()
        reply.findViewById<EditText>(R.id.dialog_reply_user_write_comment).setText("心衰按NYHA分级")
        reply.findViewById<View>(R.id.dialog_reply_send).performClick()
        AppTest.idleUntil("commented") { section.findViewById<View>(R.id.tv_my_comment).visibility == View.VISIBLE }
        // The count reads 1 once the comment is in, so the section had no comments before this
        // test.
        assertEquals("1", section.findViewById<TextView>(R.id.tv_comment_count).text.toString())
        // the book behind reloads, its count anew: let it end before another test signs in anew (1001)
        AppTest.idleUntil("the book's reload") { book.supportFragmentManager.fragments.filterIsInstance<CustomsClearanceTextbooksFragment>().single().mNumView.text.isNotEmpty() }
    }
}
