/*
 * Drives the app's start screens the way a user would, for StartApp and StartTest. launch and next
 * return the activity that opened, and each step waits through AppTest.idleUntil for what it needs
 * to have appeared. The codes a user would read are fetched from the /_standin/codes endpoint. The
 * steps keep screen order: answerPrivacy or allowPermissions on the welcome page, then
 * requestSmsCode before smsCode and signIn, because requestSmsCode waits until the page holds the
 * answer to the code request.
 */
package com.lorlezo.lorlezo

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.lorlezo.lib_model.fragment.LoginByMsgCodeFragment
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.testing.AppTest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The start of the app as its user goes through it, shared by the start tests and the start command
 * (StartApp): the launcher from the manifest, the screens that the app opens next, the privacy
 * dialog, and signing in by SMS code with the codes that the backend stand-in sent.
 */
object StartPath {
    /** the seed user's phone (stubs/server/seed/start.json) */
    const val SEED_PHONE = "13800138000"

    /** starts the manifest's launcher activity, as the home screen does */
    fun <A : Activity> launch(): A {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() throws unless exactly one activity answers MAIN/LAUNCHER for the package, so a
        // second launcher entry in the manifest fails the run here.
        val launcher = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        // setClassName makes the intent explicit for the activity found. The type argument is not
        // checked inside; a caller that uses the result as that type gets a ClassCastException if
        // another activity started.
        return AppTest.start(main.setClassName(app, launcher.name))
    }

    /** the screen that the app opens next */
    fun <A : Activity> next(): A = AppTest.start(AppTest.awaitNextStartedActivity())

    /** the dialog that shows on top, once it does */
    fun dialog(): Dialog {
        // Waits until the most recently created dialog is showing; an earlier dialog that is still
        // open is never returned.
        AppTest.idleUntil("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** on the welcome page: skips the guide and answers the privacy dialog (and, agreed, the permissions) */
    fun answerPrivacy(welcome: Activity, agree: Boolean) {
        welcome.findViewById<View>(R.id.tv_jump).performClick()
        dialog().findViewById<View>(if (agree) R.id.tv_agree else R.id.tv_un_agree).performClick()
        if (agree) allowPermissions(welcome)
    }

    /** the system's part: the permission dialog that the activity asked for, answered "allow" */
    fun allowPermissions(activity: Activity) {
        // check throws IllegalStateException unless the next intent the activity started is the
        // permission request, which is how requestPermissions shows up under Robolectric.
        check(AppTest.awaitNextStartedActivity().action == PackageManager.ACTION_REQUEST_PERMISSIONS)
        val request = shadowOf(activity).lastRequestedPermission
        // Granting on the application makes later permission checks answer granted. The result
        // callback is then called by hand with one GRANTED per requested permission, since no
        // system dialog delivers it.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /**
     * Exactly one LoginByMsgCodeFragment must be attached, otherwise single() throws; its
     * presenter tells when the SMS request was answered.
     */
    private fun page(login: Activity) =
        (login as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<LoginByMsgCodeFragment>().single()

    /** on the SMS-code page: the phone, then the image captcha's digits, as the stand-in drew them */
    fun requestSmsCode(login: Activity, phone: String) {
        login.findViewById<EditText>(com.lorlezo.lib_model.R.id.verify_code_phone).setText(phone)
        login.findViewById<View>(com.lorlezo.lib_model.R.id.verify_code_get_code).performClick()
        val captcha = dialog()
        // The captcha codes are keyed by the MD5 of UUID10Utils.getMacAddress, so the same value
        // is computed here to pick this device's code.
        val uuid = Md5Util.MD5Encode(UUID10Utils.getMacAddress())
        captcha.findViewById<EditText>(com.lorlezo.lib_model.R.id.et_verify_code)
            .setText(AppTest.standIn("/_standin/codes").getAsJsonObject("captcha")[uuid].asString)
        captcha.findViewById<View>(com.lorlezo.lib_model.R.id.tv_confirm).performClick()
        // Returns only once the presenter holds the answer to the SMS request, so smsCode can read
        // the sent code afterwards.
        AppTest.idleUntil("SMS code") { page(login).mPresenter.msgVerifyData != null }
    }

    /** on the SMS-code page: the phone, then the password page, where the password signs in */
    fun signInByPassword(login: Activity, phone: String, password: String) {
        login.findViewById<EditText>(com.lorlezo.lib_model.R.id.verify_code_phone).setText(phone)
        login.findViewById<View>(com.lorlezo.lib_model.R.id.verify_code_psd_login).performClick()
        // The password field is on another page; waiting until its button is shown keeps the next
        // findViewById calls from returning null.
        AppTest.idleUntil("password page") { login.findViewById<View>(com.lorlezo.lib_model.R.id.login_by_psd_loginbtn)?.isShown == true }
        login.findViewById<EditText>(com.lorlezo.lib_model.R.id.login_by_psd_psd).setText(password)
        login.findViewById<View>(com.lorlezo.lib_model.R.id.login_by_psd_loginbtn).performClick()
    }

    /** the text of the last toast (blankj's ToastUtils shows it in a view of its own) */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** the SMS code that the stand-in sent to the phone */
    fun smsCode(phone: String): String = AppTest.standIn("/_standin/codes").getAsJsonObject("sms")[phone].asString

    /** on the SMS-code page: the code, the agreement ticked, and sign in */
    fun signIn(login: Activity, code: String) {
        login.findViewById<EditText>(com.lorlezo.lib_model.R.id.verify_code_msg_verify_code).setText(code)
        login.findViewById<CheckBox>(com.lorlezo.lib_model.R.id.verify_code_check_box).isChecked = true
        login.findViewById<View>(com.lorlezo.lib_model.R.id.verify_code_login_btn).performClick()
    }
}
