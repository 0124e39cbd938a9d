/*
 * Coordinates replay document pages, drawing data and page animations. startDownload creates a
 * ReplayDocLoader, a draw loader chosen by device memory and a ReplayAnimationLoader, and each
 * reports back through the ReplayPageListener methods here. Playback position arrives through
 * seekTo, which resets all loaders on a backward jump and then advances them; drawings are updated
 * only after onPageInfoList has set pagesReady. Page changes go to the DocListener view and the
 * DWLiveReplayListener, and a change that arrives before any view exists is replayed when setView
 * is called. release drops every loader.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.doc.DocListener;
import com.bokecc.sdk.mobile.live.draw.model.ReplayTimeline;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.loader.HighMemoryDrawLoader;
import com.bokecc.sdk.mobile.live.replay.loader.LowMemoryDrawLoader;
import com.bokecc.sdk.mobile.live.replay.loader.ReplayAnimationLoader;
import com.bokecc.sdk.mobile.live.replay.loader.ReplayDocLoader;
import com.bokecc.sdk.mobile.live.replay.loader.ReplayDrawLoader;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayPageManager implements ReplayPageListener {
    public static final String TAG = "f";

    /**
     * Stays false until the full page list arrives; until then, seekTo does not update drawings.
     */
    private AtomicBoolean pagesReady = new AtomicBoolean(false);

    private ReplayDrawLoader drawLoader;

    private ReplayDocLoader docLoader;

    private ReplayAnimationLoader pageLoader;

    private long previousPosition;

    private DocListener view;

    private DWLiveReplayListener listener;

    /**
     * Set when onPageInfo arrives without a view and never cleared here, so every later setView
     * with a non-null view sends the current page again.
     */
    private boolean pageChangePending = false;

    /**
     * Only the first non-null onPageInfo triggers the refresh at time -1.
     */
    private boolean firstPage = true;

    public void setView(DocListener docView) {
        this.view = docView;
        if (pageChangePending && view != null) {
            // This uses the doc loader's current page rather than the page that was stored, so the
            // view gets the page that is current when it is attached.
            view.onChangePage(DWPlayScene.REPLAY, docLoader.getCurrentPage().toString());
            if(listener != null){
                listener.onPageChange(docLoader.getCurrentPage().getDocId(), docLoader.getCurrentPage().getDocName(),docLoader.getCurrentPage().getWidth(),
                        docLoader.getCurrentPage().getHeight(),docLoader.getCurrentPage().getPageNum(),docLoader.getCurrentPage().getDocTotalPage());
            }
        }
    }

    @Override
    public void onDrawData(List<ReplayDrawData> drawDataList) {
        // Each ReplayDrawData becomes one JSON object with id, time, data, pageNum and drawData.
        // An entry whose put throws is left out while the rest still go through, and an empty
        // array is still sent to the view.
        Iterator<ReplayDrawData> iterator = drawDataList.iterator();
        JSONArray dataArr = new JSONArray();
        while (iterator.hasNext()){
            ReplayDrawData replayDrawData = iterator.next();
            try {
                JSONObject dataObj = new JSONObject();
                dataObj.put("id",replayDrawData.getId());
                dataObj.put("time",replayDrawData.getTime());
                dataObj.put("data",replayDrawData.getData());
                dataObj.put("pageNum",replayDrawData.getPageNum());
                dataObj.put("drawData",replayDrawData.getDrawData());
                dataArr.put(dataObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(view!=null){
            view.onCacheAndDraw(DWPlayScene.REPLAY, dataArr.toString());
        }
    }

    public ReplayPageManager(DWLiveReplayListener listener) {
        this.listener = listener;
    }

    public void startDownload(String host,
                              List<ReplayTimeline.TimeRange> pages,
                              ReplayTimeline.DrawConfig drawConfig,
                              List<String> drawDataUrls,
                              List<ReplayTimeline.TimeRange> docDataUrls) {

        ELog.i(TAG, "startDownload");
        if (drawDataUrls == null || drawDataUrls.size() <= 0) {
            ELog.e(TAG, "download doc data fail,host is null");
            return;
        }
        if (TextUtils.isEmpty(host)) {
            ELog.e(TAG, "download doc data fail,prefix is null");
            return;
        }
        if (pages == null || pages.size() <= 0) {
            ELog.e(TAG, "download doc data fail,pages is null");
            return;
        }
        // The doc loader is always started once the checks pass; the draw loader also needs a
        // drawConfig, and the animation loader needs non-empty docDataUrls.
        docLoader = new ReplayDocLoader(drawDataUrls, pages, host,this);
        docLoader.start();
        if (drawConfig!=null){
            if (DWLiveEngine.getInstance().getContext() != null){
                ActivityManager manager = (ActivityManager) DWLiveEngine.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(outInfo);
                // Integer.MAX_VALUE bytes is just under 2 GiB, about twice the 1 GiB limit
                // DrawHandlerFactory uses.
                long totalMemory = outInfo.totalMem;
                // Devices whose known total memory is at most Integer.MAX_VALUE bytes use
                // LowMemoryDrawLoader; all others use HighMemoryDrawLoader.
                if (totalMemory > 0 && totalMemory <= Integer.MAX_VALUE){
                    ELog.i(TAG, "low");
                    drawLoader = new LowMemoryDrawLoader(drawDataUrls, host,drawConfig,this);
                }else{
                    ELog.i(TAG, "high");
                    drawLoader = new HighMemoryDrawLoader(drawDataUrls, host,drawConfig,this);
                }
            }else{
                ELog.i(TAG, "high");
                drawLoader = new HighMemoryDrawLoader(drawDataUrls, host,drawConfig,this);
            }
            drawLoader.start();
        }
        if (docDataUrls!=null && docDataUrls.size()>0){
            pageLoader = new ReplayAnimationLoader(drawDataUrls, docDataUrls, host,this);
            pageLoader.start();
        }
    }


    public void seekTo(DocListener docView, long time) {
        this.view = docView;
        // A backward seek, for example from 120000 to 30000, clears the view's drawings and resets
        // every loader so they work forward again from the earlier time; a forward seek only
        // advances them.
        if (previousPosition > time) {
            ELog.i(TAG, "previousPosition > time, reset draw info");
            if (docLoader!=null) docLoader.reset();
            if (view!=null) view.onClearDrawInfo();
            if (drawLoader!=null) drawLoader.reset();
            if (pageLoader!=null) pageLoader.reset();
        }
        previousPosition = time;
        if (docLoader!=null) docLoader.seekTo(time);
        // Animation updates are skipped while there is no view, but the doc loader always
        // advances.
        if (pageLoader!=null && view!=null) pageLoader.seekTo(time);

        if (pagesReady.get() && drawLoader!=null) {
            // The drawing follows the doc loader's current page, so it runs after docLoader.seekTo
            // has moved that page.
            drawLoader.update(time, docLoader.getCurrentPage());
        }
    }

    public void release(){
        // Each loader is nulled after release, so a second release or a later seekTo skips it.
        if (docLoader!=null){
            docLoader.release();
            docLoader = null;
        }
        if (drawLoader!=null){
            drawLoader.release();
            drawLoader = null;
        }
        if (pageLoader!=null){
            pageLoader.release();
            pageLoader = null;
        }
    }

    @Override
    public void onPageInfoList(List<ReplayStaticPageInfo> pages) {
        ELog.i(TAG,"downloadPageFinish");
        // pagesReady is set even when pages is null; the listener then receives an empty list.
        pagesReady.set(true);
        if (drawLoader != null) {
            drawLoader.setPages(pages);
        }
        if(listener != null){
            ArrayList<ReplayPageInfo> pageInfos = new ArrayList<ReplayPageInfo>();
            if (pages !=null){
                for(ReplayStaticPageInfo pageInfo:pages){
                    pageInfos.add(pageInfo.transform());
                }
            }
            listener.onPageInfoList(pageInfos);
        }
    }

    @Override
    public void onPageInfo(ReplayStaticPageInfo pageInfo) {
        if (pageInfo == null){
            return;
        }
        // 首次获取页面信息时，以时间 -1 刷新绘图
        if (firstPage) {
            firstPage = false;
            if(drawLoader != null) {
                drawLoader.update(-1, pageInfo);
            }
        }

        if (view != null) {
            String pageStr = pageInfo.toString();
            view.onChangePage(DWPlayScene.REPLAY, pageStr);
            if(listener != null){
                listener.onPageChange(pageInfo.getDocId(), pageInfo.getDocName(),pageInfo.getWidth(),
                        pageInfo.getHeight(),pageInfo.getPageNum(),pageInfo.getDocTotalPage());
            }
        } else {
            pageChangePending = true;
        }
    }

    @Override
    public void onPageAnimation(ReplayStaticPageAnimation animation) {
        // An animation that arrives with no view is dropped, unlike a page change, which is held
        // until setView.
        if(view != null)
            view.onAnimationChange(DWPlayScene.REPLAY, animation.toString());
    }
}
