/*
 * Prepares what a course player or a download screen needs before it opens, and clears what one
 * leaves behind. service() sets up storage and StatFs, creates the okdownload provider, builds the
 * download service and registers its binder, so a screen's bindService connects to this same
 * instance. It must run before such a screen is opened. forgetPlayHistory removes the saved
 * play-history key.
 */
package com.lorlezo.testing

import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import com.liulishuo.okdownload.OkDownloadProvider
import com.lorlezo.lib_model.service.FileDownloadService
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

/** What the course players and downloads need of the device, and what they leave behind. */
object Downloads {
    /**
     * The app's download service as the system hands it to the screens that bind it (the players, the
     * catalog, the downloads), with okdownload's context provider and a mounted external storage for the
     * downloads: Robolectric neither starts a bound service nor creates the manifest's providers by itself,
     * and its StatFs has no free space unless told (okdownload checks it before it writes a file).
     */
    @JvmStatic
    fun service(): FileDownloadService {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Registers 1024 blocks for the external storage directory, with all 1024 of them both
        // free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 1024, 1024)
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        val service = Robolectric.buildService(FileDownloadService::class.java).create().get()
        val app = RuntimeEnvironment.getApplication()
        // The binder from onBind is what a binding screen receives; the service object itself is
        // returned so a test can inspect it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FileDownloadService::class.java), service.onBind(Intent()))
        return service
    }

    /** the last played lesson marks its course on the course tab; the preferences' singleton outlives a test */
    @JvmStatic
    fun forgetPlayHistory() = SharedPreferencesUtil.getInstance().remove("videoPlayHistory")
}
