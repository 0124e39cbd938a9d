// Stand-in for XHttp2 2.x (not served): only the members this app calls; OkHttp 3 does the HTTP.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

/** Called on the main thread; totalSize is -1 when the server gives no length. */
public abstract class DownloadProgressCallBack<T> {

    public abstract void onStart();

    public abstract void update(long downLoadSize, long totalSize, boolean done);

    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);
}
