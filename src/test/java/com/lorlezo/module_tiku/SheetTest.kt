package com.lorlezo.module_tiku

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Paper sheets (J13): a sheet's questions with the user's answers, and its wrong questions. */
@RunWith(RobolectricTestRunner::class)
class SheetTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() = AppTest.startStandIn()
    }

    @Before
    fun signIn() {
        AppTest.resetARouter()
        SignedIn.seedUser()
    }

    @Test
    fun aSheetShowsItsQuestionsAndOpensItsWrongOnes() {
        val detail = AppTest.launch<TiKuSheetDetailsActivity>("/module_tiku/TiKuSheetDetailsActivity") {
            withString("sheet_id", "5001").withString("sheet_type", "10").withString("level", "0")
        }
        val grid = detail.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("questions") { grid.adapter?.itemCount == 4 }
        assertEquals("生理学高频考点", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("120人已学习", detail.findViewById<TextView>(R.id.cache_user_num).text.toString())

        detail.findViewById<android.view.View>(R.id.ll_wrong).performClick()
        val wrong = AppTest.start<TiKuSheetWrongActivity>(AppTest.awaitNextStartedActivity())
        assertEquals("5001", wrong.intent.getStringExtra("sheet_id"))
    }
}
