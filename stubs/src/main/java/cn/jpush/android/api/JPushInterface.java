// Stand-in for the JPush SDK 3.x/4.x with JCore (not served): only the members this app calls.
// There is no push server here: the device keeps its registration id and alias itself, and alias results reach
// the app's JPushMessageReceiver as a broadcast.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    /** Registers this device: it gets a registration id once, and the app hears of it by broadcast. */
    public static void init(Context context) {
        SharedPreferences store = store(context);
        if (store.getString(KEY_REGISTRATION_ID, null) == null) {
            // The id is a random UUID cut to 19 hex characters and made on the device, whereas the
            // real SDK gets its registration id from the JPush server after connecting.
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            store.edit().putString(KEY_REGISTRATION_ID, id).apply();
            context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                    .setPackage(context.getPackageName())
                    .putExtra(EXTRA_REGISTRATION_ID, id));
        }
    }

    /** The id init gave this device, or "" before init. */
    public static String getRegistrationID(Context context) {
        return store(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // The alias is only stored on the device and reported back at once with no server call,
        // whereas the real SDK sends it to the JPush server and reports that server's result
        // later.
        store(context).edit().putString(KEY_ALIAS, alias).apply();
        JPushMessageReceiver.sendAliasResult(context, sequence, alias);
    }

    public static void getAlias(Context context, int sequence) {
        JPushMessageReceiver.sendAliasResult(context, sequence, store(context).getString(KEY_ALIAS, null));
    }

    public static void deleteAlias(Context context, int sequence) {
        store(context).edit().remove(KEY_ALIAS).apply();
        JPushMessageReceiver.sendAliasResult(context, sequence, null);
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
