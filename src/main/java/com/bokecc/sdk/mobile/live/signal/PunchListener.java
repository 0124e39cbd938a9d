/*
 * Callbacks for punch actions: PunchAction success and failure, start, finish, cancel, result and
 * message text, and an enabled switch.
 */
package com.bokecc.sdk.mobile.live.signal;

import com.bokecc.sdk.mobile.live.pojo.PunchAction;

public interface PunchListener {

    void onPunchAction(PunchAction punchAction);

    void onPunchFailed(PunchAction punchAction);

    void setEnabled(boolean enabled);

    void onStart();

    void onFinish();

    void onResult(boolean success, String message);

    void onMessage(String message);

    void onCancel();

}
