/*
 * Drives the home page's 课程 tab under Robolectric and checks what its two pages show: the user's
 * own courses and the catalogue of all courses by category. Each test opens the tab through
 * courseTab, which returns only once the tab's child fragment manager holds both pages. The test
 * then finds the page fragment it needs by type and reads list rows through their view holders.
 * Rows exist only after layout, so every read sits inside an AppTest wait that retries its
 * predicate while the looper runs. The helpers return null or short lists, rather than failing,
 * until the rows are there.
 */
package com.lorlezo.module_course

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_course.fragment.CourseHomeFragment
import com.lorlezo.module_course.fragment.CourseHomeItemFragment
import com.lorlezo.module_course.fragment.CourseHomePageFragment
import com.lorlezo.module_course.fragment.ReCommentFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The 课程 tab: my courses with their live state, pinned first; all courses by category, free or boutique, and live. */
class CourseTabTest : AppTestClass() {
    /** the 课程 tab of a new home page, once its two pages are there */
    private fun courseTab(): CourseHomeFragment {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        ((home.findViewById<CommonTabLayout>(R.id.tab_layout).getChildAt(0) as ViewGroup).getChildAt(1)).performClick()   // 课程
        // single() fails the test if the tab click added no course fragment, or more than one.
        val course = home.supportFragmentManager.fragments.filterIsInstance<CourseHomeFragment>().single()
        // The two pages join the child manager later than the tab itself; returning earlier would
        // leave the tests' filterIsInstance(...).single() lookups with nothing to find.
        AppTest.idleUntil("course pages") { course.childFragmentManager.fragments.size == 2 }
        return course
    }

    /**
     * Collects in adapter order the text of each row's view with this id. It skips rows with no
     * laid-out holder, rows without the view, and views that are not VISIBLE. The result can
     * therefore be shorter than the adapter, e.g. two texts for a list of four with two on screen.
     */
    private fun texts(list: RecyclerView, id: Int) = (0 until list.adapter!!.itemCount).mapNotNull {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.takeIf { v -> v.visibility == View.VISIBLE }?.text?.toString()
    }

    /** the courses' titles, once the rows show them (a row's title also shows the play-history mark of the course last played) */
    private fun titles(list: RecyclerView) = (list.adapter as BaseQuickAdapter<ItemGratisClassBean, *>).data.map { it.title!! }.takeIf { titles ->
        titles.indices.all { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text?.startsWith(titles[it]) == true }
    }

