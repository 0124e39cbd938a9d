/*
 * Downloads exam-bank files with OkDownload into the directory from AppTypeUtil and reports
 * progress and outcome through one callback. startDownLoad picks a mode: when caseDownUrl is
 * empty, it queues a single task; otherwise, it runs the two URLs in parallel through a
 * DownloadContext. infoReady stores each file's name and total length, progress stores offsets,
 * and taskEnd maps the end cause to a status code; all three write into shared fields that the
 * callback and the path getters read. In the callback, a non-negative value is bytes downloaded,
 * and -1 error, -2 single done, -3 pair done and -4 cancelled are status codes.
 */
package com.lorlezo.lib_model.service

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.net.RequestheaderUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

import java.io.File

/**
 * listener receives this task, a byte offset or negative status code, the total byte count, the
 * main file name and the case file name.
 */
class TiKuDownTask(val downUrl:String,val caseDownUrl:String,val app_type:String,val listener:(TiKuDownTask,Long,Long,String,String)->Unit) {
    /**
     * offset1 holds the progress of the task tagged 0 and offset2 that of the task tagged 1; their
     * sum is the combined progress.
     */
    var offset1:Long = 0L
    var offset2:Long = 0L
    var fileName:String = ""
    var size1:Long = 0L
    var caseFileName:String = ""
    var size2:Long = 0L
    /**
     * The trailing slash lets the path getters join this directory and a bare file name directly.
     */
    var savePathDir:String = AppTypeUtil.getTiKuDownLoadPath()+"/"
    var singleTask:DownloadTask? = null
    var multiDownloadContext:DownloadContext? = null
    /**
     * Only the single-task mode uses this; it is filled by that mode's infoReady.
     */
    var totalSize:Long = 0

    var totalNumber:Int = 0
    var finishNumber:Int = 0

    /**
     * Filled only in two-file mode; it is cleared at the start so a repeated call does not bind
     * the same URLs twice.
     */
    val taskList: MutableList<DownloadTask> by lazy{
        ArrayList<DownloadTask>()
    }

    fun startDownLoad(){
        // StringUtils.isEmpty is true for both null and "", so either of these chooses the
        // single-task branch.
        if (!StringUtils.isEmpty(caseDownUrl)) {
            taskList.clear()

            // tag 0 marks the main file, and the listener uses it to route offsets, sizes and
            // names. setPassIfAlreadyCompleted skips a file that is already fully on disk.
            taskList.add(DownloadTask.Builder(downUrl,File(savePathDir))
                    .setFilenameFromResponse(true)
                    // the minimal interval millisecond for callback progress
                    .setMinIntervalMillisCallbackProcess(300)
                    .setPassIfAlreadyCompleted(true)
                    .setConnectionCount(1)
                    .setPriority(10)
                    .apply { addHeader("User-Agent",RequestheaderUtils.getUserAgent()) }
                    .build().apply { tag = 0 })

            taskList.add(DownloadTask.Builder(caseDownUrl,File(savePathDir))
                    .setFilenameFromResponse(true)
                    // the minimal interval millisecond for callback progress
                    .setMinIntervalMillisCallbackProcess(300)
                    .setPassIfAlreadyCompleted(true)
                    .setConnectionCount(1)
                    .setPriority(10)
                    .apply { addHeader("User-Agent",RequestheaderUtils.getUserAgent()) }
                    .build().apply { tag = 1 })

            // The QueueSet's 500 ms interval sits beside the 300 ms set on each task; both tasks
            // are bound before build() creates the context.
            val builder = DownloadContext.QueueSet()
                    .setParentPathFile(File(savePathDir))
                    .setMinIntervalMillisCallbackProcess(500)
                    .commit()
            for (task in taskList){
                builder.bindSetTask(task)
            }
            totalNumber = taskList.size
            finishNumber = 0
            multiDownloadContext = builder.build()
            // false asks the context to run the bound tasks in parallel rather than one after
            // another.
            multiDownloadContext?.start(multiListener(),false)
        } else {

            // Unlike the pair tasks, no connection count is set here, so OkDownload's default
            // applies.
            singleTask = DownloadTask.Builder(downUrl,File(savePathDir))
                    .setFilenameFromResponse(true)
                    // the minimal interval millisecond for callback progress
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(true)
                    .setPriority(10)
                    .apply { addHeader("User-Agent",RequestheaderUtils.getUserAgent()) }
                    .build()

            singleTask?.enqueue(listener())
        }
    }

