/*
 * Binds cached-download rows, showing each bean's title, percent progress, state label and icon,
 * and media type label. Taps become callbacks: outside edit mode, a tap on tv_play or on the row
 * passes an action string and the bean to mDownStateListener. In edit mode, a row tap toggles the
 * bean's is_selected flag instead. Selection lives on the beans as "1"/"0" strings, and
 * getCheckedList rebuilds checkList from them. setEditState and setCheckAll change every bean,
 * report the selected count and redraw the list.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class CourseDownLoadingAdapter : BaseQuickAdapter<VideoCacheBean, BaseViewHolder>(R.layout.item_course_down_loading) {
    /**
     * Read on every bind: while true, cb_select shows, tv_play hides, and row taps toggle
     * selection instead of changing the download.
     */
    var isEdit: Boolean = false
    /**
     * Flipped by each setCheckAll call; true means the last call selected every bean.
     */
    var isSelectAll: Boolean = false
    /**
     * Receives "state_down" for beans in state "0" or "2", or "state_stop" for state "1", together
     * with the tapped bean.
     */
    var mDownStateListener: ((String, VideoCacheBean) -> Unit)? = null

    fun setDownStateListener(lis: ((String, VideoCacheBean) -> Unit)?) {
        mDownStateListener = lis
    }

    /**
     * Shared buffer that getCheckedList clears and refills, so a list returned earlier changes on
     * the next call.
     */
    val checkList = ArrayList<VideoCacheBean>()

    private var mCheckChangeListener: ((Int) -> Unit)? = null

    fun setCheckChangeLis(mListener: (Int) -> Unit) {
        this.mCheckChangeListener = mListener
    }


    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: VideoCacheBean?) {
        // setGone shows a view when its flag is true, so the checkbox and the play button swap
        // visibility with edit mode.
        helper.setGone(R.id.cb_select, isEdit)
        helper.setGone(R.id.tv_play, !isEdit)
        helper.setText(R.id.tv_title, item?.media_name)
        item?.apply {
            // Tags the row with media_id and gives the bean a weak reference to its holder, so
            // code holding the bean can reach the row without keeping the holder alive.
            helper.itemView.tag = media_id
            this.helper = WeakReference(helper)
            // current_progress must be a whole-number percent string, because max is 100 and toInt
            // throws on text like "12.5"; for example, "40" gives a bar at 40/100 and the label
            // "40%".
            helper.setProgress(R.id.video_progress, current_progress.toInt(), 100)
            helper.setVisible(R.id.tv_progress, true)
            helper.setText(R.id.tv_progress, current_progress + "%")
        }
        // A null item throws here, and past this point item is non-null. The single branch always
        // matches. A state other than "0", "1" or "2" leaves the label and icon as the recycled
        // holder last had them.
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
        // Only "2" gets the audio label; "1" and any other value get the video label.
        when (item.course_type) {
            "1" -> {
                helper.setText(R.id.tv_type, "视频")
            }
            "2" -> {
                helper.setText(R.id.tv_type, "音频")
            }
            else -> {
                helper.setText(R.id.tv_type, "视频")
            }
        }
        // throttleFirst passes the first tap and drops taps within the next 300 ms, so a double
        // tap sends one callback.
        RxView.clicks(helper.getView(R.id.tv_play)).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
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
                })
        when (item.is_selected) {
            "1" -> SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_yes)
            "0" -> SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_no)
            else -> SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_no)
        }
        RxView.clicks(helper.getView(R.id.ll_item)).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        // Flips this bean's flag, reports the new selected count, then redraws all
                        // rows so the icons follow.
                        if (isEdit) {
                            if (item.is_selected != "1") {
                                item.is_selected = "1"
                            } else {
                                item.is_selected = "0"
                            }
                            mCheckChangeListener?.invoke(getCheckedList().size)
                            notifyDataSetChanged()
                        } else {
                            // Outside edit mode, a row tap maps the state the same way the play
                            // button does.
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
                })
    }

    /**
     * Forcing isSelectAll to true makes setCheckAll flip it to false, so entering or leaving edit
     * mode clears every selection and reports 0.
     */
    fun setEditState(isEdit: Boolean) {
        this.isEdit = isEdit
        isSelectAll = true
        setCheckAll()
        this.notifyDataSetChanged()
    }

    /**
     * Alternates between all and none: starting from false, the first call marks every bean "1"
     * and, with 5 rows, reports 5; the next call marks them "0" and reports 0.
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
     * Keeps the data order and collects only beans whose flag is exactly "1".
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
