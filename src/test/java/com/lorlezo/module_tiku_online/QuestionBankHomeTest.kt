package com.lorlezo.module_tiku_online

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test

/** J1: the 题库 tab of the home page shows the account's banks, the chosen bank's tabs, its message ticker */
class QuestionBankHomeTest : AppTestClass() {
    private fun titles(tabs: SlidingTabLayout2) = (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() }

    @Test
    fun theBankTabShowsTheBanksTheirTabsAndMessages() {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        val banks = home.findViewById<SlidingTabLayout2>(R.id.tab_tiku)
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
    }
}
