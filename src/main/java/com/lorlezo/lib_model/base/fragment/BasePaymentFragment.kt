/*
 * Turns a server-issued order into a call to the Alipay, UnionPay or WeChat SDK and sends every
 * outcome to the single abstract onPayResult. startPay records goodsType, picks the channel from
 * pay_type and pulls the signing data out of the order's rsa_sign JSON. startPayByMode then
 * launches the SDK. Results come back by three routes: an Rx chain for Alipay, onActivityResult
 * for UnionPay and a PayEvent for WeChat. All three read the shared goodsType, so it always holds
 * the type of the most recently started order.
 */
package com.lorlezo.lib_model.base.fragment

import android.content.Intent

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.PayEvent
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.PayResult
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.Util
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.TreeMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Subclasses implement onPayResult; mActivity and addDispose are inherited from
 * BasePresenterFragment.
 */
abstract class BasePaymentFragment<M, V : IView, P : IPresenter<V>> : BasePresenterFragment<M,V,P>() {

    /**
     * 类型
     */
    var goodsType = 0

    /**
     * 是否是全题通
     */
    var isQuantitong = false

    /**
     * Values for goodsType: startPay stores COURSE when courseType is "1" and DEFAULT for anything
     * else, including null.
     */
    val GOODS_TYPE_DEFAULT = 0
    val GOODS_TYPE_COURSE = 1

    /**
     * Created lazily by wechatPayIsOk; while it is null, startPayByMode sends no WeChat request
     * and reports nothing.
     */
    private var wxApi: IWXAPI? = null

    /**
     * Channel codes passed to onPayResult; PAY_MODE_WEIXIN is also matched against
     * PayEvent.payMode.
     */
    val PAY_MODE_WEIXIN = 0
    val PAY_MODE_UPPAY = 1
    val PAY_MODE_ALIPAY = 2

    private val UNION_MODE = "00"


    /**
     * Entry point for AddOrderData, where the WeChat fields sit directly in rsa_sign.
     */
    fun startPay(addOrderData: AddOrderData) {
        when (addOrderData.courseType) {
            "1" -> {//课程
                goodsType = GOODS_TYPE_COURSE
            }
            else -> {//商品
                goodsType = GOODS_TYPE_DEFAULT
            }
        }
        // Only "2", "3" and "4" are handled; any other pay_type starts nothing and produces no
        // onPayResult call.
        when (addOrderData.pay_type) {
            "2" -> {
                // The JSONObject constructor throws JSONException if rsa_sign is not valid JSON. A
                // missing "sign" key yields "" from optString, which startPayByMode then reports
                // as a parameter error.
                val rsaSignNew = addOrderData.rsa_sign.toString()
                val sign = JSONObject(rsaSignNew)
                LogUtils.d("huanghai", this, "BasePaymentFragment.startPay", "支付宝", sign.optString("sign"))
                startPayByMode(PAY_MODE_ALIPAY, sign.optString("sign"), null, null)
            }
            "3" -> {
                val rsaSignNew = addOrderData.rsa_sign.toString()
                val sign = JSONObject(rsaSignNew)
                LogUtils.d("huanghai", this, "BasePaymentFragment.startPay", "银联", sign.optString("sign"))
                startPayByMode(PAY_MODE_UPPAY, null, sign.optString("sign"), null)
            }
            "4" -> {
                // Must run before the request is built, because it creates the wxApi that
                // startPayByMode sends through.
                if (wechatPayIsOk()) {
                    val req = PayReq()
                    val rsaSignNew = addOrderData.rsa_sign.toString()
                    val sign = JSONObject(rsaSignNew)
                    // TreeMap iterates keys in ascending order, so getSingeTwo signs them as
                    // appid, noncestr, package, partnerid, prepayid, timestamp.
                    val signMap = TreeMap<String, String>()
                    signMap["appid"] = sign.optString("appId")
                    signMap["partnerid"] = sign.optString("partnerId")
                    signMap["prepayid"] = sign.optString("prepayId")
                    signMap["package"] = sign.optString("package")
                    signMap["noncestr"] = sign.optString("nonceStr")
                    signMap["timestamp"] = sign.optString("timeStamp")
                    req.appId = sign.optString("appId")
                    req.partnerId = sign.optString("partnerId")
                    req.prepayId = sign.optString("prepayId")
                    req.packageValue = sign.optString("package")
                    req.nonceStr = sign.optString("nonceStr")
                    req.timeStamp = sign.optString("timeStamp")
                    // The signature covers exactly the six values copied into req above, so both
                    // sets must stay identical.
                    req.sign = getSingeTwo(signMap)
                    startPayByMode(PAY_MODE_WEIXIN, null, null, req)
                } else {
                    onPayResult(PAY_MODE_WEIXIN, false, "不支持微信支付", goodsType)
                }
            }
        }
    }


