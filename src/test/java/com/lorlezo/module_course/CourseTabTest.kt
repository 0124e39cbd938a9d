package com.lorlezo.module_course

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_course.fragment.CourseHomeFragment
import com.lorlezo.module_course.fragment.CourseHomePageFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The 课程 tab (J1): my courses with their live state, pinned first. */
@RunWith(RobolectricTestRunner::class)
class CourseTabTest {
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

    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text?.toString()
    }

    @Test
    fun myCoursesShowTheirLiveStateAndAPinnedOneComesFirst() {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        ((home.findViewById<CommonTabLayout>(R.id.tab_layout).getChildAt(0) as ViewGroup).getChildAt(1)).performClick()   // 课程
        val course = home.supportFragmentManager.fragments.filterIsInstance<CourseHomeFragment>().single()
        AppTest.idleUntil("course pages") { course.childFragmentManager.fragments.size == 2 }
        course.requireView().findViewById<ViewPager>(R.id.course_home_viewpager).currentItem = 1   // 我的课程
        val mine = course.childFragmentManager.fragments.filterIsInstance<CourseHomePageFragment>().single()
        val list = mine.requireView().findViewById<RecyclerView>(R.id.rv_video)
        AppTest.idleUntil("my courses") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); titles(list).size == 2 }
        assertEquals(listOf("西综免费公开课", "西综直播冲刺班"), titles(list))
        val live = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("正在直播 立即进入 >>", live.findViewById<TextView>(R.id.tv_time).text.toString())

        val pin = {
            Thread.sleep(350)   // taps within 300 ms count once
            list.findViewHolderForAdapterPosition(titles(list).indexOf("西综直播冲刺班"))!!.itemView.findViewById<android.view.View>(R.id.rl_hide_top).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.tv_top).performClick()
        }
        pin()
        AppTest.idleUntil("pinned first") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); titles(list) == listOf("西综直播冲刺班", "西综免费公开课") }
        pin()   // the pin comes off again
        AppTest.idleUntil("pin off") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); titles(list) == listOf("西综免费公开课", "西综直播冲刺班") }
    }
}
