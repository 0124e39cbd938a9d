// Stand-in for the CC live SDK (bokecc, not served): only the members this app calls.
// The login asks the CC live service's room login (ApiUrls.HOST_VIEW + ROOM_LOGIN_PATH; under test
// and at the start the backend stand-in answers it): a room on air logs the viewer in and gives the
// room's name, any other answer comes back through the listener as a DWLiveException.
package com.bokecc.sdk.mobile.live;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.draw.request.ApiUrls;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DWLive {

    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private RoomInfo roomInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    public void startLogin(LoginInfo info, DWLiveLoginListener listener) {
        setDWLiveLoginParams(listener, info);
        startLogin();
    }

    /** the room of the last login that succeeded */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        if (listener == null || info == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject answer = roomLogin(info);
                if (!"200".equals(answer.optString("code"))) {
                    throw new DWLiveException(ErrorCode.LOGIN_FAILED, answer.optString("message"));
                }
                RoomInfo room = new RoomInfo(answer.getJSONObject("data").getJSONObject("room").optString("name"));
                main.post(() -> {
                    roomInfo = room;
                    // In this stub the TemplateInfo, Viewer and PublishInfo handed over are empty,
                    // while the CC live SDK fills them from the login answer. Only the room name
                    // carries real data here.
                    listener.onLogin(new TemplateInfo(), new Viewer(), room, new PublishInfo());
                });
            } catch (DWLiveException e) {
                main.post(() -> listener.onException(e));
            } catch (Exception e) {
                main.post(() -> listener.onException(new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED, String.valueOf(e))));
            }
        }, "DWLive-login").start();
    }

    private static JSONObject roomLogin(LoginInfo info) throws Exception {
        String url = Uri.parse(ApiUrls.HOST_VIEW + ApiUrls.ROOM_LOGIN_PATH).buildUpon()
                .appendQueryParameter("roomid", String.valueOf(info.getRoomId()))
                .appendQueryParameter("userid", String.valueOf(info.getUserId()))
                .appendQueryParameter("viewername", String.valueOf(info.getViewerName()))
                .build().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
