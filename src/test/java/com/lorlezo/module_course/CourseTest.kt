/*
 * Opens single course screens by route with their extras, waits for their lists to load, and
 * checks what they show and where taps lead. The helpers read text from rows or views. shownTexts
 * walks a view tree and keeps only TextViews whose whole chain is visible, which lets the trial
 * test tell which player tips are on screen. Before the trial lesson is tapped, that test
 * registers the durations of the full address and the trial address with ShadowMediaPlayer, so the
 * player can run to completion while the paused main looper is advanced by hand.
 */
package com.lorlezo.module_course

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.IPlayer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.dialog.PositiveUnlockDialog
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.module_course.activity.CourseBuyActivity
import com.lorlezo.module_course.activity.CourseLiveListVerticalActivity
import com.lorlezo.module_course.activity.CourseVideoListActivity
import com.lorlezo.module_course.activity.LivePlayActivity
import com.lorlezo.module_course.fragment.CourseBuyFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** A course's screens: its sales page with the 20-second trial, its lessons and their unlock state, live classes reserved and entered. */
class CourseTest : AppTestClass() {
    private fun text(page: Activity, id: Int) = page.findViewById<TextView>(id).text.toString()

    /** the texts of the rows' views of this id, in list order */
    private fun texts(list: RecyclerView, id: Int) = (0 until list.adapter!!.itemCount).mapNotNull {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.takeIf { v -> v.visibility == View.VISIBLE }?.text?.toString()
    }