    /**
     * Same flow as the AddOrderData overload except for WeChat, where the parameters are nested
     * one level deeper.
     */
    fun startPay(addOrderData: OrderData) {
        when (addOrderData.courseType) {
            "1" -> {//课程
                goodsType = GOODS_TYPE_COURSE
            }
            else -> {//商品
                goodsType = GOODS_TYPE_DEFAULT
            }
        }
        when (addOrderData.pay_type) {
            "2" -> {
                val rsaSignNew = addOrderData.rsa_sign.toString()
                val sign = JSONObject(rsaSignNew)
                LogUtils.d("huanghai", this, "BasePaymentFragment.startPay", "支付宝", sign.optString("sign"))
                startPayByMode(PAY_MODE_ALIPAY, sign.optString("sign"), null, null)
            }
            "3" -> {
                val rsaSignNew = addOrderData.rsa_sign.toString()
                val sign = JSONObject(rsaSignNew)
                LogUtils.d("huanghai", this, "BasePaymentFragment.startPay", "银联", sign.optString("sign"))
                startPayByMode(PAY_MODE_UPPAY, null, sign.optString("sign"), null)
            }
            "4" -> {
                if (wechatPayIsOk()) {
                    val req = PayReq()
                    val rsaSignNew = addOrderData.rsa_sign.toString()
                    val sign = JSONObject(rsaSignNew)
                    // Here the "sign" field is itself a JSON string, so it is parsed a second time
                    // to reach appId and the other fields.
                    val sign2 = sign.optString("sign")
                    val sign3 = JSONObject(sign2)
                    val signMap = TreeMap<String, String>()
                    signMap["appid"] = sign3.optString("appId")
                    signMap["partnerid"] = sign3.optString("partnerId")
                    signMap["prepayid"] = sign3.optString("prepayId")
                    signMap["package"] = sign3.optString("package")
                    signMap["noncestr"] = sign3.optString("nonceStr")
                    signMap["timestamp"] = sign3.optString("timeStamp")
                    req.appId = sign3.optString("appId")
                    req.partnerId = sign3.optString("partnerId")
                    req.prepayId = sign3.optString("prepayId")
                    req.packageValue = sign3.optString("package")
                    req.nonceStr = sign3.optString("nonceStr")
                    req.timeStamp = sign3.optString("timeStamp")
                    req.sign = getSingeTwo(signMap)
                    startPayByMode(PAY_MODE_WEIXIN, null, null, req)
                } else {
                    onPayResult(PAY_MODE_WEIXIN, false, "不支持微信支付", goodsType)
                }
            }
        }
    }

    /**
     * Validates the channel-specific argument and reports a parameter error without launching
     * anything when it is missing; only one of payInfo, upSign and request is used per mode.
     */
    private fun startPayByMode(payMode: Int, payInfo: String?, upSign: String?, request: PayReq?) {
        if (payMode == PAY_MODE_WEIXIN) {
            if (request == null) {
                onPayResult(PAY_MODE_WEIXIN, false, "参数异常，请检查", goodsType)
                return
            }
            // The app is registered with the WeChat key before every send; the outcome arrives
            // later as a PayEvent handled by onEvent.
            val APPID = Util.getAppKey(mActivity, Util.APPKEYTYPE.WX_KEY)
            wxApi?.registerApp(APPID)
            wxApi?.sendReq(request)
        } else if (payMode == PAY_MODE_UPPAY) {
            // With an empty sign nothing is launched and the failure is reported immediately.
            if (checkEmpty(upSign)) {
                onPayResult(PAY_MODE_UPPAY, false, "参数异常，请检查", goodsType)
                return
            }
            // The UnionPay result comes back through onActivityResult, not from this call.
            UPPayAssistEx.startPay(mActivity, null, null, upSign, UNION_MODE)
        } else if (payMode == PAY_MODE_ALIPAY) {
            if (checkEmpty(payInfo)) {
                onPayResult(PAY_MODE_ALIPAY, false, "参数异常，请检查", goodsType)
                return
            }
            // PayTask.pay blocks until the user finishes, so it runs on the io scheduler and
            // onPayResult is delivered back on the main thread.
            val disposable = Observable.just(0)
                    .map {
                        LogUtils.d("huanghai", this@BasePaymentFragment, "BasePaymentFragment.startPay", "map线程")
                        val alipay = PayTask(mActivity)
                        //调用支付接口
                        alipay.pay(payInfo, true)
                    }
                    .subscribeOn(Schedulers.io())//IO线程加载数据
                    .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                    .subscribe({
                        LogUtils.d("huanghai", this@BasePaymentFragment, "BasePaymentFragment.startPay", "subscribe线程")
                        // An empty result string ends the chain without any onPayResult call.
                        if (checkNotEmpty(it)) { // 返回的结果
                            val payResult = PayResult(it)
                            val resultStatus = payResult.getResultStatus()
                            // 判断resultStatus 为9000则代表支付成功
                            if ("9000" == resultStatus) {
                                onPayResult(PAY_MODE_ALIPAY, true, "支付成功", goodsType)

                            } else if ("8000" == resultStatus) {//支付结果确认中
                                onPayResult(PAY_MODE_ALIPAY, false, "支付结果确认中", goodsType)
                            } else {
                                onPayResult(PAY_MODE_ALIPAY, false, "支付失败", goodsType)
                            }
                        }
                    }) {
                        // Any exception thrown inside map, including one from PayTask, is reported
                        // as a retryable failure.
                        it.printStackTrace()
                        onPayResult(PAY_MODE_ALIPAY, false, "支付失败，请重试", goodsType)
                    }
            // The subscription is handed to the inherited addDispose.
            addDispose(disposable)
        }
    }

