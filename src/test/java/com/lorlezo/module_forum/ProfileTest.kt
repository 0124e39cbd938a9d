package com.lorlezo.module_forum

import android.app.Activity
import android.widget.TextView
import com.lorlezo.module_forum.activity.PersonalHomePageActivity
import com.lorlezo.module_my.Screens
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test

/** A forum user's profile (J20): name, school and fans; following them lists them under 我的关注 and counts them among their fans. */
class ProfileTest : AppTestClass() {
    private fun profile(): PersonalHomePageActivity {
        val profile = AppTest.launch<PersonalHomePageActivity>("/module_forum/PersonalHomePageActivity") {
            withString("to_user_id", "30001").withString("big_user_id", "30001").withString("program_key", "circle")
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
        assertEquals("0", profile.findViewById<TextView>(R.id.tv_user_fans).text.toString())

        val follow = profile.findViewById<TextView>(R.id.tv_user_follow)
        follow.performClick()
        AppTest.idleUntil("followed") { follow.text == "已关注" }

        Screens.awaitShown(AppTest.launch<Activity>("/my/MyFollowActivity"), "学长小林", "教研组")
        val again = profile()
        assertEquals("已关注", again.findViewById<TextView>(R.id.tv_user_follow).text.toString())
        assertEquals("1", again.findViewById<TextView>(R.id.tv_user_fans).text.toString())
    }
}
