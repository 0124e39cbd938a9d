/*
 * Reaches a finished mock exam's leaderboard the way a user does: first the home page, then the
 * exam's intro page, then its rank button. The test waits until TiKuOnLineHelper holds the bank's
 * question tab, which the home page stores, before the intro page opens. The rank page is then
 * checked for its three tabs, the all-takers list with the user's place and mark, and the prompt
 * in the school tab.
 */
package com.lorlezo.module_find

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_find.activity.RankActivity
import com.lorlezo.module_find.fragment.AllRankListFragment
import com.lorlezo.module_find.fragment.PostgraduateRankLlistFragment
import com.lorlezo.module_tiku.activity.FindExamIntroduceActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test

/** A mock exam's leaderboard: all takers with the user's place, and the school tabs of a postgraduate bank. */
class RankTest : AppTestClass() {
    @Test
    fun theLeaderboardShowsAllTakersAndTheSchoolTabs() {
        AppTest.launch<HomePageActivity>("/app/HomePageActivity")   // the question bank's home keeps the bank's kind (postgraduate)
        AppTest.idleUntil("the bank's home") { TiKuOnLineHelper.getQuestionTab("zhuanshuo") != null }
        val exam = AppTest.launch<FindExamIntroduceActivity>("/tiku/FindExamIntroduceActivity") {
            withString("sheet_id", "5005").withString("sheet_type", "50")
        }
        val button = exam.findViewById<View>(com.lorlezo.module_tiku.R.id.find_exam_introduce_rank)
        // The button is clicked only once it is visible, that is after the exam's details have
        // loaded.
        AppTest.idleUntil("ended exam") { button.visibility == View.VISIBLE }
        button.performClick()
        val rank = AppTest.start<RankActivity>(AppTest.awaitNextStartedActivity())

        val tabs = rank.findViewById<CommonTabLayout>(R.id.rank_tab_layout)
        assertEquals(listOf("全部考生", "考研院校", "本科院校"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        // The list pages sit one level down, as children of the activity's fragments, so the
        // search flattens those child managers.
        val pages = rank.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        val all = pages.filterIsInstance<AllRankListFragment>().single().requireView()
        // itemCount includes the footer, so 4 means three takers.
        AppTest.idleUntil("all takers") { all.findViewById<RecyclerView>(R.id.rank_list_recycle_view).adapter!!.itemCount == 4 }   // 3 and the footer
        // Shown as place/total: second of three.
        AppTest.idleUntil("the user's place") { all.findViewById<TextView>(R.id.adapter_rank_user_position).text.toString() == "2/3" }
        assertEquals("1", all.findViewById<TextView>(R.id.adapter_rank_user_mark).text.toString())   // handed in (seed): between the seed's 2 and 0
        // the user has no target school yet: the tab asks for it
        val school = pages.filterIsInstance<PostgraduateRankLlistFragment>().single().requireView()
        AppTest.idleUntil("school prompt") { school.findViewById<View>(R.id.rl_edit_user_info).visibility == View.VISIBLE }
    }
}
