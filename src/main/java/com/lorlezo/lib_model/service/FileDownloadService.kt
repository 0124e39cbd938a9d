/*
 * A bound Android service that keeps the current user's unfinished media downloads in an in-memory
 * queue, mirrors that queue to the greenDAO table, and runs the downloads one at a time. Clients
 * bind through LocalBinder, add, toggle or delete items, and watch two LiveData values for the
 * queue and for per-item progress. Every public entry point ends in videoDownNew, which walks the
 * queue, starts a segmented playlist task or an audio task for the first item marked downloading
 * or waiting, and marks the rest as waiting. Task callbacks write progress back into the item and
 * the database, and on completion they drop the item and call videoDownNew again. Queue changes
 * lock on the service instance.
 */
package com.lorlezo.lib_model.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Binder
import android.os.IBinder

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.receiver.NetworkChangeReceiver
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DesUtil
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FileDownloadService : Service() {
    private val mBinder = LocalBinder()
    /**
     * Holds the same bean objects that are written to the database, so setting a state on an item
     * and then calling insertOrReplaceInTx keeps memory and table in step. findDownVideoList and
     * reloadFromDb replace the reference, while the other methods mutate it in place.
     */
    var cacheVideoList = arrayListOf<VideoCacheBean>()
    /**
     * Each postValue sends the same list object, so observers read whatever the list holds when
     * they run. Values are posted from task callbacks and from io threads as well as the main
     * thread.
     */
    var cacheVideoListLive = MutableLiveData<ArrayList<VideoCacheBean>>()
    /**
     * Emits the single item whose progress changed. The video path throttles these emits and the
     * audio path does not.
     */
    var progressUpdateLive = MutableLiveData<VideoCacheBean>()
    /**
     * Running tasks keyed by media_id as a string. pauseAll empties both maps, so the next
     * videoDownNew builds fresh tasks.
     */
    var m3u8TaskMap = hashMapOf<String, M3u8DownTask>()
    var audioTaskMap = hashMapOf<String, AudioDownTask>()

    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    inner class LocalBinder : Binder() {
        /**
         * Returns the outer instance, so in-process clients call the service's methods directly
         * instead of sending messages.
         */
        fun getService(): FileDownloadService {
            return this@FileDownloadService
        }
    }

    //返回当前缓存的列表
    fun getVideoCacheList(): ArrayList<VideoCacheBean> {
        return cacheVideoList
    }

    //获取到当前下载的列表
    fun getVideoCacheListLive(): MutableLiveData<ArrayList<VideoCacheBean>> {
        return cacheVideoListLive
    }

    //获取到下载实时进度
    fun getProgressUpdateLiveData(): MutableLiveData<VideoCacheBean> {
        return progressUpdateLive
    }

    override fun onCreate() {
        super.onCreate()
        // onEvent receives every String posted on the default bus, so any "NETWORK_DISCONNECTED"
        // post pauses the whole queue.
        EventBus.getDefault().register(this)
        findDownVideoList()
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        networkChangeReceiver = NetworkChangeReceiver()
        // The receiver is kept in a field so that onDestroy can unregister it.
        registerReceiver(networkChangeReceiver, filter)
    }

    var networkChangeReceiver: NetworkChangeReceiver? = null

    @Subscribe()
    fun onEvent(code: String) {
        // Other strings are ignored, including the "video_down_success" and
        // "video_down_delete_success" strings this service posts itself.
        when (code) {
            "NETWORK_DISCONNECTED" -> pauseVideoDownNew()
        }
    }

    //查找未完成下载的列表
    fun findDownVideoList() {
        // Loads the current user's rows with Is_done "0", oldest Down_time first, so the queue
        // order follows the order in which items were added.
        cacheVideoList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(
            VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
            VideoCacheBeanDao.Properties.Is_done.eq("0")
        ).orderAsc(VideoCacheBeanDao.Properties.Down_time).list() as ArrayList<VideoCacheBean>
        // No task survives a restart, so items stored as downloading ("1") or waiting ("2") are
        // reset to paused ("0") and saved. The user then has to start them again.
        cacheVideoList.forEach {
            when (it.download_state) {
                "0" -> {

                }
                "1" -> {
                    //下载中
                    it.download_state = "0"
                    SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(it)
                }
                "2" -> {
                    it.download_state = "0"
                    SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(it)
                }
            }
        }
        cacheVideoListLive.postValue(cacheVideoList)
    }

    //刷新队列
    fun reloadFromDb() {
        // Runs the same query as findDownVideoList but keeps the stored states as they are and
        // starts nothing.
        cacheVideoList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(
            VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
            VideoCacheBeanDao.Properties.Is_done.eq("0")
        ).orderAsc(VideoCacheBeanDao.Properties.Down_time).list() as ArrayList<VideoCacheBean>
        cacheVideoListLive.postValue(cacheVideoList)
    }


    /**
     * Stops the tasks and saves every item as paused before the in-memory list is emptied. The
     * rows stay in the table, so findDownVideoList can load them again.
     */
    fun clearAllVideo() {
        pauseVideoDownNew()
        cacheVideoList.clear()
    }

    /**
     * findDownVideoList reads UserUtils.getBigUserID again, so after that id changes the queue
     * shows the new user's rows.
     */
    fun changeDownVideo() {
        clearAllVideo()
        findDownVideoList()

    }


    /**
     * Toggles the queue. If any item is "1", everything is paused. Otherwise paused and
     * downloading items become waiting and the queue is started. Example: states [0,2,0] contain
     * no "1", so all three become "2", and videoDownNew then starts the first item as "1" while
     * the other two stay "2".
     */
    fun switchDownAllVideo() {
        synchronized(this) {
            var isDowning = false
            cacheVideoList.forEach {
                if (it.download_state == "1") {
                    isDowning = true
                }
            }
            if (isDowning) {
                pauseVideoDownNew()
            } else {
                // Stops leftover tasks first so that no old callback keeps writing while the queue
                // restarts.
                pauseAll()
                cacheVideoList.forEach {
                    if (it.download_state == "0" || it.download_state == "1") {
                        it.download_state = "2"//等待中

                    }
                }
                SqLiteHelper.getVideoCacheBeanDao()
                    .insertOrReplaceInTx(cacheVideoList)
                videoDownNew()
            }
        }
    }

    //暂停
    fun pauseVideoDownNew() {
        // Sets every item to paused, including waiting ones, so a later videoDownNew starts
        // nothing until states are changed again.
        synchronized(this) {
            pauseAll()
            cacheVideoList.forEach {
                it.download_state = "0"//暂停
            }
            SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(cacheVideoList)
            cacheVideoListLive.postValue(cacheVideoList)
        }
    }

    /**
     * Stops the tasks only and leaves item states untouched; callers set the states themselves.
     */
    fun pauseAll() {
        synchronized(this) {
            m3u8TaskMap.forEach {
                it.value.pauseDownload()
            }
            audioTaskMap.forEach {
                it.value.pauseDownload()
            }
            m3u8TaskMap.clear()
            audioTaskMap.clear()
        }
    }

    //批量加入下载队列
    fun downVideoListM3u8(beanList: ArrayList<VideoCacheBean>) {
        // Appends the beans as given, without changing their states, saving them or checking for
        // duplicates. Only beans already "1" or "2" can be started.
        synchronized(this) {
            cacheVideoList.addAll(beanList)
            if (cacheVideoList.size > 0) {
                videoDownNew()
            }
        }
    }

    /**
     * Marks the bean to download now. Items that were "1" become "0", the bean becomes "1" and is
     * appended if the list does not already contain an equal item. Because videoDownNew walks in
     * list order, an earlier waiting item still takes the single slot: with [A "2", bean "1"], A
     * starts and the bean is set to "2".
     */
    fun downVideoM3u8(bean: VideoCacheBean) {
        synchronized(this) {
            pauseAll()
            cacheVideoList.forEach {
                if (it.download_state == "1") {
                    it.download_state = "0"//正在下载的变为暂停
                }
            }
            bean.download_state = "1"//正在下载
            if (!cacheVideoList.contains(bean)) {
                cacheVideoList.add(bean)
            }
            SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(cacheVideoList)
            videoDownNew()
        }
    }


    /**
     * pauseAll stops every task, so the other items still marked "1" or "2" are started again by
     * videoDownNew with new tasks.
     */
    fun stopDownVideoNew(bean: VideoCacheBean) {
        synchronized(this) {
            pauseAll()
            bean.download_state = "0"//暂停
            if (!cacheVideoList.contains(bean)) {
                cacheVideoList.add(bean)
            }
            videoDownNew()
        }
    }

    /**
     * Stops everything and rebuilds the tasks from the current states. The failure callbacks call
     * this method.
     */
    fun retryDownload() {
        synchronized(this) {
            pauseAll()
            videoDownNew()
        }
    }

    //最大同时下载数量
    val maxCount = 1

    @Synchronized
    private fun videoDownNew() {
        if (cacheVideoList.size <= 0) return
        var size = 0//正在下载的数量
        cacheVideoList.forEach {
            if (it.course_type.equals("2")) {
                if (it.download_state.equals("1") || it.download_state.equals("2")) {
                    // audioDown sets "1" only when the audio directory exists or can be created.
                    // Otherwise the item keeps its previous state.
                    if (size < maxCount) {
                        audioDown(it)
                    } else {
                        it.download_state = "2"//等待中
                        SqLiteHelper.getVideoCacheBeanDao()
                            .insertOrReplaceInTx(it)
                    }
                    if (it.download_state.equals("1")) {
                        size++
                    }
                }
            } else {
                if (it.download_state.equals("1") || it.download_state.equals("2")) {
                    if (size < maxCount) {
                        // media_url is decoded with DesUtil. A missing URL gives an empty string
                        // instead of a decode call.
                        val downLoadUrl = if (it.media_url.isNullOrEmpty().not()) {
                            DesUtil.decode(
                                "YOUR_DES_KEY",
                                it.media_url
                            )
                        } else {
                            ""
                        }.trim()
                        val videoID = it.media_id
                        // Ensures the directory <video path>/<media_id> exists and recreates an
                        // empty <media_id>.m3u8 inside it, deleting any old one. For media 42 that
                        // is <path>/42/42.m3u8. A task is built only if both calls succeed.
                        if (FileUtils.createOrExistsDir(AppTypeUtil.getVideoDownLoadPath() + "/" + videoID)
                            && FileUtils.createFileByDeleteOldFile(AppTypeUtil.getVideoDownLoadPath() + "/" + videoID + "/" + videoID + ".m3u8")
                        ) {
                            it.download_state = "1"
                            SqLiteHelper.getVideoCacheBeanDao()
                                .insertOrReplaceInTx(it)
                            cacheVideoListLive.postValue(cacheVideoList)
                            val task = M3u8DownTask(
                                0,
                                downLoadUrl,
                                videoID.toString()
                            ) { i, total, speed ->
                                LogUtils.d("mingyuan", "下载回调", "$i/$total")
                                // A -1 index is the task's failure signal. The failing item is
                                // paused, then retryDownload() stops every running task and
                                // rebuilds the queue, so one failing item restarts all active downloads.
                                if (i == -1) {
                                    synchronized(this@FileDownloadService) {
                                        it.download_state = "0"//暂停
                                        SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(it)
                                    }
                                    retryDownload()
                                    return@M3u8DownTask
                                }
                                // Integer percent from a zero-based segment index. For i=49 and
                                // total=200 the result is 4900/200 = 24.
                                val progress = i * 100 / (total)
                                it.current_progress = progress.toString()
                                it.total_ts_num = total
                                it.down_ts_num = i
                                it.speed = speed
                                // The last index is total-1. For total=200 the last index is 199,
                                // which gives progress 99 while the state becomes "3". The item
                                // leaves the queue and the map, and the next item is started under
                                // the lock.
                                if (i == total - 1) {
                                    it.is_done = "1"//已下载完成
                                    it.download_state = "3"//已完成
                                    synchronized(this@FileDownloadService) {
                                        cacheVideoList.remove(it)
                                        m3u8TaskMap.remove(it.media_id.toString())
                                        cacheVideoListLive.postValue(cacheVideoList)
                                        videoDownNew()
                                    }
                                    EventBus.getDefault().post("video_down_success")
                                } else {
                                    it.download_state = "1"//下载中
                                }
                                // LiveData is posted only for indices 0, 10, 20 and so on, while
                                // the database is written on every callback. The final index 199
                                // of 200 is not posted.
                                if (i % 10 == 0) {
                                    progressUpdateLive.postValue(it)
                                }
                                SqLiteHelper.getVideoCacheBeanDao()
                                    .insertOrReplaceInTx(it)
                            }
                            // The old task for the same id is paused before the new one replaces
                            // it. The map is usually empty here because callers ran pauseAll.
                            if (m3u8TaskMap.containsKey(it.media_id.toString())) {
                                m3u8TaskMap[it.media_id.toString()]?.pauseDownload()
                            }
                            // The task is started before it is stored in the map, whereas the
                            // audio path stores it first.
                            task.startDownLoad()
                            m3u8TaskMap[it.media_id.toString()] = task
                        }
                    } else {
                        it.download_state = "2"//等待中
                        SqLiteHelper.getVideoCacheBeanDao()
                            .insertOrReplaceInTx(it)
                    }
                    if (it.download_state == "1") {
                        size++
                    }
                }
            }
        }
        cacheVideoListLive.postValue(cacheVideoList)
    }

    @SuppressLint("CheckResult")
    fun deleteVideoList(list: java.util.ArrayList<VideoCacheBean>) {
        Observable.just(list).map {
            it.forEach {
                synchronized(this@FileDownloadService) {
                    m3u8TaskMap.remove(it.media_id.toString())?.pauseDownload()
                    audioTaskMap.remove(it.media_id.toString())?.pauseDownload()
                    cacheVideoList.remove(it)
                }
                SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(
                    VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(it.parent_chapter_id),
                    VideoCacheBeanDao.Properties.Media_id.eq(it.media_id),
                    VideoCacheBeanDao.Properties.Course_type.eq(it.course_type)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
                val count = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(
                    VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                    VideoCacheBeanDao.Properties.Media_id.eq(it.media_id),
                    VideoCacheBeanDao.Properties.Course_type.eq(it.course_type)
                ).count()
                // Files are shared by rows with the same media_id and course type across chapters.
                // They are removed only when no such row remains, for example after the last
                // chapter that holds that media is deleted.
                if (count <= 0) {
                    if (it.course_type.equals("2")) {
                        // Course type "2" is audio, so the path named by media_id under the audio
                        // download directory is deleted.
                        FileUtils.delete(AppTypeUtil.getAudioDownLoadPath() + "/" + it.media_id)
                    } else {
                        FileUtils.delete(AppTypeUtil.getVideoDownLoadPath() + "/" + it.media_id)
                    }
                }
            }

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            cacheVideoListLive.postValue(cacheVideoList)
            EventBus.getDefault().post("video_down_delete_success")
        }

    }

    /**
     * Undoes both registrations made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        networkChangeReceiver?.also {
            unregisterReceiver(it)
        }
    }

    //音频下载
    @Synchronized
    private fun audioDown(it: VideoCacheBean) {
        // Unlike the video branch, the URL is decoded without an empty check.
        val downLoadUrl = DesUtil.decode("YOUR_DES_KEY", it.media_url).trim()
        val videoID = it.media_id
        // Only the shared audio directory is prepared. No per-item folder or playlist file is
        // created.
        if (FileUtils.createOrExistsDir(AppTypeUtil.getAudioDownLoadPath())
        ) {
            it.download_state = "1"
            val task = AudioDownTask(
                downLoadUrl,
                videoID.toString()
            ) { i, total, speed ->
                LogUtils.d("mingyuan", "下载回调", "$i/$total")
                // The audio task reports byte-style Long counts, so -1L marks failure, and
                // completion is i == total rather than total - 1 as for segments. A failing item is
                // paused, as for video.
                if (i == -1L) {
                    synchronized(this@FileDownloadService) {
                        it.download_state = "0"//暂停
                        SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(it)
                    }
                    retryDownload()
                    return@AudioDownTask
                }
                // Percent from Long counts. For i=512000 and total=2048000 the result is 25.
                val progress = i * 100 / total
                it.current_progress = progress.toString()
                it.speed = speed
                // Completion happens when i equals total, so the final callback reports 100.
                if (i == total) {
                    it.is_done = "1"//已下载完成
                    it.download_state = "3"//已完成
                    cacheVideoList.remove(it)
                    m3u8TaskMap.remove(it.media_id.toString())
                    cacheVideoListLive.postValue(cacheVideoList)
                    videoDownNew()
                    EventBus.getDefault().post("video_down_success")
                } else {
                    it.download_state = "1"//下载中
                }
                // Posted on every callback, with no throttle as in the video path.
                progressUpdateLive.postValue(it)

                SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(it)
            }
            // When a task for this id already exists, the old one is paused before the new task
            // replaces it in the map.
            if (audioTaskMap.containsKey(it.media_id.toString())) {
                audioTaskMap[it.media_id.toString()]?.pauseDownload()
            }
            audioTaskMap[it.media_id.toString()] = task
            // The task is stored before it is started.
            task.startDownLoad()
        }
    }


}
