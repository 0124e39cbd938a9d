/*
 * Reaches each user's comment pages through their activities and finds the tab pages in the host
 * fragment's child fragment manager. It then reads each page's listed comment ids once they
 * settle.
 */
package com.lorlezo.lib_comment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorlezo.lib_comment.adapter.CommonCommentListAdapter
import com.lorlezo.lib_comment.fragment.CommentFragment
import com.lorlezo.lib_comment.fragment.MyCommentFragment
import com.lorlezo.lib_comment.fragment.UserHomePageFragment
import com.lorlezo.module_my.activity.MyCommentActivity
import com.lorlezo.module_my.activity.UserHomePageActivity
import com.lorlezo.module_tiku_online.Bank
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** One user's comments: one's own on /my/MyCommentActivity, a commenter's on /my/UserHomePageActivity, a page a tab. */
class UserCommentsTest : AppTestClass() {
    companion object {
        /** the comment ids that the tab's page lists */
        fun ids(pages: FragmentManager, page: Int) = (pages.fragments.filterIsInstance<CommentFragment>().getOrNull(page)?.view
            ?.findViewById<RecyclerView>(R.id.comment_recycle)?.adapter as? CommonCommentListAdapter)?.data?.map { it.data.comment_id }
    }

    @Test
    fun onesCommentsAreListedUnderTheirTab() {
        Bank.home()   // the bank's home page keeps its question tabs, which this screen pages by
        val screen = AppTest.launch<MyCommentActivity>("/my/MyCommentActivity")
        // The tab pages live in the host fragment's child manager.
        val pages = screen.supportFragmentManager.fragments.filterIsInstance<MyCommentFragment>().single().childFragmentManager
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // a page's list refreshes itself 100 ms after it shows
        // Page 0 must end with 7012, one's own reply in thread 701, and must leave out 7011,
        // another user's reply.
        AppTest.idleUntil("章节练习: one's replies") { ids(pages, 0)?.let { it.lastOrNull() == "7012" && "7011" !in it } == true }
    }

    @Test
    fun aCommentersPageListsTheirComments() {
        // Reuses the reply-thread helper to reach post 7501.
        val post = CommentReplyTest.thread("circle", "7501", "7001", "先过一遍教材，再做章节题。")
        AppTest.resetARouter()
        // Tapping the comment's title opens its author's page.
        post.findViewById<View>(R.id.title_layout).performClick()
        val page = AppTest.start<UserHomePageActivity>(AppTest.awaitNextStartedActivity())
        AppTest.idleUntil("profile") { page.findViewById<TextView>(R.id.user_home_page_user_name).text.toString() == "教研组" }
        val pages = page.supportFragmentManager.fragments.filterIsInstance<UserHomePageFragment>().single().childFragmentManager
        // Tab 1 is the circle page.
        page.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // That page lists exactly the author's post, 7501.
        AppTest.idleUntil("圈子: their comment") { ids(pages, 1) == listOf("7501") }
    }
}
