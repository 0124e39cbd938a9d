/*
 * Robolectric tests walk the 我 page's profile screens the way a user would: each test seeds a
 * user, opens a screen by route or by click, types and taps, then waits with AppTest.idleUntil
 * until the app's asynchronous work shows. Each then checks views, activity results, and the
 * values read back through UserUtils and TiKuOnLineHelper. A picker is captured with
 * AppTest.awaitNextStartedActivity and built with AppTest.start. Its result reaches the caller
 * only through shadowOf(caller).receiveResult, because Robolectric records started activities
 * instead of running them. Before each test, AppTest.resetARouter is called.
 */
package com.lorlezo.module_my

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.StartPath
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_my.activity.SelectWorkDepartmentActivity
import com.lorlezo.module_my.fragment.ModifyUserPwdFragment
import com.lorlezo.module_tiku.activity.PerfectUserInfoActivity
import com.lorlezo.module_tiku_online.Bank
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.SignedIn
import com.lorlezo.testing.Toasts
import com.lorlezo.testing.clickAt
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile: the hospital, school and department pickers, the avatar and the password, against the stand-in. */
class ProfileTest : AppTestClass(signedIn = false) {
    @Before
    fun resetRoutes() = AppTest.resetARouter()

    /**
     * 我 → the user row: the profile shows the hospital, which the chosen bank asks for; found by search in
     * its picker and saved, the profile is complete and keeps its avatar
     */
    @Test
    fun aHospitalIsPickedAndSaved() {
        SignedIn.seedUser()
        // The bank is chosen first so that TiKuOnLineHelper.getUserTiKu() names a bank that asks
        // for the hospital; the home page is the next activity the chooser starts.
        val choice = AppTest.launch<Activity>("/online/TiKuOnlineChooseInterestingActivity") { withString("from_type_", "welcome") }
        Bank.choose(choice, "护理综合")   // 护理综合 asks for the hospital
        val home = AppTest.start<HomePageActivity>(AppTest.awaitNextStartedActivity())
        // Checked here and again after the save, so the test shows that saving the hospital is
        // what completes the profile.
        assertTrue(TiKuOnLineHelper.isNeedPerfectUserInfo(TiKuOnLineHelper.getUserTiKu()))
        assertEquals(PerfectUserInfoActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)   // the bank's tabs are in, asking for the hospital
        home.findViewById<CommonTabLayout>(com.lorlezo.lorlezo.R.id.tab_layout).currentTab = 4
        // Switching the tab does not show its page at once, so the test waits until ll_user is
        // shown before clicking it.
        AppTest.idleUntil("the 我 tab") { home.findViewById<View>(R.id.ll_user)?.isShown == true }
        home.findViewById<View>(R.id.ll_user).performClick()
        val profile = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        assertTrue(profile.findViewById<View>(R.id.edit_user_info_yiyuan).isShown)
        profile.findViewById<View>(R.id.edit_user_info_yiyuan).performClick()
        // The picker's intent is kept because receiveResult below needs the very intent the
        // profile started for its result.
        val asked = AppTest.awaitNextStartedActivity()
        val picker = AppTest.start<Activity>(asked)
        // The search is submitted through the editor action, as the keyboard's search key sends
        // it, not through the text change alone.
        picker.findViewById<EditText>(R.id.search_edit_text).apply { setText("协和") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.awaitShown(picker, "北京协和医院")
        Screens.tap(picker.window.decorView, "北京协和医院")
        // Tapping a hospital finishes the picker with its result set; the next lines read that
        // result from the picker's shadow.
        assertTrue(picker.isFinishing)

        // Hands the picker's result code and data to the profile's onActivityResult, which fills
        // user_yiyuan_name at once; the hospital reaches UserUtils only later, hence the wait.
        shadowOf(profile).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("北京协和医院", profile.findViewById<TextView>(R.id.user_yiyuan_name).text.toString())
        AppTest.idleUntil("saved") { UserUtils.getUserHospital() == "北京协和医院" }
        assertFalse(TiKuOnLineHelper.isNeedPerfectUserInfo(TiKuOnLineHelper.getUserTiKu()))
        assertEquals("http://tk.exam-app.example/static/avatar/10001.png", UserUtils.getUserIcon())   // the seed's
    }

    /** the school picker lists the schools, narrows them by search and hands the one picked back to the screen that asked */
    @Test
    fun aPickedSchoolIsReturnedToItsCaller() {
        SignedIn.seedUser()
        // A bare FragmentActivity, taken through setup, is the caller, so navigation has a live
        // activity to start the picker for a result with request code 1.
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ARouter.getInstance().build("/lib_model/GraduateSchoolActivity").withString("type", "1").navigation(caller, 1)
        val asked = AppTest.awaitNextStartedActivity()
        val picker = AppTest.start<Activity>(asked)
        val schools = picker.findViewById<RecyclerView>(R.id.rv_school)
        // The schools load asynchronously; the list is complete when the adapter holds all three.
        AppTest.idleUntil("schools") { schools.adapter!!.itemCount == 3 }
        picker.findViewById<EditText>(R.id.et_search).setText("首都")
        // Asserted right after setText with no wait, so the filter must act on the text change
        // itself; of the three schools, one matches 首都.
        assertEquals(1, schools.adapter!!.itemCount)
        schools.clickAt(0)

        assertTrue(picker.isFinishing)
        // The picker answers with result code 101, not RESULT_OK, and puts the school's name and
        // its id into the extras name and nameId.
        assertEquals(101, shadowOf(picker).resultCode)
        assertEquals("首都医科大学", shadowOf(picker).resultIntent.getStringExtra("name"))
        assertEquals("2", shadowOf(picker).resultIntent.getStringExtra("nameId"))
    }

    /** the department picker keeps the sections of the department tapped while the app is away, and shows them again */
    @Test
    fun theSectionsShownOutlastTheAppGoingAway() {
        SignedIn.seedUser()
        val picker = AppTest.launch<Activity>("/my/SelectWorkDepartmentActivity")
        Screens.awaitShown(picker, "内科")
        Screens.tap(picker.window.decorView, "内科")
        Screens.awaitShown(picker, "心内科", "消化内科")

        // Saves the picker's state as the system does before the process is killed.
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(picker, state)
        val parcel = Parcel.obtain()
        parcel.writeBundle(state)   // as the system keeps it when the user leaves the app
        // Rewinds the parcel so that readBundle starts at the written bundle instead of past its
        // end.
        parcel.setDataPosition(0)
        // A fresh SelectWorkDepartmentActivity gets the same intent and the bundle read back with
        // the picker's class loader; only state that survived the parcel can bring the two
        // sections back.
        val again = Robolectric.buildActivity(SelectWorkDepartmentActivity::class.java, picker.intent).setup(parcel.readBundle(picker.classLoader)).get()
        Screens.awaitShown(again, "心内科", "消化内科")
    }

    /** signed in, with a picture in the gallery to pick */
    private fun aPictureToPick(): File {
        SignedIn.seedUser()
        TiKuOnLineHelper.changeTiKu("zhuanshuo", "westernmd_1011")   // as the question bank's home does: the uploads send the bank's token
        // The test answers no permission prompt, so camera and media-read permissions are granted
        // beforehand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        // The gallery result points to a real 60 by 40 PNG in the cache, so the app has an image
        // it can decode and crop.
        picked.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return picked
    }

    /** a picture from the gallery is cropped and uploaded as the account's avatar */
    @Test
    fun anAvatarFromTheGalleryIsUploaded() {
        val picked = aPictureToPick()
        val profile = AppTest.launch<Activity>("/my/EditUserInfoActivity")
        profile.findViewById<View>(R.id.edit_user_head_img_layout).performClick()
        // The latest dialog is the sheet opened by the avatar row, and tv_album chooses the
        // gallery in it.
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorlezo.lib_model.R.id.tv_album).performClick()
        val gallery = AppTest.awaitNextStartedActivity()
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)

