package com.lorlezo.module_my

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.fragment.ModifyUserPwdFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.SignedIn
import com.lorlezo.testing.Toasts
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile (J18): the hospital picker, the avatar and the password, against the stand-in. */
class ProfileTest : AppTestClass(signedIn = false) {
    @Before
    fun resetRoutes() = AppTest.resetARouter()

    /** the hospital, which a chosen bank asks for, is found by search in its picker and saved: the profile is then complete */
    @Test
    fun aHospitalIsPickedAndSaved() {
        SignedIn.seedUser()
        val banks = AppTest.await(AllModelSingleton.getIiKuLineModel().getTiKuClassify("yes")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())).list[0].list
        var chosen = false
        TiKuOnLineHelper.saveSelectTiKuTab(banks) { chosen = true }   // 护理综合 asks for the hospital
        AppTest.idleUntil("banks chosen") { chosen }
        assertTrue(TiKuOnLineHelper.isNeedPerfectUserInfo(TiKuOnLineHelper.getUserTiKu()))
        val profile = AppTest.launch<Activity>("/my/EditUserInfoActivity")
        profile.findViewById<View>(R.id.edit_user_info_yiyuan).performClick()
        val asked = AppTest.awaitNextStartedActivity()
        val picker = AppTest.start<Activity>(asked)
        picker.findViewById<EditText>(R.id.search_edit_text).apply { setText("协和") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.awaitShown(picker, "北京协和医院")
        Screens.tap(picker.window.decorView, "北京协和医院")
        assertTrue(picker.isFinishing)

        shadowOf(profile).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("北京协和医院", profile.findViewById<TextView>(R.id.user_yiyuan_name).text.toString())
        AppTest.idleUntil("saved") { UserUtils.getUserHospital() == "北京协和医院" }
        assertFalse(TiKuOnLineHelper.isNeedPerfectUserInfo(TiKuOnLineHelper.getUserTiKu()))
    }

    /** a picture from the gallery is cropped and uploaded as the account's avatar */
    @Test
    fun anAvatarFromTheGalleryIsUploaded() {
        SignedIn.seedUser()
        TiKuOnLineHelper.changeTiKu("zhuanshuo", "westernmd_1011")   // as the question bank's home does: the uploads send the bank's token
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val profile = AppTest.launch<Activity>("/my/EditUserInfoActivity")
        profile.findViewById<View>(R.id.edit_user_head_img_layout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorlezo.lib_model.R.id.tv_album).performClick()
        val gallery = AppTest.awaitNextStartedActivity()
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)

        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        AppTest.idleUntil("uploaded") { UserUtils.getUserIcon().matches(Regex(".*/static/avatar/10001_\\d+\\.png")) }
    }

    /** the password is changed with the image captcha and the SMS code; the new one signs in */
    @Test
    fun thePasswordIsChangedWithTheSmsCode() {
        val phone = "13800138002"
        SignedIn.seedUser(phone)
        val profile = AppTest.launch<FragmentActivity>("/my/EditUserInfoActivity")
        profile.findViewById<View>(R.id.edit_user_pwd_layout).performClick()
        AppTest.idleUntil("password page") { profile.findViewById<View>(R.id.modify_user_pwd_btn) != null }
        profile.findViewById<View>(R.id.modify_user_pwd_get_code).performClick()
        AppTest.idleUntil("captcha") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val codes = { AppTest.standIn("/_standin/codes") }
        ShadowDialog.getLatestDialog().findViewById<EditText>(com.lorlezo.lib_model.R.id.et_verify_code)
            .setText(codes().getAsJsonObject("captcha")[Md5Util.MD5Encode(UUID10Utils.getMacAddress())].asString)
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorlezo.lib_model.R.id.tv_confirm).performClick()
        val page = profile.supportFragmentManager.fragments.filterIsInstance<ModifyUserPwdFragment>().single()
        AppTest.idleUntil("SMS code") { page.mPresenter.msgVerifyData != null }

        profile.findViewById<EditText>(R.id.modify_user_pwd_code).setText(codes().getAsJsonObject("sms")[phone].asString)
        profile.findViewById<EditText>(R.id.modify_user_pwd_new_pwd).setText("renew2026")
        profile.findViewById<View>(R.id.modify_user_pwd_btn).performClick()
        AppTest.idleUntil("changed") { Toasts.latest() == "修改成功" }
        AppTest.await(AllModelSingleton.getUserModel()
            .loginByPsdNew(MobileUtils.getMobileDesc(phone), Md5Util.MD5Encode("renew2026"), Md5Util.MD5Encode(UUID10Utils.macAddress), phone)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
    }
}
