// Stand-in for the JPush SDK 3.x/4.x with JCore (not served): only the members this app calls.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;
}
