package com.lorlezo.module_tiku

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity
import com.lorlezo.module_tiku.activity.TiKuSheetCollectActivity
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter
import com.lorlezo.module_tiku.adapter.TiKuSheetAnswerCardAdapter
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.clickAt
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.robolectric.shadows.ShadowDialog

/** Paper sheets (J13): a sheet's questions, its wrong and collected ones, redoing them, its chapters unlocked by a share. */
class SheetTest : AppTestClass() {
    /** the pages left open still reload (events, learner counts): let that end before the next test signs in anew (1001) */
    @After
    fun settle() {
        val end = System.currentTimeMillis() + 1500
        AppTest.idleUntil("the pages' last requests") { System.currentTimeMillis() > end }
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

    private fun <T : Any> done(call: Observable<T>) = AppTest.await(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))

    /** seed sheet 5001: q2 answered and collected (as the question's page does), then redone from the collected list */
    @Test
    fun redoingTheCollectedQuestionsClearsTheirAnswers() {
        val model = AllModelSingleton.getIiKuLineModel()
        val appId = TiKuOnLineHelper.getCurrentAppId() ?: ""
        val appType = TiKuOnLineHelper.getCurrentAppType() ?: ""
        done(model.addSheetUserAnswer(appId, appType, UserUtils.getUserID(), "5001", "10", """[{"question_id":"q2","answer":"A"}]"""))
        done(model.addSheetQuestionCollect(appId, appType, "5001", UserUtils.getUserID(), "q2", "1", "10"))
        val detail = AppTest.launch<TiKuSheetDetailsActivity>("/module_tiku/TiKuSheetDetailsActivity") {
            withString("sheet_id", "5001").withString("sheet_type", "10").withString("level", "0")
        }
        AppTest.idleUntil("sheet") { detail.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 4 }
        detail.findViewById<android.view.View>(R.id.ll_collect).performClick()
        val collected = AppTest.start<TiKuSheetCollectActivity>(AppTest.awaitNextStartedActivity())
        val cells = collected.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("collected") { (cells.adapter as? SheetOneListAdapter)?.data?.map { it.question_id } == listOf("q2") }
        assertEquals("A", (cells.adapter as SheetOneListAdapter).data[0].user_answer)

        collected.findViewById<android.view.View>(R.id.tv_default_right_text).performClick()   // 重做
        AppTest.idleUntil("asked") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_delete_address_confrim) != null }
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_delete_address_confrim)
        assertEquals("清空重做", confirm.text.toString())
        confirm.performClick()
        AppTest.idleUntil("redone") { (cells.adapter as SheetOneListAdapter).data.singleOrNull()?.user_answer == "" }
    }
}
