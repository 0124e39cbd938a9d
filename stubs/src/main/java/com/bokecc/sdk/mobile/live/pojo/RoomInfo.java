// Stand-in for the CC live SDK (bokecc, not served): only the members this app calls.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {

    private final String name;

    public RoomInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
