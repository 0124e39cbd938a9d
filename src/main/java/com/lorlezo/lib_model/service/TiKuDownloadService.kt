/*
 * Runs as an Android service that keeps a map of running download tasks keyed by string and pauses
 * them all when a network-disconnected message arrives on the default EventBus or when the service
 * is destroyed. Clients bind and reach the service object through LocalBinder. The service is
 * subscribed to the bus only between onCreate and onDestroy.
 */
package com.lorlezo.lib_model.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TiKuDownloadService: Service() {

    private val mBinder = LocalBinder()

    private val TAG = "tiku_dev"

    override fun onBind(intent: Intent): IBinder? {
        LogUtils.d(TAG, "题库下载服务绑定")
        return mBinder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.d(TAG, "题库下载服务启动")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.d(TAG, "题库下载服务创建")
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(code: String) {
        when(code){
            "NETWORK_DISCONNECTED"->{
                ToastUtils.showShort("网络连接异常，请稍后重试")
                stopAll()
            }
        }
    }

    override fun onDestroy() {
        LogUtils.d(TAG, "题库下载服务销毁")
        stopAll()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    inner class LocalBinder: Binder() {
        val service: TiKuDownloadService
            get() = this@TiKuDownloadService
    }

    //正在下载列表
    private val downloadTaskHashMap = HashMap<String, TiKuDownTask>()



    /**
     * Pauses each task and then empties the map, so a second call finds nothing to do.
     */
    private fun stopAll(){
        downloadTaskHashMap.forEach {
            it.value.pauseDownload()
        }
        downloadTaskHashMap.clear()
    }

}
