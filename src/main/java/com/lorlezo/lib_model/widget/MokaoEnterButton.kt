/*
 * Drives an exam entry button through seven display states using a clock that it advances itself.
 * init stores the flags and the millisecond timestamps, replaces any running one-second ticker,
 * and computes the first state. Each tick adds 1000 ms to currentTime, then reruns refreshState
 * and refreshView. refreshState picks currentState from the times and flags and may fire
 * onShowRankList once per init. refreshView turns that state into text, colours and a click
 * handler through setActive.
 */
package com.lorlezo.lib_model.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TimeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("AppCompatCustomView")
class MokaoEnterButton : RoundButton {

    /**
     * State codes held in currentState; refreshView matches these exact values, so a new state
     * needs its own branch there.
     */
    companion object {
        val SING_UP = 0        //立即报名
        val WAIT_EXAM = 1      //已报名，等待开考
        val TIME_DOWN = 2      //已报名，距离考试开始还剩
        val START_EXAM = 3     //开始考试
        val STOP_ENTER = 4     //考试中，已停止入场
        val COMMITED = 5       //已交卷，全场考试结束后可查成绩
        val EXAM_END = 6       //考试已结束
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only this constructor calls initView; the one- and two-argument forms go straight to the
     * superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    var listener: MokaoButtonListener? = null

    /**
     * onSignUp and onStartExam come from clicks in SING_UP and START_EXAM, while onShowRankList
     * comes from refreshState when the rank condition is first met.
     */
    interface MokaoButtonListener {
        fun onSignUp()
        fun onStartExam()
        fun onShowRankList()
    }

    private var currentState: Int = SING_UP

    /**
     * All times are epoch milliseconds: ticks add 1000 to currentTime, and startTime is wrapped in
     * Date for display. examTime and delayTime are durations added to startTime.
     */
    var currentTime = 0L
    var startTime = 0L
    var endTime = 0L
    var examTime = 0L
    var delayTime = 0L

    var isInit = false //是否加载第一次
    /**
     * Guards onShowRankList so it fires at most once between calls to init, which resets it to
     * false.
     */
    var showRankList = false //成绩排名
    var isGuFen = true
    var isUnlock = false
    var isCommit = false
    var isShowLeft = false

    private var d: Disposable? = null

    /**
     * Must be called before the button shows any time-based state; calling it again restarts the
     * ticker and can fire onShowRankList again.
     */
    fun init(
        isGuFen: Boolean, isUnlock: Boolean, isCommit: Boolean, isShowLeft: Boolean,
        currentTime: Long,
        startTime: Long, endTime: Long, examTime: Long, delayTime: Long
    ) {
        this.isGuFen = isGuFen
        this.isUnlock = isUnlock
        this.isCommit = isCommit
        this.isShowLeft = isShowLeft
        this.currentTime = currentTime
        this.startTime = startTime
        this.endTime = endTime
        this.examTime = examTime
        this.delayTime = delayTime

        showRankList = false
        // Disposing the previous ticker first keeps repeated init calls from stacking timers that
        // would each add 1000 ms per second.
        d?.dispose()
        d = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) //注意观察在主线程来刷新UI
            .subscribe(object : Consumer<Long> { //启动线程
                override fun accept(l: Long) {
                    // A currentTime of 0 freezes the clock, with no increment and no refresh on
                    // that tick.
                    if (this@MokaoEnterButton.currentTime != 0L) {
                        this@MokaoEnterButton.currentTime += 1000
                        refreshState()
                        refreshView()
                    }
                }
            })

        // Runs once right away so the button is correct before the first tick, which only arrives
        // after one second.
        refreshState()
        refreshView()
        isInit = true
    }

