package com.lorlezo.module_my

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.service.FileDownloadService
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_my.activity.SettingActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.SignedIn
import com.lorlezo.testing.Toasts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The personal centre (issue 8): the 我 tab and the /my screens, signed in as the seed user, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyTest {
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** waits for the texts, letting the main looper's clock run (the lists' pull-to-refresh starts after a delay) */
    private fun awaitShown(page: Activity, vararg wanted: String) = AppTest.idleUntil(wanted.joinToString()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        texts(page.window.decorView).containsAll(wanted.toList())
    }

    /** the 我 tab: the account's name, and its entries (settings) */
    @Test
    fun theMyTabShowsTheAccountAndOpensItsScreens() {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        home.findViewById<CommonTabLayout>(com.lorlezo.lorlezo.R.id.tab_layout).currentTab = 4
        AppTest.idleUntil("the 我 tab") { home.findViewById<TextView>(R.id.tv_user_name)?.isShown == true }
        assertEquals(UserUtils.getUserName(), home.findViewById<TextView>(R.id.tv_user_name).text.toString())
        home.findViewById<View>(R.id.tv_setting).performClick()
        assertEquals(SettingActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
    }

    /** J18: the nickname is changed once; the profile then refuses a second change */
    @Test
    fun theNicknameChangesOnce() {
        val profile = AppTest.launch<Activity>("/my/EditUserInfoActivity")
        profile.findViewById<View>(R.id.edit_user_info_nick_layout).performClick()
        AppTest.idleUntil("nickname page") { profile.findViewById<View>(R.id.modify_user_nick) != null }
        profile.findViewById<EditText>(R.id.modify_user_nick).setText("考研新同学")
        profile.findViewById<View>(R.id.modify_user_nick_btn).performClick()
        AppTest.idleUntil("saved") { UserUtils.getUserName() == "考研新同学" }
        assertTrue(UserUtils.isEdit())

        val again = AppTest.launch<Activity>("/my/EditUserInfoActivity")
        again.findViewById<View>(R.id.edit_user_info_nick_layout).performClick()
        assertEquals("昵称只能修改一次", Toasts.latest())
    }

    /** J19: an institution code is activated; the page then offers to unlock its banks */
    @Test
    fun anInstitutionCodeIsActivated() {
        val page = AppTest.launch<Activity>("/my/MechanismCodeActivity")
        AppTest.idleUntil("explanation") { (page.findViewById<RecyclerView>(R.id.rv_explain).adapter?.itemCount ?: 0) > 0 }
        page.findViewById<EditText>(R.id.et_code).setText("LZ8A6C2D")
        page.findViewById<View>(R.id.btn_sure).performClick()
        val choose = AppTest.awaitNextStartedActivity()   // activated: on to the choice of its banks
        assertEquals("LZ8A6C2D", choose.getStringExtra("mechanism_code"))

        val reopened = AppTest.launch<Activity>("/my/MechanismCodeActivity")
        AppTest.idleUntil("unlock state") { reopened.findViewById<TextView>(R.id.btn_sure).text.toString() == "解锁题库" }
        assertEquals("LZ8A6C2D", reopened.findViewById<EditText>(R.id.et_code).text.toString())
        assertFalse(reopened.findViewById<EditText>(R.id.et_code).isEnabled)
    }

    /** J20: logging out in the settings leads back to the sign-in */
    @Test
    fun logoutLeadsBackToTheSignIn() {
        // the download service that the settings page binds (Robolectric binds what the test hands it)
        val downloads = Robolectric.buildService(FileDownloadService::class.java).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService::class.java), downloads.onBind(Intent()))
        val settings = AppTest.launch<Activity>("/my/SettingActivity")
        settings.findViewById<View>(R.id.setting_logout_btn).performClick()
        AppTest.idleUntil("confirm") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorlezo.lib_model.R.id.dialog_delete_address_confrim).performClick()
        assertEquals(LoginActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
        assertFalse(UserUtils.isOnlyLogin())
    }

    /** J21: the badge of the 我 tab opens the system messages, which are then read: the badge goes */
    @Test
    fun theSystemMessagesAreReadFromTheBadge() {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        val tabs = home.findViewById<CommonTabLayout>(com.lorlezo.lorlezo.R.id.tab_layout)
        tabs.currentTab = 4
        AppTest.idleUntil("badge") { home.findViewById<View>(R.id.iv_message_dot)?.visibility == View.VISIBLE }
        home.findViewById<View>(R.id.iv_message).performClick()
        val messages = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        awaitShown(messages, "新题上线", "欢迎使用")

        tabs.currentTab = 0
        tabs.currentTab = 4
        AppTest.idleUntil("badge gone") { home.findViewById<View>(R.id.iv_message_dot).visibility == View.GONE }
    }

    /** J22: the orders with their states (unpaid, done, closed) */
    @Test
    fun ordersShowTheirStates() {
        val page = AppTest.launch<Activity>("/my/MyOrderActivity")
        awaitShown(page, "未付款", "交易成功")
        page.findViewById<RecyclerView>(R.id.personal_my_order_recycleview).scrollToPosition(2)
        awaitShown(page, "订单已关闭")
    }

    /** J23: the customer centre's categories and hot questions */
    @Test
    fun theCustomerCentreListsCategoriesAndQuestions() {
        val page = AppTest.launch<Activity>("/my/CustomCenterActivity") {
            withString("app_id", TiKuOnLineHelper.getCurrentAppId())
            withString("app_type", TiKuOnLineHelper.getCurrentAppType())
        }
        awaitShown(page, "课程问题", "购买的课程在哪里看？")
    }

    /** J24: the accounts the user follows */
    @Test
    fun followsAreListed() {
        val page = AppTest.launch<Activity>("/my/MyFollowActivity")
        awaitShown(page, "协和学姐", "题库小助手")
    }
}
