// Stand-in for the Easemob helpdesk (kefu) SDK 1.x with kefu-easeui (not served): only the members this app calls.
// There is no helpdesk server here: the client keeps the visitor's login on the device and answers through the Callback.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_INVALID_USER = 101;

    private static final ChatClient INSTANCE = new ChatClient();

    private SharedPreferences store;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public static class Options {

        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }

    /**
     * This stub only opens a preference store named after the appkey and ignores tenantId; the SDK
     * uses both to reach the helpdesk tenant.
     */
    public boolean init(Context context, Options options) {
        store = context.getApplicationContext().getSharedPreferences("helpdesk_" + options.appkey, Context.MODE_PRIVATE);
        return true;
    }

    public boolean isLoggedInBefore() {
        return store != null && store.getString("user", null) != null;
    }

    public String currentUserName() {
        return store == null ? null : store.getString("user", null);
    }

    /**
     * Any non-empty name and password succeed here and are never checked with a server, and the
     * callback is posted to the main thread; the SDK calls it from a worker thread.
     */
    public void login(String userName, String password, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (store == null) {
            main.post(() -> callback.onError(ERROR_NOT_INITIALIZED, "ChatClient.init was not called"));
        } else if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            main.post(() -> callback.onError(ERROR_INVALID_USER, "user name or password is empty"));
        } else {
            store.edit().putString("user", userName).apply();
            main.post(callback::onSuccess);
        }
    }
}
