// Stand-in for XHttp2 2.x (not served): only the members this app calls; OkHttp 3 does the HTTP.
package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;

import java.io.IOException;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private String baseUrl;
    protected HttpParams params = new HttpParams();

    BaseRequest(String url) {
        this.url = url;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    /** The response text always comes back as it is, which is what keepJson(true) asks for. */
    public R keepJson(boolean keepJson) {
        return (R) this;
    }

    /** url as given when absolute, else appended to this request's base URL or the SDK's. */
    HttpUrl httpUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return HttpUrl.get(url);
        }
        String base = baseUrl != null ? baseUrl : XHttpSDK.getBaseUrl();
        return HttpUrl.get(base.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", ""));
    }

    static Call newCall(Request request) {
        return XHttpSDK.getOkHttpClient().newCall(request);
    }

    /**
     * Delivers the response text (as T, which the callers declare as String) or the failure; the
     * returned Disposable cancels the request and silences its callback.
     */
    <T> Disposable execute(Request request, SimpleCallBack<T> callBack) {
        Call httpCall = newCall(request);
        Disposable disposable = Disposables.fromAction(httpCall::cancel);
        httpCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, new ApiException(e.getMessage(), e, -1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    String body = r.body() != null ? r.body().string() : "";
                    deliver(r.isSuccessful() ? body : null, r.isSuccessful() ? null
                            : new ApiException("HTTP " + r.code() + " " + r.message(), null, r.code()));
                }
            }

            private void deliver(String body, ApiException error) {
                MAIN.post(() -> {
                    if (disposable.isDisposed()) {
                        return;
                    }
                    if (error != null) {
                        callBack.onError(error);
                        return;
                    }
                    try {
                        callBack.onSuccess((T) body);
                    } catch (Throwable t) {
                        callBack.onError(new ApiException(t.getMessage(), t, -1));
                    }
                });
            }
        });
        return disposable;
    }
}
