/*
 * sheetCategories opens the home page and loads its first tab through Bank.tree. It then turns the
 * bank's pager to its second page and returns the categories list once it holds three rows. The
 * tests check that list's rows and the exam a row opens. They also check a mock-exam group screen
 * whose selector filters its sheets by lock. row reaches a list's child at a given adapter
 * position.
 */
package com.lorlezo.module_tiku

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout2
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_tiku.activity.FindExamIntroduceActivity
import com.lorlezo.module_tiku_online.Bank
import com.lorlezo.module_tiku_online.fragment.OnLineHomeSheetFragment
import com.lorlezo.module_tiku_online.fragment.QuestionBankHomeOnlineFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** the home page's 试卷 tab, once it lists the categories of sheets */
internal fun sheetCategories(): RecyclerView {
    val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
    Bank.tree(home, "chapter")   // the page it opens on, loaded first: else it loads on into the next test (1001, or its dialogs before that test's Application)
    // single() fails the test unless the home page holds exactly one bank fragment.
    val bank = home.supportFragmentManager.fragments.filterIsInstance<QuestionBankHomeOnlineFragment>().single()
    // Page 1 of the bank's pager is the tab whose fragment is looked up next.
    bank.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 1
    val tab = bank.childFragmentManager.fragments.filterIsInstance<OnLineHomeSheetFragment>().single()
    AppTest.idleUntil("categories") {
        // The list sits in the tab's first child fragment, and three rows mean it has loaded.
        tab.childFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 3
    }
    return tab.childFragmentManager.fragments.first().requireView().findViewById(R.id.recycler_view)
}

/** Paper sheets: the 试卷 tab of the question bank by category (its 全部 link: SheetMoreTest), and a group of mock-exam categories. */
class SheetHomeTest : AppTestClass() {
    @Test
    fun theSheetTabShowsTheCategoriesAndOpensTheirSheets() {
        val list = sheetCategories()
        assertEquals("精选题单", list.row(0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(View.INVISIBLE, list.row(2).findViewById<View>(R.id.tv_more).visibility)   // one sheet, all shown
        // Row 1 holds a nested list of exams, and its first exam is sheet 5003.
        val exams = list.row(1).findViewById<RecyclerView>(R.id.recycler_view)
        exams.row(0).performClick()
        val exam = AppTest.awaitNextStartedActivity()
        assertEquals(FindExamIntroduceActivity::class.java.name, exam.component!!.className)
        assertEquals("5003", exam.getStringExtra("sheet_id"))
    }

    /** the filter keeps the locked sheets; a locked one offers its unlock, an open one its screen */
    @Test
    fun aMockExamGroupListsItsSheetsByLock() {
        val group = AppTest.launch<android.app.Activity>("/online/MockaoGroupActivity") { withString("category_id", "9") }
        val list = group.findViewById<RecyclerView>(R.id.rv_mockao_group)
        // The group's name is checked only after the sheets have loaded.
        AppTest.idleUntil("sheets") { list.adapter?.itemCount == 6 }   // two headers, four sheets
        assertEquals("模考专区", group.findViewById<TextView>(R.id.tv_sheet_name).text.toString())
        list.row(2).performClick()   // 5004, open
        assertEquals(FindExamIntroduceActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)

        ((group.findViewById<TiKuAnswerCardSelectorLayout2>(R.id.select) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2).performClick()   // 未解锁 (first row)
        // Filtering leaves four items, down from six.
        AppTest.idleUntil("locked") { list.adapter?.itemCount == 4 }
        // After filtering, row 1 is a locked sheet, so tapping it opens the share dialog instead
        // of a screen.
        list.row(1).performClick()   // 5003, locked: signing up by a share
        // The test ends once the dialog with the share row appears.
        AppTest.idleUntil("share") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_qq_class) != null }
    }
}
