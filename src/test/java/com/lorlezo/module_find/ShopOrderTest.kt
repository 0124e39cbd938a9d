/*
 * Runs the shop's ordering flows end to end on Robolectric: from a goods page to the order page,
 * through address picking, the coupon, the count limit and each payment option, up to the order
 * list. No payment succeeds here. payAndAwaitUnpaid drives each method's answer path, which is
 * UnionPay's result screen, WeChat's entry activity fed through the SDK's message, or a toast
 * alone. It then asks the find model for the order list to check that the order is still unpaid.
 * Views are read through text, which joins a subtree's texts with spaces, and goods takes the last
 * view of an id because the address rows reuse those ids.
 */
package com.lorlezo.module_find

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.widget.WheelView
import com.lorlezo.module_find.activity.AddressManagerActivity
import com.lorlezo.module_find.activity.ConfirmOrderActivity
import com.lorlezo.module_find.activity.ShopDetailActivity
import com.lorlezo.module_find.activity.ShopServiceAgreementActivity
import com.lorlezo.module_find.fragment.EditUserAddressFragment
import com.lorlezo.module_my.Screens
import com.lorlezo.module_my.activity.MyOrderActivity
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.lorlezo.testing.Toasts
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Ordering in the shop, delivery addresses, the all-questions bundle, and their rules. */
class ShopOrderTest : AppTestClass() {
    /**
     * Depth first, with children joined by single spaces. A child that is neither a TextView nor a
     * group contributes an empty string, so an image between two texts leaves a double space.
     */
    private fun text(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString(" ") { text(view.getChildAt(it)) }
        else -> ""
    }

    private fun text(page: Activity, id: Int) = text(page.findViewById<View>(id))

    /** the goods' own view of that id (the address rows above the goods use the same ids) */
    private fun goods(page: Activity, id: Int): View {
        // Collects every view with that id under the window, each parent before its children and
        // children in order. last() therefore returns the one laid out latest, which here is the
        // goods' view below the address rows.
        fun all(view: View): List<View> = listOf(view).filter { it.id == id } +
            if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
        return all(page.window.decorView).last()
    }

    /** the goods page's buy button for goods of one spec, and the page it opens */
    private fun buy(goodsId: String): Intent {
        ARouterUtils.goToShopDetailActivity(goodsId, 0, "westernmd_1011", "zhuanshuo", "")
        val page = AppTest.start<ShopDetailActivity>(AppTest.awaitNextStartedActivity())
        AppTest.idleUntil("goods") { text(page, R.id.shop_detail_name).isNotEmpty() }
        // The intent is returned without being started, so each caller starts it as the page it
        // expects, the agreement or the order page.
        page.findViewById<View>(R.id.shop_detail_buy).performClick()
        return AppTest.awaitNextStartedActivity()
    }

