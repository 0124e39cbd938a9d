// Stand-in for the CC live SDK (bokecc, not served): only the members this app calls.
package com.bokecc.sdk.mobile.live.Exception;

public enum ErrorCode {
    CONNECT_SERVICE_FAILED,
    LOGIN_FAILED
}
