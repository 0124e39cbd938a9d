/*
 * Shows the screen after a successful payment and routes the user onward. In initView it reads a
 * cached AgreementBean and an order id from SharedPreferencesUtil, shows the agreement panel when
 * the bean asks for it, and wires three click targets that navigate through ARouter. The course
 * button posts an EventBus string and stores the presenter's category id in MMKV. It then waits
 * one second before opening the home page and finishing the host activity. showQRCode and
 * hideQRCode are the contract's view callbacks that choose which teacher image, if any, is
 * visible.
 */
package com.lorlezo.module_my.fragment

import android.text.Html
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AgreementBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.PaySuccessContract
import com.lorlezo.module_my.presenter.PaySuccessPresenter

import com.tencent.mmkv.MMKV

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_pay_success.*

import org.greenrobot.eventbus.EventBus

class PaySuccessFragment : BasePresenterFragment<String, PaySuccessContract.View, PaySuccessContract.Presenter>(), PaySuccessContract.View {
    /**
     * Filled from the "order_item_order_id" preference in initView; it stays empty when that value
     * is missing or is not a String.
     */
    private var orderId: String = ""
    /**
     * Null until initView loads it. While it is null, the agreement panel keeps its layout
     * visibility and the agreement link opens with an empty URL.
     */
    private var agreementBean: AgreementBean? = null
    var mPresenter = PaySuccessPresenter()
    override fun getPresenter(): IPresenter<PaySuccessContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_pay_success

    override fun initView() {
        (SharedPreferencesUtil.getInstance().getObject("agreement_bean"))?.let {
            try {
                // A stored object of another type makes the cast throw; the exception is caught
                // and printed, leaving agreementBean null.
                agreementBean=it as AgreementBean
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        SharedPreferencesUtil.getInstance().getValue("order_item_order_id", "")?.let {
            try {
                orderId=it as String
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        agreementBean?.let {
            // Only the exact string "1" reveals the panel; any other value, including null, leaves
            // sv_agreement as the layout sets it.
            if ("1"==it.agreement){
                sv_agreement.visibility = View.VISIBLE
                agreement_info_content.text=Html.fromHtml(it.agreement_intro)
                look_agreement_tv.text=Html.fromHtml("您可以去<font color='#3982f7'>查看协议</font>")
            }
        }
        pay_success_go_to_course.setOnClickListener {
            showWaitDialog("正在进入\"我的课程\"...")
            //发消息
            EventBus.getDefault().post("jump_course_list_for_pay")
            // A null category id skips the write, so whatever "order_cate_id" already held in MMKV
            // stays in place.
            mPresenter.getCateId()?.let {
                MMKV.defaultMMKV().encode("order_cate_id",it)
            }
            // Observable.timer emits off the main thread by default, so observeOn moves the dialog
            // and navigation calls onto the main thread. The subscription is passed to addDispose.
            addDispose(Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        hideDialog()
                        ARouter.getInstance().build("/app/HomePageActivity").navigation()
                        mActivity.finish()
                    })
        }
        pay_success_go_to_order_detail.setOnClickListener {
            ARouter.getInstance().build("/my/MyOrderActivity").navigation()
        }
        // throttleFirst keeps the first tap and drops any others within the next 300 ms, so a
        // quick double tap opens the agreement page once.
        RxView.clicks(look_agreement_tv)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "协议条款")
                        .withString("web_view_url",agreementBean?.agreement_addr?:"")
                        .navigation()
                }
        // Sent on every initView, after the listeners are set.
        EventBus.getDefault().post("COURSE_BUY_REFRESH")
    }

    override fun showQRCode(data: TeacherQRCodeData?) {
        data?.also {
            // big_img takes priority over small_img. If both are empty, no visibility changes and
            // no image is loaded.
            if (it.big_img.checkNotEmpty()) {
                ll_qrcode_con.visibility = View.GONE
                iv_big_img.visibility = View.VISIBLE
                Glide.with(mActivity).load(it.big_img).apply(GlideHelp.defaultOptions()).into(iv_big_img)
            } else if (it.small_img.checkNotEmpty()) {
                ll_qrcode_con.visibility = View.VISIBLE
                iv_big_img.visibility = View.GONE
                Glide.with(mActivity).load(it.small_img).apply(GlideHelp.defaultOptions()).into(teacher_code_img)
            }
        }
    }

    /**
     * Hides only the small QR code container; iv_big_img keeps whatever visibility showQRCode gave
     * it.
     */
    override fun hideQRCode() {
        ll_qrcode_con.visibility = View.GONE
    }

}
