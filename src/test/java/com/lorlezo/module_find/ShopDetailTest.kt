/*
 * Checks a goods' detail page and the flows that start from it: the review list, and the buy
 * sheet's spec choice leading on to the order page. It also checks that out-of-stock goods lead
 * nowhere. open goes through ARouterUtils, takes the started intent, starts the page and waits
 * until the name is filled, which marks the goods' load as done. The buy-sheet part relies on the
 * sheet being the latest dialog and on the last tier of ll_levels holding the specs.
 */
package com.lorlezo.module_find

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_find.activity.GoodsAppraiseActivity
import com.lorlezo.module_find.activity.ShopDetailActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Toasts
import com.lorlezo.testing.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A goods' page: banner with its video, price, reviews (their stars and date), the spec choice and the stock check. */
class ShopDetailTest : AppTestClass() {
    private fun open(goodsId: String): ShopDetailActivity {
        ARouterUtils.goToShopDetailActivity(goodsId, 0, "westernmd_1011", "zhuanshuo", "")
        val page = AppTest.start<ShopDetailActivity>(AppTest.awaitNextStartedActivity())
        // An empty name means the detail has not landed yet; every assertion made after open reads
        // fields that arrive with it.
        AppTest.idleUntil("goods") { page.findViewById<TextView>(R.id.shop_detail_name).text.isNotEmpty() }
        return page
    }

    @Test
    fun theGoodsPageShowsTheGoodsItsReviewsAndBuysTheChosenSpec() {
        val page = open("601")
        assertEquals("西综冲刺讲义（纸质）", page.findViewById<TextView>(R.id.shop_detail_name).text.toString())
        assertEquals(2, page.findViewById<ViewPager>(R.id.vp_banner).adapter!!.count)   // the video, then the picture
        assertEquals("用户评价(2)", page.findViewById<TextView>(R.id.shop_detail_comment_count).text.toString())
        assertEquals("考*****王", page.findViewById<TextView>(R.id.shop_detail_comment_user_name).text.toString())

        page.findViewById<LinearLayout>(R.id.shop_detail_comment_layout).performClick()
        val reviews = AppTest.start<GoodsAppraiseActivity>(AppTest.awaitNextStartedActivity())
        AppTest.idleUntil("reviews") {
            reviews.findViewById<RecyclerView>(R.id.goods_appraice_recycleview)?.adapter?.itemCount == 2
        }
        // row(1) is the second review; of its five star views, three should be filled.
        val review = reviews.findViewById<RecyclerView>(R.id.goods_appraice_recycleview).row(1)   // 3 stars
        assertEquals("2026-01-05 10:00", review.findViewById<TextView>(R.id.shop_detail_all_comment_time).text.toString())
        val yellow = R.drawable.icon_star_yellow
        val grey = R.drawable.icon_star_gary
        // Each star's state is read from the drawable resource its background was created from, so
        // the check follows resource ids, not pixels.
        assertEquals(listOf(yellow, yellow, yellow, grey, grey), listOf(R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5)
            .map { shadowOf(review.findViewById<View>(it).background).createdFromResId })

        page.findViewById<TextView>(R.id.shop_detail_buy).performClick()
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val levels = sheet.findViewById<LinearLayout>(R.id.ll_levels)
        // The last child is taken whatever the number of tiers, so goods with more tiers still
        // reach the specs.
        val specs = levels.getChildAt(levels.childCount - 1) as ViewGroup   // the last tier: the specs
        assertEquals(listOf("上册", "下册"), (0 until specs.childCount).map { (specs.getChildAt(it) as TextView).text.toString() })
        // One tap on tv_add takes the count from 1 to 2, which the order page receives as
        // shop_buy_num.
        sheet.findViewById<View>(R.id.tv_add).performClick()
        sheet.findViewById<View>(R.id.tv_buy).performClick()
        val order = AppTest.awaitNextStartedActivity()
        assertEquals("com.lorlezo.module_find.activity.ConfirmOrderActivity", order.component!!.className)
        assertEquals(2, order.getIntExtra("shop_buy_num", 0))
        // The chosen spec reaches the order page as a one-element list of serialized items, whose
        // property_id is checked.
        @Suppress("UNCHECKED_CAST")
        assertEquals("6011", (order.getSerializableExtra("shop_select_one_list") as ArrayList<GoodsOneItemData>).single().property_id)
    }

    @Test
    fun goodsOutOfStockSayRatherThanOrder() {
        val page = open("604")
        page.findViewById<TextView>(R.id.shop_detail_buy).performClick()
        AppTest.idleUntil("toast") { Toasts.latest() == "暂时缺货" }
        // nextStartedActivity is null when nothing was started, which proves the tap opened no
        // order page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
