// Stand-in for XHttp2 2.x (not served): only the members this app calls; OkHttp 3 does the HTTP.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

/** Called on the main thread with the response text. */
public abstract class SimpleCallBack<T> {

    public abstract void onSuccess(T response) throws Throwable;

    public abstract void onError(ApiException e);
}
