// Stand-in for XHttp2 2.x (not served): only the members this app calls; OkHttp 3 does the HTTP.
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.SimpleCallBack;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET with the params in the query. */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    public <T> Disposable execute(SimpleCallBack<T> callBack) {
        HttpUrl.Builder url = httpUrl().newBuilder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return execute(new Request.Builder().url(url.build()).build(), callBack);
    }
}
