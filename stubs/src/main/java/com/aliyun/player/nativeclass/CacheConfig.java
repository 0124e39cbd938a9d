// Stand-in for Aliyun Player 5.x (not served): only the members this app calls.
package com.aliyun.player.nativeclass;

public class CacheConfig {

    public boolean mEnable = true;
}
