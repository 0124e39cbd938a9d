/*
 * Turns each connectivity broadcast into an EventBus event for whoever subscribes to EventCode
 * values.
 */
package com.lorlezo.lib_model.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.Event.EventCode
import org.greenrobot.eventbus.EventBus

/**
 * Registered for CONNECTIVITY_ACTION by the download service: posts EventCode.NETWORK_CONNECTED or
 * NETWORK_DISCONNECTED as the device's connection comes and goes.
 */
class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Reads the connection state when the broadcast arrives, not from the intent, so two
        // broadcasts in a row may post the same code.
        EventBus.getDefault().post(
            if (NetworkUtils.isConnected()) EventCode.NETWORK_CONNECTED else EventCode.NETWORK_DISCONNECTED
        )
    }
}
