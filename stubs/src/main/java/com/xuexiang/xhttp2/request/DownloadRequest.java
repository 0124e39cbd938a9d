// Stand-in for XHttp2 2.x (not served): only the members this app calls; OkHttp 3 does the HTTP.
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** A GET whose body is saved to savePath/saveName (by default the URL's last path segment). */
public class DownloadRequest extends BaseRequest<DownloadRequest> {

    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public <T> Disposable execute(DownloadProgressCallBack<T> callBack) {
        HttpUrl.Builder builder = httpUrl().newBuilder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        HttpUrl url = builder.build();
        List<String> segments = url.pathSegments();
        File file = new File(savePath, saveName != null ? saveName : segments.get(segments.size() - 1));
        callBack.onStart();
        Call httpCall = newCall(new Request.Builder().url(url).build());
        Disposable disposable = Disposables.fromAction(httpCall::cancel);
        httpCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callBack.onError(new ApiException(e.getMessage(), e, -1)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        post(() -> callBack.onError(new ApiException("HTTP " + r.code() + " " + r.message(), null, r.code())));
                        return;
                    }
                    long total = r.body().contentLength();
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        long lastPercent = -1;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            long percent = total > 0 ? done * 100 / total : done >> 16;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                long current = done;
                                post(() -> callBack.update(current, total, false));
                            }
                        }
                        long size = done;
                        post(() -> callBack.update(size, total, true));
                    }
                    post(() -> callBack.onComplete(file.getPath()));
                } catch (IOException e) {
                    post(() -> callBack.onError(new ApiException(e.getMessage(), e, -1)));
                }
            }

            private void post(Runnable runnable) {
                MAIN.post(() -> {
                    if (!disposable.isDisposed()) {
                        runnable.run();
                    }
                });
            }
        });
        return disposable;
    }
}
