/*
 * Shows a web page in a WebView and turns a purchase request raised by that page into a
 * confirm-order screen. initView reads the url, app and goods identifiers from the fragment
 * arguments and configures the WebView, and initData then loads the url, so the arguments must be
 * read before anything is loaded. The page calls the bridge, which posts EventEnum.QUANTITONG_CALL
 * on EventBus with a property id; onEvent receives it on the main thread and, for a logged-in
 * user, getGoodsInfoAndPay fetches the goods detail. convertData reshapes that detail into one
 * nested GoodsDetailData, the matching items are passed to the order route, and the host activity
 * is closed.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.bean.find.TempOneListGoodData
import com.lorlezo.lib_model.bean.find.TempTwoListGoodData
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The presenter is an EmptyPresenter, so all network work here goes straight through
 * AllModelSingleton rather than through a contract method.
 */
class QuantitongWebFragment : BasePresenterFragment<String, EmptyContract.View, EmptyContract.Presenter>()
    , EmptyContract.View, View.OnClickListener {
    /**
     * Holds the most recent non-null result of convertData and is the object handed to the order
     * route in getGoodsInfoAndPay.
     */
    var fullTitleDetail: GoodsDetailData? = null
    /**
     * Overwritten by every convertData call, including with null when the service type is not
     * recognised.
     */
    var goodsDetailData: GoodsDetailData? = null
    var url: String? = null
    var app_id = ""
    var app_type = ""
    var goods_id = ""
    /**
     * Filled from the "is_shop" argument (default "1") and sent as the second argument of
     * getAllInOneInfo.
     */
    var isServiceId = "1"

    override fun getPresenter(): IPresenter<EmptyContract.View> {
        return mPresenter
    }
    var mPresenter = EmptyPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_quantitong_detail_web
    }

    override fun initView() {
        // A missing argument falls back to "" for url and goods_id and to the TiKuOnLineHelper
        // current values for app_id and app_type.
        arguments?.let {
            url=it.getString("url","")
            app_id=it.getString("app_id", TiKuOnLineHelper.currentAppId)
            app_type=it.getString("app_type", TiKuOnLineHelper.currentAppType)
            goods_id = it.getString("goods_id","")
            isServiceId = it.getString("is_shop", "1")
            LogUtils.d("qtt_web","url",url)
        }
        // The bridge and settings are installed only for a non-empty url, because initWebView must
        // run before the page that calls the bridge is loaded.
        if (url.checkNotEmpty()) {
            val webView = view!!.findViewById<WebView>(R.id.webview)
            initWebView(webView)
        }
        // Pads the title bar by the status bar height so its contents sit below the system bar.
        view!!.findViewById<RelativeLayout>(R.id.rl_title_bar_layout).setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        view!!.findViewById<RelativeLayout>(R.id.rl_back_layout).clickWithTrigger {
            finishActivity()
        }
        LogUtils.d("qtt_web","web页面初始化结束")
    }

    /**
     * A null url is ignored; view!! means this may only be called once the fragment view exists.
     */
    fun loadUrl(url: String?) {
        url?.let {
            view!!.findViewById<WebView>(R.id.webview).loadUrl(it)
        }
    }

    override fun initData() {
        // Runs after initView, so the WebView is already configured when the url is loaded here.
        url?.let {
            loadUrl(it)
        }
    }

    /**
     * The identifiers are passed to the bridge when it is built, so later changes to these fields
     * do not reach it.
     */
    fun initWebView(webView: WebView) {
        // Exposed to page scripts under the name "android", so the page calls
        // window.android.sendData(json).
        webView.addJavascriptInterface(
            InJavaScript(
                app_id,
                app_type,
                goods_id
            ), "android"
        )
        val webSettings = webView.settings
        // JavaScript must stay enabled or the page can neither run nor reach the bridge.
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(true) //支持缩放
        webSettings.builtInZoomControls = true //显示缩放按钮
        webSettings.displayZoomControls = false //隐藏缩放按钮
        webSettings.useWideViewPort = true //将图片调整到适合webView的大小
        webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE // 设置缓存模式
        webSettings.domStorageEnabled = true // 开启 DOM storage API 功能
    }


    /**
     * Carries copies of the app and goods identifiers, but sendData forwards only the property id
     * taken from the page data.
     */
    class InJavaScript(
        private val app_id: String,
        private val app_type: String,
        private val goodsId: String
    ) {
        /**
         * The annotation is what makes this method callable from page scripts; WebView invokes
         * such methods on a background thread, not on the UI thread.
         */
        @JavascriptInterface
        fun sendData(data: String?) {
            LogUtils.i("qtt_web", data)
            if (data != null) {
                try {
                    // Only a non-empty "property_id" field in the page JSON leads to an event; a
                    // null payload, a missing field or a parse exception posts nothing.
                    val property_id = JsonUtils.getString(data, "property_id")
                    if (property_id.checkNotEmpty()) {
                        // The property id is stored on the shared enum constant itself, and
                        // onEvent reads it back from there.
                        EventBus.getDefault().post(EventEnum.QUANTITONG_CALL.apply {
                            value = property_id
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Android调用js的方法
     *
     * @param methodName 方法名
     * @param params     参数
     */
    fun callJsMethod(methodName: String, vararg params: String) {
        // Every argument is wrapped in single quotes, so ("show", "a", "b") produces
        // "javascript:show('a','b')", and no params produce show('') with one empty-string
        // argument.
        val methodParams = "'" + params.joinToString("','") + "'"
        val url = "javascript:$methodName($methodParams)"
        LogUtils.i("qtt_web", "url", url)
        val webView = view!!.findViewById<WebView>(R.id.webview)
        webView.loadUrl(url)
    }

    override fun onClick(v: View?) {}

    /**
     * MAIN delivery moves the bridge's background-thread post onto the UI thread before any dialog
     * or navigation happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventEnum: EventEnum) {
        when (eventEnum) {
            EventEnum.QUANTITONG_CALL -> {
                // Without a logged-in user the event is dropped and nothing is fetched.
                if (UserUtils.isLogin())
                    getGoodsInfoAndPay(eventEnum.value)
            }
            else -> {
            }
        }
    }

    private fun getGoodsInfoAndPay(value: Any?) {
        // Proceeds only when the event value is a String and goods_id was supplied; otherwise
        // nothing is shown and no request is made.
        val property_id: String? = value as? String?
        if (null != property_id && goods_id.checkNotEmpty()) {
            showWaitDialog("加载中")
            // Registering the subscription through addDispose ties its lifetime to the fragment;
            // the request runs on the io scheduler and its results are handled on the main thread.
            addDispose(
                AllModelSingleton.getFindModel().getAllInOneInfo(goods_id, isServiceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        hideDialog()
                        // An exception thrown here, such as malformed JSON or an empty nested list
                        // below, is handed by RxJava to the error consumer, which hides the dialog
                        // and shows a toast.
                        val data = convertData(it.toString())
                        if (data != null) {
                            fullTitleDetail = data
                            fullTitleDetail?.let {
                                // Only the first item at each nesting level is checked: is_count
                                // "1" with count "5" gives a limit of 5, and any other is_count
                                // gives Int.MAX_VALUE.
                                val count =
                                    if ("1" == it.one_list[0].two_list[0].three_list[0].is_count
                                    ) Integer.parseInt(
                                        it.one_list[0].two_list[0].three_list[0].count
                                    ) else Int.MAX_VALUE
                                // Keeps only the items of that first group whose property_id
                                // equals the one sent by the page; the cast back to ArrayList
                                // works because Kotlin's filter builds an ArrayList.
                                val list =
                                    (it.one_list[0].two_list[0].three_list as ArrayList<GoodsOneItemData>).filter { it.property_id == property_id } as ArrayList<GoodsOneItemData>
                                ARouterUtils.gotoConfirmOrderWithAgreement(1, fullTitleDetail!!, "", count, list,app_id,app_type)
                                // Closing the host activity right after routing means the web page
                                // is not shown again when the user returns from the order screen.
                                finishActivity()
                            }
                        }

                    }, Consumer {
                        hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }
    }

    /**
     * Always produces the same three-level nesting, a list whose entries each hold a two_list
     * whose entries each hold a three_list of GoodsOneItemData, which is the shape
     * getGoodsInfoAndPay indexes into.
     */
    fun convertData(result: String): GoodsDetailData? {
        val jsonBean = JSONObject(result)
        // A response with no service_type key is treated as type "1".
        var service_type = jsonBean.optString("service_type", "1")
        val gson = Gson()
        val data: GoodsDetailData?
        if ("4" == service_type) {
            data = gson.fromJson(jsonBean.toString(), GoodsDetailData::class.java)
        } else {
            val threeItemList: MutableList<GoodsThreeItemData> = ArrayList()
            val twoItemList: MutableList<GoodsTwoItemData> = ArrayList()
            // Flat responses: the single one_list is wrapped in one group with blank id and name
            // inside one outer entry, so n items become 1×1×n; null lists are replaced with empty
            // ones.
            if (service_type.checkEmpty() || "1" == service_type || "2" == service_type) {
                val oneItemList: MutableList<GoodsOneItemData>
                val temp =
                    gson.fromJson(jsonBean.toString(), TempOneListGoodData::class.java)
                oneItemList = temp.one_list?.toMutableList() ?: mutableListOf()
                twoItemList.add(GoodsTwoItemData("", "", oneItemList))
                threeItemList.add(
                    GoodsThreeItemData(
                        "",
                        "",
                        twoItemList
                    )
                )
                data = GoodsDetailData(
                    temp.alert_content,
                    temp.alert_title,
                    temp.cate_label_str,
                    temp.comment_count,
                    temp.comment_list,
                    temp.content_img_url,
                    temp.coupon,
                    temp.coupon_val,
                    temp.discount_range,
                    temp.end_str,
                    temp.free_web_url,
                    temp.goods_code_discount,
                    temp.goods_h5_url,
                    temp.goods_id,
                    temp.goods_info_id,
                    temp.goods_name,
                    temp.goods_rebate_mony,
                    temp.grounp_rule ?: mutableListOf(),
                    temp.grounp_rule_str,
                    temp.img,
                    temp.intro,
                    temp.is_code,
                    temp.is_coupon,
                    temp.label_set ?: mutableListOf(),
                    threeItemList,
                    temp.price_discount_range,
                    temp.price_range,
                    temp.recommend_list,
                    temp.sale,
                    temp.sel_info,
                    temp.service_type,
                    temp.share_content,
                    temp.share_head,
                    temp.share_title,
                    temp.share_type,
                    temp.share_url,
                    temp.thumb_url,
                    temp.type,
                    temp.valid_date,
                    temp.valid_time,
                    temp.video ?: mutableListOf(),
                    temp.offline_coupons,
                    temp.fee_rule_label,
                    temp.goods_desc,
                    temp.common_problem,
                    temp.label_imgs,
                    temp.course_parameters,
                    temp.expiration,
                    temp.instructions,
                    temp.propertyIds ?: mutableListOf(),
                    temp.hour_num_count,
                    temp.course_catalogue,
                    temp.cate_id,
                    temp.min_url,
                    temp.agreement,
                    temp.agreement_addr,
                    temp.agreement_intro,
                    temp.unlock_top_img,
                    temp.img_pop_url,
                    temp.detail_url,
                    temp.botton_img_url,
                    temp.qtt_text
                )
            } else if ("3" == service_type) {
                // Grouped responses: each group in one_list keeps its id, name and item list as
                // one GoodsTwoItemData, and all groups sit under a single outer entry.
                val temp = gson.fromJson(
                    jsonBean.toString(),
                    TempTwoListGoodData::class.java
                )
                for (i in temp.one_list.indices) {
                    twoItemList.add(
                        GoodsTwoItemData(
                            temp.one_list[i].id,
                            temp.one_list[i].name,
                            temp.one_list[i].two_list
                        )
                    )
                }
                threeItemList.add(
                    GoodsThreeItemData(
                        "",
                        "",
                        twoItemList
                    )
                )
                data = GoodsDetailData(
                    temp.alert_content,
                    temp.alert_title,
                    temp.cate_label_str,
                    temp.comment_count,
                    temp.comment_list,
                    temp.content_img_url,
                    temp.coupon,
                    temp.coupon_val,
                    temp.discount_range,
                    temp.end_str,
                    temp.free_web_url,
                    temp.goods_code_discount,
                    temp.goods_h5_url,
                    temp.goods_id,
                    temp.goods_info_id,
                    temp.goods_name,
                    temp.goods_rebate_mony,
                    temp.grounp_rule,
                    temp.grounp_rule_str,
                    temp.img,
                    temp.intro,
                    temp.is_code,
                    temp.is_coupon,
                    temp.label_set,
                    threeItemList,
                    temp.price_discount_range,
                    temp.price_range,
                    temp.recommend_list,
                    temp.sale,
                    temp.sel_info,
                    temp.service_type,
                    temp.share_content,
                    temp.share_head,
                    temp.share_title,
                    temp.share_type,
                    temp.share_url,
                    temp.thumb_url,
                    temp.type,
                    temp.valid_date,
                    temp.valid_time,
                    temp.video,
                    temp.offline_coupons,
                    temp.fee_rule_label,
                    temp.goods_desc,
                    temp.common_problem,
                    temp.label_imgs,
                    temp.course_parameters,
                    temp.expiration,
                    temp.instructions,
                    temp.propertyIds,
                    temp.hour_num_count,
                    temp.course_catalogue,
                    temp.cate_id,
                    temp.min_url,
                    temp.agreement,
                    temp.agreement_addr,
                    temp.agreement_intro,
                    temp.unlock_top_img,
                    temp.img_pop_url,
                    temp.detail_url,
                    temp.botton_img_url,
                    temp.qtt_text
                )
            } else {
                // Any other service type gives null, and getGoodsInfoAndPay then does nothing
                // except hide the dialog.
                data = null
            }
        }
        goodsDetailData = data
        return data
    }

}
