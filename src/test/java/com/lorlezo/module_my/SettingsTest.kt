/*
 * Robolectric tests of the personal centre that open pages through routes given to AppTest.launch.
 * One test goes from the settings page to the introduction and about pages and checks the intent
 * each click starts. The other sends feedback twice and reads back what was recorded. sendFeedback
 * finds its record by the content it typed, so each call needs a distinct text.
 */
package com.lorlezo.module_my

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.gson.JsonObject
import com.lorlezo.lib_model.Constants
import com.lorlezo.lorlezo.StartPath
import com.lorlezo.lorlezo.activity.SplashActivity
import com.lorlezo.lorlezo.activity.WelcomeActivity
import com.lorlezo.module_my.activity.AboutActivity
import com.lorlezo.module_my.activity.FunctionIntroductionActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Settings and the app's information: the settings' pages, feedback with its daily log upload. */
class SettingsTest : AppTestClass() {
    /** the function introduction (its picture's address) and the about page: the groups of the start data, and its links */
    @Test
    fun theSettingsOpenTheIntroductionAndAbout() {
        StartPath.launch<SplashActivity>()   // the app's start: its welcome page keeps the start data
        StartPath.next<WelcomeActivity>()
        // The about page's texts depend on this data, so the test waits until the welcome page has
        // stored it under app_start_data in MMKV.
        AppTest.idleUntil("start data") { MMKV.defaultMMKV().decodeString("app_start_data") != null }
        // This is registered before the settings page starts, because that page binds the download
        // service.
        Screens.bindDownloads()
        val settings = AppTest.launch<Activity>("/my/SettingActivity")
        settings.findViewById<View>(R.id.setting_function_introduction_layout).performClick()
        // The click's intent is checked here and started by hand below, so the introduction page
        // also gets to run.
        val introduction = AppTest.awaitNextStartedActivity()
        assertEquals(FunctionIntroductionActivity::class.java.name, introduction.component!!.className)
        assertEquals(Constants.getFunctionIntroduceUrl(), introduction.getStringExtra("url"))
        AppTest.start<Activity>(introduction)

        // The settings page keeps its views after the introduction has started, so clicks go to it
        // again.
        settings.findViewById<View>(R.id.setting_about_layout).performClick()
        val about = AppTest.start<AboutActivity>(AppTest.awaitNextStartedActivity())
        // These texts arrive after the page opens, so they are waited for with the clock running.
        Screens.awaitShown(about, "备考交流群", "100200300")
        about.findViewById<View>(R.id.tv_x_y).performClick()
        // data!! fails the test if the started intent carries no URI.
        assertEquals("user.provider.example", AppTest.awaitNextStartedActivity().data!!.host)
    }

    /**
     * Fills the feedback form, ticks the extras box, submits, and waits for the page to finish. It
     * then returns the last recorded entry whose content equals the text, so a repeated text would
     * resolve to the newest entry.
     */
    private fun sendFeedback(content: String): JsonObject {
        val page = AppTest.launch<Activity>("/my/FeedBackActivity")
        page.findViewById<EditText>(R.id.feed_back_content).setText(content)
        page.findViewById<CheckBox>(R.id.cb_upload_extras).isChecked = true
        page.findViewById<View>(R.id.feed_back_submit).performClick()
        // The page finishing is taken as the sign that the send went through.
        AppTest.idleUntil("sent") { page.isFinishing }
        return AppTest.standIn("/_standin/feedback").getAsJsonArray("list").map { it.asJsonObject }.last { it["content"].asString == content }
    }

    /** feedback goes with the app's settings files three times a day; past that, with its text only */
    @Test
    fun feedbackUploadsTheLogsThreeTimesADay() {
        // commit writes synchronously, so the value is stored before any page starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("lorlezo_config_prefs", Context.MODE_PRIVATE).edit().putString("night", "0").commit()
        // With the date set to now and the count at 2, the first send today is the third. Its
        // file_url is non-empty, while the second send is the fourth and gets an empty file_url.
        MMKV.defaultMMKV().putString("FEED_BACK_UPLOAD_LIMIT_DATE", System.currentTimeMillis().toString())
            .putString("FEED_BACK_UPLOAD_LIMIT_COUNT", "2").commit()   // two sent earlier today
        assertNotEquals("", sendFeedback("做题页偶尔卡顿")["file_url"].asString)
        assertEquals("", sendFeedback("视频缓存失败")["file_url"].asString)
    }
}
