/*
 * Opens the experience screen for one subject and waits for the first tab's article list. It
 * checks the first article, opens it and presses its digg. The count must go from 12 to 13, one
 * per press.
 */
package com.lorlezo.module_forum

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_forum.activity.ExperienceActivity
import com.lorlezo.module_forum.activity.ExperienceItemDetailsActivity
import com.lorlezo.module_forum.fragment.ExperienceFragment
import com.lorlezo.module_forum.fragment.ExperienceItemFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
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
        // The single ExperienceFragment's child manager holds the tab pages; single throws if
        // there is none or more than one.
        val pages = experience.supportFragmentManager.fragments.filterIsInstance<ExperienceFragment>().single().childFragmentManager
        AppTest.idleUntil("first tab") { pages.fragments.filterIsInstance<ExperienceItemFragment>().any { it.view != null } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)   // the list's pull-to-refresh starts after a delay
        // The first ExperienceItemFragment in that manager is read as the first tab's page.
        val list = pages.fragments.filterIsInstance<ExperienceItemFragment>().first().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // This waits only for row 0 to have a title view, because its text is asserted on the next
        // lines.
        AppTest.idleUntil("articles") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_title) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("三个月西综复习规划", row.findViewById<TextView>(R.id.tv_title).text.toString())

        AppTest.resetARouter()
        row.performClick()
        val article = AppTest.start<ExperienceItemDetailsActivity>(AppTest.awaitNextStartedActivity())
        val digg = article.findViewById<TextView>(R.id.tv_digg_num)
        // The article counts as loaded once its digg count reads 12, so the press below must raise
        // it by exactly one.
        AppTest.idleUntil("article") { digg.text == "12" }
        article.findViewById<View>(R.id.ll_digg).performClick()
        AppTest.idleUntil("digg") { digg.text == "13" }
    }
}