    /**
     * Switches the pager straight to page 1 and waits for the two courses, then checks the live
     * row's state text. It then pins the live course twice through its row menu: the first pin
     * moves it to the top, the second restores the original order.
     */
    @Test
    fun myCoursesShowTheirLiveStateAndAPinnedOneComesFirst() {
        val course = courseTab()
        course.requireView().findViewById<ViewPager>(R.id.course_home_viewpager).currentItem = 1   // 我的课程
        val mine = course.childFragmentManager.fragments.filterIsInstance<CourseHomePageFragment>().single()
        val list = mine.requireView().findViewById<RecyclerView>(R.id.rv_video)
        // titles stays null until every row's title begins with its data title, so a size of 2
        // means both rows are laid out and filled, not just that the data arrived.
        AppTest.idleWhileTimeRuns("my courses") { titles(list)?.size == 2 }
        assertEquals(listOf("西综免费公开课", "西综直播冲刺班"), titles(list))
        // Position 1 holds the live course before any pin, as the order just asserted shows.
        val live = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("正在直播 立即进入 >>", live.findViewById<TextView>(R.id.tv_time).text.toString())

        // The row is looked up by title on each call because its position changes after the first
        // pin. The menu is the latest PopupWindow the shadow application saw, and its tv_top item
        // toggles the pin.
        val pin = {
            Thread.sleep(350)   // taps within 300 ms count once
            list.findViewHolderForAdapterPosition(titles(list)!!.indexOf("西综直播冲刺班"))!!.itemView.findViewById<View>(R.id.rl_hide_top).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_top).performClick()
        }
        pin()
        // The order is awaited with the clock running rather than asserted at once, since the list
        // is redrawn only after the tap is handled.
        AppTest.idleWhileTimeRuns("pinned first") { titles(list) == listOf("西综直播冲刺班", "西综免费公开课") }
        pin()   // the pin comes off again
        AppTest.idleWhileTimeRuns("pin off") { titles(list) == listOf("西综免费公开课", "西综直播冲刺班") }
    }

    /**
     * Reads the ReCommentFragment page in this order: its category tabs, then the first category's
     * course names, prices, trial marks and live cards, then the second category after a tab
     * switch.
     */
    @Test
    fun allCoursesListACategorysCoursesFreeOrBoutique() {
        val all = courseTab().childFragmentManager.fragments.filterIsInstance<ReCommentFragment>().single()
        val tabs = all.requireView().findViewById<SlidingTabLayout>(R.id.tab_all_course)
        AppTest.idleUntil("categories") { tabs.tabCount == 2 }
        assertEquals(listOf("西医综合", "护理综合"), (0 until 2).map { tabs.getTitleView(it).text.toString() })
        // Finds a category page by its position field, not by fragment order, and returns null
        // until such a CourseHomeItemFragment has a view; the waits below rely on that null.
        val courses = { position: Int ->
            all.childFragmentManager.fragments.filterIsInstance<CourseHomeItemFragment>()
                .firstOrNull { it.position == position }?.view?.findViewById<RecyclerView>(R.id.recycler_view)
        }
        // Names come from the adapter's data, not from rows, so courses that are not yet laid out
        // on screen are counted too.
        val names = { position: Int -> (courses(position)?.adapter as BaseQuickAdapter<ItemFreeOrBoutiqueCourse, *>?)?.data?.map { it.goods_name } }
        AppTest.idleWhileTimeRuns("courses") { names(0)?.size == 4 }
        assertEquals(listOf("西综基础精讲", "西综免费公开课", "西综直播冲刺班", "西综直播公开课"), names(0))
        // texts sees only laid-out rows: of the four courses only the first two have holders here,
        // so two prices come back.
        assertEquals(listOf("¥199", "¥0"), texts(courses(0)!!, R.id.tv_price))   // the first two, on screen
        // Only one of those two rows shows its trial mark as VISIBLE, so a single text comes back
        // although two rows are read.
        assertEquals(listOf("可免费试看"), texts(courses(0)!!, R.id.tv_have_free_see))   // the boutique course can be tried, the free one is open
        // the live courses' cards: one on air, one to reserve
        val card = { position: Int -> courses(0)?.findViewHolderForAdapterPosition(position)?.itemView }
        // On each pass where card 2 or 3 has no holder, the predicate scrolls to position 3 and
        // returns false, so the wait goes on. The scroll is repeated on every pass because a
        // reload can reset the layout.
        AppTest.idleWhileTimeRuns("live cards") {   // the list as it is now (a later load may lay it out anew), scrolled to its end
            card(2) != null && card(3) != null || run { courses(0)?.scrollToPosition(3); false }
        }
        assertEquals(listOf("西综直播冲刺班", "正在直播,立即进入>>"), listOf(R.id.tv_name, R.id.tv_time).map { card(2)!!.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("西综直播公开课", "预约"), listOf(R.id.tv_name, R.id.tv_make).map { card(3)!!.findViewById<TextView>(it).text.toString() })
        assertEquals(View.VISIBLE, card(3)!!.findViewById<View>(R.id.tv_make).visibility)

        // Setting currentTab is all it takes here to bring in the page for position 1, which
        // names(1) then finds.
        tabs.currentTab = 1
        AppTest.idleWhileTimeRuns("second category") { names(1) == listOf("护综考点串讲") }
    }

    /**
     * Recreates the activity with the course tab open, then checks that the restored category page
     * loads its four courses again.
     */
    @Test
    fun aCategorysCoursesAreListedAgainWhenThePageIsMadeAnew() {
        // Walks the fragment tree depth first and keeps only added fragments, so pages nested
        // inside pages are found and removed fragments are left out.
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.filter { it.isAdded }.flatMap { listOf(it) + pages(it.childFragmentManager) }
        val course = courseTab()
        // The category page must exist before recreate, so that what is checked afterwards is a
        // page rebuilt from saved state.
        AppTest.idleUntil("category page") { pages(course.childFragmentManager).any { it is CourseHomeItemFragment } }
        val old = course.requireActivity()
        old.recreate()   // as when the phone is turned: its pages are made anew from their saved state
        // Looks among RESUMED activities for a HomePageActivity other than the old one, compared
        // by identity. It yields null until that activity and its restored page at position 0 both
        // have an adapter, so the wait below keeps polling through the restart.
        val courses = { (ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).singleOrNull { it !== old } as HomePageActivity?)
            ?.let { home -> pages(home.supportFragmentManager).filterIsInstance<CourseHomeItemFragment>().firstOrNull { it.position == 0 } }
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as BaseQuickAdapter<ItemFreeOrBoutiqueCourse, *>? }
        AppTest.idleWhileTimeRuns("courses again") { courses()?.data?.size == 4 }
    }
}
