/*
 * Shows a web page whose address comes from the intent extra "web_view_url", with an agree button
 * whose action depends on the extra "from_type_". initView sets up the web view first and then
 * reads from_type_, which defaults to "shop_detail". Coming from order detail, the button is
 * hidden. Coming from confirm order, agreeing only closes this screen. From anywhere else,
 * agreeing passes the purchase extras on to the confirm-order route and then closes. The presenter
 * is created with the fragment and handed to the base class, and initData and onClick do nothing.
 */
package com.lorlezo.module_find.fragment

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.urlWithNight
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ShopServiceAgreementContract
import com.lorlezo.module_find.presenter.ShopServiceAgreementPresenter
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.fragment_shop_service_agreement.*

class ShopServiceAgreementFragment :
    BasePresenterFragment<String, ShopServiceAgreementContract.View, ShopServiceAgreementContract.Presenter>(),
    ShopServiceAgreementContract.View, View.OnClickListener {

    // Created with the fragment and returned from getPresenter, so the base class gets this same
    // instance.
    var mPresenter: ShopServiceAgreementPresenter = ShopServiceAgreementPresenter()

    override fun getPresenter(): IPresenter<ShopServiceAgreementContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_shop_service_agreement

    override fun initView() {
        initWebView()
        // If getIntentData returns null, the button is neither hidden nor given a click action, so
        // it stays visible and does nothing.
        getIntentData()?.let {
            val fromType = it.getString("from_type_", "shop_detail")
            if (fromType == "order_detail") {
                btn_agree.gone()
            } else {
                btn_agree.clickWithTrigger {
                    getIntentData()?.let {
                        // The type is read again when the button is pressed. Since "order_detail"
                        // never reaches here, "confirm_order" only closes the screen, and every
                        // other value, including the default "shop_detail", goes to the route
                        // below.
                        when (it.getString("from_type_", "shop_detail")) {
                            "confirm_order" -> {
                                finishActivity()
                            }
                            else -> {
                                // Copies each purchase extra from this screen's intent data onto
                                // the route. Counts default to 1 and the goods string to "", while
                                // app_id and app_type are passed as null when they are absent.
                                ARouter.getInstance().build("/find/ConfirmOrderActivity")
                                    .withInt("shop_buy_num", it.getInt("shop_buy_num", 1))
                                    .withSerializable("shop_select_goods_info", it.getSerializable("shop_select_goods_info"))
                                    .withString("shop_select_goods_str", it.getString("shop_select_goods_str", ""))
                                    .withInt("shop_max_buy_count", it.getInt("shop_max_buy_count", 1))
                                    .withSerializable("shop_select_one_list", it.getSerializable("shop_select_one_list"))
                                    .withString("app_id", it.getString("app_id"))
                                    .withString("app_type", it.getString("app_type"))
                                    .navigation()
                                // Finishing after navigation takes this agreement screen off the
                                // back stack, so going back from confirm order does not return
                                // here.
                                finishActivity()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initWebView() {
        getIntentData()?.let {
            // Without a URL the web view is left unconfigured and shows nothing.
            it.getString("web_view_url", null)?.let { url ->
                web_view.settings.also {
                    web_view.removeJavascriptInterface("searchBoxJavaBredge_")
                    it.javaScriptEnabled = true
                    it.allowFileAccess = true // 设置可以访问文件
                    it.setSupportZoom(true) // 支持缩放
                    it.builtInZoomControls = true // 设置内置的缩放控件。若为false，则该WebView不可缩放
                    it.displayZoomControls = false // 隐藏原生的缩放控件

                    it.useWideViewPort = true //将图片调整到适合webview的大小
                    it.loadWithOverviewMode = true // 缩放至屏幕的大小
                    web_view.loadUrl(url.urlWithNight())

                    //如果不设置WebViewClient，请求会跳转系统浏览器
                    web_view.webViewClient = object : WebViewClient() {
                        // Loading the link in this same view and returning true keeps each
                        // navigation inside the view instead of handing it to another app.
                        override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
                            p0?.loadUrl(p1)
                            return true
                        }
                    }
                }
            }
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {

    }

}
