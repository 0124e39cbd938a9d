// Stand-in for XHttp2 2.x (not served): only the members this app calls; OkHttp 3 does the HTTP.
package com.xuexiang.xhttp2;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

public final class XHttpSDK {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<String, Disposable> requests = new HashMap<>();
    private static String baseUrl = "";

    private XHttpSDK() {
    }

    /** Nothing to set up: the shared OkHttp client is made on first use. */
    public static void init(Application application) {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Keeps a running request under a key, so that cancelRequest can stop it. */
    public static synchronized void addRequest(String key, Disposable disposable) {
        requests.put(key, disposable);
    }

    public static synchronized void cancelRequest(String key) {
        Disposable disposable = requests.remove(key);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
