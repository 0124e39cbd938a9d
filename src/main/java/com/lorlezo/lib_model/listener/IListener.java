/*
 * Callback contract that receives a broadcast action string and a payload object.
 */
package com.lorlezo.lib_model.listener;

public interface IListener {
    void notifyEvent(String action, Object obj);
}
