// Stand-in for Aliyun Player 5.x (not served): only the members this app calls.
package com.aliyun.player.bean;

public enum InfoCode {
    AutoPlayStart,
    BufferedPosition,
    CurrentPosition
}
