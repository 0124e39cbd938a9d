/*
 * Decides how a locked item gets unlocked, then opens the matching dialog, share, or app store
 * flow and reports results through Callback. A caller builds the helper with a context and fills
 * its fields from an UnlockBean via init. It may then chain shareQQAndWx, setHideTitle and
 * listener before calling showUnlock. showUnlock returns early when the item is already unlocked
 * and sends paid services to a purchase screen; otherwise it dispatches on unlock_type. Every
 * dialog builder reads the fields as shared state, so they must be set before showUnlock runs. The
 * helper observes the host activity's lifecycle, using ON_RESUME to judge a return from the app
 * store and ON_DESTROY to unregister itself.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jakewharton.rxbinding2.view.RxView
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.dialog.OfficialAccountDialog
import com.lorlezo.lib_model.dialog.PickUpNewPeopleDialog
import com.lorlezo.lib_model.dialog.PositiveUnlockDialog
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CustomerUtils
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Holds the settings for one unlock request in mutable fields. Every constructor casts a non-null
 * context to AppCompatActivity, so the host must be one.
 */
class UnlockHelper : LifecycleObserver{
    var context: Context? = null
    //是否解锁：0-未解锁，1-已解锁
    var is_unlock: String? = "0"
    //解锁类型：0直接解锁，1分享解锁等
    var unlock_type: String? = "1"
    /**
     * A value other than null, empty or "0" marks a paid service, and showUnlock then routes to
     * purchase before unlock_type is ever checked.
     */
    var service_id: String? = ""
    var unlock_title: String? = ""
    var unlock_img: String? = ""
    //顶部解锁的置顶图片RUL
    var unlock_top_img: String? = ""
    var unlock_head: String? = ""
    var unlock_share_url: String? = ""
    var invite_url: String? = ""
    /**
     * Counts are kept as strings; showRegister substitutes "0" for a null or empty invite_num or
     * unlock_invite_num before building its dialog.
     */
    var invite_num: String? = "0"
    /**
     * Both praise titles are passed unchanged to PositiveUnlockDialog in the store-review flow.
     */
    var praise_title_a: String? = "0"
    var praise_title_b: String? = "0"
    var unlock_invite_num: String? = "0"
    /**
     * Filled from the bean's down_time and handed to WxTeacherServiceUtil in showWxService.
     */
    var donw_time: String? = ""
    var wx_num: String? = ""
    /**
     * showUnlock reads null through `is_pay ?: true`, so an unset value counts as paid.
     */
    var is_pay: Boolean? = null
    /**
     * Only consulted when tabType is "2" or "3"; a value of "1" there opens the buy dialog instead
     * of the shop detail page.
     */
    var is_top = "1"
    var tabKey = ""
    var tabType = ""
    /**
     * appId and appType are not set by init and stay empty unless assigned directly. Before
     * purchase routing they are copied into TiKuOnLineHelper and passed to the buy dialog or the
     * shop detail page.
     */
    var appId = ""
    var appType = ""
    // 小程序
    var minUrl: String? = ""
    //是否显示量推通跳转文字
    var is_quantitong = "0"
    //量推通跳转服务ID
    var quantitong_service_id = ""
    //量推通跳转url
    var quantitong_url = ""
    //量推通跳转text
    var quantitong_text = ""
    //分享框隐藏分享时的主标题
    var hint_title = "分享可免费解锁"
    //请求Glide临时对象
    var glideManager: RequestManager? = null
    /**
     * When true, the bottom share dialog hides its title, subtitle and tips views; the centered
     * dialog never reads this flag.
     */
    var hideShareTitle = false
    //应用市场解锁成功标志
    var isPraiseShare = false
    /**
     * The three dialogs are kept in fields so resetPositiveUnlockDialog can re-apply layout to
     * whichever one is still showing.
     */
    var mPickUpDialog: PickUpNewPeopleDialog? = null
    var positiveUnlockDialog: PositiveUnlockDialog? = null
    var gzhDialog: OfficialAccountDialog? = null
    var d: Disposable? = null

