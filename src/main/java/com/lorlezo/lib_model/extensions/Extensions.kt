/*
 * Helpers shared across the app for Glide image loading, view inflation, dp-to-pixel conversion,
 * main-thread dispatch, delayed and post-layout callbacks, and opening or sharing a file through
 * other apps by Intent. The image helpers all start from the get operators, which build a bare
 * Glide request, then add options before into(this). Delayed and layout callbacks go through
 * uiThread, which runs work directly on the main thread or posts it to MainHandler.
 */
package com.lorlezo.lib_model.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.gson.ExclusionStrategy
import com.google.gson.GsonBuilder
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.MapTable
import com.xuexiang.xupdate.utils.FileUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * One cross-fade factory is reused by every load2 call; with cross-fade enabled, the previous
 * drawable fades out while the new one fades in.
 */
var factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

/**
 * Applies GlideHelp.answerOptions() on top of the bare request from get.
 */
fun ImageView.load(url: String?) {
    get(url)
        .apply(GlideHelp.answerOptions())
        .into(this)
}

fun ImageView.load2(url: String?) {
    get(url)
        .transition(DrawableTransitionOptions.withCrossFade(factory))
        .into(this)
}

fun ImageView.load3(url: String?) {
    get(url)
        .apply(RequestOptions().dontAnimate())
        .into(this)
}

operator fun ImageView.get(resourceID: Int?): RequestBuilder<Drawable> {
    return Glide.with(context).load(resourceID)
}

/**
 * Lets callers write imageView[url] to get an unconfigured request they can customize before into;
 * Glide.with(context) ties the request to that context's lifecycle.
 */
operator fun ImageView.get(url: String?): RequestBuilder<Drawable> {
    return Glide.with(context).load(url)
}

fun ImageView.getBitmap(url: String?): RequestBuilder<Bitmap> {
    return Glide.with(context).asBitmap().load(url)
}

operator fun ImageView.get(drawable: Drawable?): RequestBuilder<Drawable> {
    return Glide.with(context).load(drawable)
}

/**
 * With attachToRoot false, the view gets the parent's layout params but is not added; the caller
 * must attach it.
 */
fun ViewGroup.inflate(layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(
        layoutRes, this,
        false
    )
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5
 * = 28.0, so 28 px.
 */
fun dp2px(value:Int,context:Context): Int {
    val scale = context.resources.displayMetrics.density
    return (value * scale + 0.5f).toInt()
}
/**
 * 主线程执行
 */
fun uiThread(uiWork: () -> Unit) {
    // On the main thread the work runs synchronously before returning; from any other thread it is
    // queued and runs later on the main looper.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        uiWork()
    } else {
        MainHandler.post {
            uiWork()
        }
    }
}

/**
 * postValue is asynchronous, so calling get() right after set may still return the old value.
 */
fun <T> MutableLiveData<T>.set(value: T?) {
    this.postValue(value)
}

fun <T> MutableLiveData<T>.get(): T? {
    return this.value
}

// The receiver form some callers use for toJsonWithStrategy(obj, strategy) below.
@JvmName("toJsonWithStrategyOf") fun Any.toJsonWithStrategy(strategy: ExclusionStrategy) = toJsonWithStrategy(this, strategy)

/**
 * A new Gson is built on each call, so the strategy affects only this serialization.
 */
fun toJsonWithStrategy(obj: Any, strategy: ExclusionStrategy): String {
    return GsonBuilder()
        .setExclusionStrategies(strategy)
        .create().toJson(obj)
}

fun waitForLayout(vto: ViewTreeObserver, f: () -> Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        private var done = false

        override fun onGlobalLayout() {
            // The listener is removed while the observer is alive, and the flag makes f fire once
            // even if f itself triggers another layout pass.
            if (vto.isAlive) vto.removeOnGlobalLayoutListener(this)
            if (done) return
            done = true
            f()
        }
    }
    vto.addOnGlobalLayoutListener(listener)
}

/**
 * If the observer is no longer alive, view.post queues f on the view's message queue instead of
 * waiting for a layout pass.
 */
fun waitForLayout(view: View, f: () -> Unit): Any = with(view) {
    val vto = viewTreeObserver
    if (vto.isAlive) {
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Layout callbacks arrive on the main thread, so uiThread runs f immediately here.
                uiThread { f() }
            }
        })
    } else {
        post {
            uiThread { f() }
        }
    }
}
/**
 * 延迟固定时间后再执行方法
 *
 * @param seconds  延迟时间
 * @param listener 回调接口
 */
fun waitSeconds(seconds: Long, listener: () -> Unit): Disposable {

    // Observable.timer emits on RxJava's computation scheduler by default, so listener runs off
    // the main thread; disposing the result cancels it before it fires.
    return Observable.timer(seconds, TimeUnit.SECONDS)
        .subscribe({ listener() }, { it.printStackTrace() })
}

fun waitSecondsUI(seconds: Long, listener: () -> Unit): Disposable {
    return Observable.timer(seconds, TimeUnit.SECONDS)
        .subscribe({
            uiThread {
                listener()
            }
        }, { it.printStackTrace() })
}


/**
 * 延迟固定时间后在UI线程中执行方法
 *
 * @param mill     延迟时间
 * @param listener 回调接口
 */
fun waitMillsUI(mill: Long, listener: () -> Unit): Disposable {
    return Observable.timer(mill, TimeUnit.MILLISECONDS)
        .subscribe({ uiThread { listener() } }, { it.printStackTrace() })
}

/**
 * dp转px
 */
fun Int.dp2px() = SizeUtils.dp2px(this.toFloat())

fun Float.dp2px() = SizeUtils.dp2px(this)

// The receiver form some callers use for dp2px(value, context).
@JvmName("dp2pxOf") fun Int.dp2px(context: Context) = dp2px(this, context)

/**
 * Converts the configured screen width from dp to px with Int.dp2px; getWindowWidth returns the dp
 * value itself.
 */
fun getWindowWidthPx(context: Context) = context.resources.configuration.screenWidthDp.dp2px()

fun getWindowHeightPx(context: Context) = context.resources.configuration.screenHeightDp.dp2px()

fun getWindowWidth(context: Context) = context.resources.configuration.screenWidthDp

fun getWindowHeight(context: Context) = context.resources.configuration.screenHeightDp

/**
 * Empty lists become null: emptyList() and null both give null, while listOf(1) is returned
 * unchanged.
 */
fun <T> List<T>?.emptyWithNull(): List<T>? = if (this == null || size <= 0) null else this

/**
 * Sends the file as an ACTION_SEND stream, with its MIME type looked up from the path, behind a
 * chooser; a failure to start is printed, not thrown.
 */
fun sendFileByOtherApplication(context: Context, path: String) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND//设置分享行为
    shareIntent.type = MapTable.getMIMEType(path)//设置分享内容的类型
    shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUriForFile(File(path)))

    try {
        context.startActivity(Intent.createChooser(shareIntent, "分享文件"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Read permission on the content URI is granted to the receiving app, and NEW_TASK is added
 * because starting an activity from a non-Activity context requires a new task.
 */
fun openFileByOtherApplication(context: Context, path: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    val uri = FileUtils.getUriForFile(File(path))
    intent.setDataAndType(uri, MapTable.getMIMEType(path))
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
