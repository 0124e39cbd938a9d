/*
 * Helpers for walking an Android view tree depth-first. texts gathers the labels of visible views,
 * and awaitShown polls that list on a window's decor view. first and tap look up a view by type or
 * by its exact visible text. bindDownloads gives Robolectric's shadow application the binder of a
 * created FileDownloadService. None of them keeps state, but bindDownloads must run before the
 * page that binds the service is started.
 */
package com.lorlezo.module_my

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlezo.lib_model.service.FileDownloadService
import com.lorlezo.testing.AppTest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the personal centre's tests share: the texts a screen shows, waiting for them, and tapping a row by its text. */
object Screens {
    /** the texts of the views shown (hidden ones left out) */
    fun texts(view: View): List<String> = when {
        // A hidden view drops its whole subtree, because its children are never visited, so a GONE
        // or INVISIBLE layout hides every label inside it.
        view.visibility != View.VISIBLE -> emptyList()
        // A TextView is treated as a leaf. Button and EditText extend it, so their texts are
        // listed too.
        view is TextView -> listOf(view.text.toString())
        // Children are visited in index order, so a row holding labels "a" then "b" yields ["a",
        // "b"].
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** waits for the texts, letting the main looper's clock run (the lists' pull-to-refresh starts after a delay) */
    fun awaitShown(page: Activity, vararg wanted: String) = AppTest.idleWhileTimeRuns(wanted.joinToString()) {
        // containsAll ignores order and count, so the call passes as soon as some visible text
        // equals each wanted string exactly; a label "x y" does not match "x".
        texts(page.window.decorView).containsAll(wanted.toList())
    }

    /** the first view of the type in the tree */
    fun <T : View> first(root: View, type: Class<T>): T {
        // Pre-order search: the root is tested first, and a matching group is returned before its
        // children are looked at. Unlike texts and tap, this search does not check visibility.
        fun find(view: View): View? = if (type.isInstance(view)) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // type.cast narrows the found View to T, and a missing view fails the test with the type's
        // simple name.
        return type.cast(find(root) ?: throw AssertionError("no ${type.simpleName} shown"))
    }

    /** taps the row (the first clickable view around it) that shows the text */
    fun tap(root: View, text: String) {
        fun find(view: View): TextView? = when {
            // Hidden subtrees are skipped, so an invisible copy of a label is never tapped.
            view.visibility != View.VISIBLE -> null
            // The whole text must match, and the first match in depth-first order wins.
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view: View = find(root) ?: throw AssertionError("no \"$text\" shown")
        // The climb has no other stop, so the text must sit inside some clickable ancestor, such
        // as a label inside a clickable row layout.
        while (!view.isClickable) view = view.parent as View
        // performClick runs the listener directly, without touch events.
        view.performClick()
    }

    /** the download service that the settings page binds (Robolectric binds what the test hands it) */
    fun bindDownloads() {
        // The service is built and created through Robolectric, so its onBind returns the binder
        // the page will receive.
        val downloads = Robolectric.buildService(FileDownloadService::class.java).create().get()
        // bindService for this component is now answered with that binder, without the service
        // being started for the page.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService::class.java), downloads.onBind(Intent()))
    }
}
