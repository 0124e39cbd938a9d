package com.lorlezo.module_forum

import android.widget.TextView
import com.lorlezo.module_forum.activity.PersonalHomePageActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test

/** A forum user's profile (J20): name, school and fans, and following them. */
class ProfileTest : AppTestClass() {
    @Test
    fun anotherUsersProfileIsFollowed() {
        val profile = AppTest.launch<PersonalHomePageActivity>("/module_forum/PersonalHomePageActivity") {
            withString("to_user_id", "30001").withString("big_user_id", "30001").withString("program_key", "circle")
                .withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo").withString("tab_key", "circle")
        }
        val name = profile.findViewById<TextView>(R.id.tv_user_name)
        AppTest.idleUntil("profile") { name.text.isNotEmpty() }
        assertEquals("学长小林", name.text.toString())
        assertEquals("考研院校：协和医学院", profile.findViewById<TextView>(R.id.tv_user_school).text.toString())
        assertEquals("他的评论", profile.findViewById<TextView>(R.id.comment_title).text.toString())

        val follow = profile.findViewById<TextView>(R.id.tv_user_follow)
        follow.performClick()
        AppTest.idleUntil("followed") { follow.text == "已关注" }
        assertEquals("13", profile.findViewById<TextView>(R.id.tv_user_fans).text.toString())
    }
}