    /**
     * Taps the row at that position in the address list and returns the result it sets. The code
     * must be 0x02, and the callers hand that code with this intent to the order page.
     */
    private fun pick(addresses: AddressManagerActivity, position: Int): Intent {
        val list = addresses.findViewById<RecyclerView>(R.id.address_manager_recycle)
        AppTest.idleUntil("addresses") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.address_manager_adapter_item_layout).performClick()
        assertEquals(0x02, shadowOf(addresses).resultCode)
        return shadowOf(addresses).resultIntent
    }

    /**
     * The order is paid with a payment that does not answer paid: the app's failure path (the toast, the
     * order page closes; the order list opens once the personal centre's route table is in) and the
     * order, as the app keeps it, stays unpaid.
     */
    private fun payAndAwaitUnpaid(order: ConfirmOrderActivity, payment: Int, toast: String): Intent {
        order.findViewById<View>(payment).performClick()
        order.findViewById<View>(R.id.confirm_order_buy_now).performClick()
        // Some goods ask for the agreement's name and ID number first. The form shows only for
        // them, and its confirm button goes on with the payment.
        if (order.findViewById<View>(R.id.rl_service_input).visibility == View.VISIBLE) {   // the agreement's details
            order.findViewById<EditText>(R.id.et_name).setText("张三丰")
            order.findViewById<EditText>(R.id.et_auth_code).setText("110101199001011234")
            order.findViewById<View>(R.id.btn_confirm).performClick()
        }
        val app = shadowOf(order.application)
        // Either the toast arrives alone or a payment screen is started; either one ends this
        // wait.
        AppTest.idleUntil("payment") { Toasts.latest() == toast || app.peekNextStartedActivity() != null }
        // peek leaves the intent queued, and nextStartedActivity then consumes it. That way the
        // later awaitNextStartedActivity returns the order list, not this screen.
        app.peekNextStartedActivity()?.takeIf { it.component!!.className.startsWith("com.unionpay") }?.let { pay ->
            app.nextStartedActivity   // UnionPay's screen answers through the order page's result
            val screen = AppTest.start<Activity>(pay)
            // The shadow screen's result code and intent are handed to the order page by hand, as
            // the request that started it.
            shadowOf(order).receiveResult(pay, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        app.peekNextStartedActivity()?.takeIf { it.component!!.packageName == "com.tencent.mm" }?.let {
            app.nextStartedActivity   // WeChat's pay screen cancels: its answer goes to the app's WXPayEntryActivity as WeChat sends it
            // Builds the cancel reply as the SDK bundles it: a PayResp with ERR_USER_CANCEL plus
            // the SDK's message token. It sends the reply to the app's WXPayEntryActivity and then
            // starts that activity from the resulting intent.
            val cancel = Bundle().also { PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }.toBundle(it) }
            cancel.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            MMessageActV2.send(order, MMessageActV2.Args().apply {
                targetPkgName = order.packageName; targetClassName = "$targetPkgName.wxapi.WXPayEntryActivity"; bundle = cancel })
            AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        }
        // The path is complete only when both hold, the toast shown and the order page finishing;
        // the order list is started after that.
        AppTest.idleUntil("failure") { Toasts.latest() == toast && order.isFinishing }
        val list = AppTest.awaitNextStartedActivity()
        assertEquals(MyOrderActivity::class.java.name, list.component!!.className)   // on to the orders
        // The id of the order just placed is read from shared preferences and looked up in the
        // list the find model returns, awaited through RxJava on the main thread.
        val id = SharedPreferencesUtil.getInstance().getValue("order_item_order_id", "")
        val orders = AppTest.await(AllModelSingleton.getFindModel().getOrderList(1, 100)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        // single throws if the order is missing or listed twice; pay_status must still be "0".
        assertEquals("0", orders.single { it.orderid == id }.pay_status)
        return list
    }

    /** The agreement, the coupon that fits (chosen, then left unused), UnionPay answering unpaid */
    @Test
    fun anAgreedOrderStaysUnpaidWhenUnionPayFails() {
        // These goods open the agreement page first; agreeing to it starts the order page with the
        // bank's app id.
        val agreement = AppTest.start<ShopServiceAgreementActivity>(buy("603"))
        agreement.findViewById<View>(R.id.btn_agree).performClick()
        val intent = AppTest.awaitNextStartedActivity()
        assertEquals("westernmd_1011", intent.getStringExtra("app_id"))
        val order = AppTest.start<ConfirmOrderActivity>(intent)
        // The fitting coupon is already selected on load, so the total has it off: ¥39.00 less
        // ¥5.00 gives ¥34.00.
        AppTest.idleUntil("coupon") { text(order, R.id.tv_coupon_num) == "已选1张" }
        assertEquals("¥34.00", text(order, R.id.confirm_order_pay_total_price))
        order.findViewById<View>(R.id.confirm_order_coupon_layout).performClick()   // the coupon left unused
        // The coupon list sits in a window that is neither a dialog nor a popup the shadows
        // record. It is found as the last root view in WindowManagerGlobal's mViews, read by
        // reflection, and counts as ready once it contains tv_submit.
        val windows = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        AppTest.idleUntil("coupons") { ReflectionHelpers.getField<List<View>>(windows, "mViews").last().findViewById<View>(R.id.tv_submit) != null }
        val coupons = ReflectionHelpers.getField<List<View>>(windows, "mViews").last()
        // Tapping the selected first coupon clears it, and submitting leaves none chosen, so the
        // total goes back to ¥39.00.
        coupons.findViewById<RecyclerView>(R.id.rv_use).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_select).performClick()
        coupons.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("不使用 ¥39.00", text(order, R.id.tv_coupon_no) + " " + text(order, R.id.confirm_order_pay_total_price))
        payAndAwaitUnpaid(order, R.id.confirm_order_union_pay_layout, "银联支付：支付失败")
    }

    /** the delivery fee by the address's province and the count, the tier price, both in the total; the count stops at the stock */
    @Test
    fun theDeliveryFollowsTheAddressAndTheCountStopsAtTheStock() {
        // These goods go straight to the order page, with the default address in Beijing.
        val order = AppTest.start<ConfirmOrderActivity>(buy("602"))
        val total = { text(order, R.id.confirm_order_delivery) + " " + text(order, R.id.confirm_order_pay_total_price) }
        // One item costs ¥8.0 delivery and a ¥96.00 total, so the goods are ¥88 on their own.
        AppTest.idleUntil("Beijing and no coupon") { total() == "¥8.0 ¥96.00" && text(order, R.id.tv_coupon_no) == "暂无可用" }
        for (shown in listOf("¥10.0 ¥170.00", "¥12.0 ¥252.00", "¥12.0 ¥252.00")) {   // two, three at the tier price, no more: each count's delivery and total before the next tap (the page shows the delivery answer that lands last)
            Thread.sleep(550)   // the count buttons take one tap each 500 ms
            goods(order, R.id.confirm_order_add_num).performClick()
            // Total minus delivery gives ¥160 for two and ¥240 for three, i.e. ¥80 each from two
            // upward. The third tap leaves three, since the stock is 3.
            AppTest.idleUntil(shown) { total() == shown }
        }
        // The count shows 3 after three taps; the last tap only raised the limit toast.
        assertEquals("3", text(goods(order, R.id.confirm_order_buy_num)))
        assertEquals("已经达到最大购买数量", Toasts.latest())

        val rows = order.findViewById<RecyclerView>(R.id.rv_address)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.confirm_order_address_layout).performClick()
        val picker = AppTest.start<AddressManagerActivity>(AppTest.awaitNextStartedActivity())
        // The picker's result goes back to the order page by hand, with the picker's own intent,
        // choosing the address at position 1.
        shadowOf(order).receiveResult(picker.intent, 0x02, pick(picker, 1))   // 李四, 新疆
        // The same three items (¥240) with ¥30 delivery make ¥270.
        AppTest.idleUntil("Xinjiang") { total() == "¥30.0 ¥270.00" }
    }

    /** Alipay answers not paid, WeChat Pay is not installed here: each order stays unpaid; its detail in the orders shows its option and address */
    @Test
    fun alipayAndWeChatLeaveTheOrderUnpaid() {
        // Keeps the order-list intent from the last pass; both passes reach that page the same
        // way.
        var list: Intent? = null
        for ((payment, toast) in listOf(R.id.confirm_order_alipay_pay_layout to "支付宝支付：支付失败",
                R.id.confirm_order_wechat_pay_layout to "微信支付：不支持微信支付")) {
            val order = AppTest.start<ConfirmOrderActivity>(buy("602"))
            // Waits for the single address row before paying, since the order's detail later shows
            // that address.
            AppTest.idleUntil("address") { order.findViewById<RecyclerView>(R.id.rv_address).adapter!!.itemCount == 1 }
            list = payAndAwaitUnpaid(order, payment, toast)
        }
        val orders = AppTest.start<MyOrderActivity>(list!!)
        Screens.awaitShown(orders, "全一册")   // the option of the orders placed (the seed's order of these goods is of another)
        Screens.tap(orders.window.decorView, "全一册")
        Screens.awaitShown(orders, "订单详情", "全一册", "张三  13800138000", "北京市北京市海淀区学院路1号")
    }

    /** WeChat installed (with the signature the SDK checks and its pay screen's name): WeChat's cancel leaves the order unpaid */
    @Test
    fun weChatsCancelLeavesTheOrderUnpaid() {
        // The signature is read from the SDK's own class by reflection, so the fake install
        // matches whatever the SDK compares against.
        val signature = ReflectionHelpers.getStaticField<String>(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm"
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayScreen") } } })
        val order = AppTest.start<ConfirmOrderActivity>(buy("602"))
        AppTest.idleUntil("address") { order.findViewById<RecyclerView>(R.id.rv_address).adapter!!.itemCount == 1 }
        // With the package installed the payment starts its screen, so payAndAwaitUnpaid takes its
        // WeChat branch and the toast says 取消支付 instead of 不支持.
        payAndAwaitUnpaid(order, R.id.confirm_order_wechat_pay_layout, "微信支付：取消支付")
    }

    /** A new address with the province and city picker, then picked for the order */
    @Test
    fun anAddressIsAddedWithThePickerAndPicked() {
        val page = AppTest.launch<AddressManagerActivity>("/find/AddressManagerActivity")
        val list = page.findViewById<RecyclerView>(R.id.address_manager_recycle)
        // The new address is expected at the old count, after the saved ones, where pick taps it
        // below.
        AppTest.idleUntil("addresses") { (list.adapter?.itemCount ?: 0) >= 2 }
        val before = list.adapter!!.itemCount
        page.findViewById<View>(R.id.address_manager_add).performClick()
        AppTest.idleUntil("edit page") { page.supportFragmentManager.fragments.any { it is EditUserAddressFragment } }
        val edit = page.supportFragmentManager.fragments.filterIsInstance<EditUserAddressFragment>().single()
        // The picker is opened only once province_list holds the provinces; opened earlier, its
        // wheels would have no data to turn.
        AppTest.idleUntil("cities") { edit.province_list.isNotEmpty() }
        page.findViewById<EditText>(R.id.edit_user_address_receiver).setText("王五")
        page.findViewById<EditText>(R.id.edit_user_address_phone).setText("13700137000")
        page.findViewById<EditText>(R.id.edit_user_address_detail_address).setText("科技园3号")
        page.findViewById<View>(R.id.edit_user_address_address).performClick()
        val wheels = edit.mPopWindow!!.contentView
        // Wheel indices count from 0, so 1 is the second entry in each wheel.
        wheels.findViewById<WheelView>(R.id.wv_province).currentItem = 1   // 广东省
        wheels.findViewById<WheelView>(R.id.wv_city).currentItem = 1   // 深圳市
        wheels.findViewById<View>(R.id.tv_ok).performClick()
        // Only the province and city wheels are turned; the district shown comes with that city.
        assertEquals("广东省、深圳市、南山区", text(page, R.id.edit_user_address_address))
        page.findViewById<View>(R.id.edit_user_address_save).performClick()

        // Both must hold: the list shown again and exactly one row more than before.
        AppTest.idleUntil("saved") { list.isShown && list.adapter!!.itemCount == before + 1 }
        val chosen = pick(page, before).getSerializableExtra("select_Address_info") as AddressData
        assertEquals("广东省深圳市南山区科技园3号", chosen.addr_province + chosen.addr_city + chosen.addr_region + chosen.addr_detail)
        // The city id saved with the address comes from the picked city.
        assertEquals("440300", chosen.city_id)
    }

    /** The bundle page's "buy" (its JS bridge) orders the chosen property */
    @Test
    fun theBundlePageOrdersTheChosenProperty() {
        // Opens the bundle's web page through the router; the page registers its JS bridge under
        // the name android.
        ARouterUtils.gotoQuantitonH5("https://pay.exam-app.example/qtt/701.html", "westernmd_1011", "zhuanshuo", "701")
        val page = AppTest.start<Activity>(AppTest.awaitNextStartedActivity())
        val bridge = shadowOf(page.findViewById<android.webkit.WebView>(R.id.webview)).getJavascriptInterface("android")
        // Calls the bridge's sendData method by reflection, as the page's script would, passing
        // the chosen property as JSON.
        bridge.javaClass.getMethod("sendData", String::class.java).invoke(bridge, "{\"property_id\":\"7012\"}")
        val order = AppTest.awaitNextStartedActivity()
        assertEquals("com.lorlezo.module_find.activity.ConfirmOrderActivity", order.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val chosen = order.getSerializableExtra("shop_select_one_list") as ArrayList<com.lorlezo.lib_model.bean.find.GoodsOneItemData>
        assertEquals("7012", chosen.single().property_id)
        // The bundle's app_type is passed on to the order page as well.
        assertEquals("zhuanshuo", order.getStringExtra("app_type"))
    }
}
