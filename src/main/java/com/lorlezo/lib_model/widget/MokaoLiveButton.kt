/*
 * Shows one of four live-session or video states on a rounded button, computed from a
 * MokaoLiveButtonBean each time init is called. refreshState derives currentState from the bean's
 * type and chat_on_air fields. refreshView turns that state into coloured, icon-prefixed text plus
 * a click handler that hands the same bean back through the listener. No timer runs, so the button
 * changes only when init is called again with fresh data.
 */
package com.lorlezo.lib_model.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.MokaoLiveButtonBean
import com.lorlezo.lib_model.util.NightModeUtil
import io.reactivex.disposables.Disposable
import java.util.Date

@SuppressLint("AppCompatCustomView")
class MokaoLiveButton : RoundButton {

    /**
     * State codes chosen by refreshState and matched in refreshView.
     */
    companion object {
        val WAIT_LIVE = 0        //直播预约
        val ON_AIR = 1           //正在直播
        val LOOK_BACK = 2        //直播回放
        val VIDEO_EXPLAIN = 3     //视频解析
    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mContext = context
        initView()
    }

    var listener: MokaoButtonListener? = null

    /**
     * Each bean-taking callback receives the bean passed to init; onUnlock replaces every other
     * click callback when is_unlock is "0".
     */
    interface MokaoButtonListener {
        fun onWaitLive()

        fun onAirLive(mokaoLiveButtonBean: MokaoLiveButtonBean)

        fun onLookBack(mokaoLiveButtonBean: MokaoLiveButtonBean)

        fun onVideoExplain(mokaoLiveButtonBean: MokaoLiveButtonBean)

        fun onUnlock(mokaoLiveButtonBean: MokaoLiveButtonBean)
    }

    private var currentState: Int = WAIT_LIVE

    var isInit = false //是否加载第一次

    private var d: Disposable? = null

    private var mContext: Context? = null

    /**
     * The state must be computed before the view, because refreshView reads currentState.
     */
    fun init(mokaoLiveButtonBean: MokaoLiveButtonBean) {
        refreshState(mokaoLiveButtonBean)
        refreshView(mokaoLiveButtonBean)
        isInit = true
    }

    /**
     * A type of "0" overrides chat_on_air and yields VIDEO_EXPLAIN. Otherwise chat_on_air "1"
     * gives ON_AIR, "3" gives LOOK_BACK, and any other value falls back to WAIT_LIVE.
     */
    private fun refreshState(mokaoLiveButtonBean: MokaoLiveButtonBean) {
        if (mokaoLiveButtonBean.type == "0") {
            currentState = VIDEO_EXPLAIN
        } else {
            try {
                if (mokaoLiveButtonBean.chat_on_air == "1") {
                    currentState = ON_AIR
                } else if (mokaoLiveButtonBean.chat_on_air == "3") {
                    currentState = LOOK_BACK
                } else {
                    currentState = WAIT_LIVE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun refreshView(mokaoLiveButtonBean: MokaoLiveButtonBean) {
        // Resetting first means a state that sets no listener leaves the button unclickable.
        setOnClickListener(null)
        if (currentState == WAIT_LIVE) {
            // If chat_started_time is empty, this state sets neither text nor colours, so the
            // button keeps whatever it showed before.
            if(!StringUtils.isEmpty(mokaoLiveButtonBean.chat_started_time)){
                try {
                    // chat_started_time is in seconds and is scaled to milliseconds, so "90"
                    // becomes 90000 ms. A non-numeric value throws here and is caught below, which
                    // leaves the text unchanged.
                    val liveTime = TimeUtils.date2String(Date(mokaoLiveButtonBean.chat_started_time.toLong() * 1000), "MM-dd HH:mm")
                    setActive(true, liveTime+" "+mokaoLiveButtonBean.chat_title)
                    if(mokaoLiveButtonBean.is_unlock != "0"){
                        setOnClickListener {
                            listener?.onAirLive(mokaoLiveButtonBean)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        } else if (currentState == ON_AIR) {
            // ON_AIR is the only state drawn with the inactive colour pair, yet it stays clickable
            // when unlocked.
            setActive(false, "正在直播：" + mokaoLiveButtonBean.chat_title)
            if(mokaoLiveButtonBean.is_unlock != "0"){
                setOnClickListener {
                    listener?.onAirLive(mokaoLiveButtonBean)
                }
            }
        } else if (currentState == LOOK_BACK) {
            setActive(true, "看回放：" + mokaoLiveButtonBean.chat_title)
            if(mokaoLiveButtonBean.is_unlock != "0"){
                setOnClickListener {
                    listener?.onLookBack(mokaoLiveButtonBean)
                }
            }
        } else if (currentState == VIDEO_EXPLAIN) {
            setActive(true, "查看视频解析")
            if(mokaoLiveButtonBean.is_unlock != "0"){
                setOnClickListener {
                    listener?.onVideoExplain(mokaoLiveButtonBean)
                }
            }
        }
        // Runs after the state branches, so a locked bean (is_unlock "0") sends taps to onUnlock,
        // even where the state branch set no handler.
        if(mokaoLiveButtonBean.is_unlock == "0"){
            setOnClickListener {
                listener?.onUnlock(mokaoLiveButtonBean)
            }
        }
    }

    /**
     * The label is built as an icon, a 20 dp space and then the text; night mode halves alpha.
     */
    private fun setActive(active: Boolean, text: String) {
        if (NightModeUtil.isNightMode()) {
            alpha = 0.5f
        } else {
            alpha = 1f
        }
        if (active) {
            setBtnSolidColor(ColorUtils.getColor(R.color.blue_3982f7))
            setTextColor(ColorUtils.getColor(R.color.white_ffffff))
        } else {
            setBtnSolidColor(ColorUtils.getColor(R.color.color_F16E69))
            setTextColor(ColorUtils.getColor(R.color.white_ffffff))
        }
        setText(
            SpanUtils().appendImage(R.drawable.icon_tiku_find_intro_video, SpanUtils.ALIGN_CENTER)
                .appendSpace(SizeUtils.dp2px(20f))
                .append(text)
                .create()
        )
    }

    override fun onDetachedFromWindow() {
        d?.dispose()
        super.onDetachedFromWindow()
    }

    private fun initView() {

    }
}
