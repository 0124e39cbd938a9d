/*
 * Downloads one audio file with OkDownload into the app's audio download folder, saved under the
 * name media_id, and reports to the listener lambda as (position, max, speed text). startDownLoad
 * builds the task, adds a User-Agent header and enqueues it with a new listener object. infoReady
 * stores the total length in totalCounts, which progress and taskEnd then pass as max. A completed
 * task reports position 1, and a failed one re-enqueues itself until the retry limit is hit, then
 * reports -1.
 */
package com.lorlezo.lib_model.service

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.net.RequestheaderUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import java.io.File

class AudioDownTask(val downUrl: String, val media_id: String, val listener: (position: Long, max: Long, size: String) -> Unit) {
    var audioTask: DownloadTask? = null
    /**
     * Stays 1 until infoReady sets the real length, so any progress sent before that has max 1.
     */
    var totalCounts = 1L
    val retryCount: Int = 5

    fun startDownLoad() {
        // This limit is global to the OkDownload dispatcher, so it also applies to every other
        // task in the process.
        DownloadDispatcher.setMaxParallelRunningCount(20)
        // Progress callbacks come at most every 500 ms. A file that is already fully downloaded
        // ends as completed without being fetched again.
        val builder = DownloadTask.Builder(
                downUrl, File("${AppTypeUtil.getAudioDownLoadPath()}/")
        ).setFilename(media_id)
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(true)
                .setPriority(10)
        builder.addHeader("User-Agent", RequestheaderUtils.getUserAgent())
        audioTask = builder.build()
        audioTask?.enqueue(audioListener())
    }


    fun pauseDownload() {
        // A cancel ends the task with a cause that taskEnd ignores, so the listener gets no final
        // call.
        audioTask?.cancel()
    }

    private fun audioListener(): DownloadListener4WithSpeed {
        return object : DownloadListener4WithSpeed() {

            override fun taskStart(task: DownloadTask) {
                LogUtils.d("audiodev", "m3u8Listener", "taskStart")
            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
                LogUtils.d("audiodev", "m3u8Listener", "blockEnd")
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?,
                                 taskSpeed: SpeedCalculator) {
                LogUtils.d("audiodev", "media_id",media_id)
                if (cause == EndCause.COMPLETED) {
                    // Position 1 marks success instead of a byte count. For example, a
                    // 2,000,000-byte file gives (1, 2000000, speed).
                    listener.invoke(1L, totalCounts, taskSpeed.instantSpeed())
                } else if (cause == EndCause.ERROR) {
                    realCause?.printStackTrace()
                    // The tag holds the number of retries made so far
                    (task.tag ?: 0).let {
                        try {
                            val countFlag = (it as Int + 1)
                            // The failures give countFlag values 1 to 4, which re-enqueue the same
                            // task. The fifth failure gives 5, which is not below 5, so -1 is
                            // reported after five attempts in all.
                            if (countFlag < retryCount) {
                                task.tag = countFlag
                                task.enqueue(audioListener())
                            } else {
                                listener.invoke(-1L, totalCounts, taskSpeed.instantSpeed())
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }
            }

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                LogUtils.d("audiodev", "m3u8Listener", "progress")
                // currentOffset is the number of bytes received so far, across all blocks.
                listener.invoke(currentOffset, totalCounts, taskSpeed.instantSpeed())
            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("audiodev", "m3u8Listener", "connectEnd")
            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("audiodev", "m3u8Listener", "connectStart")
            }

            override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                LogUtils.d("audiodev", "m3u8Listener", "infoReady")
                totalCounts = info.totalLength

            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
                LogUtils.d("audiodev", "m3u8Listener", "progressBlock")
            }

        }
    }
}
