/*
 * Opens forum user profiles by route and checks their name, school and fan count. One test follows
 * a user, then checks the follow list and a freshly loaded profile. Another checks that a second
 * user's first post shows its picture. The last test sends a post from the forum tab, opens one's
 * own profile through the forum page, and collects the post found in the list whose from is 0,
 * checking both the count and the icon.
 */
package com.lorlezo.module_forum

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_forum.activity.PersonalHomePageActivity
import com.lorlezo.module_forum.activity.SendCircleDetailsActivity
import com.lorlezo.module_forum.fragment.CircleHomeFragment
import com.lorlezo.module_forum.fragment.PersonalCircleListFragment
import com.lorlezo.module_my.Screens
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A forum user's profile: name, school and fans; following them lists them under 我的关注 and counts them among their fans; one's own lists one's posts, and 收藏 on one of them collects it. */
class ProfileTest : AppTestClass() {
    /**
     * Launches the profile with the same id as both to_user_id and big_user_id. It returns only
     * once the name is filled in, so callers can read the header at once.
     */
    private fun profile(user: String = "30001"): PersonalHomePageActivity {
        val profile = AppTest.launch<PersonalHomePageActivity>("/module_forum/PersonalHomePageActivity") {
            withString("to_user_id", user).withString("big_user_id", user).withString("program_key", "circle")
                .withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo").withString("tab_key", "circle")
        }
        AppTest.idleUntil("profile") { profile.findViewById<TextView>(R.id.tv_user_name).text.isNotEmpty() }
        return profile
    }

    @Test
    fun anotherUsersProfileIsFollowed() {
        val profile = profile()
        assertEquals("学长小林", profile.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("考研院校：协和医学院", profile.findViewById<TextView>(R.id.tv_user_school).text.toString())
        assertEquals("他的评论", profile.findViewById<TextView>(R.id.comment_title).text.toString())
        // Fans go from 0 here to 1 after the follow, so the user must start with no fans.
        assertEquals("0", profile.findViewById<TextView>(R.id.tv_user_fans).text.toString())

        val follow = profile.findViewById<TextView>(R.id.tv_user_follow)
        follow.performClick()
        AppTest.idleUntil("followed") { follow.text == "已关注" }

        Screens.awaitShown(AppTest.launch<Activity>("/my/MyFollowActivity"), "学长小林", "教研组")
        // A second launch reads the follow state and fan count as loaded again, not from the
        // button just pressed.
        val again = profile()
        assertEquals("已关注", again.findViewById<TextView>(R.id.tv_user_follow).text.toString())
        assertEquals("1", again.findViewById<TextView>(R.id.tv_user_fans).text.toString())
    }

    @Test
    fun anotherUsersPostShowsItsPicture() {
        val profile = profile("30002")
        var posts: PersonalCircleListFragment? = null
        // The list fragment is looked up on each check because it may be added after the profile
        // opens; it counts once its adapter has data.
        AppTest.idleUntil("posts") {
            posts = profile.supportFragmentManager.fragments.filterIsInstance<PersonalCircleListFragment>().firstOrNull()
            posts?.mAdapter?.data?.isNotEmpty() == true
        }
        val row = posts!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).row(0)
        assertEquals("【置顶】论坛发帖规范，请先阅读", row.findViewById<TextView>(R.id.tv_circle_content).text.toString())
        AppTest.idleUntil("its picture") { row.findViewById<ImageView>(R.id.iv_img_1).drawable != null }
    }

    @Test
    fun theForumsMyButtonListsOnesOwnPost() {
        // The forum tab's recommended list is reused only to reach its parent, which holds the
        // send control.
        val circles = CircleFeedTest.forumTab().requireParentFragment() as CircleHomeFragment
        circles.requireView().findViewById<View>(R.id.tv_send_circle).performClick()
        val editor = AppTest.start<SendCircleDetailsActivity>(AppTest.awaitNextStartedActivity())
        AppTest.idleUntil("default circle") { editor.findViewById<TextView>(R.id.tv_cate_title).text.isNotEmpty() }
        editor.findViewById<EditText>(R.id.et_content).setText("今天整理了病理学的笔记")
        editor.findViewById<View>(R.id.tv_send).performClick()
        AppTest.idleUntil("sent") { editor.isFinishing }

        // The circle fragment's parent is the forum page, whose personal control opens one's own
        // profile.
        circles.requireParentFragment().requireView().findViewById<View>(R.id.ll_personal_layout).performClick()
        val mine = AppTest.start<PersonalHomePageActivity>(AppTest.awaitNextStartedActivity())
        var posts: PersonalCircleListFragment? = null
        AppTest.idleUntil("my posts") {
            // Among the PersonalCircleListFragment instances, the one with from 0 is taken as
            // one's own posts.
            posts = mine.supportFragmentManager.fragments.filterIsInstance<PersonalCircleListFragment>().firstOrNull { it.from == 0 }
            posts?.mAdapter?.data?.isNotEmpty() == true
        }
        assertEquals("考研同学", mine.findViewById<TextView>(R.id.tv_user_name).text.toString())
        val list = posts!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val row = list.row(0)
        assertEquals("今天整理了病理学的笔记", row.findViewById<TextView>(R.id.tv_circle_content).text.toString())
        // A fresh post starts with no collections, so the click below must take the count from 0
        // to 1.
        assertEquals("0", row.findViewById<TextView>(R.id.tv_collection_num).text.toString())

        row.findViewById<View>(R.id.lt_collection_circle).performClick()
        // row(0) is called again on each check so that the row bound after the click is the one
        // read.
        AppTest.idleUntil("collected") { list.row(0).findViewById<TextView>(R.id.tv_collection_num).text.toString() == "1" }
        // The shadow records which resource a drawable was created from, which tells the collected
        // icon apart from any other.
        assertEquals(R.drawable.ico_collection_circle_h, shadowOf(list.row(0).findViewById<View>(R.id.iv_collection).background).createdFromResId)
    }
}
