// Stand-in for Aliyun Player 5.x (not served): only the members this app calls.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {

    void setDataSource(UrlSource urlSource);

    void setDataSource(VidSts vidSts);
}
