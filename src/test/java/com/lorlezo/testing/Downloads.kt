package com.lorlezo.testing

import android.content.ComponentName
import android.content.Intent
import com.liulishuo.okdownload.OkDownloadProvider
import com.lorlezo.lib_model.service.FileDownloadService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's download service as the system hands it to the screens that bind it (the players, the catalog,
 * the downloads), with okdownload's context provider: Robolectric neither starts a bound service nor creates
 * the manifest's providers by itself.
 */
object Downloads {
    @JvmStatic
    fun service(): FileDownloadService {
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        val service = Robolectric.buildService(FileDownloadService::class.java).create().get()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FileDownloadService::class.java), service.onBind(Intent()))
        return service
    }
}
