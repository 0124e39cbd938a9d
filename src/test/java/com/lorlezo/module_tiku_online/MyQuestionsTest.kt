package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RandFlowLayout
import com.lorlezo.module_tiku_online.Bank.row
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Toasts
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** J7, J9: random practice with its answer card; the wrong book and the collections by chapter */
class MyQuestionsTest : AppTestClass() {
    @Before
    fun openHome() {
        Bank.home()
    }

    private fun bank(route: String) = AppTest.launch<FragmentActivity>(route) {
        withString("app_id", TiKuOnLineHelper.getCurrentAppId()).withString("app_type", TiKuOnLineHelper.getCurrentAppType()).withString("is_home", "1")
    }

    private fun RandFlowLayout.tap(position: Int) = getFlow()!!.getChildAt(position).performClick()

    @Test
    fun aRandomDrawOfAChapterOpensItsAnswerCard() {
        val screen = AppTest.launch<Activity>("/online/TiKuOnlineRandomActivity") {
            withString("tab_key", "rand").withString("tab_type", "1").withString("wrong_type", "default")
                .withString("app_id", TiKuOnLineHelper.getCurrentAppId()).withString("app_type", TiKuOnLineHelper.getCurrentAppType())
        }
        val chapters = screen.findViewById<RandFlowLayout>(R.id.rand_flow_subject)
        AppTest.idleUntil("chapters") { (chapters.getFlow()?.childCount ?: 0) == 3 }   // 第一章, 第二章, 全部
        chapters.tap(0)
        screen.findViewById<RandFlowLayout>(R.id.rand_flow_type).run { tap(getFlow()!!.childCount - 1) }   // 全部
        screen.findViewById<RandFlowLayout>(R.id.rand_flow_number).tap(0)   // 3题
        screen.findViewById<RandFlowLayout>(R.id.rand_flow_from).tap(2)   // 全部
        screen.findViewById<RandFlowLayout>(R.id.rand_flow_mode).tap(0)   // 练习
        screen.findViewById<View>(R.id.btn_begin).performClick()
        val card = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val cells = card.findViewById<RecyclerView>(R.id.rv_answer_card)
        AppTest.idleUntil("card") { (cells.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("10001", "10002", "10003"), (cells.adapter as TiKuAnswerCardAdapter).data.map { it.question_id })
    }

    @Test
    fun theWrongBookAndTheCollectionsListTheirChapters() {
        Bank.answerSection()   // 10001 wrong
        AppTest.await(AllModelSingleton.getIiKuLineModel().addQuestionCollect(TiKuOnLineHelper.getCurrentAppId()!!, TiKuOnLineHelper.getCurrentAppType()!!,
            UserUtils.getUserID(), "10006", "chapter", "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))

        val wrong = Bank.tree(bank("/online/WrongQuestionActivity"), "chapter")
        assertEquals("第一章 生理学", wrong.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        wrong.row(0).performClick()
        AppTest.idleUntil("sections") { wrong.adapter!!.itemCount == 2 }
        assertEquals("1道 >", wrong.row(1).findViewById<TextView>(R.id.tv_num).text.toString())
        Thread.sleep(600)   // the tree takes one tap in 500 ms
        wrong.row(1).performClick()
        val card = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val cells = card.findViewById<RecyclerView>(R.id.rv_answer_card).adapter as TiKuAnswerCardAdapter
        AppTest.idleUntil("wrong card") { cells.data.isNotEmpty() }
        assertEquals(listOf("10001"), cells.data.map { it.question_id })

        val collected = Bank.tree(bank("/online/CollectionActivity"), "chapter")
        assertEquals("第二章 生物化学", collected.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("1道 >", collected.row(0).findViewById<TextView>(R.id.tv_num).text.toString())
    }
}