        // Delivers the gallery's answer: RESULT_OK with the file's URI as its data.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The uploaded avatar keeps the seed's name 10001 followed by _upload- and a number that
        // changes per upload, so a regex is needed; the seed's own 10001.png does not match it.
        AppTest.idleUntil("uploaded") { UserUtils.getUserIcon().matches(Regex(".*/static/avatar/10001_upload-\\d+\\.png")) }
    }

    /** the nickname page saves a new avatar with the nickname left as it was */
    @Test
    fun theNicknamePageSavesANewAvatarAlone() {
        val picked = aPictureToPick()
        val page = AppTest.launch<Activity>("/my/EditUserInfoSingleActivity")
        // riv_icon opens a sheet with the same tv_album choice as the profile's avatar row.
        page.findViewById<View>(R.id.riv_icon).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorlezo.lib_model.R.id.tv_album).performClick()
        shadowOf(page).receiveResult(AppTest.awaitNextStartedActivity(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The save is pressed with the nickname field untouched; the wait below shows the avatar
        // uploaded all the same.
        page.findViewById<View>(R.id.modify_user_nick_btn).performClick()
        AppTest.idleUntil("uploaded") { UserUtils.getUserIcon().matches(Regex(".*/static/avatar/10001_upload-\\d+\\.png")) }
    }

    /** the password is changed with the image captcha and the SMS code; the new one signs in */
    @Test
    fun thePasswordIsChangedWithTheSmsCode() {
        val phone = "13800138002"
        SignedIn.seedUser(phone)
        val profile = AppTest.launch<FragmentActivity>("/my/EditUserInfoActivity")
        profile.findViewById<View>(R.id.edit_user_pwd_layout).performClick()
        // The password page opens as a ModifyUserPwdFragment inside the profile, so the test waits
        // for its button to exist rather than for a new activity.
        AppTest.idleUntil("password page") { profile.findViewById<View>(R.id.modify_user_pwd_btn) != null }
        profile.findViewById<View>(R.id.modify_user_pwd_get_code).performClick()
        // Asking for the SMS code first shows an image captcha dialog.
        AppTest.idleUntil("captcha") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // A lambda, so each use fetches the codes anew: the SMS code read further down exists only
        // after the captcha is confirmed and the SMS is requested; the captcha itself is found
        // under the MD5 of UUID10Utils.getMacAddress().
        val codes = { AppTest.standIn("/_standin/codes") }
        ShadowDialog.getLatestDialog().findViewById<EditText>(com.lorlezo.lib_model.R.id.et_verify_code)
            .setText(codes().getAsJsonObject("captcha")[Md5Util.MD5Encode(UUID10Utils.getMacAddress())].asString)
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorlezo.lib_model.R.id.tv_confirm).performClick()
        // single() fails unless exactly one such fragment is attached; its presenter's
        // msgVerifyData turns non-null once the SMS request has answered.
        val page = profile.supportFragmentManager.fragments.filterIsInstance<ModifyUserPwdFragment>().single()
        AppTest.idleUntil("SMS code") { page.mPresenter.msgVerifyData != null }

        profile.findViewById<EditText>(R.id.modify_user_pwd_code).setText(codes().getAsJsonObject("sms")[phone].asString)
        profile.findViewById<EditText>(R.id.modify_user_pwd_new_pwd).setText("renew2026")
        profile.findViewById<View>(R.id.modify_user_pwd_btn).performClick()
        // 修改成功 ("changed successfully") is the toast the test takes as the change having gone
        // through.
        AppTest.idleUntil("changed") { Toasts.latest() == "修改成功" }
        val login = AppTest.launch<Activity>("/lib_model/LoginActivity")
        // Signing in with the new password proves the change; the test takes the login screen
        // finishing as a successful sign-in.
        StartPath.signInByPassword(login, phone, "renew2026")
        AppTest.idleUntil("signed in") { login.isFinishing }
    }
}
