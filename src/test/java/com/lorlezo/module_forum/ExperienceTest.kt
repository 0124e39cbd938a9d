/*
 * Robolectric tests of the forum's experience pages, opened by route for 西医综合 with app id
 * westernmd_1011. The first test reads the first article of the first tab and diggs it, so its
 * count goes from 12 to 13. The second test edits the tabs on EditingExperienceTabActivity and
 * checks that the experience page's tabs reload after back. Each test calls AppTest.resetARouter()
 * before a click that routes, then awaits and starts the activity the click launched.
 */
package com.lorlezo.module_forum

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.module_forum.activity.EditingExperienceTabActivity
import com.lorlezo.module_forum.activity.ExperienceActivity
import com.lorlezo.module_forum.activity.ExperienceItemDetailsActivity
import com.lorlezo.module_forum.fragment.ExperienceFragment
import com.lorlezo.module_forum.fragment.ExperienceItemFragment
import com.lorlezo.module_forum.widget.DragGrid
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.clickAt
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Experience articles: one's tabs, an article of the first tab, and a digg on it. */
class ExperienceTest : AppTestClass() {
    @Test
    fun anArticleOfTheFirstTabIsReadAndDigged() {
        val experience = AppTest.launch<ExperienceActivity>("/module_forum/ExperienceActivity") {
            withString("title", "西医综合").withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
        }
        assertEquals("西医综合", experience.findViewById<TextView>(R.id.tv_title).text.toString())
        // The tab pages are child fragments of the one ExperienceFragment; single() fails unless
        // there is exactly one.
        val pages = experience.supportFragmentManager.fragments.filterIsInstance<ExperienceFragment>().single().childFragmentManager
        // Waits until a tab fragment has created its view, so the list can be found inside it.
        AppTest.idleUntil("first tab") { pages.fragments.filterIsInstance<ExperienceItemFragment>().any { it.view != null } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)   // the list's pull-to-refresh starts after a delay
        val list = pages.fragments.filterIsInstance<ExperienceItemFragment>().first().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The first row's title view exists only once articles have been bound.
        AppTest.idleUntil("articles") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_title) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("三个月西综复习规划", row.findViewById<TextView>(R.id.tv_title).text.toString())

        AppTest.resetARouter()
        row.performClick()
        val article = AppTest.start<ExperienceItemDetailsActivity>(AppTest.awaitNextStartedActivity())
        val digg = article.findViewById<TextView>(R.id.tv_digg_num)
        // Waiting for "12" also means the article's details have loaded.
        AppTest.idleUntil("article") { digg.text == "12" }
        article.findViewById<View>(R.id.ll_digg).performClick()
        AppTest.idleUntil("digg") { digg.text == "13" }
    }

    /** one tag swapped for another (as many tags as before) is saved, and the articles' tabs follow */
    @Test
    fun aSwappedTagIsSavedOnBack() {
        val experience = AppTest.launch<ExperienceActivity>("/module_forum/ExperienceActivity") {
            withString("title", "西医综合").withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
        }
        val tabs = experience.findViewById<SlidingTabLayout>(R.id.common_tab)
        fun titles() = (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() }
        // The tabs start as 备考规划 and 复试.
        AppTest.idleUntil("tabs") { tabs.tabCount == 2 }
        assertEquals(listOf("备考规划", "复试"), titles())

        AppTest.resetARouter()
        experience.findViewById<View>(R.id.tv_add_tab).performClick()
        AppTest.underneath(experience) {
            val editing = AppTest.start<EditingExperienceTabActivity>(AppTest.awaitNextStartedActivity())
            // Item 0 of the first row's add list is 择校.
            editing.findViewById<RecyclerView>(R.id.recyclerView_add).row(0).findViewById<RecyclerView>(R.id.add_RecyclerView).clickAt(0)   // 择校 in
            val mine = editing.findViewById<DragGrid>(R.id.drag_GridView)
            // The grid holds 2 tags once 择校 is in, and item 0, clicked next, is 复试.
            AppTest.idleUntil("择校 added") { mine.adapter.count == 2 }
            mine.performItemClick(null, 0, 0)   // 复试 out
            // Back saves the swap, and the editing page finishing shows the save is done.
            editing.findViewById<View>(R.id.tv_default_back).performClick()
            AppTest.idleUntil("saved") { editing.isFinishing }
        }
        // The count stays at two tabs; 择校 now stands where 复试 was.
        AppTest.idleUntil("tabs reloaded") { titles() == listOf("备考规划", "择校") }
    }
}
