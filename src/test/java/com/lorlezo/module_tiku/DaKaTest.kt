/*
 * open launches the check-in calendar with an id extra that may be an Int or a String, and returns
 * once the day count is filled in. One test answers the day's question through Bank, checks in,
 * reopens the calendar to read the stored count, and opens the share card. The other checks in
 * without answering and expects a refusal.
 */
package com.lorlezo.module_tiku

import android.view.View
import android.widget.TextView
import com.lorlezo.module_tiku.activity.DaKaRiLiActivity
import com.lorlezo.module_tiku.activity.DaKaShareActivity
import com.lorlezo.module_tiku_online.Bank
import com.lorlezo.module_tiku_online.Bank.answer
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Toasts
import org.junit.Assert.assertEquals
import org.junit.Test

/** The check-in calendar: checking in once a day after the day's questions, and its share card. */
class DaKaTest : AppTestClass() {
    private fun open(id: Any): DaKaRiLiActivity {
        val calendar = AppTest.launch<DaKaRiLiActivity>("/tiku/DaKaRiLiActivity") {
            // The id's type picks the extra: open(9) sends the int 9 and open("9") the text "9".
            // Any other type fails the as String cast.
            if (id is Int) withInt("id", id) else withString("id", id as String)
        }
        // An empty tv_day_num means the calendar has not loaded, so counts are read only after
        // this wait.
        AppTest.idleUntil("calendar") { calendar.findViewById<TextView>(R.id.tv_day_num).text.isNotEmpty() }
        return calendar
    }

    @Test
    fun checkingInCountsTheDayOnceAndShares() {
        Bank.home()   // the home page takes the bank's account, under which the question page answers
        Bank.onQuestionPage(Bank.card(), 0) { answer("A") }   // the day's question (activity 9 asks for one), answered on its page
        val calendar = open("9")
        // Before the check-in the count is 0, even though the question was answered.
        assertEquals("0", calendar.findViewById<TextView>(R.id.tv_day_num).text.toString())
        calendar.findViewById<View>(R.id.btn_daka).performClick()
        // The click moves the count from 0 to 1, and the button's text changes with it.
        AppTest.idleUntil("check-in") { calendar.findViewById<TextView>(R.id.tv_day_num).text.toString() == "1" }
        assertEquals("已打卡√", calendar.findViewById<TextView>(R.id.btn_daka).text.toString())

        // the count comes from the stand-in when the calendar opens again (here by the int id links use)
        val again = open(9)
        assertEquals("1", again.findViewById<TextView>(R.id.tv_day_num).text.toString())
        // rl_right opens the share card, whose count must equal the calendar's.
        again.findViewById<View>(R.id.rl_right).performClick()
        val share = AppTest.start<DaKaShareActivity>(AppTest.awaitNextStartedActivity())
        assertEquals("1", share.findViewById<TextView>(R.id.tv_num_share).text.toString())
    }

    @Test
    fun noCheckInBeforeTheDaysQuestions() {
        val calendar = open("10")   // asks for three questions
        calendar.findViewById<View>(R.id.btn_daka).performClick()
        AppTest.idleUntil("message") { Toasts.latest() != null }
        // The refusal comes as a toast, and the count staying 0 shows nothing was stored.
        assertEquals("今日学习任务还没有完成哦", Toasts.latest())
        assertEquals("0", calendar.findViewById<TextView>(R.id.tv_day_num).text.toString())
    }
}
