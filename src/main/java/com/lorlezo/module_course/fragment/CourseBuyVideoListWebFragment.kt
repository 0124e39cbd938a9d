/*
 * Hosts a WebView that shows a course's video list and links it to the player through EventBus.
 * The page sends JSON through the injected Android.sendData. A non-empty aliyun_id becomes a play
 * event, which onEvent receives on the main thread, stores in currentAliyunId and passes to the
 * activity-scoped CourseViewModel. Player state events flow back the other way as javascript: URLs
 * that call setPlayerState on the page.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseBuyVideoListWebBean
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.lib_model.widget.CommonWebView
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseBuyVideoListWebContract
import com.lorlezo.module_course.presenter.CourseBuyVideoListWebPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 课程详情
 *
 */
class CourseBuyVideoListWebFragment : BasePresenterFragment<String, CourseBuyVideoListWebContract.View, CourseBuyVideoListWebContract.Presenter>(), CourseBuyVideoListWebContract.View, View.OnClickListener {


    /**
     * Read from the "url" argument in initView and loaded in initData, so it stays null and
     * nothing loads when that argument is absent.
     */
    var url: String? = null
    /**
     * Null until the first play event, and callJsMethod then passes it to the page as the text
     * 'null'.
     */
    var currentAliyunId: String? = null
    var mPresenter = CourseBuyVideoListWebPresenter()

    private var mViewModel: CourseViewModel? = null
    companion object {
        fun getInstance(url: String): CourseBuyVideoListWebFragment {
            val fragment = CourseBuyVideoListWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initLayoutId(): Int = R.layout.fragment_course_buy_video_list_web
    override fun getPresenter(): IPresenter<CourseBuyVideoListWebContract.View> = mPresenter

    @SuppressLint("AddJavascriptInterface")
    override fun initView() {
        // Scoped to the activity, so anything else in the same activity that shares this ViewModel
        // sees the ids posted to mPlayVideoId.
        mViewModel = ViewModelProvider(mActivity).get(CourseViewModel::class.java)
        arguments?.let {
            url = it.getString("url")
            LogUtils.d("course_debug", "url", url)
        }
        requireView().findViewById<CommonWebView>(R.id.webview).apply {
            initWebView(this)
        }
        LogUtils.d("course_debug", "web页面初始化结束")
    }

    fun loadUrl(url: String?) {
        if (url != null) {
            // In night mode the flag is appended with &, so page?id=5 loads as
            // page?id=5&is_night=1. A null url loads nothing.
            if (NightModeUtil.isNightMode()) {
                requireView().findViewById<CommonWebView>(R.id.webview).loadUrl("$url&is_night=1")
            } else {
                requireView().findViewById<CommonWebView>(R.id.webview).loadUrl(url)
            }
        }
    }

    override fun initData() {
        url?.let {
            loadUrl(it)
        }

    }
    //供H5调用的JS接口，转换js数据
    class InJavaScript {
        /**
         * The page's script calls this on a WebView thread, not the main thread, and EventBus
         * moves the posted event to onEvent on the main thread.
         */
        @JavascriptInterface
        fun sendData(data: String?){
            LogUtils.i("course_debug", data);
            try {
                data?.let {
                    // Malformed JSON throws and is caught below, and a null result is skipped by
                    // the let.
                    var bean = GsonUtils.fromJson(data, CourseBuyVideoListWebBean::class.java);
                    bean?.let {
                        LogUtils.i("course_debug", bean.aliyun_id) ;
                        // Only a non-empty aliyun_id is posted, and it is stored in the shared
                        // enum constant's value before the post.
                        if(!TextUtils.isEmpty(bean.aliyun_id)) {
                            //向播放器发送点击事件
                            EventBus.getDefault().post(EventEnum.COURSE_BUY_VIDEO_LIST_WEB_PLAY.apply { value = bean.aliyun_id })
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }
    fun playUnlockedVideo(aliyunId: String) {
        currentAliyunId = aliyunId
        // postValue can be called from any thread, and observers receive the id on the main
        // thread; if several posts come quickly, only the last may arrive.
        mViewModel?.mPlayVideoId?.postValue(aliyunId)
    }
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webView: WebView) {
        // Exposes InJavaScript to page script as window.Android, so the page calls
        // Android.sendData(json).
        webView.addJavascriptInterface(InJavaScript(), "Android");
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            // Every load goes to the network and bypasses cached copies.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true

        }
    }

    fun callJsMethod(methodName: String, vararg params: String?) {
        val sb = StringBuilder("javascript:")
        sb.append(methodName)
        sb.append("('")
        // For example, callJsMethod("setPlayerState", "v1", "1") loads
        // javascript:setPlayerState('v1','1'), with each parameter wrapped in single quotes.
        sb.append(params.joinToString("','"))
        sb.append("')")
        LogUtils.i("course_debug", "url", sb.toString())
        requireView().findViewById<CommonWebView>(R.id.webview).loadUrl(sb.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventEnum) {
        when (event) {
            EventEnum.COURSE_BUY_VIDEO_LIST_WEB_RECIVE_INIT -> {
                LogUtils.d("course_debug", "H5页面初始化url事件", event.value);
                // The cast needs a non-null String value, and any other value throws here.
                loadUrl(event.value as String)
            }
            EventEnum.COURSE_BUY_VIDEO_LIST_WEB_PLAY -> {
                playUnlockedVideo(event.value as String)
            }
            EventEnum.COURSE_BUY_VIDEO_LIST_WEB_RECIVE_PLAY_STATE -> {
                // Values 1 and 2 come from CourseBuyPlayStateListener for player states 4 and 3,
                // and the page gets the state as its second string argument.
                LogUtils.d("course_debug", "H5页面接受事件", event.value);
                //播放
                if (event.value == 0) {
                    callJsMethod("setPlayerState", currentAliyunId, "0")
                }
                //暂停
                if (event.value == 1) {
                    callJsMethod("setPlayerState", currentAliyunId, "1")
                }
                // 退出
                if (event.value == 2) {
                    callJsMethod("setPlayerState", currentAliyunId, "2")
                }
            }
            else -> {}
        }
    }
    override fun onClick(v: View?) {
    }


}