    //callback接口
    interface Callback{
        //分享成功
        fun onShareSuccess()
        //分享失败
        fun onShareFailed(){}
        //分享取消
        fun onShareCancel(){}
        //应用市场解锁成功
        fun onMarketSuccess()
        /**
         * Called when the store cannot be opened, and from onResume when the user returns within
         * five seconds of leaving for the store.
         */
        fun onMarketFailed(){}
        //直接解锁时调用
        fun onDirectUnlock(){}

    }

    /**
     * Optional; every call through it is null-safe, so results are silently dropped when no
     * listener is set.
     */
    var callback: Callback? = null
    /**
     * Only this listener reports success to callback. Share errors and cancels only show a toast
     * and do not call onShareFailed or onShareCancel.
     */
    private val mShareListener = object : ShareUtils.ShareListener {

        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            LogUtils.d("zhangsan", this, "UnlockHelper.onReuslt", "分享成功")
            callback?.onShareSuccess()
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }
    }

    /**
     * Used for the picture share in the official-account flow; it only shows toasts and reports
     * nothing to callback, so that flow never unlocks through a share result.
     */
    private val mShareGzhListener = object : ShareUtils.ShareListener {

        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享成功")
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }
    }
    /**
     * 新人领取分享状态监听
     */
    private val mPickUpShareListener = object : ShareUtils.ShareListener {

        override fun onReuslt(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享成功")
        }

        override fun onError(type: ShareUtils.SHARE_TYPE?, arg1: Throwable?) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享取消")
        }
    }

    /**
     * Registers with the activity lifecycle so onResume and onDestroy are delivered; with a null
     * context there is no registration and showUnlock does nothing.
     */
    constructor(context: Context?) {
        this.context = context
        if (context != null) {
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }
    }

    /**
     * 已经定义一种新的写法，防止内存溢出,请使用下面方法调用
     * UnlockHelper(context).init(bean,isPay).shareQQAndWx(top_img, title, head, img, share_url, min_url, hide_title).showUnlock()
     */
    @Deprecated("使用 UnlockHelper(context).init(...).showUnlock()替代，防止内存溢出")
    constructor(context: Context?, bean: UnlockBean, isPay: Boolean? = true, callback: Callback){
        LogUtils.d("zhangsan", "UnlockHelper.constructor", "解锁类", GsonUtils.toJson(bean))
        // Copies the bean like init does but leaves is_top, tabKey, tabType and the quantitong
        // fields at their defaults, so paid items always go to the shop detail page here.
        this.context = context
        is_unlock = bean.is_unlock
        unlock_type = bean.unlock_type
        service_id = bean.service_id
        unlock_title = bean.unlock_title
        unlock_img = bean.unlock_img
        unlock_top_img = bean.unlock_top_img
        unlock_head = bean.unlock_head
        unlock_share_url = bean.unlock_share_url
        invite_url = bean.invite_url
        invite_num = bean.invite_num
        praise_title_a = bean.praise_title_a
        praise_title_b = bean.praise_title_b
        unlock_invite_num = bean.unlock_invite_num
        donw_time = bean.down_time
        wx_num = bean.wx_num
        this.is_pay = isPay
        this.callback = callback
        if (context != null) {
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }
    }
    /**
     * 已经定义一种新的写法，防止内存溢出,请使用下面方法调用
     * UnlockHelper(context).init(bean,isPay).shareQQAndWx(top_img, title, head, img, share_url, min_url, hide_title).showUnlock()
     */
    @Deprecated("使用 UnlockHelper(context).init(...).showUnlock()替代，防止内存溢出")
    constructor(context: Context?,
                is_unlock: String?,
                unlock_type: String?,
                service_id: String?,
                unlock_title: String?,
                unlock_img: String?,
                unlock_head: String?,
                unlock_share_url: String?,
                invite_url: String?,
                invite_num: String?,
                praise_title_a: String?,
                praise_title_b: String?,
                unlock_invite_num: String?,
                donw_time: String?,
                wx_num: String?,
                is_pay: Boolean?,
                callback: Callback
    ){
        // unlock_top_img is not a parameter here, so it stays empty and share unlock uses the
        // bottom dialog unless shareQQAndWx sets an image later.
        this.context = context
        this.is_unlock = is_unlock
        this.unlock_type = unlock_type
        this.service_id = service_id
        this.unlock_title = unlock_title
        this.unlock_img = unlock_img
        this.unlock_head = unlock_head
        this.unlock_share_url = unlock_share_url
        this.invite_url = invite_url
        this.invite_num = invite_num
        this.praise_title_a = praise_title_a
        this.praise_title_b = praise_title_b
        this.unlock_invite_num = unlock_invite_num
        this.donw_time = donw_time
        this.wx_num = wx_num
        this.is_pay = is_pay
        this.callback = callback
        if (context != null) {
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }
    }

    /**
     * Overwrites the fields from the bean and returns this for chaining; isPay defaults to true,
     * so omitting it sends any paid service to purchase.
     */
    fun init(bean: UnlockBean, isPay: Boolean? = true): UnlockHelper{
        is_unlock = bean.is_unlock
        unlock_type = bean.unlock_type
        service_id = bean.service_id
        unlock_title = bean.unlock_title
        unlock_img = bean.unlock_img
        unlock_top_img = bean.unlock_top_img
        unlock_head = bean.unlock_head
        unlock_share_url = bean.unlock_share_url
        invite_url = bean.invite_url
        invite_num = bean.invite_num
        praise_title_a = bean.praise_title_a
        praise_title_b = bean.praise_title_b
        unlock_invite_num = bean.unlock_invite_num
        donw_time = bean.down_time
        wx_num = bean.wx_num
        this.is_pay = isPay
        is_top = bean.is_top
        tabKey = bean.tabKey
        tabType = bean.tabType?:""
        // Missing quantitong values default to "0" for the flag, service id and URL, and to empty
        // for tabType and the text. A URL of "0" fails RegexUtils.isURL, so the tips text gets no
        // click handler.
        is_quantitong = bean.is_qtt?:"0"
        quantitong_service_id = bean.qtt_service_ids?:"0"
        quantitong_url = bean.qtt_url?:"0"
        quantitong_text = bean.qtt_text?:""
        return this
    }

    /**
     * Replaces the main title shown in the bottom share dialog while hideShareTitle is false.
     */
    fun setHideTitle(hideTitle: String): UnlockHelper {
        hint_title = hideTitle
        return this
    }

    fun shareQQAndWx(unlock_top_img: String?, unlock_title: String?, unlock_head: String?, unlock_img: String?, unlock_share_url: String?, min_url: String?, hide_title: Boolean): UnlockHelper{
        // Forces share unlock whatever the bean said, so this must run after init; calling init
        // afterwards would reset unlock_type and these share fields.
        unlock_type = "1"
        this.unlock_top_img = unlock_top_img
        this.unlock_title = unlock_title
        this.unlock_head = unlock_head
        this.unlock_img = unlock_img
        this.unlock_share_url = unlock_share_url
        // A non-empty minUrl turns the WeChat friend option into a mini-program share in
        // shareWXAndQQ.
        minUrl = min_url
        hideShareTitle = hide_title
        return this
    }

    /**
     * Sets the callback and returns this, so it can sit anywhere in the chain before showUnlock.
     */
    fun listener(callback: Callback): UnlockHelper{
        this.callback = callback
        return this
    }

    /**
     * 展示解锁
     */
    fun showUnlock() {
        // Nothing happens without a context, including the unlock_type dispatch.
        context?.let { context ->
            if (is_unlock == "1") {
                //已解锁：1-已解锁
                return
            } else {
                // Paid routing comes first: a service_id such as "12" with is_pay null or true
                // never reaches the unlock_type switch.
                if (service_id != null && service_id != "" && service_id != "0") {
                    //未设置是否付费时按付费处理
                    if (is_pay ?: true) {
                        TiKuOnLineHelper.currentPayAppId = appId
                        TiKuOnLineHelper.currentPayAppType = appType
                        // For tabType "2" or "3" with is_top "1" the buy dialog opens; every other
                        // paid case opens the shop detail page with quantitong_service_id.
                        if (tabType == "3" || tabType == "2" ) {
                            if (is_top == "1") {
                                //置顶
                                CustomerUtils.getBuyDialog(context as Activity, service_id ?: "", "1", "2", appId, appType)
                                return
                            }
                        }
                        service_id?.let {
                            ARouterUtils.goToShopDetailActivity(it, 1, appId, appType, quantitong_service_id)
                        }
                        return
                    }
                }
                // Reached only for free items or when is_pay is false; a null unlock_type or any
                // unlisted code falls through to the toast.
                when(unlock_type){
                    //直接解锁
                    "0" -> {
                        callback?.onDirectUnlock()
                    }
                    //分享解锁
                    "1" -> {
                        // A top image selects the centered dialog that displays it; without one
                        // the bottom sheet is used.
                        if (unlock_top_img.checkEmpty()) showShareDialog() else showShareCenterDialog()
                    }
                    //添加老师微信解锁
                    "10" -> {
                        showWxService()
                    }
                    //邀请注册解锁
                    "20" -> {
                        showRegister()
                    }
                    //公众号解锁
                    "30" -> {
                        showShareGzhDialog()
                    }
                    //应用市场好评解锁
                    "40" -> {
                        showMarketDialog()
                    }
                    else -> {
                        ToastUtils.showShort("未知解锁类型:$unlock_type")
                    }
                }
            }
        }
    }

    /**
     * Delegates the whole teacher-contact flow to WxTeacherServiceUtil, including the quantitong
     * link when is_quantitong is "1".
     */
    private fun showWxService() {
        context?.let {
            WxTeacherServiceUtil.showWxService(it, unlock_img, wx_num, donw_time, is_quantitong == "1", quantitong_url, quantitong_service_id, quantitong_text)
        }
    }
    private fun showMarketDialog() {
        // A new dialog is created on every call and stored for later layout resets; its click
        // listener is attached only after show.
        positiveUnlockDialog = PositiveUnlockDialog(
                context,
                unlock_img,
                praise_title_a,
                praise_title_b,
                "1" == is_quantitong,
                quantitong_url, quantitong_service_id, quantitong_text)

        positiveUnlockDialog?.show()
        // Layout is applied right after show, and resetPositiveUnlockDialog applies it again when
        // the host asks.
        positiveUnlockDialog?.resetLayoutParams()
        positiveUnlockDialog?.setOnClickListener(object : PositiveUnlockDialog.OnClickListener{
            override fun onClick() {
                goApplicationMarket()
            }
        })
    }

    /**
     * 检测各解锁弹窗是否显示，显示的话调用其resetLayoutParams方法
     */
    fun resetPositiveUnlockDialog() {
        // Only dialogs that are currently showing get their layout reset; the buy dialog's reset
        // goes through CustomerUtils.
        positiveUnlockDialog?.apply {
            if(isShowing) {
                resetLayoutParams()
            }
        }
        mPickUpDialog?.apply {
            if(isShowing) {
                resetLayoutParams()
            }
        }
        gzhDialog?.apply {
            if(isShowing) {
                resetLayoutParams()
            }
        }
        CustomerUtils.resetLayoutParams()
    }

    /**
     * 前往应用市场进行好评
     */
    private fun goApplicationMarket() {
        try {
            // The timestamp is saved before leaving the app, and onResume measures the absence
            // against it.
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills())
            val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // On one device model the intent is pinned to that vendor's store package instead of
            // letting the system choose.
            if ("Redmi 8A" == Build.MODEL) {
                goToMarket.setPackage("com.xiaomi.market")
            }
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(goToMarket)
            // Set only after startActivity returns without throwing, so the next ON_RESUME checks
            // how long the user was gone.
            isPraiseShare = true
        } catch (e: Exception) {
            // Any failure, such as no app handling the market URI, shows a toast, reports
            // onMarketFailed and clears the flag so onResume ignores it.
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            callback?.onMarketFailed()
            isPraiseShare = false
        }
    }

    /**
     * 添加公众号邀请解锁弹窗
     */
    private fun showShareGzhDialog() {
        LogUtils.d("zhangsan", this, "UnlockHelper.showShareGzhDialog")
        // Built fresh each call and stored in gzhDialog so resetPositiveUnlockDialog can reach it.
        gzhDialog = OfficialAccountDialog(
                context,
                unlock_img,
                is_quantitong == "1", quantitong_url, quantitong_service_id, quantitong_text
        )
        gzhDialog?.show()
        gzhDialog?.resetLayoutParams()
        gzhDialog?.setOnClickListener(object : OfficialAccountDialog.OnClickListener{
            override fun onClick() {
                // The dialog button shares unlock_img as a picture; with no image only a toast
                // appears and nothing is shared.
                if (!unlock_img.isNullOrEmpty()) {
                    goToWx(unlock_img!!)
                }else{
                    ToastUtils.showShort("分享图片不存在")
                }
            }
        })
    }

    /**
     * 底部分享弹窗
     */
    private fun showShareDialog() {
        (context as? AppCompatActivity)?.let { context ->
            CustomDialog.show(context, R.layout.pop_share_wx_qq) { dialog, rootView ->
                if (hideShareTitle) {
                    // All three header views are hidden together, so neither the custom hint_title
                    // nor the quantitong tips appear.
                    rootView.findViewById<View>(R.id.hint_title).gone()
                    rootView.findViewById<View>(R.id.hint_son_title).gone()
                    rootView.findViewById<View>(R.id.tv_quantitong_tips).gone()
                } else {
                    (rootView.findViewById<View>(R.id.hint_title) as TextView).text = hint_title
                    rootView.findViewById<TextView>(R.id.tv_quantitong_tips).apply {
                        // The tips text is shown underlined only when is_quantitong is "1". It
                        // becomes clickable only when quantitong_url is non-empty and passes
                        // RegexUtils.isURL.
                        if ("1" == is_quantitong) {
                            //是否显示量推通跳转文字：0-否，1-是
                            visible()
                            text = getQuantitongSpan(quantitong_text)
                            if (quantitong_url.checkNotEmpty() && RegexUtils.isURL(quantitong_url)){
                                //对量推通跳转文字添加点击事件
                                this.clickWithTrigger {
                                    //text点击跳转H5页面
                                    gotoQuantitongH5(quantitong_url, quantitong_service_id)
                                    dialog.doDismiss()
                                } }
                        }
                    }
                    rootView.findViewById<View>(R.id.hint_son_title).gone()
                }
                // throttleFirst lets at most one click through per 300 ms window, so a double tap
                // does not start two shares or dismiss twice.
                RxView.clicks(rootView.findViewById<View>(R.id.tv_cancel))
                        .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                            dialog.doDismiss()
                            // Cancel is the only place in this class that calls onShareCancel.
                            callback?.onShareCancel()
                        }
                RxView.clicks(rootView.findViewById<View>(R.id.ll_wx_friend))
                        .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                            // The share starts before the dialog is dismissed; its result arrives
                            // later through mShareListener.
                            shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                            dialog.doDismiss()
                        }
                RxView.clicks(rootView.findViewById<View>(R.id.ll_wx_around))
                        .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                            shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                            dialog.doDismiss()
                        }
                RxView.clicks(rootView.findViewById<View>(R.id.ll_qq_class))
                        .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                            shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                            dialog.doDismiss()
                        }
            }.setCancelable(false)
                    .setAlign(BaseDialog.ALIGN.BOTTOM)
                    .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * 上方带图片的居中分享弹窗
     */
    private fun showShareCenterDialog() {
        (context as? AppCompatActivity)?.let { context ->
            CustomDialog.show(context, R.layout.dialog_share_wx_qq_center) { dialog, rootView ->
                Glide.with(rootView).load(unlock_top_img)
                        .apply(GlideHelp.defaultFixOptions())
                        .into(rootView.findViewById<ImageView>(R.id.riv_top))
                // Closing here reports nothing to callback, unlike the bottom dialog's cancel
                // button.
                rootView.findViewById<RelativeLayout>(R.id.rl_close).clickWithTrigger {
                    dialog.doDismiss()
                }
                rootView.findViewById<TextView>(R.id.tv_quantitong_tips).apply {
                    if ("1" == is_quantitong) {
                        //是否显示量推通跳转文字：0-否，1-是
                        visible()
                        text = getQuantitongSpan(quantitong_text)
                        if (quantitong_url.checkNotEmpty() && RegexUtils.isURL(quantitong_url)){
                            //对量推通跳转文字添加点击事件
                            this.clickWithTrigger {
                                //text点击跳转H5页面
                                gotoQuantitongH5(quantitong_url, quantitong_service_id)
                                dialog.doDismiss()
                            }
                        }
                    }
                }
                // The same three share targets as the bottom dialog, using clickWithTrigger for
                // repeat-click protection instead of RxView throttling.
                rootView.findViewById<LinearLayout>(R.id.ll_wx_friend).clickWithTrigger {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                    dialog.doDismiss()
                }
                rootView.findViewById<LinearLayout>(R.id.ll_wx_around).clickWithTrigger {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE )
                    dialog.doDismiss()
                }
                rootView.findViewById<LinearLayout>(R.id.ll_qq_class).clickWithTrigger {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                    dialog.doDismiss()
                }
            }.setCancelable(false)
        }
    }

    /**
     * 微信、QQ分享
     */
    private fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        // These locals are filled only from minUrl in the WeChat branch and shadow the appId
        // field.
        var appId: String? = ""
        var path: String? = ""
        // Falls back to Constants.shareImageUrl when unlock_img is null or empty, so every share
        // carries an image.
        val shareImageUrl = if (unlock_img.isNullOrEmpty()) Constants.shareImageUrl else unlock_img
        if (v == ShareUtils.SHARE_TYPE.QQ) {
            ShareUtils.shareQQ(context as AppCompatActivity, unlock_title, unlock_head, shareImageUrl, unlock_share_url, mShareListener)
        } else if (v == ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE) {
            ShareUtils.shareWeiXinCircle(context as AppCompatActivity, unlock_title, unlock_head, shareImageUrl, unlock_share_url, mShareListener)
        } else if (v == ShareUtils.SHARE_TYPE.WEIXIN) {
            if (minUrl.checkNotEmpty()) {
                try {
                    //格式：app_id:xxx||path:xxx
                    val minArray = minUrl!!.split("||")
                    minArray.forEach {
                        val miniUrlC = it.split(":")
                        when (miniUrlC[0]) {
                            "app_id" -> {
                                appId = miniUrlC[1]
                            }
                            "path" -> {
                                path = miniUrlC[1]
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // The mini-program share needs both parts; if either is missing the WeChat friend
                // option shares nothing and reports nothing.
                if (appId.checkNotEmpty() && path.checkNotEmpty()) {
                    ShareUtils.shareWxMini(context as AppCompatActivity, path, path, appId, unlock_head, shareImageUrl, unlock_share_url, mShareListener)
                }
            } else {
                ShareUtils.shareWeiXin(context as AppCompatActivity, unlock_title, unlock_head, shareImageUrl, unlock_share_url, mShareListener)
            }
        }
    }


    private fun goToWx(img_url: String) {
        LogUtils.d("zhangsan", "UnlockHelper.goToWx",img_url)
        // Checks whether the WeChat client is installed by asking for its launch intent; null
        // means it is absent.
        val packageManager = context!!.packageManager// 获取packagemanager
        val info = packageManager.getLaunchIntentForPackage("com.tencent.mm") // 获取微信启动app/包名信息
        if (info == null) {
            ToastUtils.showShort("您还未下载微信客户端")
        } else {
            // The only caller passes a non-empty unlock_img, so the picture is in practice loaded
            // through Glide.
            if (TextUtils.isEmpty(img_url)) {
                ShareUtils.sharePicWeiXin(context as AppCompatActivity, Constants.shareImageUrl, mShareGzhListener)
            } else {
                //加载gilde图片
                glideManager = Glide.with(context as AppCompatActivity)
                glideManager?.asBitmap()?.load(img_url)?.into(object : SimpleTarget<Bitmap>() {

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                        LogUtils.d("zhangsan", this, "UnlockHelper.onResourceReady", "resource", resource == null)
                        if (!resource.isRecycled) {
                            ViewUtils.runOnUiThread { ShareUtils.sharePicWeiXin(context as AppCompatActivity, resource, mShareGzhListener) }
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        LogUtils.d("zhangsan", this, "UnlockHelper.onLoadFailed")
                        // A failed load only logs, so the user sees neither a share nor a toast.
                        super.onLoadFailed(errorDrawable)
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        LogUtils.d("zhangsan", this, "UnlockHelper.onLoadStarted")
                        super.onLoadStarted(placeholder)
                    }
                })
            }
        }
    }

    private fun showRegister() {
        // Counts fall back to "0" when null or empty. The dialog's share action sends invite_url
        // with unlock_img directly, without the Constants image fallback.
        mPickUpDialog = PickUpNewPeopleDialog(
                context,
                unlock_img,
                if (unlock_invite_num.isNullOrEmpty()) "0" else unlock_invite_num,
                if (invite_num.isNullOrEmpty()) "0" else invite_num)
        mPickUpDialog?.setShareListener {
            ShareUtils.shareWeiXin(context as AppCompatActivity, unlock_title, unlock_head, unlock_img, invite_url, mPickUpShareListener)
        }
        mPickUpDialog?.show()
        mPickUpDialog?.resetLayoutParams()
    }

    companion object{
        /**
         * Uses TiKuOnLineHelper's current app id and type (empty when null), not this instance's
         * appId and appType.
         */
        fun gotoQuantitongH5(quantitongUrl: String, qtt_service_ids: String) {
            ARouterUtils.gotoQuantitonH5(quantitongUrl,
                TiKuOnLineHelper.currentAppId ?: "",
                TiKuOnLineHelper.currentAppType ?: "",
                qtt_service_ids
            )
        }
        /**
         * A null text produces an empty underlined span instead of failing.
         */
        fun getQuantitongSpan(text: String?): SpannableStringBuilder {
            return SpanUtils()
                .append(text ?: "")
                .setUnderline()
                .create()
        }
    }
    /**
     * 监听组件生命周期方法
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        // A store visit counts only if more than 5000 ms passed since praise_share_time. Leaving
        // at t=0 and returning at t=6000 calls onMarketSuccess and clears isPraiseShare. Returning
        // at t=3000 calls onMarketFailed and keeps the flag set, so the next resume is checked
        // again.
        LogUtils.d("zhangsan", "unlock", "组件生命周期ON_RESUME")
        if (isPraiseShare) {
            if (TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time") > 5000) {
                isPraiseShare = false
                callback?.onMarketSuccess()
                LogUtils.d("zhangsan", "unlock", "应用市场解锁成功")
            } else {
                callback?.onMarketFailed()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d("zhangsan", "unlock", "组件生命周期ON_DESTROY")
        // Removes the observer registered by the constructor, so the activity lifecycle no longer
        // holds this helper once the activity is destroyed.
        context?.let {
            (it as AppCompatActivity).lifecycle.removeObserver(this)
        }
    }
}
