/*
 * Runs the export flow for one question-bank page (wrong answers, notes or favourites): it fetches
 * export settings, shows a bottom sheet for picking sources, and either requests an export or
 * first walks the user through unlocking. init() must finish before showExport() does anything,
 * because the fetched ExportInfoBean is cached in data and drives every dialog. Successful export
 * and unlock requests both call init() again, so the cached counts stay current. The helper
 * observes the activity lifecycle and disposes its latest request on destroy.
 */
package com.lorlezo.module_tiku_online.helper

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.online.ExportDownInfo
import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.emptyWithNull
import com.lorlezo.lib_model.extensions.sendFileByOtherApplication
import com.lorlezo.lib_model.extensions.urlWithNight
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.BottomExportAdapter
import com.wind.me.xskinloader.SkinManager
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack
import com.xuexiang.xhttp2.exception.ApiException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.HttpUrl

/**
 * Binds to the activity's lifecycle at construction. requestExport and requestUnlock cast context
 * to BaseFragmentActivity, so the activity passed in must be one or those calls throw
 * ClassCastException.
 */
class ExportHelper(val context: AppCompatActivity, private val pageType: Int) : LifecycleObserver {
    /**
     * pageType values; getTabKey maps each one to the key sent with every request.
     */
    companion object {
        const val PAGE_TYPE_WRONG = 0
        const val PAGE_TYPE_NOTE = 1
        const val PAGE_TYPE_COLLECT = 2
    }

    /**
     * Holds only the subscription of the most recent request, because init, requestExport and
     * requestUnlock each overwrite it; onDestroy disposes whatever is held here.
     */
    private var disposable: Disposable? = null

    /**
     * Export settings from the last successful init; stays null until then, which makes showExport
     * a no-op.
     */
    private var data: ExportInfoBean? = null

    /**
     * Mirrors the flag passed to the init listener, for callers that check it later instead of
     * waiting for the callback.
     */
    var isShowExportBtn: Boolean = false

    /**
     * Registering here lets onDestroy run when the activity is destroyed without callers wiring it
     * up.
     */
    init {
        context.lifecycle.addObserver(this)
    }

