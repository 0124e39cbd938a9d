/*
 * Builds the app's storage paths as strings: a folder under external storage, a media folder
 * inside it named by Constants.MEDIA_DIR_NAME, and the type, video, audio and images folders below
 * that. A tiku_down folder sits in the internal app cache instead. Only the images folder is
 * created on disk.
 */
package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.help.TiKuOnLineHelper

object AppTypeUtil {

    const val APP_FILE_PATH = "lorlezo"
    fun getAppRootDir(): String {
        return PathUtils.getExternalStoragePath() + "/" + APP_FILE_PATH
    }
    fun getAppTypeRootDir(): String {
        return PathUtils.getExternalStoragePath() + "/" + APP_FILE_PATH + "/" + Constants.MEDIA_DIR_NAME
    }
    fun getMajorTypeDir(): String {
        // Reads the current app type at call time, so the result follows any change to it.
        return getAppTypeRootDir() + "/" + TiKuOnLineHelper.getCurrentAppType()

    }
    fun getVideoDownLoadPath():String {
        return getAppTypeRootDir() +
                "/video"
    }
    fun getAudioDownLoadPath():String {
        return getAppTypeRootDir() +
                "/audio"
    }
    fun getTiKuDownLoadPath():String {
        return PathUtils.getInternalAppCachePath() + "/tiku_down"
    }
    fun getImageCutOutPath():String {
        val path = getAppTypeRootDir() + "/images/"
        // Creates the folder when it is missing. The trailing slash lets callers append a file
        // name directly.
        FileUtils.createOrExistsDir(path)
        return path

    }

}
