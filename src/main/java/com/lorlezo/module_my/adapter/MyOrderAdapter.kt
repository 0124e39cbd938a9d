/*
 * Binds each OrderData row of the order list: product details, the paid amount with enlarged
 * digits, a colored status, and click routes to a logistics web page, appraisal screens, product
 * detail or payment. A row gets a payment countdown when SharedPreferences holds a seconds
 * timestamp under its order id and fewer than 24 hours have passed. Each TimeDownHelper is tagged
 * on its TextView so that a later bind of that view cancels it. It is also collected in
 * timerHelperList so that resetTimer can cancel them all. Row clicks and payment clicks go to the
 * OrderItemClickListener given to setOrderItemClickListener. Several click handlers pick their
 * action by reading button text set earlier in convert, so those labels and the handlers must
 * change together.
 */
package com.lorlezo.module_my.adapter

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MyOrderAdapter : BaseQuickAdapter<OrderData, BaseViewHolder>(R.layout.adapter_my_order) {

    /**
     * Null until setOrderItemClickListener is called; row clicks and pay clicks check it and do
     * nothing while it is null.
     */
    private var listener: OrderItemClickListener? = null

    /**
     * Gains one helper on each bind that starts a countdown and is emptied only by resetTimer.
     * Rebinding a row cancels its old helper but does not remove it from this list.
     */
    var timerHelperList: ArrayList<TimeDownHelper> = arrayListOf()

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: OrderData?) {
        helper.setText(R.id.adapter_order_id, item?.orderid)
        Glide.with(mContext).load(item?.img_url)
                .apply(GlideHelp.roundedCornersOptions())
                .into(helper.getView<ImageView>(R.id.adapter_order_goods_img))
        helper.setText(R.id.adapter_order_order_amount, item?.goods_price)
        helper.setText(R.id.adapater_order_buy_mun, "x" + item?.goods_quantity)
        helper.setText(R.id.adapter_order_goods_name, item?.goods_name)
        helper.setText(R.id.adapter_order_goods_desc, item?.goods_property)
        helper.setText(R.id.adapter_order_valid_time, item?.valid_time)

        //文字中找数字 放大数字
        val tip = "实付:" + item?.order_amount
        val spStr = SpannableString(tip)
        // With a decimal point the last two characters keep normal size; otherwise the 1.3×
        // scaling runs from index 4 to the end.
        if (spStr.contains(".")) {
            spStr.setSpan(RelativeSizeSpan(1.3f), 4, spStr.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spStr.setSpan(RelativeSizeSpan(1.3f), 4, spStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        helper.setText(R.id.adapter_order_total_price, spStr)

        helper.setText(R.id.adapter_order_delivery, "(含运费" + item?.fee + ")")

        // A null is_evaluate fails the "0" test and shows the evaluated label; the appraise click
        // handler below tests this exact label.
        if ("0".equals(item?.is_evaluate)) {
            helper.getView<TextView>(R.id.adapter_order_appraise).text = "评价晒单"
        } else {
            helper.getView<TextView>(R.id.adapter_order_appraise).text = "已评价"
            SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_appraise), R.color.gray_999999)
        }
        //查看物流
        if ("1".equals(item?.view_type)) {
            helper.getView<TextView>(R.id.adapter_order_logistical).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.adapter_order_logistical).visibility = View.GONE
        }
        // throttleFirst keeps the first click in each 300 ms window and drops the rest; a null
        // view_url opens the web page with an empty address.
        RxView.clicks(helper.getView<View>(R.id.adapter_order_logistical)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            ARouter.getInstance()
                    .build("/module_model/WebViewActivity")
                    .withString("web_view_url", item?.view_url ?: "")
                    .withString("web_view_title", "物流信息")
                    .navigation()
        }

        // Statuses other than "0" to "3", null included, leave the status text, its color and the
        // visibilities set above unchanged.
        when (item?.pay_status) {
            "0" -> {
                helper.setText(R.id.adapter_order_status, "未付款")
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_status), R.color.red_ed6b67)
                helper.getView<TextView>(R.id.adapter_order_appraise).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_order_logistical).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.adapter_order_repay_layout).visibility = View.VISIBLE
            }
            "1" -> {
                helper.setText(R.id.adapter_order_status, "交易成功")
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_status), R.color.blue_3982f7)
                helper.getView<LinearLayout>(R.id.adapter_order_repay_layout).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_order_appraise).visibility = View.VISIBLE
            }
            "2" -> {
                helper.setText(R.id.adapter_order_status, "支付失败")
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_status), R.color.gray_333333)
                helper.getView<TextView>(R.id.adapter_order_appraise).visibility = View.GONE
            }
            "3" -> {
                helper.setText(R.id.adapter_order_status, "订单已关闭")
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_status), R.color.red_ed6b67)
                helper.getView<TextView>(R.id.adapter_order_appraise).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.adapter_order_repay_layout).visibility = View.GONE
            }
        }
        // Reports the order id and whether pay_status is "3" (closed); a null orderid throws
        // NullPointerException instead of reporting.
        helper.getView<LinearLayout>(R.id.my_order_adapter_item_layout).setOnClickListener {
            if (listener != null) {
                listener!!.onItemClick(item?.orderid ?: throw NullPointerException(), item?.pay_status == "3")
            }
        }
        helper.getView<TextView>(R.id.adapter_order_appraise).setOnClickListener {
            // Routes on the label set above: the evaluated label opens the goods appraisal screen
            // with type 2, any other label opens the appraisal form with order id, time, goods id
            // and image.
            val status = helper.getView<TextView>(R.id.adapter_order_appraise).text
            if (status == "已评价") {
                ARouter.getInstance()
                        .build("/find/GoodsAppraiseActivity")
                        .withString("goods_id", item?.goods_id)
                        .withInt("type", 2)
                        .withString("app_id", "".detailAppId())
                        .withString("app_type", "".detailAppType())
                        .navigation()
            } else {
                ARouter.getInstance()
                        .build("/my/AppraiseActivity")
                        .withString("order_item_order_id", item?.orderid)
                        .withString("order_item_order_time", item?.utime_str)
                        .withString("goods_id", item?.goods_id)
                        .withString("order_item_goods_img", item?.img_url)
                        .navigation()
            }
        }

        // Empty means no timestamp is stored for this order; a stored value that is not numeric
        // makes toLong below throw NumberFormatException.
        val timeStr = SharedPreferencesUtil.getInstance().getValue(item?.orderid, "").toString()
        val timerView = helper.getView<TextView>(R.id.order_timer_dowm)
        (timerView.getTag(R.id.order_timer_dowm) as? TimeDownHelper)?.cancle()
        timerView.setTag(R.id.order_timer_dowm, null)
        if (timeStr.isNotEmpty()) {
            val diff = (System.currentTimeMillis() / 1000) - timeStr.toLong()
            // Past the 24-hour window no countdown starts, but the pay-now label and the timer
            // layout still show.
            if (diff > 24 * 3600) {
                helper.getView<TextView>(R.id.adapter_order_repay).text = "立即支付"
                helper.getView<LinearLayout>(R.id.order_timer_down_layout).visibility = View.VISIBLE
            } else {
                // Remaining seconds of the window: a timestamp stored 1,000 s ago gives 86,400 −
                // 1,000 = 85,400 s, passed on as 85,400,000 ms.
                val temp = 24 * 3600 - ((System.currentTimeMillis() / 1000) - timeStr.toLong())
                LogUtils.d("temp timer----->$temp  , ---->${temp / 3600}")
                val timerHelper = TimeDownHelper(helper.getView<TextView>(R.id.order_timer_dowm), "#ED6B67", temp * 1000)
                helper.getView<TextView>(R.id.adapter_order_repay).text = "立即支付"
                helper.getView<LinearLayout>(R.id.order_timer_down_layout).visibility = View.VISIBLE
                timerHelper.startTimer()
                timerHelperList.add(timerHelper)
                // Lets the next bind of this view find and cancel this helper.
                timerView.setTag(R.id.order_timer_dowm, timerHelper)
            }
        } else {
            // With no stored timestamp the button offers to order again instead of paying, and the
            // countdown layout is hidden.
            helper.getView<TextView>(R.id.adapter_order_repay).text = "重新发起"
            helper.getView<LinearLayout>(R.id.order_timer_down_layout).visibility = View.GONE
            helper.getView<TextView>(R.id.adapter_order_repay).visibility = View.VISIBLE
        }

        helper.getView<TextView>(R.id.adapter_order_repay).setOnClickListener {
            // Chooses by the label set above: for the reorder label, is_qtt "1" (null counted as
            // "0") with qtt_url passing checkNotEmpty goes to ARouterUtils.gotoQuantitonH5 with
            // the current app id and type (empty when null), else to the shop detail page.
            if (helper.getView<TextView>(R.id.adapter_order_repay).text == "重新发起") {
                item?.let {
                    if ("1" == (it.is_qtt ?: "0") && it.qtt_url.checkNotEmpty()) {
                        ARouterUtils.gotoQuantitonH5(it.qtt_url
                                ?: "", TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType()
                                ?: "", it.goods_id, "0")
                    } else {
                        ARouter.getInstance()
                                .build("/find/ShopDetailActivity")
                                .withString("goods_id", item?.goods_id)
                                .withString("is_shop", "0")
                                .navigation()
                    }
                }
            } else if (helper.getView<TextView>(R.id.adapter_order_repay).text == "立即支付") {
                if (listener != null) {
                    // A null item throws NullPointerException here rather than reaching the
                    // listener.
                    listener?.startPayment(item ?: throw NullPointerException())
                }
            }
        }
    }

    fun setOrderItemClickListener(listener: OrderItemClickListener) {
        this.listener = listener
    }

    interface OrderItemClickListener {
        fun onItemClick(id: String, is_time_out: Boolean)
        fun startPayment(item: OrderData)
    }

    /**
     * Cancels every collected countdown and empties the list; view tags still hold the cancelled
     * helpers until each view's next bind clears its tag.
     */
    fun resetTimer(){
        LogUtils.d("devlog","resetTimer")
        timerHelperList.forEach { it.cancle() }
        timerHelperList.clear()
    }


}
