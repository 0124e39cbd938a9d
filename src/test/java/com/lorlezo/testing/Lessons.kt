/*
 * Opens course 302's lesson list by its route with the extras the list reads, waits until both
 * lessons have loaded and the second row is laid out, and returns the page. play then taps a row
 * and builds the player activity that the tap started. Tests call list first and pass its result
 * to play.
 */
package com.lorlezo.testing

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseVideoListActivity
import com.lorlezo.module_course.activity.NetVideoPlayActivity

/** The free course 302 of the seed (stubs/server/seed/course.json): its lesson list, and a lesson played from there. */
object Lessons {
    /** the course's lesson list as my courses open it, once its two lessons are drawn */
    @JvmStatic
    fun list(): CourseVideoListActivity {
        val page = AppTest.launch<CourseVideoListActivity>("/course/CourseVideoListActivity") {
            withString("id", "302").withString("cate_name", "西综免费公开课").withString("is_chapter", "0").withString("from", "homePage")
                .withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
        }
        val lessons = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The wait covers the second row's holder as well as the data, so clickAt(1) finds that
        // row without having to scroll.
        AppTest.idleUntil("lessons") {   // the adapter is set once the lessons load
            (lessons.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 && lessons.findViewHolderForAdapterPosition(1) != null
        }
        return page
    }

    /** taps the lesson at [position] of the list: the player that it opens */
    @JvmStatic
    fun play(list: CourseVideoListActivity, position: Int): NetVideoPlayActivity {
        list.findViewById<RecyclerView>(R.id.recyclerView).clickAt(position)
        // This takes the player's intent from the started queue and builds the player from it.
        return AppTest.start(AppTest.awaitNextStartedActivity())
    }
}
