/*
 * Opens a year paper's introduction through the router, then the exam its button starts. The first
 * test checks the countdown, the pause dialog that stops it, the score after one answer is
 * submitted, and the review's header and share card. A second test starts the same exam intent
 * with extras that forbid pausing and set a short limit, so the exam hands itself in. The third
 * drives the home page's year tab and the school search screen, and checks that the tree's paper
 * count narrows to the chosen school's questions.
 */
package com.lorlezo.module_tiku_online

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.shape.MaterialShapeDrawable
import com.lorlezo.module_tiku_online.activity.ExamReviewActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Toasts
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** A year paper's introduction, its timed exam with pause and submit, the review; the school filter of the year tab */
class ExamTest : AppTestClass() {
    /** the 2023 paper's introduction as the year tab opens it, and the exam that its button opens */
    private fun openExam(): Intent {
        // The home page is opened first so the bank tabs are loaded before the introduction asks
        // for its paper.
        Bank.home()
        val intro = AppTest.launch<Activity>("/online/TiKuOnlineYearIntroActivity") {
            withString("title", "年份真题").withString("chapter_id", "5011").withString("year_title", "2023年西医综合真题")
                .withString("chapter_parent_id", "501").withString("tab_type", "5").withString("tab_key", "year")
                .withString("year", "2023").withString("chapter_level", "2")
        }
        val count = intro.findViewById<TextView>(R.id.tv_num)
        // The wait is for the paper's question count, after which its count and total score are
        // checked.
        AppTest.idleUntil("paper") { count.text.isNotEmpty() }
        assertEquals("3 题", count.text.toString())
        assertEquals("5 分", intro.findViewById<TextView>(R.id.tv_score).text.toString())
        intro.findViewById<View>(R.id.btn_exam).performClick()
        // The exam's intent is returned without being started, so a test can add extras before
        // starting it.
        return AppTest.awaitNextStartedActivity()
    }

    /**
     * The exam's title bar shows the countdown, and tapping it asks for a pause.
     */
    private fun title(exam: Activity) = exam.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_default_title)

    @Test
    fun aTimedExamPausesTakesAnswersAndShowsTheScore() {
        val exam = AppTest.start<Activity>(openExam())
        val title = title(exam)
        // The title shows the time left, and a value starting with 29: means the countdown is
        // running.
        AppTest.idleUntil("countdown") { title.text.startsWith("29:") }
        title.performClick()   // pause
        // The pause shows an AlertDialog, and any other dialog is ignored.
        AppTest.idleUntil("paused") { ShadowDialog.getShownDialogs().any { it.isShowing && it is android.app.AlertDialog } }
        val paused = title.text.toString()
        // The real clock runs for 1.5 s while the exam is paused. An idle pass then lets any
        // pending timer work run, and the title must not have changed.
        Thread.sleep(1500)
        AppTest.idleUntil("still") { true }
        assertEquals(paused, title.text.toString())
        // Dismissing the pause dialog resumes the exam before the answer is given.
        ShadowDialog.getShownDialogs().first { it.isShowing && it is android.app.AlertDialog }.dismiss()

        val options = exam.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("options") { options.findViewHolderForAdapterPosition(1) != null }
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()   // B, right (1.5 of 5)
        exam.findViewById<View>(R.id.commit_paper).performClick()
        // Commit asks for confirmation through the app's message dialog.
        Bank.confirm()

        val review = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val score = review.findViewById<TextView>(R.id.tv_score)
        AppTest.idleUntil("score") { score.text.isNotEmpty() }
        // The score is 1.5 of the 5 points, shown with two decimals.
        assertEquals("1.50", score.text.toString())
        assertEquals(review.getColor(R.color.blue_3982f7), (review.findViewById<View>(R.id.app_bar).background as MaterialShapeDrawable).fillColor!!.defaultColor)   // the white back and title sit on the header's blue
        review.findViewById<View>(R.id.tv_right_icon).performClick()   // the share card
        // The wait ends once a showing dialog holds tv_number.
        Bank.dialog(R.id.tv_number)   // the share card
    }

    @Test
    fun anExamThatCannotPauseHandsItselfInWhenTheTimeRunsOut() {
        // The extras given here override the introduction's: a short total_time and is_allow_pause
        // set to false.
        val exam = AppTest.start<Activity>(openExam().putExtra("total_time", 2000L).putExtra("is_allow_pause", false))
        title(exam).performClick()
        // Toasts.latest gives the text of the last toast shown.
        assertEquals("此模式不支持暂停", Toasts.latest())
        assertEquals(ExamReviewActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
        // The exam finishes itself as the review starts.
        assertEquals(true, exam.isFinishing)
    }

    @Test
    fun theYearTabKeepsTheQuestionsOfTheChosenSchool() {
        val home = Bank.home()
        val pages = home.findViewById<ViewPager2>(R.id.view_pager_item)
        // The home page has three bank tabs, and page 1 is the year tab.
        AppTest.idleUntil("bank tabs") { (pages.adapter?.itemCount ?: 0) == 3 }
        pages.currentItem = 1   // 年份真题
        val tree = Bank.tree(home, "year")
        // The school search sits in the tab's layout, which is the tree's parent.
        val tab = tree.parent as View
        tree.row(0).performClick()
        // Opening the first year gives two rows: the year and its paper.
        AppTest.idleUntil("paper") { tree.adapter!!.itemCount == 2 }
        // The paper row's count ends in /3, its three questions before any school is chosen.
        assertEquals(true, tree.row(1).findViewById<TextView>(R.id.tv_num).text.endsWith("/3"))

        AppTest.idleUntil("school search") { tab.findViewById<View>(R.id.schoolSearchLayout).visibility == View.VISIBLE }   // shown, and tappable, once the search record (a request beside the tree's) has come
        tab.findViewById<View>(R.id.schoolSearchLayout).performClick()
        val schools = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val provinces = schools.findViewById<RecyclerView>(R.id.recycle_parent)
        AppTest.idleUntil("provinces") { provinces.adapter!!.itemCount == 3 }   // 推荐, 北京, 上海
        provinces.row(1).performClick()
        schools.findViewById<RecyclerView>(R.id.recycle_child).row(0).performClick()   // 北京大学医学部
        AppTest.idleUntil("filtered") {   // the tree again, its paper opened, with the school's questions
            tree.adapter!!.itemCount == 2 && tree.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_num)?.text?.endsWith("/2") == true
        }
        AppTest.idleUntil("school named") {   // the school's name comes with the search record, a request of its own
            tab.findViewById<TextView>(R.id.school_name).text.toString() == "北京大学医学部"
        }
    }
}
