/*
 * Checks the home page's question bank tab against the seed: the bank tabs, the chosen bank's own
 * tabs, the message ticker and its count, and the menu built from the ads, including one icon
 * opening its in-app target. A second test saves a bank that asks for a hospital, opens the home
 * page, and checks that the seed user is sent to the profile page with the hospital field shown.
 * Every value is read by polling views and adapters with AppTest.idleUntil, because the data
 * arrives from background threads through the main looper.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_fushi.activity.FuShiHomeActivity
import com.lorlezo.module_tiku.activity.PerfectUserInfoActivity
import com.lorlezo.module_tiku_online.widget.home.TiKuHomeMenuLayout
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.clickAt
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The 题库 tab of the home page shows the account's banks, the chosen bank's tabs, its ads and message ticker */
class QuestionBankHomeTest : AppTestClass() {
    /**
     * Reads the tab titles in order, from position 0 up to tabCount minus one.
     */
    private fun titles(tabs: SlidingTabLayout2) = (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() }

    @Test
    fun theBankTabShowsTheBanksTheirTabsAdsAndMessages() {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        val banks = home.findViewById<SlidingTabLayout2>(R.id.tab_tiku)
        // The wait asks for exactly one bank, so the seed account's only bank is the only tab.
        AppTest.idleUntil("banks") { banks.tabCount == 1 }
        assertEquals(listOf("西综"), titles(banks))

        val tabs = home.findViewById<SlidingTabLayout2>(R.id.tab_tiku_item)
        AppTest.idleUntil("bank tabs") { tabs.tabCount == 3 }
        assertEquals(listOf("章节练习", "年份真题", "随机组题"), titles(tabs))

        val ticker = home.findViewById<View>(R.id.layout_ad_tips)
        val count = home.findViewById<TextView>(R.id.btn_msg_num)
        AppTest.idleUntil("messages") { count.text.isNotEmpty() }   // the ticker is shown from the start; its count comes with the messages
        assertEquals(View.VISIBLE, ticker.visibility)
        assertEquals("2", count.text.toString())

        val menu = home.findViewById<TiKuHomeMenuLayout>(R.id.home_menu)   // ad/getAdList: the banner and the menu icons
        // The menu adapter fills from the ad list, so a non-empty adapter means the ads have
        // loaded.
        AppTest.idleUntil("ads") { menu.mAdapter.data.isNotEmpty() }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.cv_banner).visibility)
        assertEquals(listOf("考研资讯", "备考指南", "复试指南", "每日打卡"), menu.mAdapter.data.map { it.title })
        // Position 2 is the third icon, 复试指南, whose link opens FuShiHomeActivity.
        menu.findViewById<RecyclerView>(R.id.rv_list).clickAt(2)   // an in-app link (ADJumpUtils)
        assertEquals(FuShiHomeActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
    }

    /** a bank that asks for the hospital sends the seed user, who has none, to complete its profile */
    @Test
    fun anIncompleteProfileIsAskedFor() {
        // Fetches the bank list straight from the model and takes the first group's list. It is
        // observed on the main thread, so AppTest.await has to idle the looper until the list
        // arrives.
        val banks = AppTest.await(AllModelSingleton.getIiKuLineModel().getTiKuClassify("yes")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())).list[0].list
        var chosen = false
        TiKuOnLineHelper.saveSelectTiKuTab(banks) { chosen = true }   // 护理综合 asks for the hospital
        // saveSelectTiKuTab reports that it has finished only through its callback, which sets
        // chosen.
        AppTest.idleUntil("banks chosen") { chosen }

        AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        // nextStartedActivity removes each intent it returns, so any other activities started
        // earlier are passed over. A null poll keeps the intent already found.
        var asked: Intent? = null
        AppTest.idleUntil("profile page") {
            asked = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: asked
            asked?.component?.className == PerfectUserInfoActivity::class.java.name
        }
        val page = AppTest.start<Activity>(asked!!)
        // The hospital field is visible because the chosen bank asks for it.
        assertEquals(View.VISIBLE, page.findViewById<View>(com.lorlezo.module_tiku.R.id.hospital_layout).visibility)
    }
}
