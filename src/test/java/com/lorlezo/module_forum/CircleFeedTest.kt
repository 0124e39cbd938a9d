/*
 * Opens the home page, switches to the forum tab and finds the recommended circle list. The first
 * test checks its posts, their order by last reply, the single pinned post, and a digg seen by
 * both the row and the model. The second test removes the first post through its close popup and
 * checks that only that post left. forumTab and firstRow are also used by other test classes, so
 * changing what they return or wait for affects those too.
 */
package com.lorlezo.module_forum

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.adapter.CircleMutiItemAdapter
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_forum.fragment.CircleHomeFragment
import com.lorlezo.module_forum.fragment.CircleItemFragment
import com.lorlezo.module_forum.fragment.ForumHomePageFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The circle feed on the home page's 论坛 tab: the recommended posts, last replied first, with the pinned one, and a digg. */
class CircleFeedTest : AppTestClass() {
    companion object {
        /** the home page on its 论坛 tab: the forum page's circle tab, on its recommended list */
        fun forumTab(): CircleItemFragment {
            val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
            val tabs = home.findViewById<CommonTabLayout>(com.lorlezo.lorlezo.R.id.tab_layout)
            // The tab's title view may lack the click listener, so this walks from the title at
            // index 2 up through its parents to the first view that has one; first throws if none
            // does.
            generateSequence(tabs.getTitleView(2) as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val forum = home.supportFragmentManager.fragments.filterIsInstance<ForumHomePageFragment>().single()
            var circles: CircleHomeFragment? = null
            // The circle fragment is looked up again on each check because it only appears after
            // the tab switch. The wait ends once its pager holds three pages.
            AppTest.idleUntil("circle tabs") {
                circles = forum.childFragmentManager.fragments.filterIsInstance<CircleHomeFragment>().firstOrNull()
                circles?.view?.findViewById<ViewPager>(R.id.view_pager)?.adapter?.count == 3
            }
            val pager = circles!!.requireView().findViewById<ViewPager>(R.id.view_pager)
            var page: Fragment? = null
            // The recommended page is the CircleItemFragment whose from argument is 2. It counts
            // only when the pager sits on index 1 and the page already has a view.
            AppTest.idleUntil("recommended page") {
                page = circles!!.childFragmentManager.fragments.filterIsInstance<CircleItemFragment>()
                    .firstOrNull { it.arguments?.getInt("from") == 2 }
                pager.currentItem == 1 && page?.view != null
            }
            return page as CircleItemFragment
        }

        /** the first post's row, once the list shows it (its pull-to-refresh starts after a delay: the main looper's clock runs) */
        fun firstRow(list: RecyclerView): View {
            // The same index 1 is used here and in the return, so the view returned is the one the
            // wait saw bound.
            AppTest.idleWhileTimeRuns("posts") { list.findViewHolderForAdapterPosition(1) != null }
            return list.findViewHolderForAdapterPosition(1)!!.itemView
        }
    }

    @Test
    fun theFeedShowsPostsAndADiggCounts() {
        val page = forumTab()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val first = firstRow(list)
        assertEquals("生理学第一轮怎么复习？求经验", first.findViewById<TextView>(R.id.tv_title).text.toString())
        val shown = (list.adapter as CircleMutiItemAdapter).data
        // containsAll lets extra posts and any order pass here; the order is checked on the next
        // line.
        assertTrue(shown.map { it.id }.containsAll(listOf("7001", "7003", "7004")))
        // A copy sorted descending is compared with the shown list, so it passes only if the list
        // is already in that order: utimes 30, 20, 10 pass, while 20, 30, 10 fail.
        assertEquals(shown.map { it.utime }.sortedDescending(), shown.map { it.utime })   // each row reads 最后回复 <utime>
        val pinned = page.requireView().findViewById<RecyclerView>(R.id.recycler_view_top)
        assertEquals(1, pinned.adapter!!.itemCount)
        AppTest.idleUntil("pinned row") { pinned.findViewHolderForAdapterPosition(0) != null }
        assertEquals("【置顶】论坛发帖规范，请先阅读", pinned.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title_top).text.toString())

        first.findViewById<View>(R.id.lt_up_circle).performClick()
        AppTest.idleUntil("digg") { first.findViewById<TextView>(R.id.tv_up_num).text.toString() == "6" }
        // Reading the post again through the model shows the digg was stored, not only shown in
        // the row.
        val again = AppTest.await(com.lorlezo.lib_model.model.AllModelSingleton.getIiKuLineModel().getCircleDetail("7001", "", "", "")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
        assertEquals("1", again.is_digg)
        assertEquals("6", again.digg_count)
    }

    /** 不感兴趣 on the first post takes that post, not its neighbour, off the feed */
    @Test
    fun aPostOfNoInterestLeavesTheFeed() {
        val page = forumTab()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val posts = list.adapter as CircleMutiItemAdapter
        val refresh = page.requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // Waiting for the refresh to end keeps a late refresh from replacing the data after the
        // ids are taken.
        AppTest.idleWhileTimeRuns("posts, their refresh over") { posts.data.isNotEmpty() && refresh.state == RefreshState.None }
        // These are the ids of every post but the first, taken before the click. With 7001, 7003,
        // 7004 shown, the list expected afterwards is 7003, 7004.
        val rest = posts.data.map { it.id }.drop(1)
        firstRow(list).findViewById<View>(R.id.ll_close).performClick()
        // The close control opens a popup window. The latest one the application shadow recorded
        // is taken, and its 不感兴趣 entry is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_unlike).performClick()
        AppTest.idleUntil("one post fewer") { posts.data.size == rest.size }
        assertEquals(rest, posts.data.map { it.id })
    }
}
