package com.lorlezo.lorlezo

import android.content.ContextWrapper
import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.dialog.HomeADDialog
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lorlezo.activity.BeKnockedDownActivity
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.lorlezo.activity.SplashActivity
import com.lorlezo.lorlezo.activity.WelcomeActivity
import com.lorlezo.module_my.Screens
import com.lorlezo.module_tiku.activity.PerfectUserInfoActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.NewProcessRunner
import com.lorlezo.testing.SignedIn
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The start of the app through its manifest, its screens and the backend stand-in: the first start
 * up to the home page (by SMS code or password), the update prompt, the home page made anew, declining
 * the privacy policy, a wrong SMS code, a tourist, and an account that signs in on another device. Each
 * test starts the app in a new process (NewProcessRunner), as after a fresh install.
 */
@RunWith(NewProcessRunner::class)
class StartTest : AppTestClass(signedIn = false) {
    /** first start: splash → welcome → agree → the SMS-code page, the seed user's phone and its code sent */
    private fun firstStartToLogin(): LoginActivity {
        StartPath.launch<SplashActivity>()
        StartPath.answerPrivacy(StartPath.next<WelcomeActivity>(), agree = true)
        val login = StartPath.next<LoginActivity>()
        StartPath.requestSmsCode(login, StartPath.SEED_PHONE)
        return login
    }

    private fun tabTitles(home: HomePageActivity): List<String> {
        val tabs = home.findViewById<CommonTabLayout>(R.id.tab_layout)
        return (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() }
    }

    @Test
    fun firstStartSignsInBySmsCodeToTheHomePage() {
        val login = firstStartToLogin()
        assertEquals("welcome", login.intent.getStringExtra("from_type_"))
        StartPath.signIn(login, StartPath.smsCode(StartPath.SEED_PHONE))

        val home = StartPath.next<HomePageActivity>()
        assertTrue(UserUtils.isOnlyLogin())
        assertEquals(listOf("题库", "课程", "论坛", "商城", "我"), tabTitles(home))
    }

    /** from the welcome path, the password page signs in and opens the home page too */
    @Test
    fun firstStartSignsInByPasswordToTheHomePage() {
        StartPath.launch<SplashActivity>()
        StartPath.answerPrivacy(StartPath.next<WelcomeActivity>(), agree = true)
        val login = StartPath.next<LoginActivity>()
        StartPath.signInByPassword(login, StartPath.SEED_PHONE, "lorlezo2024")

        val home = StartPath.next<HomePageActivity>()
        assertTrue(UserUtils.isOnlyLogin())
        assertEquals(listOf("题库", "课程", "论坛", "商城", "我"), tabTitles(home))
    }

    /** a newer version published: the home page offers it; closed, the home page's next tasks show: the bank's image ad, then the guide */
    @Test
    fun aNewerVersionIsOfferedAndClosed() {
        AppTest.standIn("/_standin/release?version=2&version_name=1.1&version_content=错题本支持导出到邮箱")
        SignedIn.seedUser()
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        AppTest.idleUntil("update prompt") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否升级到1.1版本？", shadowOf(prompt).title.toString())
        assertEquals("错题本支持导出到邮箱", shadowOf(prompt).message.toString())

        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppTest.idleUntil("image ad") { (ShadowDialog.getLatestDialog() as? HomeADDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.lorlezo.lib_model.R.id.tv_close).performClick()
        Screens.awaitShown(home, "点击底部切换题库、课程、论坛、商城和我")
        assertFalse(prompt.isShowing)
    }

    /** the phone turned while the update prompt holds back the bank's image ad: the home page made anew shows the ad, then the guide */
    @Test
    fun theHomePageMadeAnewShowsTheImageAdAndTheGuide() {
        AppTest.standIn("/_standin/release?version=2&version_name=1.1&version_content=错题本支持导出到邮箱")
        SignedIn.seedUser()
        val old = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        AppTest.idleUntil("update prompt, image ad waiting") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true
            && ViewModelProvider(old)[HomePageViewModel::class.java].homeWebAdBean.value != null }
        old.recreate()   // as when the phone is turned
        val home = { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).singleOrNull { it !== old } }
        val ad = { ShadowDialog.getShownDialogs().filterIsInstance<HomeADDialog>().lastOrNull { it.isShowing } }
        AppTest.idleUntil("image ad") { home() != null && ad() != null }

        assertSame(home(), (ad()!!.context as ContextWrapper).baseContext)   // over the page made anew
        ad()!!.findViewById<android.view.View>(com.lorlezo.lib_model.R.id.tv_close).performClick()
        Screens.awaitShown(home()!!, "点击底部切换题库、课程、论坛、商城和我")
    }

    @Test
    fun decliningThePrivacyPolicyQuits() {
        StartPath.launch<SplashActivity>()
        val welcome = StartPath.next<WelcomeActivity>()
        StartPath.answerPrivacy(welcome, agree = false)

        assertTrue(welcome.isFinishing)
        assertFalse(Util.getUserAgreePrivacyPolicy())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aWrongSmsCodeShowsTheMessageAndStaysOnLogin() {
        val login = firstStartToLogin()
        val code = StartPath.smsCode(StartPath.SEED_PHONE)
        StartPath.signIn(login, if (code == "000000") "111111" else "000000")
        AppTest.idleUntil("message") { StartPath.toast() != null }

        assertEquals("验证码不正确", StartPath.toast())
        assertFalse(login.isFinishing)
        assertFalse(UserUtils.isOnlyLogin())
    }

    /** a tourist who picked a question bank before (the bank picker keeps it on the device) starts the app */
    @Test
    fun aTouristReachesTheHomePage() {
        Util.setUserAgreePrivacyPolicy(true)
        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
        val banks = AppTest.await(AllModelSingleton.getIiKuLineModel().getTiKuClassify("yes")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())).list[0].list
        TiKuOnLineHelper.saveSelectTiKuTab(banks.subList(0, 1)) {}

        StartPath.launch<SplashActivity>()
        val home = StartPath.next<HomePageActivity>()
        assertFalse(UserUtils.isOnlyLogin())
        assertEquals(listOf("题库", "课程", "论坛", "商城", "我"), tabTitles(home))
    }

    /** the account signs in on another device: the app's next request is answered with code 1001 */
    @Test
    fun code1001OpensBeKnockedDown() {
        val login = firstStartToLogin()
        StartPath.signIn(login, StartPath.smsCode(StartPath.SEED_PHONE))
        StartPath.next<HomePageActivity>()
        StartPath.next<PerfectUserInfoActivity>()   // the bank's tabs ask for the profile that the seed user lacks
        // as the 题库 tab does when it shows the user's bank (module_tiku_online): its user id and token
        TiKuOnLineHelper.changeTiKu("zhuanshuo", "westernmd_1011")
        AppTest.standIn("/_standin/sign_in_elsewhere?mobile=" + StartPath.SEED_PHONE)
        AllModelSingleton.getIiKuLineModel().getTiKuClassify("yes").subscribeOn(Schedulers.io()).subscribe({}, {})

        val knockedDown = StartPath.next<BeKnockedDownActivity>()
        assertEquals("此账号已在其他设备登录", knockedDown.findViewById<android.widget.TextView>(R.id.tv_message).text.toString())
        knockedDown.findViewById<android.view.View>(R.id.tv_login_again).performClick()
        var next = AppTest.awaitNextStartedActivity()
        while (next.component!!.className == BeKnockedDownActivity::class.java.name) next = AppTest.awaitNextStartedActivity()   // each request in flight got 1001 too
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertFalse(UserUtils.isOnlyLogin())
    }
}
