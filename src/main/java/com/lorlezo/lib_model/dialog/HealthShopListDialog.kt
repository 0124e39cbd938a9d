/*
 * Shows one row per goods id, fetching each goods record on an IO thread and adding its row on the
 * main thread when it arrives. All the fetches share one CompositeDisposable that onStop clears,
 * so late replies no longer add rows. Tapping a row closes the sheet and opens that goods' shop
 * page.
 */
package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Goods that unlock a pinned item: goods_id holds one id or several separated by commas; each is
 * fetched (goods_info) and shown with picture, name and price; a tap opens its shop page with the
 * given app id and type.
 */
class HealthShopListDialog(
    private val activity: Activity,
    private val goods_id: String,
    private val is_shop: String,
    private val type: String,
    private val appId: String,
    private val appType: String
) : AlertDialog(activity, R.style.WXServiceDialog) {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_health_shop_list)
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        val list = findViewById<LinearLayout>(R.id.ll_goods)
        // "12,,34," yields 12 and 34. The fetches run in parallel, so rows appear in reply order,
        // not id order.
        goods_id.split(",").filter { it.isNotBlank() }.forEach { id ->
            disposables.add(AllModelSingleton.findModel.getGoodsDetail(id, is_shop, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ goods ->
                    val row = LayoutInflater.from(context).inflate(R.layout.item_health_shop, list, false)
                    // Each field is read only when it is a JSON primitive; a missing or
                    // non-primitive field gives null.
                    row.findViewById<TextView>(R.id.tv_name).text = goods.get("goods_name")?.takeIf { it.isJsonPrimitive }?.asString
                    row.findViewById<TextView>(R.id.tv_price).text = goods.get("price_range")?.takeIf { it.isJsonPrimitive }?.asString
                    Glide.with(context).load(goods.get("thumb_url")?.takeIf { it.isJsonPrimitive }?.asString).apply(GlideHelp.defaultOptions())
                        .into(row.findViewById<ImageView>(R.id.iv_goods))
                    row.setOnClickListener {
                        dismiss()
                        // An is_shop value that is not a number falls back to 1.
                        ARouterUtils.goToShopDetailActivity(id, is_shop.toIntOrNull() ?: 1, appId, appType, "")
                    }
                    list.addView(row)
                }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
        }
    }

    override fun onStop() {
        // clear disposes the pending fetches but keeps the container usable.
        disposables.clear()
        super.onStop()
    }
}
