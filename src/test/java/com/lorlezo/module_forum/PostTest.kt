package com.lorlezo.module_forum

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.activity.SendCircleDetailsActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Posting to a circle (J18): the default circle is picked, the post is sent and joins the circle's feed. */
class PostTest : AppTestClass() {
    @Test
    fun aPostGoesToTheDefaultCircle() {
        val editor = AppTest.launch<SendCircleDetailsActivity>("/module_forum/SendCircleDetailsActivity")
        val circle = editor.findViewById<TextView>(R.id.tv_cate_title)
        AppTest.idleUntil("default circle") { circle.text.isNotEmpty() }
        assertEquals("考研交流", circle.text.toString())

        editor.findViewById<EditText>(R.id.et_content).setText("今天整理了病理学的笔记")
        editor.findViewById<View>(R.id.tv_send).performClick()
        AppTest.idleUntil("sent") { editor.isFinishing }
        val feed = AppTest.await(AllModelSingleton.getIiKuLineModel().getCircleList("11", "", "", "0", "create_desc", 1, 10)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        assertEquals("今天整理了病理学的笔记", feed.list[0].content)
        assertEquals("考研同学", feed.list[0].author)
        assertTrue(feed.list[0].img_url.isEmpty())
    }
}
