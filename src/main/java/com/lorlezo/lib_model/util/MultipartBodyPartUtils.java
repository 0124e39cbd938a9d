/*
 * Wraps a file path as the one-element part list that the upload call takes.
 */
package com.lorlezo.lib_model.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBodyPartUtils {

    /** One picture file as the form part "img", as the forum's upload takes it. */
    public static List<MultipartBody.Part> filesToMultipartBody(String filePath) {
        // The file is not checked here; OkHttp reads it only when the request is written, so a
        // missing file fails at sending.
        File file = new File(filePath);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("img", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        return parts;
    }
}