    /**
     * Maps each position to its laid-out row, or null, and takes the first whose tv_name equals
     * name. first throws NoSuchElementException when no laid-out row matches, so a row scrolled
     * off screen cannot be found.
     */
    private fun row(list: RecyclerView, name: String) = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)?.itemView }
        .first { it?.findViewById<TextView>(R.id.tv_name)?.text?.toString() == name }!!

    /**
     * A view that is not VISIBLE hides its whole subtree, so its children are never visited even
     * if they are visible themselves. TextView is tested before ViewGroup, and any other view adds
     * nothing.
     */
    private fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Opens the sales page unpaid (is_see false) and checks the buy bar and the catalog rows with
     * their single trial mark. It then plays the trial lesson for more than 20 seconds and checks
     * that it completes at the trial's end with the end tip on screen.
     */
    @Test
    fun anUnboughtCoursesSalesPageOffersTheBuyAndItsTrialEndsAt20Seconds() {
        val page = AppTest.launch<CourseBuyActivity>("/course/CourseBuyActivity") {
            withString("cate_id", "301").withString("is_chapter", "0").withString("cate_name", "西综基础精讲").withString("service_id", "611")
                .withBoolean("is_see", false).withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo").withString("is_shop", "1")
        }
        AppTest.idleWhileTimeRuns("buy bar") { page.findViewById<View>(R.id.tv_only_buy).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_go_study).visibility)   // unpaid: no "go study"

        // mCatalogFragment is read from the single CourseBuyFragment; the !! fails the test if
        // that fragment has not yet created its catalog.
        val catalog = page.supportFragmentManager.fragments.filterIsInstance<CourseBuyFragment>().single().mCatalogFragment!!
        val lessons = catalog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the third lesson's row as well as the data, since the header rows shift every
        // position by headerLayoutCount.
        AppTest.idleWhileTimeRuns("catalog") {   // the catalog sets its adapter once its own load lands, after the buy bar's
            (lessons.adapter as? BaseQuickAdapter<*, *>)?.let { it.data.size == 3 && lessons.findViewHolderForAdapterPosition(it.headerLayoutCount + 2) != null } == true
        }
        val adapter = lessons.adapter as BaseQuickAdapter<ItemVideoDetailsBean, *>
        // Each row's visible, non-empty texts, offset by the header count; only the first lesson
        // carries the trial mark.
        assertEquals(listOf(listOf("第1讲 心力衰竭", "试看"), listOf("第2讲 心律失常"), listOf("第3讲 高血压")),   // the locked ones are not offered to try
            (0 until 3).map { shownTexts(lessons.findViewHolderForAdapterPosition(adapter.headerLayoutCount + it)!!.itemView).filter(String::isNotEmpty) })
        // The full lesson lasts 1,800,000 ms while the trial address below lasts 20,000 ms, so
        // which address the player opens decides where playback ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://im.exam-app.example/media/3011.m3u8"), ShadowMediaPlayer.MediaInfo(1_800_000, 0))
        // the trial's address, which the CDN serves up to the preview time that the VOD service put in it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://im.exam-app.example/media/3011.m3u8?end=20"), ShadowMediaPlayer.MediaInfo(20_000, 0))
        // The first row after the headers is the one lesson with a trial.
        lessons.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.performClick()   // the lesson to try
        val player = page.findViewById<AliyunVodPlayerView>(R.id.course_player)
        AppTest.idleWhileTimeRuns("playing") { player.playerState == IPlayer.started }
        // Advances the main looper 25 s, past the trial address's 20 s, so the shadow player
        // reaches completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        assertEquals(IPlayer.completion, player.playerState)
        // Truncates to whole seconds with integer division, e.g. 20,437 ms becomes 20,000, so only
        // the second is checked.
        assertEquals(20_000L, player.currentPosition / 1000 * 1000)
        assertTrue(shownTexts(player).contains(page.getString(com.lorlezo.aliyunplayer.R.string.alivc_trailer_end)))
        assertFalse(shownTexts(player).contains(page.getString(com.lorlezo.aliyunplayer.R.string.alivc_trailer_playing)))   // the trial's tip goes with it
    }

    /**
     * Opens the lesson list of the same unbought course and checks its titles and its counts. It
     * then taps unlock and checks that the sales page is asked for with the course's and the
     * service's ids.
     */
    @Test
    fun aBoutiqueCoursesLessonsOpenTheFreeOnesAndItsUnlockGoesToTheSalesPage() {
        val page = AppTest.launch<CourseVideoListActivity>("/course/CourseVideoListActivity") {
            withString("id", "301").withString("cate_name", "西综基础精讲").withString("is_chapter", "0").withString("from", "homePage")
                .withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
        }
        val lessons = page.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleWhileTimeRuns("lessons") { (lessons.adapter as? BaseQuickAdapter<ItemVideoDetailsBean, *>)?.data?.size == 3 }   // the adapter is set once the catalog loads
        assertEquals(listOf("第1讲 心力衰竭", "第2讲 心律失常", "第3讲 高血压"), (lessons.adapter as BaseQuickAdapter<ItemVideoDetailsBean, *>).data.map { it.title })
        assertEquals("共3节课", text(page, R.id.tv_total_num))
        assertEquals("已解锁1节", text(page, R.id.tv_unlock_num))   // the one to try; the course is not bought

        page.findViewById<View>(R.id.ll_to_unlock).performClick()
        // Only the intent is inspected; it is not passed to AppTest.start, so the sales page
        // itself never runs in this test.
        val sales = AppTest.awaitNextStartedActivity()
        assertEquals("com.lorlezo.module_course.activity.CourseBuyActivity", sales.component!!.className)
        assertEquals("301", sales.getStringExtra("cate_id"))
        assertEquals("611", sales.getStringExtra("service_id"))
    }

    /**
     * On the live list, taps each row's tv_make. The later class becomes reserved. The locked open
     * class offers an unlock dialog and keeps its 预约 label once the dialog is dismissed. The class
     * on air leads to the live room, which is started so its title can be read.
     */
    @Test
    fun liveClassesAreReservedOrUnlockedBeforeTheyBeginAndEnteredOnAir() {
        val page = AppTest.launch<CourseLiveListVerticalActivity>("/course/CourseLiveListVerticalActivity") { withBoolean("is_all", true) }
        val list = page.findViewById<RecyclerView>(R.id.rv_list)
        // Waits on laid-out name texts, so all three rows must be on screen, not just loaded.
        AppTest.idleWhileTimeRuns("live classes") { texts(list, R.id.tv_name).size == 3 }
        assertEquals(listOf("冲刺第一讲 循环系统", "公开课 考前答疑", "冲刺第二讲 呼吸系统"), texts(list, R.id.tv_name))   // by start time

        row(list, "冲刺第二讲 呼吸系统").findViewById<View>(R.id.tv_make).performClick()
        // The row is found again by name on every pass rather than kept, since a row view can be
        // rebound once the list changes.
        AppTest.idleWhileTimeRuns("reserved") { row(list, "冲刺第二讲 呼吸系统").findViewById<TextView>(R.id.tv_make).text.toString() == "已预约" }

        row(list, "公开课 考前答疑").findViewById<View>(R.id.tv_make).performClick()   // locked: unlocked by a market review, not reserved
        AppTest.idleWhileTimeRuns("unlock offered") { ShadowDialog.getLatestDialog() is PositiveUnlockDialog }
        // The dialog is dismissed without being accepted, so the label must stay as it was.
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals("预约", row(list, "公开课 考前答疑").findViewById<TextView>(R.id.tv_make).text.toString())

        row(list, "冲刺第一讲 循环系统").findViewById<View>(R.id.tv_make).performClick()   // 观看直播: the CC live login, then the room
        // The room is started from the captured intent so that its views exist to be read.
        val room = AppTest.start<LivePlayActivity>(AppTest.awaitNextStartedActivity())
        assertEquals("冲刺第一讲 循环系统", text(room, R.id.tv_live_title))
    }
}
