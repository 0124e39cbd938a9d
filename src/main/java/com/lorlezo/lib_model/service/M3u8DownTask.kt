/*
 * Downloads an HLS playlist into a per-media folder under the video download path, then fetches
 * each listed segment as a numbered ".lorlezo" file. startDownLoad queues the playlist task, and
 * its taskEnd parses the saved file into tsList. It then builds one segment task per entry from
 * startIndex on, runs them together through a DownloadContext, and rewrites the playlist to name
 * the local files. Segment completions and final failures reach the caller through listener as
 * (index or -1, totalCounts, instant speed). The listeners share tsIndex, totalCounts and the
 * lists; pauseDownload stops both the playlist task and the segment context.
 */
package com.lorlezo.lib_model.service

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.course.TsFileBean
import com.lorlezo.lib_model.net.RequestheaderUtils
import com.lorlezo.lib_model.util.AppTypeUtil.getVideoDownLoadPath
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import java.io.File

/**
 * startIndex is the first playlist position to fetch, which lets a download resume. listener
 * receives a running completion number, or -1 when retries run out.
 */
class M3u8DownTask(val startIndex: Int = 0, val m3u8Url: String, val media_id: String, val listener: (Int, Int, String) -> Unit) {
    var m3u8Task: DownloadTask? = null
    /**
     * Counts completed segments, starting at startIndex. Because segments finish in any order, the
     * reported value is a count and not the position of the segment that finished.
     */
    var tsIndex = 0
    /**
     * Holds the parsed playlist entries in playlist order. It is cleared and refilled each time
     * the playlist download completes.
     */
    val tsList = arrayListOf<TsFileBean>()
    var tsDownloadContext: DownloadContext? = null
    val taskList = mutableListOf<DownloadTask>()
    /**
     * Grows by the full playlist length, including entries before startIndex, each time a playlist
     * is parsed.
     */
    var totalCounts = 0
    /**
     * Bounds the attempts per task: the tag counter goes 1, 2, 3, 4 with a re-queue each time, and
     * the fifth failure reports -1, so there are five attempts in all.
     */
    val retryCount = 5
    fun startDownLoad() {
        // This is a process-wide OkDownload setting, so it also applies to downloads started
        // elsewhere.
        DownloadDispatcher.setMaxParallelRunningCount(20)
        // The playlist is always fetched again (pass-if-completed is false) and saved as
        // <media_id>.m3u8 in the folder that the segments share.
        m3u8Task = DownloadTask.Builder(m3u8Url, File(getVideoDownLoadPath() + "/" + media_id + "/"))
                .setFilename(media_id + ".m3u8")
                .setMinIntervalMillisCallbackProcess(300)
                .setPassIfAlreadyCompleted(false)
                .setPriority(10)
                .apply { addHeader("User-Agent", RequestheaderUtils.getUserAgent()) }
                .build()
        m3u8Task?.enqueue(m3u8Listener())
    }

    fun pauseDownload() {
        // Cancelling ends the playlist task with CANCELED. Stopping the context ends segment tasks
        // with a cause that is neither COMPLETED nor ERROR, so tsListener reports nothing for
        // them.
        m3u8Task?.cancel()
        tsDownloadContext?.stop()
    }

