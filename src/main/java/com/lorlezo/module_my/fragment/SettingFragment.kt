/*
 * Runs the settings screen. Each row's click goes to an ARouter screen, the app market, the
 * presenter or a confirm-then-logout flow, and a per-user answer-removal switch is read from MMKV
 * with its changes sent to the presenter. When the activity is created, the fragment binds
 * FileDownloadService and keeps the binder's service in mService until onDestroyView unbinds it.
 * The clear-cache dialog passes its video checkbox to clearCache. That method deletes Glide caches
 * and a fixed list of paths on an IO thread, and for videos it also pauses downloads through that
 * service and tells the presenter. It then shows a finished tip on the main thread.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.TipDialog
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.service.FileDownloadService
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.SettingConstract
import com.lorlezo.module_my.presenter.SettingPresenter
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_setting.*
import org.greenrobot.eventbus.EventBus

/**
 * The fragment is its own click listener, so every row registered in initView goes to the single
 * when block in onClick.
 */
class SettingFragment : BasePresenterFragment<String, SettingConstract.View, SettingConstract.Presenter>(), SettingConstract.View,View.OnClickListener{
    override fun initLayoutId(): Int = R.layout.fragment_setting
    /**
     * getPresenter returns this same instance, and onClick, the switch listener and clearCache
     * also call it directly, so all of them share one presenter.
     */
    private val presenter = SettingPresenter()
    override fun getPresenter(): IPresenter<SettingConstract.View> = presenter
    /**
     * This stays null until initView runs; showShareDialog uses safe calls, so a share callback
     * that arrives earlier shows nothing.
     */
    private var unlockHelper: UnlockHelper? = null

