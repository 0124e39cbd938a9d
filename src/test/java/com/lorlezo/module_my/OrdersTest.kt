/*
 * Covers orders, payment, reviews and coupons while signed in as the seeded user. Some tests first
 * write the SharedPreferences entries that the order page would have saved, then open a screen by
 * router path. They follow the results that screen starts: the payment activity, the agreement
 * page, the order list and the review pages. The payment activity is built by hand, and its result
 * is handed back through the orders activity's shadow.
 */
package com.lorlezo.module_my

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.bean.find.AgreementBean
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.activity.MyOrderActivity
import com.lorlezo.module_my.fragment.MyCouponFragment
import com.lorlezo.module_my.fragment.MyCouponUnUseFragment
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Toasts
import com.unionpay.uppay.PayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Orders, payment, reviews and coupons, signed in as the seed user, against the stand-in (payment answers unpaid). */
class OrdersTest : AppTestClass() {
    /** the coupons in their tabs: each tab lists those of its state */
    @Test
    fun couponsAreListedByState() {
        val page = AppTest.launch<FragmentActivity>("/my/MyCouponActivity")
        Screens.awaitShown(page, "课程满减券", "图书立减券", "新人券")
        // The coupon page holds one MyCouponFragment whose child fragments are the tabs; all three
        // coupons are shown across them, but the unused tab must list only 课程满减券.
        val tabs = page.supportFragmentManager.fragments.filterIsInstance<MyCouponFragment>().single().childFragmentManager.fragments
        val unused = Screens.texts(tabs.filterIsInstance<MyCouponUnUseFragment>().single().requireView())
        assertTrue("课程满减券" in unused)
        assertFalse("图书立减券" in unused || "新人券" in unused)
    }

    /** an unpaid order placed on this device is paid again: UnionPay is handed its number and answers failed, so it stays unpaid */
    @Test
    fun anUnpaidOrderIsPaidAgain() {
        // The value is the current time in seconds, the unit the order page stores under the order
        // number.
        SharedPreferencesUtil.getInstance().putValue("LZ202601050001", (System.currentTimeMillis() / 1000).toString())   // as the order page keeps it
        val orders = AppTest.launch<Activity>("/my/MyOrderActivity")
        Screens.awaitShown(orders, "立即支付")
        Screens.tap(orders.window.decorView, "立即支付")
        val pay = AppTest.awaitNextStartedActivity()
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        // The payment activity is built and set up directly from the started intent, and its
        // result code and intent are handed back to the orders activity, which shows that result
        // as the toast.
        val union = Robolectric.buildActivity(PayActivity::class.java, pay).setup().get()
        shadowOf(orders).receiveResult(pay, shadowOf(union).resultCode, shadowOf(union).resultIntent)
        assertEquals("银联支付：支付失败", Toasts.latest())
    }

    /** after a payment: the course's agreement with its link, and the way to the orders */
    @Test
    fun thePaymentResultShowsTheAgreementAndLeadsToTheOrders() {
        // The AgreementBean is stored under agreement_bean, where the result page reads it to show
        // the agreement block and its link.
        SharedPreferencesUtil.getInstance().putObject("agreement_bean",
            AgreementBean("1", "http://tk.exam-app.example/static/agreement/501.html", "", "购买即同意课程服务协议"))   // as the order page keeps it
        val result = AppTest.launch<Activity>("/my/PaySuccessActivity")
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.sv_agreement).visibility)
        result.findViewById<View>(R.id.look_agreement_tv).performClick()
        assertEquals("http://tk.exam-app.example/static/agreement/501.html", AppTest.awaitNextStartedActivity().getStringExtra("web_view_url"))
        result.findViewById<View>(R.id.pay_success_go_to_order_detail).performClick()
        assertEquals(MyOrderActivity::class.java.name, AppTest.awaitNextStartedActivity().component!!.className)
    }

    /** the orders with their states: the closed one at the end, the oldest */
    @Test
    fun aClosedOrderSaysSo() {
        val page = AppTest.launch<Activity>("/my/MyOrderActivity")
        Screens.awaitShown(page, "未付款", "交易成功")
        // The closed order is third, at position 2; scrolling binds its row so its text can be
        // found.
        page.findViewById<RecyclerView>(R.id.personal_my_order_recycleview).scrollToPosition(2)
        Screens.awaitShown(page, "订单已关闭")
    }

    /** a paid order's goods are reviewed; the list then shows it reviewed, and the goods' reviews show the review */
    @Test
    fun aPaidOrderIsReviewed() {
        val orders = AppTest.launch<Activity>("/my/MyOrderActivity")
        Screens.awaitShown(orders, "评价晒单")
        Screens.tap(orders.window.decorView, "评价晒单")
        val review = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        review.findViewById<EditText>(R.id.appraise_content_et).setText("印刷清晰，发货很快")
        // star_four sets the rating; sending finishes the review page, and the order list then
        // shows 已评价 for that order, which leads to the goods' reviews.
        review.findViewById<View>(R.id.star_four).performClick()
        review.findViewById<View>(R.id.appraise_send_btn).performClick()
        AppTest.idleUntil("sent") { review.isFinishing }
        Screens.awaitShown(orders, "已评价")
        Screens.tap(orders.window.decorView, "已评价")
        val reviews = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        Screens.awaitShown(reviews, "印刷清晰，发货很快")
    }
}
