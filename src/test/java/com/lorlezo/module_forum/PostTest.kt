/*
 * Starts from the forum's recommended list and switches it to newest first. It then writes a
 * text-only post in the editor and checks that the post comes back as the first item of the same
 * adapter. The editor finishing is taken as the end of the send; after that, the feed must reload
 * by itself for the last wait to pass.
 */
package com.lorlezo.module_forum

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.adapter.CircleMutiItemAdapter
import com.lorlezo.module_forum.activity.SendCircleDetailsActivity
import com.lorlezo.module_forum.fragment.CircleHomeFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Posting to a circle: from the feed, newest first, the post goes to the default circle and tops the feed once sent. */
class PostTest : AppTestClass() {
    @Test
    fun aSentPostTopsTheFeed() {
        val feed = CircleFeedTest.forumTab()
        // The feed's parent holds the sort and send controls pressed below.
        val circles = feed.requireParentFragment() as CircleHomeFragment
        val posts = (feed.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as CircleMutiItemAdapter)
        val refresh = feed.requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        AppTest.idleWhileTimeRuns("posts, their refresh over") {   // the list's pull-to-refresh starts and ends with a delay
            posts.data.isNotEmpty() && refresh.state == RefreshState.None
        }
        circles.requireView().findViewById<View>(R.id.tv_comment_state).performClick()   // 发帖时间: newest first
        // Equality with exactly these three ids checks both the set of posts and their
        // newest-first order.
        AppTest.idleWhileTimeRuns("newest first") {
            posts.data.map { it.id } == listOf("7001", "7003", "7004")
        }

        circles.requireView().findViewById<View>(R.id.tv_send_circle).performClick()
        val editor = AppTest.start<SendCircleDetailsActivity>(AppTest.awaitNextStartedActivity())
        val circle = editor.findViewById<TextView>(R.id.tv_cate_title)
        // The editor fills in its default circle after it opens, so the text is read only once it
        // is non-empty.
        AppTest.idleUntil("default circle") { circle.text.isNotEmpty() }
        assertEquals("考研交流", circle.text.toString())
        editor.findViewById<EditText>(R.id.et_content).setText("今天整理了病理学的笔记")
        editor.findViewById<View>(R.id.tv_send).performClick()
        AppTest.idleUntil("sent") { editor.isFinishing }

        // The same adapter is read as before the editor opened, so this passes only if the feed
        // reloads after the send.
        AppTest.idleUntil("the post on top") { posts.data.firstOrNull()?.content == "今天整理了病理学的笔记" }
        assertEquals("考研同学", posts.data[0].author)
        // No picture was attached, so the post carries no image urls.
        assertTrue(posts.data[0].img_url.isEmpty())
    }
}
