/*
 * Walks the app from launch to the home page with StartPath's steps and renders each screen to a
 * PNG through shoot. shoot waits half a second of wall-clock time on the main looper and lays the
 * activity's decor view out at a fixed pixel size. It then draws that view into a bitmap and, when
 * a dialog is given, darkens the picture and draws the dialog centred over it. The screens are
 * taken in the order the path reaches them, so each file's number matches its step.
 */
package com.lorlezo.lorlezo

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.lorlezo.activity.SplashActivity
import com.lorlezo.lorlezo.activity.WelcomeActivity
import com.lorlezo.testing.AppTest
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start"; `mvn -B -Pstart test`): starts the backend stand-in, then the app
 * through its manifest from the launcher, as a phone's home screen would, and walks splash → welcome
 * → privacy → sign-in of the seed user by SMS code → home page, saving each screen under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        AppTest.startStandIn()
        shoot("1-splash", StartPath.launch<SplashActivity>())
        val welcome = StartPath.next<WelcomeActivity>()
        shoot("2-welcome", welcome)
        welcome.findViewById<View>(R.id.tv_jump).performClick()
        // The privacy dialog is drawn over the welcome page, which stays its background.
        shoot("3-privacy", welcome, StartPath.dialog())
        StartPath.dialog().findViewById<View>(R.id.tv_agree).performClick()
        StartPath.allowPermissions(welcome)
        val login = StartPath.next<LoginActivity>()
        StartPath.requestSmsCode(login, StartPath.SEED_PHONE)
        shoot("4-login", login)
        StartPath.signIn(login, StartPath.smsCode(StartPath.SEED_PHONE))
        shoot("5-home", StartPath.next<HomePageActivity>())
    }

    /** draws the activity's window, and the dialog over it, into target/screens/<name>.png */
    private fun shoot(name: String, activity: Activity, dialog: Dialog? = null) {
        // half a second on the main looper: images that Glide loads on its threads come in
        val settled = System.currentTimeMillis() + 500
        AppTest.idleUntil("images") { System.currentTimeMillis() >= settled }
        val root = activity.window.decorView
        // 720 × 1280 px is the configured w360dp-h640dp screen at xhdpi's density factor of 2.
        val width = 720
        val height = 1280
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let { view ->
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // Alpha 0x99, 153 of 255, leaves the page underneath at about 40 % of its brightness
            // before the dialog goes on top.
            canvas.drawColor(Color.argb(0x99, 0, 0, 0))
            // Centres the dialog, so a 600 × 400 px dialog is drawn from (60, 440).
            canvas.translate((width - view.measuredWidth) / 2f, (height - view.measuredHeight) / 2f)
            view.draw(canvas)
        }
        val file = File("target/screens/$name.png")
        // Creates target/screens on the first shot; when it already exists, mkdirs leaves it as it
        // is.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath}")
    }
}
