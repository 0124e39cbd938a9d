/*
 * Each test uses TiKuOnLineHelper to set which profile fields the bank asks for, then launches the
 * page. It fills or keeps the field, taps start and waits for the page to finish, then reads the
 * saved value through UserUtils. The start button stays disabled until the asked field has a
 * value.
 */
package com.lorlezo.module_tiku

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.lorlezo.lib_model.bean.login.LoginSuccessData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.activity.PerfectUserInfoActivity
import com.lorlezo.module_tiku.fragment.PerfectUserInfoFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Completing the profile: the fields the question bank asks for, the start once they are filled, saved. */
class PerfectUserInfoTest : AppTestClass() {
    @Test
    fun theAskedFieldIsChosenAndSaved() {
        TiKuOnLineHelper.setUserProfileList(listOf("xueli"))   // the bank asks for the education only
        val page = AppTest.launch<PerfectUserInfoActivity>("/tiku/PerfectUserInfoActivity")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.education_layout).visibility)
        // Only the asked field's layout is shown, so the hospital layout is GONE.
        assertEquals(View.GONE, page.findViewById<View>(R.id.hospital_layout).visibility)
        // Nothing is chosen yet, so start is disabled.
        assertFalse(page.findViewById<View>(R.id.start_btn).isEnabled)

        // The form fragment's presenter must load the education list before the dialog has
        // choices.
        val form = page.supportFragmentManager.fragments.filterIsInstance<PerfectUserInfoFragment>().single()
        AppTest.idleUntil("educations") { form.mPresenter.getEducationList().isNotEmpty() }
        page.findViewById<View>(R.id.education_layout).performClick()
        AppTest.idleUntil("choices") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val choices = ShadowDialog.getLatestDialog().findViewById<ListView>(com.lorlezo.lib_model.R.id.lv_data)
        // performItemClick at position 1 picks the second entry, passing a null view and id 1.
        choices.performItemClick(null, 1, 1)
        assertEquals("硕士", page.findViewById<TextView>(R.id.education).text.toString())
        // A value in the only asked field enables start.
        assertTrue(page.findViewById<View>(R.id.start_btn).isEnabled)

        page.findViewById<View>(R.id.start_btn).performClick()
        AppTest.idleUntil("saved") { page.isFinishing }
        assertEquals("硕士", UserUtils.getUserXueLiName())
    }

    @Test
    fun aDraftsExamDateIsShownAndSaved() {
        TiKuOnLineHelper.setUserProfileList(listOf("kaoshishijian"))   // the bank asks for the exam date only
        TiKuOnLineHelper.setUserPerfectCacheInfo(LoginSuccessData(postgraduate_date = "1907323200"))   // the draft of an earlier visit: 2030-06-10 12:00 UTC
        val page = AppTest.launch<PerfectUserInfoActivity>("/tiku/PerfectUserInfoActivity")
        // The draft's seconds are shown in the field as a yyyy-MM-dd date.
        assertEquals("2030-06-10", page.findViewById<TextView>(R.id.exam_time).text.toString())

        // The date is already filled from the draft, so start is tapped without choosing anything.
        page.findViewById<View>(R.id.start_btn).performClick()
        AppTest.idleUntil("saved") { page.isFinishing }
        // What is saved is the same seconds string, not the formatted date.
        assertEquals("1907323200", UserUtils.getUserPostgraduateTime())
    }
}