    private fun m3u8Listener(): DownloadListener4WithSpeed {
        return object : DownloadListener4WithSpeed() {
            override fun taskStart(task: DownloadTask) {
                LogUtils.d("zhangwei", "m3u8Listener", "taskStart")
            }

            override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                LogUtils.d("zhangwei", "m3u8Listener", "infoReady")
                // Removes any file already at the playlist path, such as an earlier rewritten
                // copy, before the new body is written.
                FileUtils.delete(getVideoDownLoadPath() + "/" + media_id + "/" + media_id + ".m3u8")
            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {

            }

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {

            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
                LogUtils.d("zhangwei", "m3u8Listener", "blockEnd")
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                LogUtils.d("zhangwei", "media_id", media_id)
                // A cancel from pauseDownload ends the task here: its playlist is not read or fetched again.
                if (cause == EndCause.CANCELED) return
                // The file check matters because infoReady deleted the old copy, so an existing
                // file here is the freshly downloaded one.
                if (cause == EndCause.COMPLETED && FileUtils.isFileExists(getVideoDownLoadPath() + "/" + media_id + "/" + media_id + ".m3u8")) {
                    LogUtils.d("zhangwei", "media_id2", media_id)
                    taskList.clear()
                    tsList.clear()
                    val content = FileIOUtils.readFile2String(getVideoDownLoadPath() + "/" + media_id + "/" + media_id + ".m3u8")
                    // Only text before the end tag is kept, and it is cut at each literal ".ts". A
                    // chunk such as "#EXTINF:9.8,\nseg1" splits at its first comma into tsTime
                    // "#EXTINF:9.8" and tsUrl "\nseg1.ts". Any text after a second comma is
                    // dropped.
                    val split = content.split("#EXT-X-ENDLIST")[0].split(".ts")
                    if (split.isNotEmpty()) {
                        for (s in split) {
                            // Skips near-empty chunks, such as the line break left after the last
                            // ".ts".
                            if (s.trim().length >= 2) {
                                val tsFileBean = TsFileBean()
                                if (s.split(",").size > 1){
                                    tsFileBean.tsUrl = s.split(",")[1] + ".ts"
                                    tsFileBean.tsTime = s.split(",")[0]
                                    tsList.add(tsFileBean)
                                }else{
                                    // A chunk without a comma stops parsing. The playlist is
                                    // deleted, no segment task is queued and the listener is not
                                    // called.
                                    FileUtils.delete(getVideoDownLoadPath() + "/" + media_id + "/" + media_id + ".m3u8")
                                    return
                                }
                            }
                        }
                    }
                    // The segments are named by playlist position, so resuming at startIndex = 3
                    // writes 3.lorlezo, 4.lorlezo and so on. This matches the names the
                    // rewritten playlist uses.
                    var fileIndex = startIndex
                    tsIndex = startIndex
                    for ((index, tsFileBean) in tsList.withIndex()) {
                        if (index >= startIndex) {
                            // fileIndex still advances when tsUrl is null, so file names stay
                            // aligned with playlist positions.
                            tsFileBean.tsUrl?.let {
                                val downloadTask = DownloadTask.Builder(it,
                                        File(getVideoDownLoadPath() + "/" + media_id + "/"))
                                        .setFilename("$fileIndex" + ".lorlezo")
                                        .setMinIntervalMillisCallbackProcess(300)
                                        .setPassIfAlreadyCompleted(true)
                                        .setPriority(10)
                                        .apply { addHeader("User-Agent", RequestheaderUtils.getUserAgent()) }
                                        .build()
                                // Seeds the retry counter that tsListener reads. Without a tag, a
                                // failed segment would not be retried or reported.
                                downloadTask.tag = 0
                                taskList.add(downloadTask)
                            }
                            fileIndex++
                        }
                    }
                    // Counts the whole playlist, while taskList holds only the entries from
                    // startIndex on.
                    totalCounts += tsList.size
                    // Binds every segment task into one context rooted at the media folder.
                    // Passing false to start runs them in parallel rather than one after another.
                    val builder = DownloadContext.QueueSet().setParentPathFile(File(getVideoDownLoadPath() + "/" + media_id + "/"))
                            .setMinIntervalMillisCallbackProcess(300).commit()
                    for (downloadTask in taskList) {
                        builder.bindSetTask(downloadTask)
                    }
                    tsDownloadContext = builder.build()
                    tsDownloadContext?.start(tsListener(), false)
                    LogUtils.d("zhangwei", "media_id3", media_id)


                    // Rewrite the playlist so it points at the local segment files
                    val sb = StringBuilder()

                    // Each entry is written as "<text up to the comma>,\n<i>.lorlezo". The first
                    // chunk keeps the playlist header in tsTime, so the header tags carry over
                    // into the rewritten file.
                    for ((i, tsFilebean) in tsList.withIndex()) {
                        // The index i runs over the whole list from 0, so the names match files
                        // already saved in earlier runs as well as the ones queued now.
                        sb.append(tsFilebean.tsTime).append(",").append("\n").append("$i").append(".lorlezo")
                    }
                    sb.append("\n").append("#EXT-X-ENDLIST")


                    // Writes only if the old file could be replaced with an empty one. Otherwise
                    // the downloaded playlist is left as is.
                    if (FileUtils.createFileByDeleteOldFile(getVideoDownLoadPath() + "/" + media_id + "/" + media_id + ".m3u8")) {
                        FileIOUtils.writeFileFromString(getVideoDownLoadPath() + "/" + media_id + "/" + media_id + ".m3u8", sb.toString())
                    }
                } else {
                    // If the playlist did not download, it is queued again while attempts stay
                    // below retryCount; after that the failure is reported with index -1.
                    val retryAgainNum = ((task.tag as? Int) ?: 0) + 1
                    // The tag starts as null, read as 0, so the first failure sets it to 1.
                    if (retryAgainNum < retryCount) {
                        task.tag = retryAgainNum
                        m3u8Task?.enqueue(m3u8Listener())
                    } else {
                        // The speed passed here belongs to the failed playlist attempt, and
                        // totalCounts is 0 unless a playlist was parsed before.
                        listener.invoke(-1, totalCounts, taskSpeed.instantSpeed())
                    }
                }
            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("zhangwei", "m3u8Listener", "connectEnd")
            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("zhangwei", "m3u8Listener", "connectStart")
            }

        }
    }


    private fun tsListener(): DownloadListener4WithSpeed {
        return object : DownloadListener4WithSpeed() {
            override fun taskStart(task: DownloadTask) {
                LogUtils.d("zhangwei", "tsListener", "taskStart")
            }

            override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                LogUtils.d("zhangwei", "tsListener", "infoReady")
            }


            override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {

            }

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {

            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
                LogUtils.d("zhangwei", "tsListener", "blockEnd")
            }


            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                LogUtils.d("zhangwei", "tsListener", "taskEnd", media_id, tsIndex, cause)
                if (cause == EndCause.COMPLETED) {
                    // Reports the value before the increment, so the first completion reports
                    // startIndex and later ones count upward from there.
                    listener.invoke(tsIndex++, totalCounts, taskSpeed.instantSpeed())
                } else if (cause == EndCause.ERROR) {
                    realCause?.printStackTrace()
                    // Tasks built in the playlist listener always carry an Int tag, so they take
                    // this path. A task with a non-Int tag fails the cast, and the catch below
                    // logs it.
                    if (task.tag != null) {
                        try {
                            val retryAgainNum = (task.tag as Int) + 1
                            if (retryAgainNum < retryCount) {
                                task.tag = retryAgainNum
                                // Re-queues only this segment, outside the DownloadContext, with a
                                // fresh listener that shares the same counters.
                                task.enqueue(tsListener())
                            } else {
                                // Each segment that runs out of attempts sends its own -1, so the
                                // caller can receive several.
                                listener.invoke(-1, totalCounts, taskSpeed.instantSpeed())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("zhangwei", "tsListener", "connectEnd")
            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("zhangwei", "tsListener", "connectStart")
            }

        }
    }


}
