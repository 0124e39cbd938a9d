package com.lorlezo.module_tiku

import android.view.View
import android.webkit.WebView
import com.lorlezo.module_tiku.activity.MokaoEndPageActivity
import com.lorlezo.module_tiku.activity.NewsDetailActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The mock exam's end page and a news article opened by a link naming its route. */
class PagesTest : AppTestClass() {
    @Test
    fun theEndPageGoesBack() {
        val end = AppTest.launch<MokaoEndPageActivity>("/tiku/MokaoEndPageActivity")
        end.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(end.isFinishing)
    }

    @Test
    fun aNewsLinkShowsItsPage() {
        val article = AppTest.launch<NewsDetailActivity>("/module_tiku/NewsDetailActivity") {
            withString("web_view_title", "调剂填报注意事项").withString("web_view_url", "https://tk.exam-app.example/news/2.html?id=2")
        }
        assertEquals("https://tk.exam-app.example/news/2.html?id=2",
            shadowOf(article.findViewById<WebView>(com.lorlezo.lib_model.R.id.web_view)).lastLoadedUrl)
    }
}
