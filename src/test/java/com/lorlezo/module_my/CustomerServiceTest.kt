/*
 * Checks the customer centre. The FAQ leads from a category to an exam, then to a question whose
 * answer opens as a web page, and the pre-sale online contact opens the helpdesk chat, where a
 * sent message appears. Screens.tap and awaitShown find views by their text, so each step is keyed
 * to the label the user sees. centre() passes the current app id and type, so the centre loads the
 * FAQ of the bank in use.
 */
package com.lorlezo.module_my

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.lorlezo.lib_model.activity.ServiceChatActivity
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lorlezo.MyApplication
import com.lorlezo.module_my.fragment.customer.CustomCenterFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Customer service: the FAQ by category and exam, and the helpdesk chat, against the stand-in. */
class CustomerServiceTest : AppTestClass() {
    private fun centre(): Activity = AppTest.launch("/my/CustomCenterActivity") {
        withString("app_id", TiKuOnLineHelper.getCurrentAppId())
        withString("app_type", TiKuOnLineHelper.getCurrentAppType())
    }

    /** an exam category leads to its exams, an exam to its questions, a question to its answer page */
    @Test
    fun anExamsQuestionOpensItsAnswer() {
        val centre = centre()
        Screens.awaitShown(centre, "考试科目")
        Screens.tap(centre.findViewById<RecyclerView>(R.id.rv_issue_type_list), "考试科目")
        val exams = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        Screens.awaitShown(exams, "考研", "西医综合")
        Screens.tap(exams.window.decorView, "西医综合")
        val questions = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        Screens.awaitShown(questions, "西医综合考哪些科目？")
        Screens.tap(questions.window.decorView, "西医综合考哪些科目？")
        // The answer page is not started; its address is read from the web_view_url extra of the
        // next started intent.
        assertEquals("http://tk.exam-app.example/static/help/3.html", AppTest.awaitNextStartedActivity().getStringExtra("web_view_url"))
    }

    /** the pre-sale contact "online" signs in to the helpdesk and opens the chat with its service number, where a message is sent */
    @Test
    fun theOnlineContactOpensTheHelpdeskChat() {
        // The helpdesk chat relies on the SDKs that initOtherSDK sets up, so it is called before
        // the centre opens.
        MyApplication.getMyApplication().initOtherSDK()   // as after the privacy policy is agreed
        val centre = centre() as FragmentActivity
        val page = centre.supportFragmentManager.fragments.filterIsInstance<CustomCenterFragment>().single()
        // The contacts' bottom sheet exists only once the contacts have loaded, and tapping
        // rb_before_custom before then would leave no dialog to read.
        AppTest.idleUntil("contacts") { page.beforeBottomSheet != null }
        centre.findViewById<Button>(R.id.rb_before_custom).performClick()
        Screens.tap(ShadowDialog.getLatestDialog().window!!.decorView, "在线咨询")

        val chat = AppTest.awaitNextStartedActivity()
        // The chat intent is checked before it starts: it names ServiceChatActivity and carries
        // the service IM number "kefu_presale" under the helpdesk's IntentBuilder key.
        assertEquals(ServiceChatActivity::class.java.name, chat.component!!.className)
        assertEquals("kefu_presale", chat.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER))
        val room = AppTest.start<Activity>(chat)
        // The message goes into the first EditText in the chat's view tree, and the test then
        // waits until the sent text is shown.
        Screens.first(room.window.decorView, EditText::class.java).setText("课程怎么下载？")
        Screens.tap(room.window.decorView, "发送")
        Screens.awaitShown(room, "课程怎么下载？")
    }
}
