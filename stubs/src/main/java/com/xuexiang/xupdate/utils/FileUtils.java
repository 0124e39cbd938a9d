// Stand-in for XUpdate 2.x (not served): only the members this app calls.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.XUpdate;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** A content Uri from the app's FileProvider ("<package>.fileprovider"), or a file Uri when none is declared. */
    public static Uri getUriForFile(File file) {
        Context context = XUpdate.getContext();
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException noProvider) {
            return Uri.fromFile(file);
        }
    }
}
