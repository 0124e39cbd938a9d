package com.lorlezo.lib_comment

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_comment.adapter.CommonCommentListAdapter
import com.lorlezo.module_tiku_online.activity.CommentActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.SignedIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A question's comments (J22): the hot ones, most liked first, then all, newest first. */
@RunWith(RobolectricTestRunner::class)
class CommentListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() = AppTest.startStandIn()
    }

    @Test
    fun questionCommentsShowHotThenNewest() {
        AppTest.resetARouter()
        SignedIn.seedUser()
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
}
