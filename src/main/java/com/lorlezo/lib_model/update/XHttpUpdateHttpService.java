/*
 * Connects the XUpdate library's network hooks to XHttp, and resolves every request against the
 * base URL given at construction. GET calls get extra user, device and app fields and are signed
 * with an MD5 digest before they are sent. POST calls pass their parameters through unchanged.
 * Downloads are registered with XHttpSDK under their URL, the key cancelDownload later uses, and
 * their progress, completion and errors are relayed to the XUpdate callback.
 */
package com.lorlezo.lib_model.update;

import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_model.help.TiKuOnLineHelper;
import com.lorlezo.lib_model.util.Md5Util;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.Util;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xhttp2.request.DownloadRequest;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;

/**
 * 升级更新接口请求实现类
 */
public class XHttpUpdateHttpService implements IUpdateHttpService {

    private String mBaseUrl;

    public XHttpUpdateHttpService(String baseUrl) {
        mBaseUrl = baseUrl;
    }


    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final IUpdateHttpService.Callback callBack) {
        HttpParams httpParams = new HttpParams();
        try {
            // This is an alias, not a copy: the caller's map receives all the added fields and the
            // sign.
            Map<String, Object> paramsMap = params;
            paramsMap.put("secret", UserUtils.Companion.getSecret());
            paramsMap.put("token", UserUtils.Companion.getToken());
            paramsMap.put("version", String.valueOf(AppUtils.getAppVersionCode()));
            paramsMap.put("moblieinfo", Build.MODEL + Build.BRAND);
            paramsMap.put("is_merge", Util.INSTANCE.getIsMerger() ? "1" : "0");
            paramsMap.put("bundle_id", Util.INSTANCE.getBundleId());
            paramsMap.put("from_device", "1");
            String appID = "";
            // An empty current app id falls back to a fixed default, and the chosen id also
            // selects the user id and signing key below.
            if (TiKuOnLineHelper.INSTANCE.getCurrentAppId().equals("")) {
                appID = "westernmd_1011";
            } else {
                appID = TiKuOnLineHelper.INSTANCE.getCurrentAppId();
            }
            paramsMap.put("app_id", appID);
            String appType = "";
            if (TiKuOnLineHelper.INSTANCE.getCurrentAppType().equals("")) {
                appType = "zhuanshuo";
            } else {
                appType = TiKuOnLineHelper.INSTANCE.getCurrentAppType();
            }
            paramsMap.put("app_type", appType);
            // user_id is looked up for the resolved app id, which may be the default rather than
            // the current one.
            paramsMap.put("user_id", UserUtils.Companion.getUserIDByAppId(appID));
            paramsMap.put("big_user_id", UserUtils.Companion.getBigUserID());

            // Concatenates key=value pairs with no separators, in the map's iteration order, then
            // appends the app's sign string and MD5-hashes the result; for example, entries a=1
            // and b=2 hash "a=1b=2" followed by that string. sign is added only afterwards, so it
            // is not part of the digest.
            StringBuilder builder0 = new StringBuilder();
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                String key = entry.getKey();
                String value = (String) entry.getValue();
                builder0.append(key).append("=").append(value);
            }
            builder0.append(TiKuOnLineHelper.INSTANCE.getSignByAppId((String) paramsMap.get("app_id")));
            String sign = Md5Util.MD5Encode(builder0.toString());
            paramsMap.put("sign", sign);

            httpParams.put(paramsMap);

        } catch (Exception e) {
            // A failure while building is only printed; because httpParams is filled last, the GET
            // then goes out with no parameters.
            e.printStackTrace();
        }
        // The raw response string is kept by keepJson and handed straight to the XUpdate callback.
        XHttp.get(url)
                .baseUrl(mBaseUrl)
                .params(httpParams)
                .keepJson(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) throws Throwable {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        callBack.onError(e);
                    }
                });

    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final IUpdateHttpService.Callback callBack) {
        // Unlike asyncGet, this adds no common fields or signature.
        HttpParams httpParams = new HttpParams();
        httpParams.put(params);
        XHttp.post(url)
                .baseUrl(mBaseUrl)
                .params(httpParams)
                .keepJson(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) throws Throwable {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        callBack.onError(e);
                    }
                });

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final IUpdateHttpService.DownloadCallback callback) {
        DownloadRequest request = XHttp.downLoad(url)
                .savePath(path)
                .saveName(fileName)
                .baseUrl(mBaseUrl);
        // Registering under the URL lets cancelDownload(url) find and cancel this request.
        XHttpSDK.addRequest(url, request.execute(new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {
                LogUtils.d("devtag", this, "XHttpUpdateHttpService.onStart");
                callback.onStart();
            }

            @Override
            public void onError(ApiException e) {
                LogUtils.d("devtag", this, "XHttpUpdateHttpService.onError", e.toString());
                callback.onError(e);
            }

            @Override
            public void update(long current, long total, boolean done) {
                // Multiplying by 1.0f forces float division; for example, 512 of 2048 bytes
                // reports 0.25.
                callback.onProgress((current * 1.0f) / total, total);
            }

            @Override
            public void onComplete(String path) {
                LogUtils.d("devtag", this, "XHttpUpdateHttpService.onComplete", path);
                // The saved file path is turned into a File for the callback.
                callback.onSuccess(FileUtils.getFileByPath(path));
            }
        }));
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        // Cancels the request that download stored under the same URL key.
        XHttpSDK.cancelRequest(url);
    }
}
