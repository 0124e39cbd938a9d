package com.lorlezo.module_course

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.activity.CourseLocalVideoListActivity
import com.lorlezo.module_course.activity.CourseVideoDownActivity
import com.lorlezo.module_course.activity.LocalVideoPlayActivity
import com.lorlezo.module_course.activity.NetVideoPlayActivity
import com.lorlezo.module_course.adapter.CourseLocalVideoAdapter
import com.lorlezo.module_course.fragment.CourseLocalVideoFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Downloads
import com.lorlezo.testing.Toasts
import com.aliyun.player.IPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Downloading lessons and playing them offline (J9), and the download queue's bookkeeping. */
class CourseDownloadTest : AppTestClass() {
    private fun rows(mediaId: Long) = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
        .where(VideoCacheBeanDao.Properties.Media_id.eq(mediaId)).list()

    /** the lessons of the free course 302, whose lessons can be downloaded */
    private fun lessons() = AppTest.await(AllModelSingleton.getIMModel().getCateVodListNew(302, 2, "westernmd_1011", "zhuanshuo")
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())).class_list

    @Before
    fun noDownloadsYet() = SqLiteHelper.getVideoCacheBeanDao().deleteAll()

    @After
    fun noPlayHistoryLeft() = Downloads.forgetPlayHistory()

    @Test
    fun aQueuedLessonOnceDownloadedIsListedAndPlaysOffline() {
        Downloads.service()
        val online = AppTest.launch<NetVideoPlayActivity>("/course/NetVideoPlayActivity") {
            withString("videoDetails", Gson().toJson(lessons()[1])).withString("cate_name", "西综免费公开课").withInt("cate_id", 302)
                .withInt("type", 0).withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
        }
        val catalog = online.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("catalog") { catalog.findViewHolderForAdapterPosition(1) != null }
        online.findViewById<View>(R.id.rl_down).performClick()
        assertEquals("已添加下载列表", Toasts.latest())
        assertEquals("1", rows(3022).single().download_state)   // downloading
        AppTest.idleUntil("download") { rows(3022).single().is_done == "1" }   // from the stand-in's playlist and segments
        assertEquals("3", rows(3022).single().download_state)
        online.finish()

        val asked = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { source -> asked.add(source); ShadowMediaPlayer.MediaInfo(30_000, 0) }
        val downloads = AppTest.launch<CourseVideoDownActivity>("/course/CourseVideoDownActivity")
        val done = downloads.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<CourseLocalVideoFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("downloaded courses") { (done.adapter as CourseLocalVideoAdapter).data.isNotEmpty() && done.findViewHolderForAdapterPosition(0) != null }
        done.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_item).performClick()
        val offline = AppTest.start<CourseLocalVideoListActivity>(AppTest.awaitNextStartedActivity())
        val lessons = offline.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("offline lessons") { lessons.findViewHolderForAdapterPosition(0) != null }
        lessons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val player = AppTest.start<LocalVideoPlayActivity>(AppTest.awaitNextStartedActivity()).findViewById<AliyunVodPlayerView>(R.id.player)
        AppTest.idleUntil("playing") { player.playerState == IPlayer.started }
        // the playlist on this device, through the app's local server, names the downloaded segments beside it
        val playlist = "http://127.0.0.1:" + M3u8Server.PORT + "/" + AppTypeUtil.getVideoDownLoadPath() + "/3022/3022.m3u8"
        assertEquals(DataSource.toDataSource(playlist), asked.single())
        assertEquals(listOf(188, 188, 188), URL(playlist).readText().lines().filter { it.endsWith(".lorlezo") }
            .map { URL(playlist.replace("3022.m3u8", it)).readBytes().size })
    }

    @Test
    fun theQueueDownloadsOneLessonAtATimePausesAllAndDeletesFilesWithTheirRow() {
        val service = Downloads.service()
        fun row(lesson: ItemVideoDetailsBean, course: String) = VideoCacheBean().apply {
            big_user_id = UserUtils.getBigUserID()
            media_id = lesson.id.toLong()
            parent_chapter_id = course
            media_url = lesson.download_url
            course_type = "1"
            is_done = "0"
            download_state = "2"
            down_time = System.currentTimeMillis()
        }
        val queued = lessons().map { row(it, "302") }
        service.downVideoListM3u8(ArrayList(queued))
        assertEquals(listOf("1", "2"), queued.map { it.download_state })   // the second waits for the first
        val folder = File(AppTypeUtil.getVideoDownLoadPath() + "/3021")
        AppTest.idleUntil("download begun") { !File(folder, "3021.m3u8").exists() }   // cleared for the playlist's body, which comes 300 ms later
        service.pauseVideoDownNew()
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf("0", "0"), rows(3021).map { it.download_state } + rows(3022).map { it.download_state })
        assertEquals(emptyList<String>(), folder.list()!!.toList())   // a paused download fetches nothing more

        // a lesson's row goes with its files; the other lesson stays queued
        service.deleteVideoList(arrayListOf(queued[0]))
        AppTest.idleUntil("files deleted") { !folder.exists() }
        assertTrue(rows(3021).isEmpty())
        assertEquals(1, rows(3022).size)
    }
}
