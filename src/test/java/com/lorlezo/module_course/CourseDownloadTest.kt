/*
 * Runs the download service and the app's players against the backend, and ShadowMediaPlayer is
 * told each stream's length so playback can start. Each test starts with an empty VideoCacheBean
 * table and leaves no play history. rows reads that table for one media id, and its download_state
 * and is_done strings follow a download through queued, done, paused or deleted. The first test
 * downloads a lesson from its playing page and plays it from the download list. The second queues
 * two lessons from the catalog, pauses both, then deletes one with its folder.
 */
package com.lorlezo.module_course

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.module_course.activity.CourseLocalVideoListActivity
import com.lorlezo.module_course.activity.CourseVideoDownActivity
import com.lorlezo.module_course.activity.LocalVideoPlayActivity
import com.lorlezo.module_course.adapter.CourseDownLoadingAdapter
import com.lorlezo.module_course.adapter.CourseLocalVideoAdapter
import com.lorlezo.module_course.fragment.CourseLocalVideoFragment
import com.lorlezo.module_course.fragment.VideoDownLoadingFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Downloads
import com.lorlezo.testing.Lessons
import com.lorlezo.testing.clickAt
import com.lorlezo.testing.Toasts
import com.aliyun.player.IPlayer
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Downloading lessons and playing them offline, and the download queue: one at a time, paused, a lesson deleted. */
class CourseDownloadTest : AppTestClass() {
    /**
     * Rows are matched by media id, so a lesson queued twice would show as two rows and fail the
     * single() calls.
     */
    private fun rows(mediaId: Long) = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
        .where(VideoCacheBeanDao.Properties.Media_id.eq(mediaId)).list()

    @Before
    fun noDownloadsYet() = SqLiteHelper.getVideoCacheBeanDao().deleteAll()

    @After
    fun noPlayHistoryLeft() = Downloads.forgetPlayHistory()

    @Test
    fun aQueuedLessonOnceDownloadedIsListedAndPlaysOffline() {
        Downloads.service()
        // The online stream lasts 1 200 000 ms, which is 20 minutes, and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://im.exam-app.example/media/3022.m3u8"), ShadowMediaPlayer.MediaInfo(1_200_000, 0))
        // Index 1 is the catalog's second lesson, media 3022.
        val online = Lessons.play(Lessons.list(), 1)   // the free course 302, whose lessons can be downloaded
        AppTest.idleUntil("playing online") { online.findViewById<AliyunVodPlayerView>(R.id.player).playerState == IPlayer.started }   // its own stream opened before the provider below counts the streams asked
        val catalog = online.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("catalog") { catalog.findViewHolderForAdapterPosition(1) != null }
        online.findViewById<View>(R.id.rl_down).performClick()
        assertEquals("已添加下载列表", Toasts.latest())
        assertEquals("1", rows(3022).single().download_state)   // downloading
        AppTest.idleUntil("download") { rows(3022).single().is_done == "1" }   // from the stand-in's playlist and segments
        // Once is_done is "1", the row's state is "3" rather than the "1" it held while
        // downloading.
        assertEquals("3", rows(3022).single().download_state)
        online.finish()

        val asked = mutableListOf<DataSource>()
        // From here every stream asked for is recorded and told it lasts 30 s, so asked.single()
        // below proves that offline play opened exactly one stream.
        ShadowMediaPlayer.setMediaInfoProvider { source -> asked.add(source); ShadowMediaPlayer.MediaInfo(30_000, 0) }
        val downloads = AppTest.launch<CourseVideoDownActivity>("/course/CourseVideoDownActivity")
        // The page hosts one fragment whose child fragments include exactly one
        // CourseLocalVideoFragment, the finished downloads.
        val done = downloads.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<CourseLocalVideoFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both the data and the first row to be bound, since the click needs that row's
        // view holder.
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
        // Reads the playlist through that server and keeps its lines ending in .lorlezo, which are
        // the segment names. Each segment is then fetched beside the playlist, giving three
        // segments of 188 bytes each.
        assertEquals(listOf(188, 188, 188), URL(playlist).readText().lines().filter { it.endsWith(".lorlezo") }
            .map { URL(playlist.replace("3022.m3u8", it)).readBytes().size })
    }

    @Test
    fun lessonsChosenInTheCatalogDownloadOneAtATimeArePausedAndOneIsDeletedWithItsFiles() {
        Downloads.service()
        val catalog = Lessons.list()
        catalog.findViewById<View>(R.id.tv_right_icon).performClick()   // 下载: choose lessons
        val lessons = catalog.findViewById<RecyclerView>(R.id.recyclerView)
        lessons.clickAt(0)
        lessons.clickAt(1)
        // With two rows chosen, the confirm button shows a count of 2.
        assertEquals("确定下载(2)", catalog.findViewById<TextView>(R.id.tv_delete).text.toString())
        catalog.findViewById<View>(R.id.tv_delete).performClick()
        val page = AppTest.start<CourseVideoDownActivity>(AppTest.awaitNextStartedActivity())
        val downloading = page.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<VideoDownLoadingFragment>().single().requireView()
        val list = downloading.findViewById<RecyclerView>(R.id.recyclerView)
        // Reads the state labels of rows 0 and 1, giving null for a row that is not bound yet, so
        // the waits below can compare whole lists.
        val states = { (0 until 2).map { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_state)?.text?.toString() } }
        AppTest.idleUntil("queued") { states() == listOf("正在下载", "等待下载") }   // the second waits for the first
        // Folder of the first lesson, media 3021.
        val folder = File(AppTypeUtil.getVideoDownLoadPath() + "/3021")
        AppTest.idleUntil("download begun") { !File(folder, "3021.m3u8").exists() }   // cleared for the playlist's body, which comes 300 ms later
        downloading.findViewById<View>(R.id.tv_start_all).performClick()   // 全部暂停
        // Runs the main looper between short sleeps for about a second of wall-clock time, so that
        // work posted back from the download threads runs too.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf("已暂停", "已暂停"), states())
        // In the table, both lessons are paused too, each with state "0".
        assertEquals(listOf("0", "0"), rows(3021).map { it.download_state } + rows(3022).map { it.download_state })
        assertEquals(emptyList<String>(), folder.list()!!.toList())   // a paused download fetches nothing more

        // a lesson's row goes with its files; the other lesson stays queued
        page.findViewById<View>(R.id.tv_edit).performClick()
        // The row checkboxes appear only in edit mode, and in that mode clicking the row chooses
        // it.
        AppTest.idleUntil("edit mode") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.cb_select)?.visibility == View.VISIBLE }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_item).performClick()
        AppTest.idleUntil("chosen") { list.findViewHolderForAdapterPosition(0) != null }   // drawn again before the rows go
        downloading.findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Waits until the folder of 3021 is removed and the queue holds one row; the table and the
        // remaining row are checked after.
        AppTest.idleUntil("files deleted") { !folder.exists() && (list.adapter as CourseDownLoadingAdapter).data.size == 1 }
        assertTrue(rows(3021).isEmpty())
        assertEquals("0", rows(3022).single().download_state)
        assertEquals("答题技巧", (list.adapter as CourseDownLoadingAdapter).data.single().media_name)
    }
}