    /**
     * With isGuFen, take startTime 10:00, examTime 30 min, delayTime 15 min and endTime 12:00. At
     * 10:10 an unlocked, uncommitted user gets START_EXAM. At 10:20 start+delay has passed, so the
     * result is STOP_ENTER, or COMMITED once the paper is handed in. At 10:40 the examTime check
     * gives the same result. After 12:00 the result is EXAM_END.
     */
    private fun refreshState() {
        if (isGuFen) {
            if (currentTime > endTime) {
                currentState = EXAM_END
                if (!showRankList) {
                    showRankList = true
                    listener?.onShowRankList()
                }
            } else if (startTime > currentTime || startTime + examTime < currentTime) {
                //开始前和开始后停止入场时间之后
                if (startTime + examTime <= currentTime && endTime >= currentTime) {
                    if (isCommit) {
                        currentState = COMMITED
                    } else {
                        currentState = STOP_ENTER
                    }
                } else {
                    if (MokaoEnterButton@ this.currentTime < startTime) {
                        if (!isUnlock) {
                            currentState = SING_UP
                        } else if (isShowLeft) {
                            currentState = TIME_DOWN
                        } else {
                            currentState = WAIT_EXAM
                        }
                    }
                }
            } else {
                //开始未停止入场
                if (startTime + delayTime < currentTime || startTime > currentTime) {
                    //开始到停止入场之间，但是停止入场
                    if (isCommit) {
                        currentState = COMMITED
                    } else {
                        currentState = STOP_ENTER
                    }
                } else {
                    if (!isUnlock) {
                        currentState = SING_UP
                    } else {
                        if (isCommit) {
                            currentState = COMMITED
                        } else {
                            currentState = START_EXAM
                        }
                    }
                }
            }
        } else {
            // Without isGuFen only startTime and endTime matter, and the rank-list callback fires
            // on entering the start–end window rather than after it.
            if (currentTime > endTime) {
                currentState = EXAM_END
            } else if (startTime > currentTime || endTime < currentTime) {
                // Reached here only when currentTime < startTime, because currentTime > endTime
                // was handled first.
                if (!isUnlock) {
                    currentState = SING_UP
                } else if (isShowLeft) {
                    currentState = TIME_DOWN
                } else {
                    currentState = WAIT_EXAM
                }
            } else {
                if (!showRankList) {
                    showRankList = true
                    listener?.onShowRankList()
                }
                if (!isUnlock) {
                    currentState = SING_UP
                } else {
                    currentState = START_EXAM
                }
            }
        }
    }

    /**
     * Clearing the click listener first leaves only SING_UP and START_EXAM clickable; every other
     * state ignores taps.
     */
    private fun refreshView() {
        setOnClickListener(null)
        if (currentState == SING_UP) {
            setActive(true, "立即报名")
            setOnClickListener {
                listener?.onSignUp()
            }
        } else if (currentState == WAIT_EXAM) {
            setActive(false, "已报名，等待开考")
        } else if (currentState == TIME_DOWN) {
            // On a different day the absolute start time is shown; on the same day it shows the
            // remaining startTime - currentTime ms, recomputed every tick.
            if (!TimeUtil.isSameDay(startTime, currentTime)) {
                setActive(
                    false,
                    "已报名，" + TimeUtils.date2String(Date(startTime), "MM月dd日 HH:mm开考")
                )
            } else {
                setActive(
                    false,
                    "已报名，距离考试开始还剩 " + TimeUtil.getLongElapseTimeForShow2(startTime - currentTime)
                )
            }
        } else if (currentState == START_EXAM) {
            setActive(true, "开始考试")
            setOnClickListener {
                listener?.onStartExam()
            }
        } else if (currentState == STOP_ENTER) {
            setActive(false, "考试中，已停止入场")
        } else if (currentState == COMMITED) {
            setActive(false, "已交卷，全场考试结束后可查成绩")
        } else if (currentState == EXAM_END) {
            setActive(false, "考试已结束")
        }
    }

    /**
     * active picks the blue/white pair and inactive the grey/dark pair; night mode halves alpha
     * for both.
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
            setBtnSolidColor(ColorUtils.getColor(R.color.color_eeeeee))
            setTextColor(ColorUtils.getColor(R.color.color_333333))
        }
        setText(text)
    }

    /**
     * Stops the ticker, which is not restarted on reattach, so init must run again for the clock
     * to resume.
     */
    override fun onDetachedFromWindow() {
        LogUtils.d("devuser", "MokaoEnterButton.onDetachedFromWindow", "")
        d?.dispose()
        super.onDetachedFromWindow()
    }

    private fun initView() {

    }
}
