/*
 * Opens the circle-follow screen and follows the circle in row 1 of its right-hand list. It checks
 * through the model that this is the only followed circle, then opens that circle's page to read
 * its post count, title and follow state. A second test types part of a title into the search view
 * and expects a single match.
 */
package com.lorlezo.module_forum

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.activity.AttentionDetailActivity
import com.lorlezo.module_forum.activity.CircleAttentionActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test

/** Following circles and opening one: the columns and their circles, a follow, the circle's page. */
class CirclesTest : AppTestClass() {
    @Test
    fun aFollowedCircleOpensWithItsCounts() {
        val circles = AppTest.launch<CircleAttentionActivity>("/module_forum/CircleAttentionActivity")
        val right = circles.findViewById<RecyclerView>(R.id.rv_right)
        AppTest.idleUntil("circles") { right.findViewHolderForAdapterPosition(1) != null }
        val row = right.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("院校选择", row.findViewById<TextView>(R.id.tv_title).text.toString())

        row.findViewById<TextView>(R.id.tv_follow).performClick()
        // The holder is looked up again on each check rather than reusing row, so the label is
        // read from whichever view is bound after the follow.
        AppTest.idleUntil("followed") { right.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_follow)?.text == "已关注" }
        val followed = AppTest.await(AllModelSingleton.getIiKuLineModel().getConcernCateList()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        // Exactly one followed circle, id 12, is expected, so no other circle may be followed when
        // the test starts.
        assertEquals(listOf("12"), followed.map { it.id })

        // The reset comes before the row click whose started activity is awaited next; the other
        // tests use the same order to open a screen from a row.
        AppTest.resetARouter()
        right.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val page = AppTest.start<AttentionDetailActivity>(AppTest.awaitNextStartedActivity())
        val posts = page.findViewById<TextView>(R.id.tv_circle_num)
        AppTest.idleUntil("circle info") { posts.text.isNotEmpty() }
        assertEquals("1帖子", posts.text.toString())
        assertEquals("院校选择", page.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("已关注", page.findViewById<TextView>(R.id.tv_state).text.toString())
    }

    /** the search finds a circle of a column by a part of its title */
    @Test
    fun theSearchFindsACircleByItsTitle() {
        val circles = AppTest.launch<CircleAttentionActivity>("/module_forum/CircleAttentionActivity")
        AppTest.idleUntil("circles") { circles.findViewById<RecyclerView>(R.id.rv_right).findViewHolderForAdapterPosition(1) != null }
        // submit is false, so the search has to work from the typed text alone.
        circles.findViewById<SearchView>(R.id.search_view).setQuery("院校", false)
        val found = circles.findViewById<RecyclerView>(R.id.rv_search)
        AppTest.idleUntil("found") { found.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "院校选择" }
        // Exactly one match is allowed, so no other circle title may contain the query.
        assertEquals(1, found.adapter!!.itemCount)
    }
}
