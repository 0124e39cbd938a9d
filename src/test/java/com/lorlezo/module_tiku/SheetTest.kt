package com.lorlezo.module_tiku

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity
import com.lorlezo.module_tiku.adapter.TiKuSheetAnswerCardAdapter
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
import org.robolectric.shadows.ShadowDialog

/** Paper sheets (J13): a sheet's questions with the user's answers, its wrong questions, its chapters unlocked by a share. */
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

    private fun RecyclerView.clickAt(position: Int) {
        AppTest.idleUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** seed sheet 5002: by chapters, locked until shared; a chapter then opens its answer card */
    @Test
    fun aSharedSheetOpensItsChaptersAnswerCard() {
        val detail = AppTest.launch<TiKuSheetDetailsActivity>("/module_tiku/TiKuSheetDetailsActivity") {
            withString("sheet_id", "5002").withString("sheet_type", "10").withString("level", "1")
        }
        val tree = detail.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("chapters") { tree.adapter?.itemCount == 1 }
        tree.clickAt(0)   // locked: the share that unlocks it
        AppTest.idleUntil("share") { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.ll_qq_class) != null }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.ll_qq_class).performClick()
        assertEquals("com.tencent.mobileqq", AppTest.awaitNextStartedActivity().`package`)
        AppTest.idleUntil("unlocked") {
            tree.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.view.View>(R.id.item_right_lock_img)?.visibility == android.view.View.GONE
        }
        tree.clickAt(0)
        AppTest.idleUntil("sections") { tree.adapter?.itemCount == 3 }
        tree.clickAt(1)
        val card = AppTest.start<TiKuSheetAnswerCardActivity>(AppTest.awaitNextStartedActivity())
        assertEquals("细胞损伤的原因", card.getDefaultTitle()?.text.toString())
        val cells = card.findViewById<RecyclerView>(R.id.recycler)
        AppTest.idleUntil("questions") { (cells.adapter as TiKuSheetAnswerCardAdapter).data.map { it.question_id } == listOf("q5", "q6") }
    }
}
