package com.lorlezo.lib_model.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** The MIME type of a file from its extension, or any type when the extension is unknown. */
public class MapTable {

    public static String getMIMEType(String path) {
        int dot = path.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }
}
