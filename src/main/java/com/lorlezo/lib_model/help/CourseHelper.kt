/*
 * Runs one-off view animations for the course and study entries on an activity screen, and keeps a
 * shared flag for the label beside the live icon. The bottom-tip path waits for layout, then
 * shrinks a view and slides it toward a target. On its last frame it hands off to startBreathAnim,
 * which sets isShowCourseBreath and shows the label. hideBreathRedDot clears the flag, and
 * showBreathRedDot shows the label only while the flag is clear. Delayed starts use RxJava timers
 * bound to the activity's destroy event, so the context passed in must be an RxAppCompatActivity
 * or the cast throws.
 */
package com.lorlezo.lib_model.help

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ViewUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 课程辅助类
 */
@SuppressLint("StaticFieldLeak")
object CourseHelper {
    /**
     * Shared by all callers for the life of the process. It becomes true after startBreathAnim and
     * false after hideBreathRedDot; while it is true, showBreathRedDot leaves the label alone.
     */
    var isShowCourseBreath:Boolean = false
    /**
     * 显示弹跳动画
     */
    fun showTanTiaoAnim(context: Context, view: View) {
        // Offsets are fractions of the view's own size: X stays put, while Y starts 10% of the
        // view's height lower and returns to rest, e.g. 8px down for an 80px-tall view.
        val tanTiao = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF,
            0.1f, TranslateAnimation.RELATIVE_TO_SELF, 0f
        )
        tanTiao.interpolator = DecelerateInterpolator()
        // REVERSE with repeatCount 10 plays 11 one-second runs, alternating direction, so the
        // bounce lasts about 11 seconds.
        tanTiao.repeatMode = Animation.REVERSE
        tanTiao.duration = 1000
        tanTiao.repeatCount = 10
        view.startAnimation(tanTiao)
    }



    /**
     * 显示底部课程图标动画
     * （图标缩小并移动到目标位置）
     */
    fun showCourseTipsAnim(
        context: Context, ivStart: LinearLayout, container: RelativeLayout, targetView: RelativeLayout,
        ivLive: ImageView, tv_live_label: TextView, click: () -> Unit
    ) {
        val endSize = 10f
        val viewTreeObserver = ivStart.viewTreeObserver
        // Sizes and positions are only valid after layout, so all the work happens in the first
        // global layout pass. The listener removes itself at once, so later layouts don't build a
        // second animator or timer.
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val containerWidth = container.measuredWidth
                val containerHeight = container.measuredHeight
                val valueAnimator = ValueAnimator.ofInt(0, 100)
                valueAnimator.duration = 1000
                val startWidth = ivStart.width
                val startHeight = ivStart.height
                val startY = ivStart.top
                // Horizontal travel added on top of the centred left margin; pivotX is a Float, so
                // endX is a Float and is scaled each frame.
                val endX = targetView.left + targetView.width - (targetView.measuredWidth - ivLive.measuredWidth) / 2 - (containerWidth / 2 - ivStart.width / 2 + ivStart.pivotX)
                // Chosen so that topMargin ends equal to targetView.top.
                val endY = targetView.top - ivStart.top
                valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val value = animation.animatedValue as Int
                        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        // Size shrinks linearly from the starting size to endSize*2 = 20px as
                        // value goes from 0 to 100; e.g. a 120px width gives 120 at 0, 70 at 50
                        // and 20 at 100.
                        layoutParams.width = (endSize * 2 + ((startWidth - endSize * 2) / 100f) * (100 - value)).toInt()
                        layoutParams.height = (endSize * 2 + ((startHeight - endSize * 2) / 100f) * (100 - value)).toInt()
                        // Centres the shrinking width in the container, then adds the fraction of
                        // endX travelled so far.
                        layoutParams.leftMargin = containerWidth / 2 - layoutParams.width / 2 + (endX / 100f * value).toInt()
                        // Integer division: with endY 300 and value 33, this adds 99.
                        layoutParams.topMargin = startY + ((endY * value) / 100)
                        ivStart.layoutParams = layoutParams
                        // On the final frame the view turns red, and startBreathAnim receives
                        // ivStart as the view to hide and targetView as its container.
                        if(value == 100){
                            ivStart.setBackgroundResource(R.color.red_ed6b67)
                            startBreathAnim(context, targetView, ivStart, ivLive, tv_live_label)
                        }
                    }
                })
                ivStart.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Taps are ignored while the shrink-and-move animation is playing.
                        if (!valueAnimator.isRunning) {
                            click()
                        }
                    }
                })
                // The animation starts 10 seconds after layout. Binding to DESTROY drops the timer
                // if the activity is destroyed first, and then the animator never starts.
                Observable.timer(10000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .compose((context as RxAppCompatActivity)
                        .bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(it: Long) {
                            valueAnimator.start()
                        }
                    })
            }
        })
    }

    /**
     * 显示课程呼吸红点
     */
    fun showBreathRedDot(context: Context, container: RelativeLayout, ivLive: ImageView, tv_live_label: TextView){
        if(!isShowCourseBreath){
            tv_live_label.visibility = View.VISIBLE
        }
    }

    /**
     * 开启课程呼吸动画
     */
    fun startBreathAnim(context: Context, container: RelativeLayout, view: View, ivLive: ImageView, tv_live_label: TextView){
        // Hides the moved view only when the label was not already marked as showing.
        if(!isShowCourseBreath) {
            view.visibility = View.GONE
        }
        isShowCourseBreath = false
        // Records when the label was shown, in epoch milliseconds.
        SharedPreferencesUtil.getInstance().putValue("TIPS_SHOW_COURSE_LIVE_TIME", System.currentTimeMillis())
        tv_live_label.visibility = View.VISIBLE
        isShowCourseBreath = true
    }

    /**
     * 取消课程呼吸动画
     */
    fun hideBreathRedDot(container: RelativeLayout, tv_live_label: TextView){
        // Once cleared, showBreathRedDot can show the label again, and the next startBreathAnim
        // hides its view again.
        isShowCourseBreath = false
        tv_live_label.visibility = View.GONE
    }

    /**
     * Runs action once, on that observer's next global layout pass, then detaches itself.
     */
    private fun waitForLayout(viewTreeObserver: ViewTreeObserver, action: () -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        })
    }

    /**
     * 显示学习入口移动到目标位置的动画
     */
    fun showStudyDialogAnim(context: Context, startView: RelativeLayout?, endView: LinearLayout, startStudyView: TextView, studyView: RelativeLayout, tvAnim: ImageView) {
        // Window coordinates of the source entry; studyView is translated by them as its starting
        // offset.
        val positions = IntArray(2)
        startStudyView.getLocationInWindow(positions)
        studyView.translationX = positions[0].toFloat()
        studyView.translationY = positions[1].toFloat()
        startView?.visibility = View.GONE
        studyView.visibility = View.VISIBLE
        val jk_positions = IntArray(2)
        endView.getLocationInWindow(jk_positions)
        // Moves by the difference between the two window positions; e.g. a start at (100, 800) and
        // an end at (40, 300) move it by (-60, -500).
        val translateAnim = TranslateAnimation(
            0f,
            jk_positions[0] - positions[0].toFloat(),
            0f,
            jk_positions[1] - positions[1].toFloat()
        )
        translateAnim.duration = 1000
        translateAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // Swaps the moving copy for the real endView, then loops tvAnim sliding right by 70%
            // of its own width each second, restarting from its origin on each repeat.
            override fun onAnimationEnd(animation: Animation?) {
                studyView.visibility = View.GONE
                endView.visibility = View.VISIBLE
                val animation2 = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.7f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f
                )
                animation2.duration = 1000
                animation2.repeatCount = 9999
                animation2.start()
                tvAnim.setAnimation(animation2)
            }

            // INVISIBLE keeps endView's space in the layout during the flight.
            override fun onAnimationStart(animation: Animation?) {
                endView.visibility = View.INVISIBLE
            }
        })
        // Starts the flight 200ms later on the main thread; the timer is dropped if the activity
        // is destroyed first.
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((context as RxAppCompatActivity)
                .bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    ViewUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            studyView.startAnimation(translateAnim)
                        }
                    })
                }
            })
    }
}
