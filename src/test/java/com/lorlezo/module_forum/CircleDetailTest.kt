/*
 * Opens the circle post screen by route for a fixed circle id, then waits for its title and
 * author. It then writes a reply through the comment dialog and reads the comment list back from
 * the model, which proves the reply was stored and not only drawn. The second test opens another
 * circle id and waits for its first picture to get a drawable.
 */
package com.lorlezo.module_forum

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.activity.CircleItemDetailsActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Reading a post and commenting on it: the post, the reply dialog, the comment on the post. */
class CircleDetailTest : AppTestClass() {
    @Test
    fun aCommentIsWrittenOnThePost() {
        // circle_id picks the post. The comment query below uses the same 7003, so change both
        // together.
        val post = AppTest.launch<CircleItemDetailsActivity>("/module_forum/CircleItemDetailsActivity") {
            withString("circle_id", "7003").withInt("form_type", 0).withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
        }
        val text = post.findViewById<TextView>(R.id.tv_title)
        AppTest.idleUntil("post") { text.text.isNotEmpty() }
        assertEquals("协和和北协和怎么选？分数线对比", text.text.toString())
        assertEquals("学长小林", post.findViewById<TextView>(R.id.tv_nick_name).text.toString())

        post.findViewById<View>(R.id.lt_comment_experience).performClick()
        // The dialog is taken as the latest one the shadow recorded, so any other dialog opened
        // after the click would be read instead.
        AppTest.idleUntil("reply dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(com.lorlezo.lib_comment.R.id.dialog_reply_user_write_comment).setText("分数线可以看近三年")
        dialog.findViewById<View>(com.lorlezo.lib_comment.R.id.dialog_reply_send).performClick()
        // Each call queries page 1, ten per page, ordered by new, so the wait below polls fresh
        // data each time; list!! throws if a response has no list.
        fun comments() = AppTest.await(AllModelSingleton.getIiKuLineModel().getCircleCommentList("new", "7003", "", "", "circle", 1, 10, "")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())).list!!.map { it.content }
        AppTest.idleUntil("comment") { comments().isNotEmpty() }
        // The list must hold exactly this one comment, so the post may carry no earlier comments
        // on that page.
        assertEquals(listOf("分数线可以看近三年"), comments())
    }

    @Test
    fun aPostsOnePictureIsShown() {
        val post = AppTest.launch<CircleItemDetailsActivity>("/module_forum/CircleItemDetailsActivity") {
            withString("circle_id", "7002").withInt("form_type", 0).withString("app_id", "westernmd_1011").withString("app_type", "zhuanshuo")
        }
        // Any drawable passes here; which picture was loaded is not checked.
        AppTest.idleUntil("its picture") { post.findViewById<ImageView>(R.id.iv_img_1).drawable != null }
    }
}
