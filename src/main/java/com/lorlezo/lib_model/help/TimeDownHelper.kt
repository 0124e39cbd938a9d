/*
 * Runs a countdown on a TextView held only through a weak reference, disabling the view while
 * ticking and enabling it again at the end. With no color the view acts as a resend-code button
 * with a grey label. With a color it shows a clock, prefixed with 距离考试还剩 when the color is
 * "#ffffff". Nothing runs until startTimer is called. Each call replaces the stored timer without
 * stopping the earlier one, so cancle stops only the latest timer.
 */
package com.lorlezo.lib_model.help

import android.graphics.Color
import android.os.CountDownTimer
import android.widget.TextView
import java.lang.ref.WeakReference

class TimeDownHelper {
    private var timer: CountDownTimer? = null
    /**
     * Held weakly so the helper does not keep the view alive; every callback does nothing once the
     * view has been collected.
     */
    private var tvCodeWr: WeakReference<TextView>? = null
    /**
     * An empty value selects the resend-code style. Any other value must be a color string that
     * Color.parseColor accepts, and it switches the helper to the clock style.
     */
    private var color: String = ""
    /**
     * Countdown length in milliseconds: 60000 unless the three-argument constructor sets it.
     */
    private var defaultTimer: Long = 60000

    constructor(tvCode: TextView) {
        tvCodeWr =
            WeakReference<TextView>(tvCode)
    }

    constructor(tvCode: TextView, color: String, timer: Long) {
        tvCodeWr = WeakReference<TextView>(tvCode)
        this.color = color
        this.defaultTimer = timer
    }

    fun startTimer() {
        // Starts one millisecond below the set length with 1-second ticks, so the default 60000
        // shows 59 on the first tick rather than 60.
        timer = object : CountDownTimer(defaultTimer - 1, 1000L) {
            override fun onFinish() {
                tvCodeWr?.get()?.let {
                    it.text = "重新发送"
                    if (color.isEmpty()) {
                        it.setTextColor(Color.parseColor("#3982f7"))
                    } else {
                        it.setTextColor(Color.parseColor(color))
                        // In the colored style the text is overwritten, so the view ends on 开始考试
                        // instead of 重新发送.
                        it.text = "开始考试"
                    }
                    it.isClickable = true
                    it.isEnabled = true
                }
                cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                tvCodeWr?.get()?.let {
                    it.isClickable = false
                    it.isEnabled = false
                    if (color.isEmpty()) {
                        it.setTextColor(Color.parseColor("#cccccc"))
                        it.text = "(" + (millisUntilFinished / 1000).toString() + ")后重新获取"
                    } else {
                        if (color == "#ffffff") {
                            it.setTextColor(Color.parseColor(color))
                            // Splits whole seconds into minutes and seconds. For example, 125999
                            // ms gives 125 s, so min is 2 and s2 is 5, shown as 02:05.
                            var s: Long = millisUntilFinished / 1000
                            var s2: Long = s % 60
                            var hour = 0L
                            var min = s / 60
                            // Hours are split out only when minutes exceed 60, so exactly 60
                            // minutes shows as 60:00. By contrast, 3725 s gives min 62, which
                            // becomes hour 1 and min 2, shown as 1:02:05.
                            if(min>60){
                                hour = min / 60
                                min %= 60
                            }
                            var stringHour = ""
                            if(hour>0){
                                stringHour="$hour:"
                            }
                            // Minutes and seconds are zero-padded to two digits; hours are not
                            // padded.
                            it.text = "距离考试还剩 $stringHour${if (min < 10) "0$min:" else "$min:"}${if (s2 < 10) "0$s2" else s2.toString()}"
                        } else {
                            // Same breakdown as the white-text branch, but without the prefix
                            // text.
                            it.setTextColor(Color.parseColor(color))
                            var s: Long = millisUntilFinished / 1000
                            var s2: Long = s % 60
                            var hour = 0L
                            var min = s / 60
                            if(min > 60){
                                hour = min / 60
                                min %= 60
                            }
                            var stringHour = ""
                            if(hour>0){
                                stringHour="$hour:"
                            }
                            it.text = "$stringHour${if (min < 10) "0$min:" else "$min:"}${if (s2 < 10) "0$s2" else s2.toString()}"
                        }
                    }
                }
            }
        }
        timer?.start()
    }

    /**
     * Stops the current countdown without running onFinish, so the view keeps its last tick text
     * and stays disabled.
     */
    fun cancle() {
        timer?.cancel()
    }
}