    /**
     * Receives every outcome. Alipay, UnionPay and WeChat results arrive on the main thread, while
     * parameter errors are reported on the thread that called startPay.
     */
    abstract fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int)

    /**
     * requestCode and resultCode are not checked; only the "pay_result" extra decides the outcome,
     * and values other than success, fail and cancel (compared case-insensitively) are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            val error_code = data.extras?.getString("pay_result", "")
            if (checkNotEmpty(error_code)) {
                if (error_code.equals("success", true)) {
                    onPayResult(PAY_MODE_UPPAY, true, "支付成功", goodsType)
                } else if (error_code.equals("fail", true)) {
                    onPayResult(PAY_MODE_UPPAY, false, "支付失败", goodsType)
                } else if (error_code.equals("cancel", true)) {
                    onPayResult(PAY_MODE_UPPAY, false, "取消支付", goodsType)
                }
            }
        }
    }

    /**
     * Builds "key=value&" pairs in sorted key order and appends "key=" plus the WX_SECRET app key.
     * It then returns the uppercase MD5 of the result. Example: appid=A, noncestr=N, package=P,
     * partnerid=R, prepayid=Y, timestamp=T gives the digest of
     * "appid=A&noncestr=N&package=P&partnerid=R&prepayid=Y&timestamp=T&key=<secret>".
     */
    private fun getSingeTwo(signMap: TreeMap<String, String>): String {
        val signBuilder = StringBuilder()
        for (key in signMap.keys) {
            val value = signMap[key]
            LogUtils.d("--->key :$key--->value: $value")
            signBuilder.append("$key=$value")//对key值进行拼接
            signBuilder.append("&")
        }
        // 日志中不输出密钥
        val signContent = signBuilder.toString()
        // append mutates signBuilder itself, so buffer receives the full string including the key;
        // signContent was captured beforehand.
        val buffer = StringBuilder()
        //二次签名排序，必须加入key
        buffer.append(signBuilder.append(
                "key=" + Util.getAppKey(BaseApplication.instance!!.application, Util.APPKEYTYPE.WX_SECRET)
        ).toString())
        LogUtils.d("testtest", "二次签名排序:  $signContent")
        //二次签名：MD5加密且字母大写
        return Md5Util.getStringMD5(buffer.toString()).uppercase(Locale.getDefault())
    }

    /**
     * Creates wxApi on first use with the WX_KEY app id. Returns false and shows a toast when the
     * WeChat client is not installed.
     */
    fun wechatPayIsOk(): Boolean {
        if (wxApi == null) {
            val APPID = Util.getAppKey(mActivity, Util.APPKEYTYPE.WX_KEY)
            wxApi = WXAPIFactory.createWXAPI(mActivity, APPID)
        }
        // The true fallback applies only if wxApi is still null after creation.
        val wxCheck = wxApi?.isWXAppInstalled ?: true
        return if (wxCheck) {
            true
        } else {
            ToastUtils.showShort("请先安装微信客户端!")
            false
        }
    }


    /**
     * Handles only events whose payMode is PAY_MODE_WEIXIN; result codes other than 0, 1 and 2 are
     * ignored, and the event's own msg is passed through as the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payEvent: PayEvent) {
        //支付方式：微信支付
        if (payEvent.payMode == PAY_MODE_WEIXIN) {
            // 0 为支付成功，1、2 为未成功
            when (payEvent.result) {
                0 -> {
                    onPayResult(PAY_MODE_WEIXIN, true, payEvent.msg, goodsType)
                }
                1 -> {
                    onPayResult(PAY_MODE_WEIXIN, false, payEvent.msg, goodsType)
                }
                2 -> {
                    onPayResult(PAY_MODE_WEIXIN, false, payEvent.msg, goodsType)
                }
            }
        }

    }
}
