// Stand-in for XHttp2 2.x (not served): only the members this app calls; OkHttp 3 does the HTTP.
package com.xuexiang.xhttp2;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

public final class XHttpSDK {

    private static OkHttpClient client;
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

    /** made on first use, when it takes the JVM's trust store as it is then (the backend stand-in's, once it runs) */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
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
