/*
 * Covers the personal centre while signed in as the seeded user. It checks the 我 tab's name and
 * settings link, the one-time nickname change, activating an institution code through to its
 * banks, logging out, reading the system messages and a collected forum article. Each test opens
 * screens by router path, mostly through AppTest.launch. Each then waits on something it can see,
 * such as text, visibility, a drawable or a stored user field, because the pages load
 * asynchronously.
 */
package com.lorlezo.module_my

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_my.activity.SettingActivity
import com.lorlezo.module_tiku_online.Bank
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Toasts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The personal centre: the 我 tab and the /my screens, signed in as the seed user, against the stand-in. */
class MyTest : AppTestClass() {
    /** the 我 tab: the account's name, and its entries (settings) */
    @Test
    fun theMyTabShowsTheAccountAndOpensItsScreens() {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        // Tab 4 is 我; setting currentTab swaps the page, so the test waits until the name view is
        // shown rather than reading it at once.
        home.findViewById<CommonTabLayout>(com.lorlezo.lorlezo.R.id.tab_layout).currentTab = 4
        AppTest.idleUntil("the 我 tab") { home.findViewById<TextView>(R.id.tv_user_name)?.isShown == true }
        assertEquals("考研同学", home.findViewById<TextView>(R.id.tv_user_name).text.toString())   // the seed user's name
        home.findViewById<View>(R.id.tv_setting).performClick()
        assertEquals(SettingActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
    }

    /** The nickname is changed once; the profile then refuses a second change */
    @Test
    fun theNicknameChangesOnce() {
        val profile = AppTest.launch<Activity>("/my/EditUserInfoActivity")
        profile.findViewById<View>(R.id.edit_user_info_nick_layout).performClick()
        // The nickname page opens inside the same activity, so its views are looked up in profile.
        AppTest.idleUntil("nickname page") { profile.findViewById<View>(R.id.modify_user_nick) != null }
        profile.findViewById<EditText>(R.id.modify_user_nick).setText("考研新同学")
        profile.findViewById<View>(R.id.modify_user_nick_btn).performClick()
        // The change has been saved once UserUtils holds the new name, and isEdit then records
        // that the one allowed change is used.
        AppTest.idleUntil("saved") { UserUtils.getUserName() == "考研新同学" }
        assertTrue(UserUtils.isEdit())

        // A fresh launch reads that record, so tapping the nickname row now only shows the refusal
        // toast.
        val again = AppTest.launch<Activity>("/my/EditUserInfoActivity")
        again.findViewById<View>(R.id.edit_user_info_nick_layout).performClick()
        assertEquals("昵称只能修改一次", Toasts.latest())
    }

    /** An institution code is activated; the page then offers to unlock its banks, and once they are chosen no longer */
    @Test
    fun anInstitutionCodeIsActivated() {
        val page = AppTest.launch<Activity>("/my/MechanismCodeActivity")
        AppTest.idleUntil("explanation and code state") {   // the page loads both side by side; the code's state sets the button
            (page.findViewById<RecyclerView>(R.id.rv_explain).adapter?.itemCount ?: 0) > 0 && page.findViewById<View>(R.id.btn_sure).tag == 0
        }
        page.findViewById<EditText>(R.id.et_code).setText("LZ8A6C2D")
        page.findViewById<View>(R.id.btn_sure).performClick()
        // Activation starts the bank choice and passes the code as mechanism_code.
        val choose = AppTest.awaitNextStartedActivity()   // activated: on to the choice of its banks
        assertEquals("LZ8A6C2D", choose.getStringExtra("mechanism_code"))

        val reopened = AppTest.launch<Activity>("/my/MechanismCodeActivity")
        // Reopened after activation, the button reads 解锁题库 and the code field is filled and
        // disabled.
        AppTest.idleUntil("unlock state") { reopened.findViewById<TextView>(R.id.btn_sure).text.toString() == "解锁题库" }
        assertEquals("LZ8A6C2D", reopened.findViewById<EditText>(R.id.et_code).text.toString())
        assertFalse(reopened.findViewById<EditText>(R.id.et_code).isEnabled)

        // The choice screen is started only now, after the reopened page has shown the activated
        // state.
        Bank.choose(AppTest.start(choose), "西医综合")   // its bank chosen
        Bank.dialog(R.id.tv_des)   // unlocked
        val unlocked = AppTest.launch<Activity>("/my/MechanismCodeActivity")
        AppTest.idleUntil("code state") { unlocked.findViewById<EditText>(R.id.et_code).text.isNotEmpty() }
        // Once the banks are chosen, btn_sure is gone entirely rather than showing a different
        // label.
        assertEquals(View.GONE, unlocked.findViewById<View>(R.id.btn_sure).visibility)
    }

    /** Logging out in the settings leads back to the sign-in */
    @Test
    fun logoutLeadsBackToTheSignIn() {
        Screens.bindDownloads()
        val settings = AppTest.launch<Activity>("/my/SettingActivity")
        settings.findViewById<View>(R.id.setting_logout_btn).performClick()
        AppTest.idleUntil("confirm") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The confirm button's id comes from lib_model's R, because the dialog's layout belongs to
        // that module.
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorlezo.lib_model.R.id.dialog_delete_address_confrim).performClick()
        assertEquals(LoginActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
        // After logout the sign-in screen starts, and isOnlyLogin is false.
        assertFalse(UserUtils.isOnlyLogin())
    }

    /** The badge of the 我 tab opens the system messages, which are then read: the badge goes */
    @Test
    fun theSystemMessagesAreReadFromTheBadge() {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        val tabs = home.findViewById<CommonTabLayout>(com.lorlezo.lorlezo.R.id.tab_layout)
        tabs.currentTab = 4
        // The dot under the 我 tab is visible while there are unread messages.
        AppTest.idleUntil("badge") { home.findViewById<View>(R.id.iv_message_dot)?.visibility == View.VISIBLE }
        home.findViewById<View>(R.id.iv_message).performClick()
        val messages = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        Screens.awaitShown(messages, "新题上线", "欢迎使用")

        // The test switches away from the 我 tab and back, so the tab shows again and its dot is
        // checked anew after the messages were read.
        tabs.currentTab = 0
        tabs.currentTab = 4
        AppTest.idleUntil("badge gone") { home.findViewById<View>(R.id.iv_message_dot).visibility == View.GONE }
    }

    /** An article the user collected on its page is listed in the forum tab of the collections */
    @Test
    fun aCollectedArticleIsInTheForumCollections() {
        AppTest.launch<HomePageActivity>("/app/HomePageActivity")   // the question bank's home keeps the bank's tabs
        // The article page is opened only after getQuestionTab returns tabs for the current app
        // type.
        AppTest.idleUntil("the bank's tabs") { TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType()) != null }
        val article = AppTest.launch<Activity>("/module_forum/ExperienceItemDetailsActivity") {
            withString("experience_id", "9001").withString("app_id", TiKuOnLineHelper.getCurrentAppId()).withString("app_type", TiKuOnLineHelper.getCurrentAppType())
        }
        val collect = article.findViewById<ImageView>(com.lorlezo.module_forum.R.id.iv_collection)
        // A digg count of "12" shows the article has loaded before the collect tap.
        AppTest.idleUntil("article") { article.findViewById<TextView>(com.lorlezo.module_forum.R.id.tv_digg_num).text == "12" }
        collect.performClick()
        // The collected state is read from the resource the icon was created from, ico_collect_h.
        AppTest.idleUntil("collected") { shadowOf(collect.drawable).createdFromResId == com.lorlezo.module_forum.R.drawable.ico_collect_h }
        val page = AppTest.launch<Activity>("/online/CollectionActivity") { withString("is_home", "0") }
        page.findViewById<ViewPager>(R.id.my_coll_viewpager).currentItem = 2   // 论坛
        Screens.awaitShown(page, "三个月西综复习规划")
    }
}
