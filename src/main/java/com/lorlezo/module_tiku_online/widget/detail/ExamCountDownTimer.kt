/*
 * Counts down in fixed steps, passing the remaining milliseconds to listener on each tick and -1
 * when time runs out. Added as an observer of a lifecycle, it cancels itself when that owner is
 * destroyed, so no later ticks reach the listener.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.LogUtils

class ExamCountDownTimer(millisInFuture: Long, countDownInterval: Long, val listener: (Long) -> Unit) : CountDownTimer(millisInFuture, countDownInterval), LifecycleObserver {

    override fun onFinish() {
        listener.invoke(-1L)
    }

    override fun onTick(millisUntilFinished: Long) {
        listener.invoke(millisUntilFinished)
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d("devlog","unlock", "组件生命周期ON_DESTROY")
        cancel()
    }

}
