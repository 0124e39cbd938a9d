/*
 * Callback contract for showing a document: implementers get page changes, background images and
 * colours, drawing data, scale and mode changes, configuration changes, reload, reset, release and
 * errors. It holds no logic, so any threading or call order comes from the caller.
 */
package com.bokecc.sdk.mobile.live.doc;

import android.content.res.Configuration;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

public interface DocListener {

    void onException(DWLiveException serverException);

    void onLoadUrl(String url);

    void onChangePage(DWPlayScene currentScene, String doodleDomain);

    /**
     * The only callback that returns a value, so every implementation must choose a boolean result
     * for a page change tied to a file id and room document info.
     */
    boolean onFreeChangePage(String doodleDomain, int currentFileId, RoomDocInfo roomDocInfo);

    void onSetBackgroundBitmap(PageInfo pageInfo, boolean fromAutoScale, String url);

    void onCacheAndDraw(DWPlayScene playScene, String url);

    void onAnimationChange(DWPlayScene playScene, String url);

    void onChangeDocBackgroundColor(String layoutData);

    void onResetWebView();

    void onAddDrawPath(String newAddDrawData);

    void onSetDocScaleType(DocView.ScaleType docScaleType);

    void onConfiguration(Configuration newConfig);

    void onLoadHistoryMeta(String metaData);

    void onShowDrawPath();

    void onDocReload();

    void onClearDrawInfo();

    void onRelease();

    void onChangeDocModeType(DWLive.DocModeType docModeType);

}
