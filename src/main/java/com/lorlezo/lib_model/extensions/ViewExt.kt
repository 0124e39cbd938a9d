/*
 * Chainable View helpers that set alpha for night mode, press effects and visibility, plus click
 * handling that drops repeated taps. The debounce state lives in two view tags: the allowed gap
 * and the time of the last tap. withTrigger and clickWithTrigger write the gap. Each listener set
 * by click or clickWithTrigger asks clickEnable, which compares the time since the last tap with
 * the gap. gridAutoFit80 sizes a grid from the window width.
 */
package com.lorlezo.lib_model.extensions

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter

import java.util.HashMap

/**
 * 点击间隔触发器
 */
fun <T : View> T.withTrigger(delay: Long = 600): T {
    // Stores the gap in a view tag that clickEnable reads on each later tap.
    triggerDelay = delay;
    return this
}

/**
 * 根据夜间模式调整透明度
 */
fun <T : View> T.applyNightMode(): T {
    this.alpha = if (NightModeUtil.isNightMode()) 0.5f else 1.0f
    return this
}
/** 给view加点击缩放效果：按下时缩小
 */
fun <T : View> T.applyClickScale(): T {
    ClickUtils.applyPressedViewScale(this,-0.2f)
    return this
}
fun <T : View> T.applyClickAlpha(): T {
    ClickUtils.applyPressedBgDark(this)
    return this
}

/**
 * 点击事件
 */
fun <T : View> T.click(block: (T) -> Unit) {
    // With no gap stored, the delay reads as -1, so every tap passes.
    setOnClickListener {
        if (this.clickEnable()) {
            block(it as T)
        }
    }
}

fun <T : View> T.gone() {
    visibility = View.GONE
}

fun <T : View> T.visible() {
    visibility = View.VISIBLE
}

/**
 * 点击事件 默认过滤连续点击
 */
fun <T : View> T.clickWithTrigger(time: Long = 300, block: (T) -> Unit) {
    triggerDelay = time;
    setOnClickListener {
        if (this.clickEnable()) {
            block(it as T)
        }
    }
}

/**
 * Records every tap, rejected ones too: with a 300 ms gap, taps at 0, 200 and 400 ms pass only the
 * first, because each rejected tap restarts the wait.
 */
private fun <T : View> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    val lastClickTime = triggerLastTime
    val timeInterval = currentTime - lastClickTime
    val interval = triggerDelay
    val enable = timeInterval >= interval
    triggerLastTime = currentTime
    return enable
}

/**
 * Fixed tag keys hold Long values; an unset tag reads as -1 for the delay and 0 for the last time.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1
    set(delay) {
        setTag(1123461123, delay)
    }
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0
    private set(value) {
        setTag(1123460103, value)
    }

/**
 * 点击事件 默认过滤连续点击防抖
 * @param eventName 事件名称
 */
inline fun <T : View> T.clickWithTrack(eventName: String, time: Long = 600L, crossinline block: (T) -> Unit) {
    // Forwards to clickWithTrigger with a 600 ms default gap.
    this.clickWithTrigger(time) {
        block(it)
    }
}

/**
 * 点击事件 默认过滤连续点击防抖
 * @param eventName 事件名称
 * @param trackMap 统计参数
 */
inline fun <T : View> T.clickWithTrack(eventName: String, trackMap: HashMap<String, String>, time: Long = 600L, crossinline block: (T) -> Unit) {
    this.clickWithTrigger(time) {
        block(it)
    }
}

fun RecyclerView.gridAutoFit80(): RecyclerView {
    val width = getWindowWidthPx(this.context)
    // Columns are the window width divided by 60dp in pixels, so 1080px at 3x density gives 6; a
    // result of zero falls back to 6.
    var columns = width / 60.dp2px(context)
    if (columns <= 0) {
        columns = 6
    }
    val layoutManager = GridLayoutManager(this.context, columns)
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val adapter = adapter
            // When a BaseQuickAdapter has no data, each item spans the whole row; otherwise each
            // takes one column.
            if (adapter is BaseQuickAdapter<*, *>) {
                if (adapter.data?.size == 0) {
                    return layoutManager.spanCount
                }
            }
            return 1
        }
    }
    this.layoutManager = layoutManager

    return this
}
