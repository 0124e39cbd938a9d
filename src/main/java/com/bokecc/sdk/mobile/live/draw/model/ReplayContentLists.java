/*
 * Groups three replay lists, broadcast messages, page changes and drawing items, in one mutable
 * holder whose lists start empty rather than null.
 */
package com.bokecc.sdk.mobile.live.draw.model;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;

public class ReplayContentLists {
    private ArrayList<ReplayBroadCastMsg> broadcastMsgs = new ArrayList<ReplayBroadCastMsg>();
    private ArrayList<ReplayPageInfo> pageInfos = new ArrayList<ReplayPageInfo>();
    /**
     * Typed by ReplayDrawInterface so different kinds of drawing items can share one list.
     */
    private ArrayList<ReplayDrawInterface> drawItems = new ArrayList<ReplayDrawInterface>();

    /**
     * Getters hand out the held lists themselves, so callers can fill them in place instead of
     * going through the setters.
     */
    public ArrayList<ReplayBroadCastMsg> getBroadcastMsgs() {
        return broadcastMsgs;
    }

    public ArrayList<ReplayPageInfo> getPageInfos() {
        return pageInfos;
    }

    public ArrayList<ReplayDrawInterface> getDrawItems() {
        return drawItems;
    }

    public void setBroadcastMsgs(ArrayList<ReplayBroadCastMsg> broadcastMsgs) {
        this.broadcastMsgs = broadcastMsgs;
    }

    public void setPageInfos(ArrayList<ReplayPageInfo> pageInfos) {
        this.pageInfos = pageInfos;
    }

    public void setDrawItems(ArrayList<ReplayDrawInterface> drawItems) {
        this.drawItems = drawItems;
    }
}
