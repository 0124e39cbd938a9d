package com.lorlezo.module_tiku

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.activity.CustomsClearanceTextbooksActivity
import com.lorlezo.module_tiku.activity.FindExamIntroduceActivity
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku.activity.TiKuSheetMoreActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** "More" sheets (J12): the cached sheets of a category, each opened by its type. */
class SheetMoreTest : AppTestClass() {
    @Test
    fun eachSheetOpensTheScreenOfItsType() {
        // what the home page's "全部" link caches before opening the page: here every category's sheets
        val categories = AppTest.await(AllModelSingleton.getIiKuLineModel()
            .getHomeSheetList(UserUtils.getUserID(), TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType() ?: "")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        val sheets = categories.flatMap { it.sheet_list ?: emptyList() }
        MMKV.defaultMMKV()["sheet_list_more"] = sheets
        val more = AppTest.launch<TiKuSheetMoreActivity>("/module_tiku/TiKuSheetMoreActivity") { withString("cate_name", "全部题单") }
        assertEquals("全部题单", more.getDefaultTitle()?.text.toString())
        val grid = more.findViewById<RecyclerView>(R.id.recycler_view)
        AppTest.idleUntil("sheets") { grid.adapter?.itemCount == sheets.size }

        val expected = mapOf("10" to TiKuSheetDetailsActivity::class.java, "60" to TiKuSheetDetailsActivity::class.java,
            "50" to FindExamIntroduceActivity::class.java, "70" to CustomsClearanceTextbooksActivity::class.java)
        for ((type, screen) in expected) {
            val position = sheets.indexOfFirst { it.sheet_type == type }
            AppTest.idleUntil("cell $position") { grid.findViewHolderForAdapterPosition(position) != null || run { grid.scrollToPosition(position); false } }
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val opened = AppTest.awaitNextStartedActivity()
            assertEquals(type, screen.name, opened.component!!.className)
            assertEquals(sheets[position].sheet_id, opened.getStringExtra("sheet_id"))
            assertEquals(type, opened.getStringExtra("sheet_type"))
            if (type == "60") assertTrue(opened.getBooleanExtra("is_case", false))
        }
    }
}
