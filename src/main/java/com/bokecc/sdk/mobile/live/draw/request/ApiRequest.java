/*
 * Extends the common HTTP request base with the SDK's headers and its response envelope handling.
 * parserTask reads the JSON body, records a result code and message in instance fields, and passes
 * the useful part of the body to the listener's onParserBody. finishTask reads those same fields
 * to choose between the success and failure callbacks. Because code and message are instance
 * state, each request object carries the outcome of its own parse.
 */
package com.bokecc.sdk.mobile.live.draw.request;

import android.content.Context;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.utils.Tools;
import com.bokecc.sdk.mobile.live.util.DevicesUtil;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 请求解析封装 */
public class ApiRequest<T> extends BaseRequest {
    /**
     * Static, so a token set once is sent in the headers of every request of this class and its
     * subclasses.
     */
    protected static String token = "";//请求头token

    private static final String KEY_SUCCESS = "success";
    private static final String KEY_RESULT = "result";
    private static final String KEY_MSG = "msg";
    private static final String KEY_DATAS = "datas";
    protected RequestCallback<T> callback;
    /**
     * resultCode starts at -1, so finishTask treats a request whose code was never set as failed.
     */
    public final int SUCCESS_CODE = 0;

    protected int resultCode = -1;
    protected String resultMessage = "default_error";

    public ApiRequest() {
        super();
    }

    public ApiRequest(Context context, RequestCallback<T> callback) {
        super(context);
        this.callback = callback;
    }

    public ApiRequest(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void finishTask(Object result) {
        // The listener's onHandleCode gets the first chance, and returning true skips the default
        // handling. Without a listener, success is silent and failure shows the message as a
        // toast.
        if (requestListener == null || !requestListener.onHandleCode(resultCode, resultMessage, result)) {
            if (resultCode == SUCCESS_CODE) {
                if (requestListener != null) {
                    requestListener.onRequestSuccess(result);
                }
            } else {
                if (requestListener != null) {
                    requestListener.onRequestFailed(resultCode, resultMessage);
                } else {
                    Tools.showToast(resultMessage, false);
                }
            }
        }
    }

    @Override
    protected Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("version", Tools.getVersionName());
        headers.put("SDKVersion", "3.14.1");
        headers.put("phoneInfo", DevicesUtil.getPhoneInfo());
        // The same token is sent under two header names.
        headers.put("token", token);
        headers.put("ClientID", Tools.getAndroidID());
        headers.put("user-agent", HttpUtil.getUserAgent());
        headers.put("X-HD-Token", token);
        return headers;
    }

    @Override
    protected Object parserTask(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        // Three envelopes are accepted: success true, result "OK", or anything else as an error.
        // Example: {success:true,msg:"m",datas:{a:1}} sets code 0 and message "m" and hands {a:1}
        // to onParserBody; if datas were an array or a string, the whole object would be passed
        // instead.
        boolean success = jsonObject.optBoolean(KEY_SUCCESS);
        String result = jsonObject.optString(KEY_RESULT);
        if (success) {
            resultCode = SUCCESS_CODE;
            resultMessage = jsonObject.optString(KEY_MSG);
            if (!jsonObject.isNull(KEY_DATAS)) {
                JSONObject datas = jsonObject.optJSONObject(KEY_DATAS);
                if (datas != null) {
                    return requestListener.onParserBody(datas);
                }
                return requestListener.onParserBody(jsonObject);
            } else if(!jsonObject.isNull("data")){
                JSONObject datas = jsonObject.optJSONObject("data");
                if (datas != null) {
                    return requestListener.onParserBody(datas);
                }
                return requestListener.onParserBody(jsonObject);
            } else {
                return requestListener.onParserBody(jsonObject);
            }
        } else if (result.equals("OK")) {
            resultCode = SUCCESS_CODE;
            if (!jsonObject.isNull(KEY_DATAS)) {
                if (jsonObject.optJSONObject(KEY_DATAS) != null) {
                    return requestListener.onParserBody(jsonObject.getJSONObject(KEY_DATAS));
                }

                return requestListener.onParserBody(jsonObject);
            }
            return requestListener.onParserBody(jsonObject);
        } else {
            // Example: {success:false,error:{code:403,msg:"x"}} gives code 403 and message "x"; an
            // error object without a code gives optInt's 0, the same value as SUCCESS_CODE.
            JSONObject errorObj = jsonObject.optJSONObject("error");
            if (errorObj != null) {
                resultCode = errorObj.optInt("code");
                resultMessage = errorObj.optString(KEY_MSG);
            } else {
                resultCode = -1;
                resultMessage = jsonObject.optString(KEY_MSG);
            }
            // A null parse result means the failure is carried only by resultCode and
            // resultMessage.
            return null;
        }

    }

}
