package com.lorlezo.module_tiku

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.widget.MokaoEnterButton
import com.lorlezo.lib_model.widget.MokaoLiveButton
import com.lorlezo.module_tiku.activity.FindExamIntroduceActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mock exams (J14): the state of the exam button and the live class. */
@RunWith(RobolectricTestRunner::class)
class MockExamTest {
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

    internal fun open(sheetId: String): FindExamIntroduceActivity {
        val exam = AppTest.launch<FindExamIntroduceActivity>("/tiku/FindExamIntroduceActivity") {
            withString("sheet_id", sheetId).withString("sheet_type", "50")
        }
        AppTest.idleUntil("exam button") { exam.findViewById<MokaoEnterButton>(R.id.btn_meb_start).isInit }
        return exam
    }

    internal fun buttonText(exam: FindExamIntroduceActivity) = exam.findViewById<MokaoEnterButton>(R.id.btn_meb_start).text.toString()

    /** not signed up before the start; signed up and started; ended (seed sheets 5003, 5004, 5005) */
    @Test
    fun theExamButtonFollowsSignUpAndTime() {
        val notSignedUp = open("5003")
        assertEquals("立即报名", buttonText(notSignedUp))
        assertEquals("第一次全真模考", notSignedUp.findViewById<TextView>(R.id.exam_title_tv).text.toString())
        val live = notSignedUp.findViewById<MokaoLiveButton>(R.id.btn_meb_live)
        AppTest.idleUntil("live button") { live.isInit }
        assertTrue(live.text.endsWith("正在直播：第一次模考解析"))
        assertEquals("开始考试", buttonText(open("5004")))
        val ended = open("5005")
        assertEquals("考试已结束", buttonText(ended))
        assertEquals(View.VISIBLE, ended.findViewById<View>(R.id.find_exam_introduce_rank).visibility)
    }
}
