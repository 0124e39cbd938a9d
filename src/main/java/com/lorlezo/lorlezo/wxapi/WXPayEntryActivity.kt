/*
 * Handles the answer WeChat sends back after a payment. onCreate builds the WeChat API with the
 * app's WX key and passes the launching intent to it. The SDK then calls back onResp. onNewIntent
 * does the same for an intent that reaches the activity while it is already running. Only payment
 * responses are turned into an event, and only those close the screen.
 */
package com.lorlezo.lorlezo.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.lorlezo.lib_model.Event.PayEvent
import com.lorlezo.lib_model.util.Util
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

/**
 * WeChat Pay's answer: WeChat's SDK starts this class of the app's package with the PayResp, which
 * goes to the page that paid (BasePaymentFragment.onEvent) as a PayEvent; then it closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // wxApi must be set here, before any handleIntent call; onNewIntent relies on this
        // lateinit field already holding a value.
        wxApi = WXAPIFactory.createWXAPI(this, Util.getAppKey(this, Util.APPKEYTYPE.WX_KEY))
        wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the stored one, so a later getIntent returns this payment answer
        // rather than the first launch's.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    /**
     * Requests from WeChat are ignored; this screen only listens for responses.
     */
    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 gives SUCCESS and -2 gives CANCEL. Any other code, for example -1, falls
            // to FAIL with the failure text.
            val (result, msg) = when (resp.errCode) {
                0 -> PayEvent.Result.SUCCESS to "支付成功"
                -2 -> PayEvent.Result.CANCEL to "取消支付"
                else -> PayEvent.Result.FAIL to "支付失败"
            }
            EventBus.getDefault().post(PayEvent(PayEvent.PayMode.PAY_MODE_WEIXIN, result, msg))
            // The activity closes only after a pay response has been posted. A response of any
            // other type leaves it open.
            finish()
        }
    }
}
