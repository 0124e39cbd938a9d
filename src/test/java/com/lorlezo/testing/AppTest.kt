/*
 * Gives the tests their shared moves: starting the StandIn backend, polling a condition while
 * draining Robolectric's paused main looper, taking the first item of an Observable, taking and
 * building the activities the app asks to start, and routing through ARouter. Tests mostly call
 * launch, which resets ARouter, navigates, takes the started intent and builds it with start.
 * start records each activity's controller, so that underneath can later pause and resume that
 * activity. Every wait goes through idleUntil, which fails with an IllegalStateException naming
 * what it waited for.
 */
package com.lorlezo.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Observable
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandIn

/**
 * What the app's tests share: the backend stand-in, waiting in real time on Robolectric's paused main
 * looper (the app's work runs on Rx and ARouter threads and comes back through it), and opening a
 * screen by its route as the app does.
 */
object AppTest {
    /**
     * Holds the controllers of activities built by start, keyed weakly. underneath uses getValue,
     * which throws NoSuchElementException for an activity that start did not build.
     */
    private val controllers = java.util.WeakHashMap<Activity, ActivityController<*>>()

    /** starts the backend stand-in, once per JVM; call it before the app makes a request */
    @JvmStatic
    fun startStandIn() {
        StandIn.ensureStarted()
    }

    /** idles the main looper until the condition holds; fails after the timeout */
    @JvmStatic
    fun idleUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The deadline is kept in nanoseconds: the default 10_000 ms becomes 10_000_000_000 ns.
        val deadline = System.nanoTime() + timeoutMs * 1_000_000
        while (true) {
            // Idling comes first, so work already queued on the main looper runs before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still succeeds.
            check(System.nanoTime() < deadline) { "no $what within $timeoutMs ms" }
            // The short sleep gives the app's background threads time to post their results before
            // the next idle.
            Thread.sleep(5)
        }
    }

    /** as [idleUntil], with the main looper's clock running meanwhile: what the app posts with a delay (a list's pull-to-refresh) comes due */
    @JvmStatic
    fun idleWhileTimeRuns(what: String, condition: () -> Boolean) =
        idleUntil(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    /** the first item of an Observable that delivers on the main thread (blocking would never end) */
    @JvmStatic
    fun <T : Any> await(observable: Observable<T>): T {
        val item = AtomicReference<T>()
        val error = AtomicReference<Throwable>()
        // take(1) ends the stream after its first item. Both callbacks only record what arrives,
        // and idleUntil then polls those records.
        val subscription = observable.take(1).subscribe({ item.set(it) }, { error.set(it) })
        try {
            idleUntil("item") { item.get() != null || error.get() != null }
        } finally {
            // Disposing in finally ends the subscription even when idleUntil times out.
            subscription.dispose()
        }
        // An error is reported in preference to an item, rethrown as an AssertionError with the
        // error as its cause.
        error.get()?.let { throw AssertionError("the observable failed", it) }
        return item.get()
    }

    /** the next activity that the app asked to start */
    @JvmStatic
    fun awaitNextStartedActivity(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so every call uses up one start.
        idleUntil("activity started") { intent = app.nextStartedActivity; intent != null }
        return intent!!
    }

    /** creates and shows the activity that the intent names, as the system would */
    @JvmStatic
    fun <A : Activity> start(intent: Intent): A {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<A>
        // setup() runs create, start, postCreate, resume and visible, so the activity is shown in
        // the same order the system would use.
        return Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()
    }

    /** the activity paused while [above] runs (what it started covers it), then in front again, as when that has finished */
    @JvmStatic
    fun <T> underneath(activity: Activity, above: () -> T): T {
        controllers.getValue(activity).pause()
        // resume runs only after above returns; if above throws, the activity stays paused.
        return above().also { controllers.getValue(activity).resume() }
    }

    /**
     * ARouter for this test's Application: its state is static and Robolectric keeps it across tests,
     * so the app's own ARouter.init would be a no-op after the first test, bound to that test's app.
     */
    @JvmStatic
    fun resetARouter() {
        ARouter.openDebug()   // destroy() works in debug mode only
        ARouter.getInstance().destroy()
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    /** opens the route as the app does (with the extras that [postcard] adds) and shows its activity */
    @JvmStatic
    fun <A : Activity> launch(route: String, postcard: Postcard.() -> Unit = {}): A {
        // ARouter is reset first, so the route is built against the current test's Application.
        resetARouter()
        ARouter.getInstance().build(route).apply(postcard).navigation()
        return start(awaitNextStartedActivity())
    }

    /** GET on the stand-in's own paths (e.g. "/_standin/codes"): the data of its answer */
    @JvmStatic
    fun standIn(path: String): JsonObject {
        // The path is appended to the backend's base address.
        val request = Request.Builder().url("http://tk.exam-app.example$path").build()
        // execute() blocks until the response arrives; use closes the response once its body has
        // been read and parsed.
        OkHttpClient().newCall(request).execute().use { response ->
            return JsonParser.parseString(response.body()!!.string()).asJsonObject.getAsJsonObject("data")
        }
    }
}

/** the list's row at this position once it is laid out (scrolled to, where it is not) */
fun RecyclerView.row(position: Int): View {
    // When the row is not laid out yet, the list scrolls to the position and the check returns
    // false, so a later pass finds the row's holder once the looper has laid it out.
    AppTest.idleUntil("row $position") { findViewHolderForAdapterPosition(position) != null || run { scrollToPosition(position); false } }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** taps the list's row at this position once it is laid out */
fun RecyclerView.clickAt(position: Int) {
    row(position).performClick()
}
