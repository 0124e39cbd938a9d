/*
 * Lazily created shared registry that sends a keyed event to every registered IListener.
 * Registering the same listener twice keeps one entry, and broadcasts reach listeners in
 * registration order.
 */
package com.lorlezo.lib_model.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {
    public static ListenerManager instance;

    public static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    /**
     * Copy-on-write list: sendBroadCast iterates a snapshot, so a listener can unregister itself
     * during a broadcast without a ConcurrentModificationException.
     */
    private List<IListener> iListenerList = new CopyOnWriteArrayList<>();

    /**
     * 把mListener注册进mListener列表
     */
    public void registerListener(IListener mListener) {
        if (!iListenerList.contains(mListener)) {
            iListenerList.add(mListener);
        }
    }

    /**
     * 把mListener从mListener列表中删除
     */
    public void unRegisterListener(IListener mListener) {
        iListenerList.remove(mListener);
    }

    /**
     * 给所有列表中的Listener发送消息
     */
    public void sendBroadCast(String key, Object obj) {
        for (IListener iListener : iListenerList) {
            iListener.notifyEvent(key, obj);
        }
    }
}
