package com.lorlezo.module_course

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
import com.lorlezo.module_course.activity.LocalVideoPlayActivity
import com.lorlezo.module_course.activity.NetVideoPlayActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Downloads
import com.lorlezo.testing.Toasts
import com.aliyun.player.IPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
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
        val service = Downloads.service()
        val online = AppTest.launch<NetVideoPlayActivity>("/course/NetVideoPlayActivity") {
            withString("videoDetails", Gson().toJson(lessons()[1])).withString("cate_name", "西综免费公开课").withInt("cate_id", 302)
                .withInt("type", 0).withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
        }
        val catalog = online.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("catalog") { catalog.findViewHolderForAdapterPosition(1) != null }
        online.findViewById<View>(R.id.rl_down).performClick()
        assertEquals("已添加下载列表", Toasts.latest())
        assertEquals("1", rows(3022).single().download_state)   // downloading
        service.pauseVideoDownNew()
        online.finish()

        // the lesson's files as its download leaves them: the playlist names the segments beside it
        val folder = File(AppTypeUtil.getVideoDownLoadPath() + "/3022")
        File(folder, "3022.m3u8").writeText("#EXTM3U\n#EXTINF:10.0,\n0.lorlezo\n#EXT-X-ENDLIST")
        File(folder, "0.lorlezo").writeBytes(ByteArray(188))
        SqLiteHelper.getVideoCacheBeanDao().insertOrReplace(rows(3022).single().apply { is_done = "1"; download_state = "3" })

        val asked = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { source -> asked.add(source); ShadowMediaPlayer.MediaInfo(30_000, 0) }
        val offline = AppTest.launch<CourseLocalVideoListActivity>("/course/CourseLocalVideoListActivity") {
            withString("cate_name", "西综免费公开课").withString("id", "302").withString("is_chapter", "0")
        }
        val lessons = offline.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("offline lessons") { lessons.findViewHolderForAdapterPosition(0) != null }
        lessons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val player = AppTest.start<LocalVideoPlayActivity>(AppTest.awaitNextStartedActivity()).findViewById<AliyunVodPlayerView>(R.id.player)
        AppTest.idleUntil("playing") { player.playerState == IPlayer.started }
        // the playlist on this device, through the app's local server
        assertEquals(DataSource.toDataSource("http://127.0.0.1:" + M3u8Server.PORT + "/" + folder.path + "/3022.m3u8"), asked.single())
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
        service.pauseVideoDownNew()
        assertEquals(listOf("0", "0"), rows(3021).map { it.download_state } + rows(3022).map { it.download_state })

        // a lesson's row goes with its files; the other lesson stays queued
        val folder = File(AppTypeUtil.getVideoDownLoadPath() + "/3021")
        assertTrue(folder.exists())
        service.deleteVideoList(arrayListOf(queued[0]))
        AppTest.idleUntil("files deleted") { !folder.exists() }
        assertTrue(rows(3021).isEmpty())
        assertEquals(1, rows(3022).size)
    }
}
