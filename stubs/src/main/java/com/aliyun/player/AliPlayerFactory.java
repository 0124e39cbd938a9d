// Stand-in for Aliyun Player 5.x (not served): only the members this app calls.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        // The context goes unused here.
        return new MediaAliPlayer();
    }
}
