package com.bokecc.sdk.mobile.live.replay.draw;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.List;

/**
 * Receives replay page data: single page changes, page animations, the full page list, and the
 * draw data to render.
 */
public interface ReplayPageListener {

    void onPageInfo(ReplayStaticPageInfo replayPageInfo);

    void onPageAnimation(ReplayStaticPageAnimation replayStaticPageAnimation);

    void onPageInfoList(List<ReplayStaticPageInfo> list);

    void onDrawData(List<ReplayDrawData> replayDrawData);
}