    /**
     * This is assigned in onActivityCreated before the bind that uses it.
     */
    private lateinit var intentService: Intent

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        intentService = Intent(mActivity, FileDownloadService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running. The connection fills mService
        // later, so mService can still be null when clearCache reads it.
        mActivity.bindService(intentService, mConnection, Context.BIND_AUTO_CREATE)
    }
    override fun initView() {
        unlockHelper = UnlockHelper(mActivity)
        setting_function_introduction_layout.setOnClickListener(this)
        setting_to_score_layout.setOnClickListener(this)
        setting_share_layout.setOnClickListener(this)
        setting_feedBack_layout.setOnClickListener(this)
        setting_user_agreement_layout.setOnClickListener(this)
        setting_user_privacy_layout.setOnClickListener(this)
        setting_about_layout.setOnClickListener(this)
        setting_logout_btn.setOnClickListener(this)
        setting_develope_layout.setOnClickListener(this)
        switch_button.applyNightMode()
        // The clear-cache row uses clickWithTrigger instead of the fragment's onClick, so it has
        // no branch in the when block.
        setting_clear_cache_layout.clickWithTrigger {
            showClearCacheDialog()
        }
        setAnswerRemoveState()
    }
    override fun onClick(v: View?) {
        // The dispatch uses the clicked view's id; a null view or an unlisted id matches no branch
        // and does nothing.
        when(v?.id){
            R.id.setting_function_introduction_layout -> {
                val functionIntroduceUrl = Constants.getFunctionIntroduceUrl()
                //这里打印下
                LogUtils.d("huanghai", this, "SettingFragment.onClick","url", functionIntroduceUrl)
                ARouter.getInstance().build("/my/FunctionIntroductionActivity")
                        .withString("title", "功能介绍")
                        .withString("url", functionIntroduceUrl)
                        .navigation()
            }
            R.id.setting_feedBack_layout -> {
                ARouter.getInstance().build("/my/FeedBackActivity").navigation()
            }
            R.id.setting_user_agreement_layout -> {
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "用户协议")
                        .withString("web_view_url", Constants.getUserAgreementUrl())
                        .navigation()
            }
            R.id.setting_user_privacy_layout -> {
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "隐私政策")
                        .withString("web_view_url", Constants.getPrivacyUrl())
                        .navigation()
            }
            R.id.setting_about_layout -> {
                ARouter.getInstance().build("/my/AboutActivity").navigation()
            }
            R.id.setting_to_score_layout -> {
                // 到应用商店评分
                toMarket("")
            }
            R.id.setting_share_layout -> {
                presenter.shareApp()
            }
            R.id.setting_logout_btn -> {
                // Logout is offered only while the device is online; offline, the user gets a
                // toast and no dialog.
                if (NetworkUtils.isConnected()) {
                    // The dialog callback gets true only when the user confirms with the red
                    // button; cancelling leaves the user logged in.
                    showMessageDialog("是否确定退出登录", "取消", "确定", R.color.red_f16e69, true, {
                        if (it) {
                            logout()
                        }
                    })
                } else {
                    ToastUtils.showShort("离线状态禁止退出")
                }
            }
            R.id.setting_develope_layout -> {
                // An analytics event with fixed test arguments is sent before the developer screen
                // opens.
                UMEventUtils.onEvent("test1", hashMapOf("arg1" to "params1", "arg2" to "params2"))
                ARouter.getInstance().build("/my/DelevopActivity")
                    .navigation()
            }
        }
    }

    /**
     * The work runs inside UserUtils.logOut's callback. The fragment first tries to upload the
     * user's answers, then picks an exit based on the tourist question bank, and posts
     * "logout_success" on EventBus in both branches.
     */
    fun logout(){
        UserUtils.logOut(){
            // A failed upload is only printed, so the logout still goes on to the navigation
            // below.
            try {
                TiKuOnLineHelper.submitAllUserAnswer()
            } catch (e:Exception){
                e.printStackTrace()
            }
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            // With no tourist question bank, the login screen is opened. Otherwise the current
            // activity simply closes, after a success toast.
            if (touristsTiKu == null || touristsTiKu.isEmpty()) {
                ARouter.getInstance().build("/lib_model/LoginActivity")
                    .navigation(mActivity,object :NavCallback(){
                        override fun onArrival(postcard: Postcard?) {
                            // The event is posted and this screen is finished only when the login
                            // route actually arrives, so a failed navigation leaves the user here.
                            EventBus.getDefault().post("logout_success")
                            finishActivity()
                        }
                    })
            } else {
                ToastUtils.showShort("退出登录成功")
                mActivity.finish()
                EventBus.getDefault().post("logout_success")
            }
        }
    }

    private fun toMarket(marketPkg: String) {
        val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Only on the "Redmi 8A" model is the intent pinned to that market package; on other
        // devices the system picks a handler.
        if ("Redmi 8A" == Build.MODEL) {
            intent.setPackage("com.xiaomi.market")
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setAnswerRemoveState() {
        val kv = MMKV.defaultMMKV()
        // The stored flag is per user, under the key "right_answer_remove-" plus the big user ID
        // (user 42 reads "right_answer_remove-42"), and it defaults to false.
        val isRemove = kv.decodeBool("right_answer_remove-" + UserUtils.getBigUserID(), false)
        // This is set before the change listener is attached, so restoring the saved state does
        // not call the presenter.
        switch_button.isChecked = isRemove
        // Returning true consumes the touch, so a logged-out user cannot toggle the switch;
        // logged-in users get false and normal toggling.
        switch_button.setOnTouchListener { v, event ->
            return@setOnTouchListener !UserUtils.isLogin()
        }
        // Each toggle goes to the presenter, which can call changeFail to put the switch back.
        switch_button.setOnCheckedChangeListener { view, checkd ->
            presenter.changeRemoveWrongState(checkd)
        }
    }

    /**
     * The presenter calls this to show the state it wants, for example reverting to the previous
     * value after a failed change.
     */
    override fun changeFail(isRemove: Boolean) {
        switch_button.isChecked = isRemove
    }

    override fun showShareDialog(bean: ChuShiUnlockBean) {
        unlockHelper?.init(bean)?.showUnlock()
    }
    /**
     * This shows the confirm dialog for clearing cache. The warning text is colored differently in
     * night mode, and the dialog's checkbox decides whether downloaded videos are also deleted.
     */
    private fun showClearCacheDialog() {
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_clear_cache, object : CustomDialog.OnBindView {
            override fun onBind(dialog: CustomDialog, v: View) {
                val des:String
                if (NightModeUtil.isNightMode()){
                    des = "清除已下载的视频 <font color= \"#9C4744\">（会删除此设备上所有已下载的蓝基因视频，稍后可重新下载，请慎重选择）</font>"
                }else{
                    des = "清除已下载的视频 <font color= \"#ED6B67\">（会删除此设备上所有已下载的蓝基因视频，稍后可重新下载，请慎重选择）</font>"
                }
                // From API 24 (N) on, the two-argument fromHtml with legacy mode is used; older
                // devices only have the one-argument form.
                v.findViewById<TextView>(R.id.tv_des).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(des, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(des)
                }
                v.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger {
                    dialog.doDismiss()
                }
                v.findViewById<TextView>(R.id.tv_sure_clear).clickWithTrigger {
                    v.findViewById<AppCompatCheckBox>(R.id.checkbox).let {
                        // clearCache only schedules its background work and returns, so the dialog
                        // below closes while the deletion is still running.
                        clearCache(it.isChecked)
                    }
                    showClearSuccessDialog()
                    dialog.doDismiss()
                }
            }
        }).setAlign(BaseDialog.ALIGN.DEFAULT).show()
    }

    internal fun clearCache(isClearVideo: Boolean) {
        // The wait dialog opened here is closed by both subscriber branches below.
        showWaitDialog("正在清除,请稍等...")
        // Glide's memory cache is cleared here on the calling main thread, while its disk cache is
        // cleared inside the IO work, because Glide requires a background thread for disk
        // clearing.
        Glide.get(mActivity).clearMemory()
        // The disposable goes to addDispose, so the base fragment can cancel the work.
        addDispose(Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            Glide.get(mActivity).clearDiskCache()
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/xi_yi_temp/")
            FileUtils.delete(PathUtils.getRootPath() + "/savePic/")
            FileUtils.delete(AppTypeUtil.getImageCutOutPath())
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/xi_yi_temp/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/images/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/user_icon.jpg")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/add_reply_comment_img.jpg")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/add_coll_comment_img.jpg")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/add_reply_comment_img.jpg")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/add_comment_img.jpg")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/XiYiKaoYanLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/XiYiLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/XiYiZhiYeYiShiLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ZhiYeYaoShiLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ZhongYiKaoYanLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/HuShiZhiYeLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ZhongYiZhiYeYiShiLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/HuShiZhiYeLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/healthmanagerLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ChuJiHuShiLog/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/KouQiangZhiYeYiShiLog/")
            FileUtils.delete(AppTypeUtil.getAppRootDir() + "/log/")
            FileUtils.delete(AppTypeUtil.getAppRootDir() + "/down_export/")
            // The video, play-video and m3u8 folders are removed only when the dialog's checkbox
            // was ticked.
            if (isClearVideo) {
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyzykyvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyzykyplayvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyzykym3u8/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyzyzyysvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyzyzyysplayvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyzyzyysm3u8/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljykqzyysvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljykqzyysplayvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljykqzyysm3u8/")

            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyzyvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyzyplayvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyzym3u8/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyxzvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyxzplayvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljyxzm3u8/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljykqzyysvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljykqzyysplayvideo/")
            FileUtils.delete(PathUtils.getExternalStoragePath() + "/ljykqzyysm3u8/")
            }
            if (isClearVideo) {
                // If the service is not connected yet, mService is null and pausing is skipped.
                // The presenter is still told to clear its video data, and this call runs on the
                // IO thread.
                mService?.pauseAll()
                presenter.clearCache()
            }
            // The one-second pause keeps the wait dialog visible for at least about a second even
            // when there is little to delete.
            SystemClock.sleep(1000)
            // A single true item drives the success consumer; no onComplete follows.
            emitter.onNext(true)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // On success the wait dialog is replaced by the finished tip.
                    hideDialog()
                    showClearOverDialog()
                }, Consumer {
                    // An error in any deletion ends the same way as success, so the wait dialog
                    // never stays open.
                    hideDialog()
                    showClearOverDialog()
                }))

    }

    internal fun showClearSuccessDialog() {
    }

    private fun showClearOverDialog() {
        // This shows a tip dialog whose body is the inflated dialog_clear_over layout.
        TipDialog.build(mActivity as AppCompatActivity)
                .setCustomView(LayoutInflater.from(mActivity).inflate(R.layout.dialog_clear_over, null))
                .show()
    }


    /**
     * This is set when the download service connects and cleared when it disconnects; clearCache
     * reads it from the IO thread.
     */
    private var mService: FileDownloadService? = null
    /**
     * The same connection object must be passed to bindService in onActivityCreated and to
     * unbindService in onDestroyView.
     */
    var mConnection = VideoServiceConnection()
    /**
     * This is an inner class so its callbacks can write the fragment's mService.
     */
    inner class VideoServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast assumes the bound service returns its LocalBinder, so this only works when
            // the service runs in this app's process.
            val binder: FileDownloadService.LocalBinder = service as FileDownloadService.LocalBinder
            mService = binder.getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // The system calls this if the service's process ends unexpectedly; clearing the field
            // makes clearCache skip pausing.
            mService = null
        }
    }

    override fun onDestroyView() {
        // Unbinding here matches the bind in onActivityCreated and happens before super tears down
        // the view.
        mActivity.unbindService(mConnection)
        super.onDestroyView()
    }
}
