/*
 * Plays a course's content against the backend and checks what the player pages show and send.
 * ShadowMediaPlayer is told each stream's length, and the main looper's clock is advanced to play
 * through time. collectedVideos asks for the same collection list the pages use and blocks until
 * it answers, which confirms that changes reached the server. The tests cover a free lesson with
 * its catalog, collection and notes, the audio version with its speed, and the collection page's
 * list, playback and removal.
 */
package com.lorlezo.module_course

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.aliyun.player.IPlayer
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.activity.CollectVideoPlayActivity
import com.lorlezo.module_course.activity.CourseAudioListActivity
import com.lorlezo.module_course.activity.CourseCollectActivity
import com.lorlezo.module_course.activity.NetAudioPlayActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Downloads
import com.lorlezo.testing.Lessons
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Watching a course's lessons, listening to its audio version and the collections. */
class CoursePlayTest : AppTestClass() {
    /**
     * The model for course collections, used directly to read back what the pages changed.
     */
    private val model = AllModelSingleton.getIMModel()

    @After
    fun noPlayHistoryLeft() = Downloads.forgetPlayHistory()

    /**
     * Blocks until the collected-video list arrives, fetched on the io scheduler and delivered on
     * the main thread.
     */
    private fun collectedVideos() = AppTest.await(model.getCollectVideoList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))

    /**
     * Throws NullPointerException if the row at that position is not bound yet, so callers wait
     * for it first.
     */
    private fun rowTitle(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString()

    @Test
    fun aFreeLessonPlaysPastTheTrialsTimeWithItsCatalogAndIsCollectedAndNoted() {
        Downloads.service()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://im.exam-app.example/media/3022.m3u8"), ShadowMediaPlayer.MediaInfo(1_200_000, 0))
        // Index 1 opens the second lesson, 3022, whose stream length is set just above.
        val page = Lessons.play(Lessons.list(), 1)
        val title = page.findViewById<TextView>(R.id.alivc_title_title)
        assertEquals("答题技巧", title.text.toString())
        val player = page.findViewById<AliyunVodPlayerView>(R.id.player)
        AppTest.idleUntil("playing") { player.playerState == IPlayer.started }
        // Advances the looper clock by 25 s, past the 20 s mark that is checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        assertEquals(IPlayer.started, player.playerState)   // the whole lesson: the players' 20 s preview is for a lesson that may only be tried
        assertTrue(player.currentPosition > 20_000)
        val catalog = page.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("catalog") { catalog.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("备考规划", "答题技巧"), listOf(rowTitle(catalog, 0), rowTitle(catalog, 1)))

        page.findViewById<View>(R.id.rl_collect).performClick()
        AppTest.idleUntil("collected") {   // the page marks it once the answer lands: a lesson chosen before that would be marked instead
            // Both conditions must hold: the collect icon is the "yes" drawable, and the server's
            // list contains lesson 3022.
            shadowOf(page.findViewById<View>(R.id.tv_collect).background).createdFromResId == R.drawable.icon_collect_yes && collectedVideos().any { it.id == "3022" }
        }

        // Choosing row 0 switches the page to the first lesson, so the note opened next belongs to
        // lesson 3021.
        catalog.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("备考规划", title.text.toString())
        page.findViewById<View>(R.id.rl_note).performClick()
        val notes = AppTest.awaitNextStartedActivity()
        // The notes page is in another module's package, so only its class name and extras are
        // checked.
        assertEquals("com.lorlezo.module_tiku_online.activity.QuestionNoteListActivity", notes.component!!.className)
        assertEquals("3021", notes.getStringExtra("question_id"))
        assertEquals("course", notes.getStringExtra("tab_key"))
    }

    @Test
    fun aCoursesAudioVersionIsOfferedByItsLessonsAndPlaysAtTheChosenSpeed() {
        Downloads.service()
        // The audio stream also lasts 1 200 000 ms, which the player shows as 20:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://im.exam-app.example/media/5022.mp3"), ShadowMediaPlayer.MediaInfo(1_200_000, 0))
        val lessons = Lessons.list()
        assertEquals("音频版", lessons.findViewById<TextView>(R.id.tv_audio_title).text.toString())
        lessons.findViewById<View>(R.id.ll_video_material).performClick()
        val list = AppTest.start<CourseAudioListActivity>(AppTest.awaitNextStartedActivity())
        val audios = list.findViewById<RecyclerView>(R.id.recyclerView)
        AppTest.idleUntil("audios") { audios.findViewHolderForAdapterPosition(1) != null }
        // The count label covers the two audio lessons; row 1, the second, is the one played.
        assertEquals("共2节课", list.findViewById<TextView>(R.id.tv_total_num).text.toString())
        audios.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val player = AppTest.start<NetAudioPlayActivity>(AppTest.awaitNextStartedActivity())
        val length = player.findViewById<TextView>(R.id.tv_right_time)
        AppTest.idleUntil("prepared") { length.text.isNotEmpty() }
        assertEquals("20:00", length.text.toString())
        val speed = player.findViewById<TextView>(R.id.tv_music_speed)
        assertEquals("1.0X", speed.text.toString())
        player.findViewById<View>(R.id.iv_music_speed).performClick()
        // The speed choices come up as a popup window, and tv_speed_4 is the 1.5X entry, as the
        // labels asserted show.
        AppTest.idleUntil("speeds") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_speed_4).performClick()
        assertEquals("1.5X", speed.text.toString())
        // The speed reaches the shared player held by BaseApplication, not only the label.
        assertEquals(1.5f, BaseApplication.mp3MediaPlayer.speed)
    }

    @Test
    fun collectedVideosAndAudiosAreListedPlayedAndRemoved() {
        Downloads.service()
        val page = AppTest.launch<CourseCollectActivity>("/course/CourseCollectActivity")
        val videos = page.findViewById<RecyclerView>(R.id.recyclerViewVideo)
        AppTest.idleUntil("videos") { videos.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_title) != null }   // not the empty view
        assertEquals("备考规划", rowTitle(videos, 0))
        @Suppress("UNCHECKED_CAST")
        val audios = page.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<ItemAudioDetailsBean, *>
        AppTest.idleUntil("audios") { audios.data.isNotEmpty() }
        assertEquals("备考规划（音频）", audios.data.single().title)

        videos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tl_video).performClick()
        val played = AppTest.start<CollectVideoPlayActivity>(AppTest.awaitNextStartedActivity())
        assertEquals("备考规划", played.findViewById<TextView>(R.id.alivc_title_title).text.toString())
        played.finish()

        // Edit mode, select all, delete, then confirm in the dialog removes every collected video.
        page.findViewById<View>(R.id.tv_edit).performClick()
        page.findViewById<View>(R.id.rl_all).performClick()
        page.findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        @Suppress("UNCHECKED_CAST")
        AppTest.idleUntil("removed") { (videos.adapter as BaseQuickAdapter<ItemCollectVideo, *>).data.isEmpty() }
        // The server's list is empty too, not only the adapter.
        assertTrue(collectedVideos().isEmpty())
    }
}