    /**
     * Reports -4 at once, before cancelling. In two-file mode, each cancelled task's taskEnd may
     * report -4 again, so the callback should accept repeats. Offsets and sizes are not reset.
     */
    fun pauseDownload(){
        listener(this,-4L,0,"","")
        // Cancels the single task and stops a running multiDownloadContext.
        singleTask?.cancel()
        multiDownloadContext?.stop()
    }

    private fun multiListener():DownloadListener4WithSpeed{
        return object : DownloadListener4WithSpeed(){
            override fun taskStart(task: DownloadTask) {
                LogUtils.d("huanghai","multiListener","taskStart")
            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
                LogUtils.d("huanghai","multiListener","blockEnd")
            }

            /**
             * COMPLETED counts finishes, and -3 fires only when finishNumber reaches totalNumber,
             * here 2. An ERROR reports -1 for each failing task, and a CANCELED reports -4 with a
             * total of 0.
             */
            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                LogUtils.d("huanghai","multiListener","taskEnd",app_type,caseDownUrl,cause)
                if (cause == EndCause.COMPLETED){
                    finishNumber++
                    if (finishNumber == totalNumber) {
                        listener(this@TiKuDownTask, -3, size1+size2, fileName, caseFileName)
                    }
                }else if (cause == EndCause.ERROR){
                    realCause?.printStackTrace()
                    listener(this@TiKuDownTask,-1,size1+size2,fileName,caseFileName)
                }
                else if (cause == EndCause.CANCELED){
                    LogUtils.d("huanghai","TiKuDownTask.taskEnd",realCause?.message.toString())
                    listener(this@TiKuDownTask, -4, 0, fileName, caseFileName)
                }
            }

            /**
             * Any tag other than 0 counts as the case file. Example: size1=1000, size2=500,
             * offset1=400 and a new offset2=100 send 500 out of 1500.
             */
            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                if (task?.tag == 0){
                    offset1 = currentOffset
                } else {
                    offset2 = currentOffset
                }
                LogUtils.d("huanghai","multiListener","progress")
                listener(this@TiKuDownTask, offset1+offset2, size1+size2, fileName,caseFileName)
            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("huanghai","multiListener","connectEnd")
            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("huanghai","multiListener","connectStart")
            }

            /**
             * Until this runs for a task, its size stays 0 and its name stays "", so an early
             * total covers only the files already known.
             */
            override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                LogUtils.d("huanghai","multiListener","infoReady",info?.filename)
                if (task?.tag == 0) {
                    size1 = info!!.totalLength
                    fileName = info.filename ?: ""
                } else if (task?.tag == 1){
                    size2 = info!!.totalLength
                    caseFileName = info.filename ?: ""

                }
            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
                LogUtils.d("huanghai","multiListener","progressBlock")
            }
        }
    }

    /**
     * This listener reports -2 on completion and -1 on error; other end causes are not reported
     * here, and a pause is signalled by pauseDownload itself.
     */
    private fun listener():DownloadListener4WithSpeed{
        return object : DownloadListener4WithSpeed(){
            override fun taskStart(task: DownloadTask) {
                LogUtils.d("huanghai","listener","taskStart")
            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
                LogUtils.d("huanghai","listener","blockEnd")
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                if (cause == EndCause.COMPLETED){
                    LogUtils.d("huanghai","COMPLETED",fileName)
                    listener(this@TiKuDownTask,-2,totalSize,fileName,caseFileName)
                }else if (cause == EndCause.ERROR){
                    LogUtils.d("huanghai","ERROR",fileName)
                    realCause?.printStackTrace()
                    listener(this@TiKuDownTask,-1,totalSize,fileName,caseFileName)
                }
            }

            /**
             * currentOffset is the task's cumulative byte count, which is passed straight through
             * with totalSize from infoReady.
             */
            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                LogUtils.d("huanghai","listener","progress")
                listener(this@TiKuDownTask,currentOffset,totalSize,fileName,caseFileName)
            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("huanghai","listener","connectEnd")
            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
                LogUtils.d("huanghai","listener","connectStart")
            }

            /**
             * The name from the server response becomes fileName, and getFileDownloadPath resolves
             * to the saved file from then on.
             */
            override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                LogUtils.d("huanghai","listener","infoReady")
                LogUtils.d("huanghai","info.filename",info?.filename)
                totalSize = info!!.totalLength
                fileName = info.filename ?: ""
            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
                LogUtils.d("huanghai","listener","progressBlock")
            }
        }
    }

    /**
     * Before infoReady sets fileName, this returns only the directory with its trailing slash.
     */
    fun getFileDownloadPath():String{
        return "$savePathDir$fileName"
    }

    fun getCaseFileDownloadPath():String{
        return "$savePathDir$caseFileName"
    }
}
