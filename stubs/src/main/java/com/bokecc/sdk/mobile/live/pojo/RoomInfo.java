// Stand-in for the CC live SDK (bokecc, not served): only the members this app calls.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {

    private String name;

    public String getName() {
        return name;
    }
}
