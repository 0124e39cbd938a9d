// Stand-in for the CC live SDK (bokecc, not served): only the members this app calls.
// There is no CC live service here, so every login answers through the listener with a DWLiveException.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;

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

    /** the room of the last login that succeeded (none here: no login succeeds) */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final String roomId = loginInfo == null ? null : loginInfo.getRoomId();
        if (listener == null) {
            return;
        }
        // Answers later, as a network login would.
        new Handler(Looper.getMainLooper()).post(() -> listener.onException(
                new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED, "no live service for room " + roomId)));
    }
}
