/*
 * open launches the exam introduction for a sheet id with fixed type and app extras and waits
 * until the MokaoEnterButton is initialised. buttonText reads that button's label, so each test
 * compares the label with the state of a seed sheet. The tests cover the button before sign-up,
 * after the start and after the end. They also cover signing up through the share dialog and
 * handing in from the answering screen through Bank's dialogs. open and buttonText are internal
 * because MockExamStartTest calls open.
 */
package com.lorlezo.module_tiku

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.widget.MokaoEnterButton
import com.lorlezo.lib_model.widget.MokaoLiveButton
import com.lorlezo.module_tiku.activity.FindExamIntroduceActivity
import com.lorlezo.module_tiku.activity.MokaoEndPageActivity
import com.lorlezo.module_tiku_online.Bank
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Mock exams: the state of the exam button and the live class, handing an exam in. */
class MockExamTest : AppTestClass() {
    /**
     * Every sheet opens with sheet_type 50 and the same app extras; only sheet_id changes.
     */
    internal fun open(sheetId: String): FindExamIntroduceActivity {
        val exam = AppTest.launch<FindExamIntroduceActivity>("/tiku/FindExamIntroduceActivity") {
            withString("sheet_id", sheetId).withString("sheet_type", "50").withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
        }
        // The label is read only after isInit turns true.
        AppTest.idleUntil("exam button") { exam.findViewById<MokaoEnterButton>(R.id.btn_meb_start).isInit }
        return exam
    }

    /**
     * The current label is read on every call, so it can be polled while it changes.
     */
    internal fun buttonText(exam: FindExamIntroduceActivity) = exam.findViewById<MokaoEnterButton>(R.id.btn_meb_start).text.toString()

    /** not signed up before the start; signed up and started; ended, with its rank (seed sheets 5003, 5004, 5005) */
    @Test
    fun theExamButtonFollowsSignUpAndTime() {
        val notSignedUp = open("5003")
        assertEquals("立即报名", buttonText(notSignedUp))
        assertEquals("第一次全真模考", notSignedUp.findViewById<TextView>(R.id.exam_title_tv).text.toString())
        val live = notSignedUp.findViewById<MokaoLiveButton>(R.id.btn_meb_live)
        // The live button initialises separately, so it is awaited before its text is read.
        AppTest.idleUntil("live button") { live.isInit }
        // endsWith lets any text come before the live title.
        assertTrue(live.text.endsWith("正在直播：第一次模考解析"))
        assertEquals("开始考试", buttonText(open("5004")))
        val ended = open("5005")
        assertEquals("考试已结束", buttonText(ended))
        // The ended sheet shows its rank entry, and clicking it starts the rank screen with the
        // same id.
        assertEquals(View.VISIBLE, ended.findViewById<View>(R.id.find_exam_introduce_rank).visibility)
        ended.findViewById<View>(R.id.find_exam_introduce_rank).performClick()
        val rank = AppTest.awaitNextStartedActivity()
        assertEquals("com.lorlezo.module_find.activity.RankActivity", rank.component!!.className)
        assertEquals("5005", rank.getStringExtra("find_exam_id"))
    }

    /** signing up is a share; the button then counts down to the start (seed 5008) */
    @Test
    fun signingUpCountsDownToTheStart() {
        val exam = open("5008")
        exam.findViewById<View>(R.id.btn_meb_start).performClick()
        // The dialog appears after the click is handled, so the test polls until the latest dialog
        // contains the ll_qq_class row.
        AppTest.idleUntil("share") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_qq_class) != null }
        // Tapping that share row counts as signing up.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_qq_class).performClick()
        AppTest.idleUntil("signed up") { buttonText(exam).startsWith("已报名，") }
        // The regex accepts either form of the countdown, a remaining time or a start time. The
        // label itself serves as the failure message.
        assertTrue(buttonText(exam), Regex("已报名，(距离考试开始还剩 .+|.+开考)").matches(buttonText(exam)))
    }

    /** handed in from the exam page while the exam runs: the end page, then wait for the exam's end (seed 5009); ended and handed in: the score and its review (5010, handed in in the seed) */
    @Test
    fun aHandedInExamShowsItsReviewAfterTheEnd() {
        open("5009").findViewById<View>(R.id.btn_meb_start).performClick()
        // Bank.dialog is given the confirm id to find the notice, and its confirm button starts
        // the answering screen.
        Bank.dialog(R.id.tv_confirm).findViewById<View>(R.id.tv_confirm).performClick()   // the notice
        // It is started as a plain Activity because only its views are used.
        val exam = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val options = exam.findViewById<RecyclerView>(R.id.recyclerView)
        // Position 1 is the second option. findViewHolderForAdapterPosition returns null until the
        // list has laid that row out.
        AppTest.idleUntil("options") { options.findViewHolderForAdapterPosition(1) != null }
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()   // B
        // commit_paper hands the paper in, and Bank.confirm then accepts the confirmation dialog.
        exam.findViewById<View>(R.id.commit_paper).performClick()
        Bank.confirm()
        // Handing in during the exam opens the end page.
        assertEquals(MokaoEndPageActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
        // Reopening the same sheet shows the handed-in state instead of the start.
        assertEquals("已交卷，全场考试结束后可查成绩", buttonText(open("5009")))

        val ended = open("5010")
        // The mark comes from the paper handed in for sheet 5010.
        assertEquals("您本次考试的成绩为1分", ended.findViewById<TextView>(R.id.find_exam_introduce_history_mark).text.toString())
        ended.findViewById<View>(R.id.look_back_layout1).performClick()
        val review = AppTest.awaitNextStartedActivity()
        // Only the end of the class name is checked, so its package does not matter.
        assertTrue(review.component!!.className.endsWith(".ExamReviewActivity"))
        assertEquals("5010", review.getStringExtra("chapter_id"))
        assertEquals("exam_gufen", review.getStringExtra("sheet_category"))
    }
}
