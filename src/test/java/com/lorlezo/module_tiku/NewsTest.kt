/*
 * Opens the news screen and waits for its three tabs and for the first page's list. It then
 * switches to the second page, searches there and opens the article found. The pages are reached
 * as child fragments of the screen's single fragment.
 */
package com.lorlezo.module_tiku

import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku.activity.DispensingNewsActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test

/** Exam news: the three tabs, the pinned and the other news, a search, an article's page. */
class NewsTest : AppTestClass() {
    @Test
    fun newsListsSearchesAndOpensAnArticle() {
        val news = AppTest.launch<DispensingNewsActivity>("/module_tiku/DispensingNewsActivity")
        val tabs = news.findViewById<SlidingTabLayout2>(R.id.news_tab)
        AppTest.idleUntil("tabs") { tabs.tabCount == 3 }
        assertEquals(listOf("最新资讯", "院校信息", "政策解读"), (0 until 3).map { tabs.getTitleView(it).text.toString() })

        // single() fails the test unless the screen holds exactly one fragment; the pages are that
        // fragment's children.
        val pages = news.supportFragmentManager.fragments.single().childFragmentManager
        // Waits until the first page exists and its adapter holds three items.
        AppTest.idleUntil("news") { pages.fragments.isNotEmpty() && pages.fragments[0].view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 3 }
        val latest = pages.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)   // the pinned header and two news

        // Setting currentItem makes ViewPager2 create the second page, which is why the size is
        // checked next.
        news.findViewById<ViewPager2>(R.id.news_viewpager).currentItem = 1
        AppTest.idleUntil("schools") { pages.fragments.size > 1 && pages.fragments[1].view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }   // its own two schools first: a search sent before them can be answered before them
        val schools = pages.fragments[1].requireView()
        val search = schools.findViewById<EditText>(R.id.et_search)
        search.setText("护理")
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = schools.findViewById<RecyclerView>(R.id.recyclerView)
        // Both the count and a laid-out holder are awaited, because the holder is needed to read
        // and click the row.
        AppTest.idleUntil("found") { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("南方医学院", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = AppTest.awaitNextStartedActivity()
        // The article's page receives its address in the web_view_url extra.
        assertEquals("https://tk.exam-app.example/news/5.html?id=5", page.getStringExtra("web_view_url"))
        // The first page still holds three items, so searching the second page left it alone.
        assertEquals(3, latest.adapter!!.itemCount)
    }
}
