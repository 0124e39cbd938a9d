/*
 * Binds cached audio downloads to list rows, showing the title, a fixed audio label, a state label
 * and icon, and progress measured against the media duration. Lifting a finger from tv_play passes
 * "state_down" or "state_stop" and the bean to mDownStateListener. In edit mode a row tap toggles
 * the bean's is_selected flag; outside edit mode a row tap does nothing. Selection is stored on
 * the beans as "1"/"0" strings, and getCheckedList rebuilds checkList from them. setEditState and
 * setCheckAll reset every bean, report the count and redraw.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class CourseDownLoadingAudioAdapter : BaseQuickAdapter<VideoCacheBean, BaseViewHolder>(R.layout.item_course_down_loading) {
    /**
     * Read on every bind: while true, cb_select shows and tv_play hides, and row taps toggle
     * selection.
     */
    var isEdit: Boolean = false
    var isSelectAll: Boolean = false
    /**
     * Receives an action string and the bean: "state_down" for state "0" or "2", or "state_stop"
     * for "1".
     */
    var mDownStateListener: ((String,VideoCacheBean) -> Unit)?=null

    fun setDownStateListener(lis: ((String,VideoCacheBean) -> Unit)?) {
        mDownStateListener = lis
    }

    /**
     * Refilled in place by getCheckedList, so a list returned earlier changes on the next call.
     */
    val checkList = ArrayList<VideoCacheBean>()

    private var mCheckChangeListener: ((Int) -> Unit)? = null

    fun setCheckChangeLis(mListener: (Int) -> Unit) {
        this.mCheckChangeListener = mListener
    }


    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: VideoCacheBean?) {
        helper.setGone(R.id.cb_select, isEdit)
        helper.setGone(R.id.tv_play, !isEdit)
        helper.setText(R.id.tv_title, item?.media_name)
        helper.setText(R.id.tv_type, "音频")
        // A null item throws here, and the single branch always matches. States other than "0",
        // "1" or "2" leave the recycled holder's label and icon unchanged.
        when (item ?: throw NullPointerException()) {
            item -> when (item.download_state) {
                "0" -> {
                    helper.setText(R.id.tv_state, "已暂停")
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_state), R.color.gray_999999)
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_play), R.drawable.icon_video_state_pause)
                }
                "1" -> {
                    helper.setText(R.id.tv_state, "正在下载")
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_state), R.color.blue_3982f7)
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_play), R.drawable.icon_video_state_down)
                }
                "2" -> {
                    helper.setText(R.id.tv_state, "等待下载")
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_state), R.color.gray_999999)
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_play), R.drawable.icon_video_state_pause)
                }
            }
        }
        // Any value other than "1" draws the unselected icon.
        when (item.is_selected) {
            "1" -> SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_yes)
            "0" -> SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_no)
            else -> SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_no)
        }
        // The touch listener fires on ACTION_UP with no throttle. It takes every event, because
        // tv_play is not clickable: a view that declines ACTION_DOWN gets no ACTION_UP.
        helper.getView<TextView>(R.id.tv_play).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                when(event.action){
                    MotionEvent.ACTION_UP->{
                        // Acts once per lifted finger; DOWN and MOVE events are consumed without a
                        // callback.
                        when (item.download_state) {
                            "0" -> {
                                mDownStateListener?.invoke("state_down", item)
                            }
                            "1" -> {
                                mDownStateListener?.invoke("state_stop", item)
                            }
                            "2" -> {
                                mDownStateListener?.invoke("state_down", item)
                            }
                        }
                    }
                }
                return true
            }
        })
        // throttleFirst keeps the first tap and drops others within 300 ms; because there is no
        // else branch, a row tap outside edit mode is ignored.
        RxView.clicks(helper.getView(R.id.ll_item)).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        if (isEdit) {
                            if (item.is_selected != "1") {
                                item.is_selected = "1"
                            } else {
                                item.is_selected = "0"
                            }
                            mCheckChangeListener?.invoke(getCheckedList().size)
                            notifyDataSetChanged()
                        }
                    }
                });

        // Clears the value a recycled holder carried before the new max and progress are set.
        helper.getView<ProgressBar>(R.id.progress).progress=0
        // Either value "0" means there is nothing to show yet: the label hides, and progress 1 of
        // Int.MAX_VALUE/2 draws an almost empty bar, so the percent below never divides by zero.
        if (item.current_progress=="0"||item.media_duration=="0"){
            helper.setVisible(R.id.tv_progress,false)
            helper.getView<ProgressBar>(R.id.progress).max = Int.MAX_VALUE/2
            helper.getView<ProgressBar>(R.id.progress).progress = 1
        }else{
            // Both strings must be whole numbers in the same unit, or toInt throws; for example,
            // current_progress "30" and media_duration "120" give a bar at 30/120.
            helper.getView<ProgressBar>(R.id.progress).max = item.media_duration.toInt()
            helper.getView<ProgressBar>(R.id.progress).progress = item.current_progress.toInt()
            helper.setVisible(R.id.tv_progress,true)
            // The same example gives 30 * 100 / 120, shown as "25.00%". String.format uses the
            // default locale, so some locales print a comma instead of the point.
            helper.setText(R.id.tv_progress, String.format("%.2f", item.current_progress.toDouble() * 100 / item.media_duration.toDouble()) + "%")
        }
    }

    /**
     * Setting isSelectAll to true first makes setCheckAll flip it to false, so each mode change
     * clears all selections and reports 0.
     */
    fun setEditState(isEdit: Boolean) {
        this.isEdit = isEdit
        isSelectAll = true
        setCheckAll()
        this.notifyDataSetChanged()
    }

    /**
     * Alternates between all and none: starting from false, the first call marks every bean "1"
     * and, with 4 rows, reports 4; the next call marks them "0" and reports 0.
     */
    fun setCheckAll() {
        isSelectAll = !isSelectAll
        for (bean in data) {
            if (isSelectAll) {
                bean.is_selected = "1"
            } else {
                bean.is_selected = "0"
            }
        }
        mCheckChangeListener?.invoke(getCheckedList().size)
        notifyDataSetChanged()
    }

    /**
     * Keeps the data order and collects only flags that are exactly "1"; with no data it returns
     * an empty list.
     */
    fun getCheckedList(): ArrayList<VideoCacheBean> {
        checkList.clear()
        for (bean in data) {
            if (bean.is_selected == "1") {
                checkList.add(bean)
            }
        }
        return checkList
    }

}
