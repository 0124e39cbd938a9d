/*
 * Opens the home page's 商城 tab and waits for its three exam tabs and the first exam's goods list.
 * It then goes through the exam picker and feeds the picker's result back to the home activity by
 * hand, since Robolectric does not deliver activity results by itself. Goods pages are found by
 * the app_type argument each exam's fragment was given, not by tab index, so the lookup holds
 * whatever order the pager adds them in.
 */
package com.lorlezo.module_find

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.module_find.activity.ShopTypeListActivity
import com.lorlezo.module_find.fragment.OnLineShopHomeFragment
import com.lorlezo.module_find.fragment.ShopHomeFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The 商城 tab: one tab per exam with its goods by category, and the exam picker. */
class ShopHomeTest : AppTestClass() {
    @Test
    fun theShopTabListsGoodsPerExamAndThePickerChangesTheExam() {
        val home = AppTest.launch<HomePageActivity>("/app/HomePageActivity")
        ((home.findViewById<CommonTabLayout>(R.id.tab_layout).getChildAt(0) as ViewGroup).getChildAt(3)).performClick()   // 商城
        val shop = home.supportFragmentManager.fragments.filterIsInstance<ShopHomeFragment>().single()
        val exams = shop.requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku)
        AppTest.idleUntil("exams") { exams.tabCount == 3 }
        assertEquals(listOf("西医综合", "护理综合", "图书教辅"), (0 until 3).map { exams.getTitleView(it).text.toString() })

        // Returns null while that exam's page or its view is missing, which lets the waits below
        // keep polling.
        val goods = { exam: Int ->
            val page = shop.childFragmentManager.fragments.filterIsInstance<OnLineShopHomeFragment>()
                .firstOrNull { it.arguments?.getString("app_type") == listOf("zhuanshuo", "health", "books")[exam] }
            page?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        }
        AppTest.idleUntil("goods") { goods(0)?.adapter?.itemCount == 5 }   // two categories, each a header and its goods
        // Position 1 is the first goods under the first category's header.
        val first = goods(0)!!.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("西综冲刺讲义（纸质）", first.findViewById<TextView>(R.id.adapter_goods_name).text.toString())

        shop.requireView().findViewById<ImageView>(R.id.iv_all_type).performClick()
        val picker = AppTest.start<ShopTypeListActivity>(AppTest.awaitNextStartedActivity())
        val list = picker.findViewById<RecyclerView>(R.id.recycleView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the list refreshes itself (autoRefresh after 100 ms)
        AppTest.idleUntil("exam list") { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The picker's row tap set its result; its code 1101 is checked before the result is
        // handed on.
        val result = shadowOf(picker)
        assertEquals(1101, result.resultCode)
        // The result is delivered together with the intent the home page used to start the picker,
        // so it reaches the request that is waiting for it.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, result.resultCode, result.resultIntent)
        // Both the tab switch and the second exam's two rows must appear.
        AppTest.idleUntil("second exam") { exams.currentTab == 1 && goods(1)?.adapter?.itemCount == 2 }
    }
}
