/*
 * Robolectric tests of the re-exam pages. One test follows the guide's router link through a
 * major's school list to a school-major detail, another unlocks a locked school with a share, and
 * a third reads a school's admissions guide. row() waits until a list position is laid out before
 * returning its view, and text() reads a TextView's text, so each assertion reads rows as bound.
 * Pages reached by a click are awaited as started intents and then started with AppTest.start.
 */
package com.lorlezo.module_fushi

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.module_fushi.activity.ChuShiBaoKaoActivity
import com.lorlezo.module_fushi.activity.FuShiHomeActivity
import com.lorlezo.module_fushi.activity.SchoolListActivity
import com.lorlezo.module_fushi.activity.SchoolMajorDetailActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Picking a target for the re-exam: the guide's link, a major, its schools, a school's detail; a locked school's unlock. */
class ReExamChoiceTest : AppTestClass() {
    private fun row(list: RecyclerView, position: Int): View {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so the wait comes
        // before every read.
        AppTest.idleUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theGuidesLinkLeadsToAMajorsSchoolsAndTheirDetail() {
        // The link names the re-exam home page by its route; the call only starts the activity,
        // which is awaited next.
        ADJumpUtils.jumpActivityNew("lorlezo://Router?class_name=/module_fushi/FuShiHomeActivity&is_login=1", "1",
            RuntimeEnvironment.getApplication())
        val home = AppTest.start<FuShiHomeActivity>(AppTest.awaitNextStartedActivity())
        val entries = home.findViewById<RecyclerView>(R.id.recycle_view)
        // The home page lists 4 entries, and the first leads to the majors.
        AppTest.idleUntil("entries") { entries.adapter?.itemCount == 4 }
        row(entries, 0).performClick()

        val majors = AppTest.start<ChuShiBaoKaoActivity>(AppTest.awaitNextStartedActivity())
        val all = majors.findViewById<RecyclerView>(R.id.rv_all)
        // Both the full list and the hot list hold 2 majors once loaded.
        AppTest.idleUntil("majors") { all.adapter?.itemCount == 2 && majors.findViewById<RecyclerView>(R.id.rv_hot).adapter?.itemCount == 2 }
        row(all, 0).performClick()

        val schools = AppTest.start<SchoolListActivity>(AppTest.awaitNextStartedActivity())
        val list = schools.findViewById<RecyclerView>(R.id.recycle_view)
        AppTest.idleUntil("schools") { list.adapter?.itemCount == 3 }
        // Each row's school and major name are joined: 3 rows across two schools.
        assertEquals(listOf("北方医科大学 内科学", "北方医科大学 外科学", "南方医学院 内科学"),
            (0 until 3).map { text(row(list, it), R.id.tv_school_name) + " " + text(row(list, it), R.id.major_name) })
        // 30 places here match the detail's 30人 below.
        assertEquals("招生30人 推免5人", text(row(list, 0), R.id.tv_des))
        row(list, 0).performClick()

        val detail = AppTest.start<SchoolMajorDetailActivity>(AppTest.awaitNextStartedActivity())
        val title = detail.findViewById<TextView>(R.id.title_info)
        AppTest.idleUntil("detail") { title.text.isNotEmpty() }
        // The title joins school, major and a date with Chinese commas.
        assertEquals("北方医科大学，内科学，2026-03-01", title.text.toString())
        assertEquals("30人", detail.findViewById<TextView>(R.id.enrollment_num).text.toString())
    }

    @Test
    fun aLockedSchoolOpensOnlyOnceItsShareUnlocksIt() {
        // Opened directly with major 101.
        val schools = AppTest.launch<SchoolListActivity>("/module_fushi/SchoolListActivity") {
            withString("major_id", "101").withString("where_from", "major_detail")
        }
        val list = schools.findViewById<RecyclerView>(R.id.recycle_view)
        AppTest.idleUntil("schools") { list.adapter?.itemCount == 3 }
        // Row 2 is locked and row 0 is not.
        assertEquals(View.VISIBLE, row(list, 2).findViewById<View>(R.id.lock_icon).visibility)
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.lock_icon).visibility)

        row(list, 2).performClick()   // locked: its unlock (a share) instead of the detail
        AppTest.idleUntil("share") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_qq_class) != null }
        // Choosing this share option unlocks the school.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_qq_class).performClick()
        // The lock icon in row 2 is hidden once the school is unlocked.
        AppTest.idleUntil("unlocked") {
            list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.lock_icon)?.visibility == View.GONE
        }
        row(list, 2).performClick()
        var opened = AppTest.awaitNextStartedActivity()
        // Skips any other started activity until the detail's intent arrives.
        while (opened.component?.className != SchoolMajorDetailActivity::class.java.name) opened = AppTest.awaitNextStartedActivity()
        // Row 2 is school 202.
        assertEquals("202", opened.getStringExtra("school_id"))
    }

    @Test
    fun aSchoolsDetailListsItsAdmissionsGuide() {
        val detail = AppTest.launch<SchoolMajorDetailActivity>("/module_fushi/SchoolMajorDetailActivity") {
            // School 201, with show_major_detail set, lists its admissions guide.
            withString("school_id", "201").withString("where_from", "school_detail").withBoolean("show_major_detail", true)
        }
        val guide = detail.findViewById<RecyclerView>(R.id.rv_admissions_guide)
        AppTest.idleUntil("guide") { guide.adapter?.itemCount == 1 }
        // The guide's row view is itself a TextView.
        assertEquals("2026年复试录取工作方案", (row(guide, 0) as TextView).text.toString())
    }
}