    /**
     * Loads export settings for this page's tab key on the IO scheduler and delivers them on the
     * main thread. The listener receives true only when tiku_is_export is exactly "1". On failure
     * the stack trace is printed, the listener is never called, and any previously cached data is
     * kept.
     */
    fun init(listener: (Boolean) -> Unit) {
        disposable = AllModelSingleton.getIiKuLineModel().getExportInfo(getTabKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The app id and type are stamped onto the bean with "" fallbacks, so later
                    // consumers such as UnlockHelper.init(data) never see null for them.
                    it.appId = TiKuOnLineHelper.getCurrentAppId() ?: ""
                    it.appType = TiKuOnLineHelper.getCurrentAppType() ?: ""
                    data = it
                    isShowExportBtn = "1" == it.tiku_is_export
                    listener("1" == it.tiku_is_export)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Does nothing until init has succeeded. When refused_export is "1" the server-supplied
     * wrong_rate_title is shown as a toast instead of the sheet.
     */
    fun showExport() {
        data?.let {
            if (it.refused_export == "1") {
                ToastUtils.showShort(it.wrong_rate_title)
            } else {
                showExportBottomSheet(it)
            }
        }
    }

    /**
     * Anything outside the three page types falls back to "wrong". For example, PAGE_TYPE_NOTE (1)
     * gives "note" and 7 gives "wrong".
     */
    private fun getTabKey() = when (pageType) {
        ExportHelper.PAGE_TYPE_WRONG -> {
            "wrong"
        }
        ExportHelper.PAGE_TYPE_NOTE -> {
            "note"
        }
        ExportHelper.PAGE_TYPE_COLLECT -> {
            "coll"
        }
        else -> {
            "wrong"
        }
    }


    /**
     * Builds the bottom sheet. The list holds the exportable sources, the button either exports or
     * starts unlocking depending on is_unlock, a link opens export history, and a footer explains
     * the daily limit.
     */
    private fun showExportBottomSheet(data: ExportInfoBean) {
        DialogHelper.showBottomDialog(context, R.layout.dialog_bottom_export, object : CustomDialog.OnBindView {
            override fun onBind(dialog: CustomDialog, v: View) {
                val mRvList = v.findViewById<RecyclerView>(R.id.rv_list)
                mRvList.linear()
                val exportAdapter = BottomExportAdapter()
                // Only entries whose is_export is "1" can be picked; the others are named in the
                // footer text instead.
                exportAdapter.setList(data.export_info.filter { it.is_export == "1" })
                mRvList.adapter(exportAdapter)
                // The defaults (0 remaining, 10 per day) hold when parsing fails. A failure on
                // export_num leaves leftNum at its already-parsed value, because surplus_num is
                // parsed first.
                var leftNum = 0
                var exportNum = 10
                try {
                    leftNum = data.surplus_num.toInt()
                    exportNum = data.export_num.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val closeView = v.findViewById<ImageView>(R.id.iv_close)
                closeView.applyClickScale()
                closeView.clickWithTrigger {
                    dialog.doDismiss()
                }
                val btnExport = v.findViewById<RoundButton>(R.id.btn_export)
                btnExport.clickWithTrigger {
                    // An unlocked account goes straight to export; any other is_unlock value
                    // routes through UnlockHelper.
                    if (data.is_unlock == "1") {
                        // Zero or negative remaining exports block the request before any
                        // selection check.
                        if (leftNum <= 0) {
                            ToastUtils.showShort("您今日导出次数已达上限，请明日再来吧")
                            return@clickWithTrigger
                        }
                        // Selection lives in each ExportInfo's check flag, set by the adapter, so
                        // it is read back from the adapter's current data.
                        val selectData = mutableListOf<ExportInfo>()
                        exportAdapter.data.forEach {
                            if (it.check) {
                                selectData.add(it)
                            }
                        }
                        if (selectData.isEmpty()) {
                            ToastUtils.showShort("请先选择要导出的数据源")
                            return@clickWithTrigger
                        }
                        dialog.doDismiss()
                        // Checked keys are joined with commas, so keys "a" and "b" become "a,b".
                        // selectData is known to be non-empty here, so reduce has at least one
                        // element. The email argument is empty for this path.
                        requestExport(selectData.map { it.key }.emptyWithNull()?.reduce { a, b -> return@reduce "$a,$b" } ?: "", "")
                    } else {
                        //去解锁
                                dialog.doDismiss()
                        // Created lazily and then reused across sheet openings.
                        if (unlockHelper == null) {
                            unlockHelper = UnlockHelper(context)
                        }
                        unlockHelper?.let {
                            // Each unlock route reports its own share_type to the server: market
                            // success sends "40" and share success sends "1".
                            it.init(data)?.listener(object : UnlockHelper.Callback {
                                override fun onMarketSuccess() {
                                    requestUnlock("40")
                                }

                                override fun onShareSuccess() {
                                    requestUnlock("1")
                                }
                            })?.showUnlock()
                        }
                    }
                }
                val tvHistory = v.findViewById<TextView>(R.id.tv_history)
                tvHistory.clickWithTrigger {
                    // Opens the export history screen filtered by the same tab key used for
                    // requests.
                    ARouter.getInstance().build("/my/MyExportActivity").withString("export_key", getTabKey()).navigation()
                }
                // A footer TextView is built in code and added to the adapter, so it scrolls with
                // the list.
                val tvTip = TextView(context)
                SkinManager.get().setTextViewColor(tvTip,R.color.color_999999)
                tvTip.textSize = 12f
                tvTip.setPadding(15.dp2px(), 15.dp2px(), 15.dp2px(), 0)
                val span = SpanUtils.with(tvTip)
                val builder = StringBuilder()
                // With exportNum 10 and leftNum 3, the text reads that 10 exports are allowed per
                // day and 3 remain today.
                builder.append("每日限制导出 ${exportNum} 次，今日剩余导出次数：${leftNum} 次；")
                // Names of the non-exportable sources are joined with commas and appended after a
                // label only when that joined text is non-empty.
                val disSourceText = data.export_info.filter { it.is_export != "1" }.map { it.value }.emptyWithNull()?.reduce { a, b -> return@reduce "$a,$b" }
                if (disSourceText.checkNotEmpty()) {
                    builder.append("当前题库不支持导出：")
                }
                builder.append(disSourceText ?: "")
                // The builder text and a trailing guide link are added to the span only when a
                // guide URL exists.
                if (data.export_guide_url.checkNotEmpty()) {
                    span.append(builder).append("  查看更多使用指南>>").setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            ARouter.getInstance()
                                    .build("/module_model/WebViewActivity")
                                    .withString("web_view_title", "导出指南")
                                    .withString("web_view_url", data.export_guide_url.urlWithNight())
                                    .navigation()
                        }

                        // The link is drawn in the skin-resolved blue without the default
                        // underline.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = SkinManagerUtils.getColor(tvTip.context, R.color.blue_3982f7)
                            ds.isUnderlineText = false
                        }
                    })
                }
                tvTip.text = span.create()
                exportAdapter.addFooterView(tvTip)
            }

        })
    }

    private fun downLoadFile(downUrl: String) {
        val savePath: String = AppTypeUtil.getAppRootDir().toString() + "/down_export/"
        FileUtils.createOrExistsDir("${AppTypeUtil.getAppRootDir()}/down_export")
        if (RegexUtils.isURL(downUrl)) {
            val url = HttpUrl.get(downUrl)
            XHttpSDK.setBaseUrl(url.scheme() + "://" + url.host())
            LogUtils.d("devtag", this, "ExportHelper.downLoadFile", "下载链接", downUrl)
            val wait = WaitDialog.show(context, "正在生成")
            XHttp.downLoad(url.pathSegments().joinToString("/") { it })
                    .params(WebConstants.getHttpParams(hashMapOf()))
                    .savePath(savePath)
                    .saveName("export.zip")
                    .execute(object : DownloadProgressCallBack<Any?>() {
                        override fun onStart() {
                            wait.setMessage("正在下载 0%")
                            LogUtils.d("devtag-export", this, "ExportHelper.onStart")
                        }

                        override fun update(downLoadSize: Long, totalSize: Long, done: Boolean) {
                            wait.setMessage("正在下载 ${downLoadSize * 100 / totalSize}%")
                            LogUtils.d("devtag-export", this, "ExportHelper.update", "downLoadSize:${downLoadSize}", "totalSize:${totalSize}", "down:${done}")
                        }

                        override fun onComplete(path: String?) {
                            wait.doDismiss()
                            LogUtils.d("devtag-export", this, "ExportHelper.onComplete", "path", path)
                            ToastUtils.showShort("文件保存在：$savePath" + "export.zip")
                            if (path != null) {
                                sendFileByOtherApplication(context, path)
                            }
                        }

                        override fun onError(e: ApiException?) {
                            wait.doDismiss()
                            e?.printStackTrace()
                        }
                    })
        }
    }

    private fun showInputDialog(defaultEmail: String, listener: (email: String) -> Unit) {
        CustomDialog.show(
                context,
                R.layout.dialog_export_email_input,
                object : CustomDialog.OnBindView {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                        tvTitle.text = when (pageType) {
                            PAGE_TYPE_WRONG -> "错题导出"
                            PAGE_TYPE_NOTE -> "笔记导出"
                            PAGE_TYPE_COLLECT -> "收藏导出"
                            else -> "导出"
                        }
                        val etInput = v.findViewById<EditText>(R.id.et_email)
                        etInput.setText(defaultEmail)
                        val submit = v.findViewById<RoundButton>(R.id.btn_send)
                        submit.clickWithTrigger {
                            val email = etInput.text.toString()
                            KeyboardUtils.hideSoftInput(it)
                            if (email.checkNotEmpty() && RegexUtils.isEmail(email)) {
                                dialog.doDismiss()
                                listener.invoke(email)
                            } else {
                                ToastUtils.showShort("请输入正确的邮箱地址")
                            }
                        }
                        val closeView = v.findViewById<ImageView>(R.id.iv_close)
                        closeView.applyClickScale()
                        closeView.clickWithTrigger {
                            dialog.doDismiss()
                        }
                    }
                }).setAlign(BaseDialog.ALIGN.DEFAULT)
                .setFullScreen(false)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
    }

    /**
     * Sends the export request with the comma-joined source keys and an email, showing a wait
     * dialog until it returns. The dialog is hidden on both success and error; errors are shown as
     * a toast built by WebManager.setThrowable.
     */
    internal fun requestExport(export_type: String, email: String) {
        (context as BaseFragmentActivity).showWaitDialog("加载中")
        disposable = AllModelSingleton.getIiKuLineModel().requestExport(getTabKey(), export_type, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (context as BaseFragmentActivity).hideDialog()
                    // Re-fetches export settings with an empty listener, so the cached surplus
                    // count reflects the export just used the next time the sheet opens.
                    init { }
                    // The share dialog is shown only when the server returns a download info bean.
                    if (it != null) {
                        showShareDialog(it)
                    }

                }, {
                    (context as BaseFragmentActivity).hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    it.printStackTrace()
                })
    }

    /**
     * Kept as a field so repeated unlock attempts reuse one UnlockHelper.
     */
    private var unlockHelper: UnlockHelper? = null

    /**
     * Offers sharing the export result through WeChat or QQ, using the title, subtitle, image and
     * URL from the bean.
     */
    private fun showShareDialog(bean: ExportDownInfo) {
        CustomDialog.show(
                context,
                R.layout.dialog_export_share_html,
                object : CustomDialog.OnBindView {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        val llWx = v.findViewById<LinearLayout>(R.id.ll_share_wx)
                        llWx.applyClickScale()
                        llWx.clickWithTrigger {
                            // Only a successful share dismisses the dialog. Cancel and error just
                            // toast, so the user can retry from the same dialog.
                            ShareUtils.shareWeiXin(context, bean.share_title, bean.share_subtitle, bean.share_img, bean.share_url, object : ShareUtils.ShareListener {
                                override fun onReuslt(platForm: ShareUtils.SHARE_TYPE?) {
                                    dialog.doDismiss()
                                    ToastUtils.showShort("分享成功")
                                }

                                override fun onCancel(platForm: ShareUtils.SHARE_TYPE?) {
                                    ToastUtils.showShort("分享取消")
                                }

                                override fun onError(platForm: ShareUtils.SHARE_TYPE?, t: Throwable?) {
                                    ToastUtils.showShort("分享出错，请重试")
                                }

                            })
                        }

                        val llQQ = v.findViewById<LinearLayout>(R.id.ll_share_qq)
                        llQQ.applyClickScale()
                        llQQ.clickWithTrigger {
                            ShareUtils.shareQQ(context, bean.share_title, bean.share_subtitle, bean.share_img, bean.share_url, object : ShareUtils.ShareListener {
                                override fun onReuslt(platForm: ShareUtils.SHARE_TYPE?) {
                                    dialog.doDismiss()
                                    ToastUtils.showShort("分享成功")
                                }

                                override fun onCancel(platForm: ShareUtils.SHARE_TYPE?) {
                                    ToastUtils.showShort("分享取消")
                                }

                                override fun onError(platForm: ShareUtils.SHARE_TYPE?, t: Throwable?) {
                                    ToastUtils.showShort("分享出错，请重试")
                                }

                            })
                        }

                        val closeView = v.findViewById<ImageView>(R.id.iv_close)
                        closeView.applyClickScale()
                        closeView.clickWithTrigger {
                            dialog.doDismiss()
                        }
                    }
                }).setAlign(BaseDialog.ALIGN.DEFAULT).setCustomLayoutParams(RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)).setCancelable(false)
    }

    private fun showSuccessDialog() {
        CustomDialog.show(
                context,
                R.layout.dialog_export_success_know,
                object : CustomDialog.OnBindView {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        val submit = v.findViewById<RoundButton>(R.id.btn_know)
                        submit.clickWithTrigger {
                            dialog.doDismiss()
                        }
                        val closeView = v.findViewById<ImageView>(R.id.iv_close)
                        closeView.applyClickScale()
                        closeView.clickWithTrigger {
                            dialog.doDismiss()
                        }
                    }
                }).setAlign(BaseDialog.ALIGN.DEFAULT).setCustomLayoutParams(RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
    }

    /**
     * Reports a completed unlock route to the server under this page's tab key. On success it
     * reloads settings and then reopens the export flow through showExport, so the fresh is_unlock
     * value decides which sheet path the user sees next.
     */
    internal fun requestUnlock(share_type: String) {
        (context as BaseFragmentActivity).showWaitDialog("加载中")
        disposable = AllModelSingleton.getIiKuLineModel().unlockExport(getTabKey(), share_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (context as BaseFragmentActivity).hideDialog()
                    // The reopen waits for init's callback; calling showExport directly would
                    // still act on the stale, locked data.
                    init {
                        showExport()
                    }
                }, {
                    (context as BaseFragmentActivity).hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    it.printStackTrace()
                })
    }

    /**
     * Runs once when the observed activity is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        LogUtils.d("devtag", "unlock", "组件生命周期ON_DESTROY")
        // Disposing stops a pending request from touching dialogs or the destroyed activity.
        disposable?.dispose()
        // Removing the observer releases the lifecycle's reference to this helper.
        context.lifecycle.removeObserver(this)
    }
}
