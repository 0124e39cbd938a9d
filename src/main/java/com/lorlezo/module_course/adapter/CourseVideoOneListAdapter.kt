/*
 * Binds a course's video and live-session items into list rows and manages a per-item
 * download-selection state held in each bean's is_check field. is_check is 0 for unselected, 1 for
 * selected, and 2 for an item that cannot be selected (already cached, or a live item with no
 * replay). Each bind does several things: it re-reads the play-history preference, queries the
 * local progress and cache tables, corrects is_check against what is cached, and wires click
 * handlers. Those handlers either toggle selection in edit mode or hand the item to the caller's
 * listeners. setCheckAll, getDownLoadList and checkSize all read or rewrite is_check across the
 * whole data list, and every selection change reports the new checked count through the
 * check-change callback.
 */
package com.lorlezo.module_course.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

/**
 * A single adapter serves both recorded videos and live sessions; a row is treated as live when
 * isLive is set or when the bean's own play_type is "1".
 */
class CourseVideoOneListAdapter : BaseQuickAdapter<ItemVideoDetailsBean, BaseViewHolder>(R.layout.item_video_list) {
    /**
     * Receives the number of items with is_check == 1 after every selection change.
     */
    private var mCheckChangeListener: ((Int) -> Unit)? = null
    /**
     * Invoked only for live items whose is_on_air is "1", and only outside edit mode and outside
     * local mode.
     */
    private var mGoLiveListener: ((ItemVideoDetailsBean) -> Unit)? = null
    /**
     * Receives the adapter position and bean when a playable item is tapped outside edit mode.
     */
    var mVideoDetailsClickListener: ((Int, ItemVideoDetailsBean) -> Unit)? = null
    var isEdit = false
    /**
     * This flag is flipped before it is used, so setCheckAll selects everything when it is false
     * beforehand and clears selection when it is true.
     */
    var isSelectAll = false
    /**
     * When true, live rows always show the replay label, and a cached item is not forced to
     * is_check 2.
     */
    var isFromLocal = false
    var isLive = false
    /**
     * The same list instance is cleared and refilled on each getDownLoadList call, so a reference
     * kept by a caller changes on the next call.
     */
    var downLoadVideoList: ArrayList<ItemVideoDetailsBean> = ArrayList()
    var mPlayType: String? = ""
    var mCateId: String? = ""

    /**
     * Runs for every visible row on each notifyDataSetChanged. Any database or preference change
     * is therefore reflected the next time rows are rebound.
     */
    override fun convert(helper: BaseViewHolder, mData: ItemVideoDetailsBean) {
        // In this adapter library, setGone shows the view when the flag is true and hides it
        // otherwise, so the selection box exists only in edit mode.
        helper.setGone(R.id.cb_video, isEdit)
        // Live rows hide the video layout and show the live layout; the else branch does the
        // reverse.
        if (isLive || mData.play_type == "1") {
            helper.setGone(R.id.rl_video, false)
            helper.setGone(R.id.rl_live, true)
            helper.setText(R.id.tv_live_title, mData.title)
            helper.setText(R.id.tv_live_time, "" + mData.star_time + "-" + mData.end_time)
            if (isFromLocal) {
                helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_blue_ract_3_1)
                helper.setText(R.id.tv_live_state, "看回放")
                helper.setGone(R.id.riv_watch, false)
                // The duration is shown as-is if it already contains a colon, as "0" if it is
                // empty, and otherwise is treated as a count of seconds. A non-numeric value makes
                // toInt throw.
                helper.setText(R.id.tv_live_time, if (mData.duration.isNullOrEmpty()) "0" else if (mData.duration.contains(":")) mData.duration else TimeUtil.secToTime(mData.duration.toInt()))
            } else {
                // is_on_air "1" means broadcasting and "2" means ended. An ended session counts as
                // having a replay only when aliyun_id is non-empty; any other value is treated as
                // not started.
                when (mData.is_on_air) {
                    "1" -> {
                        helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_red_ract_3_1)
                        helper.setText(R.id.tv_live_state, "直播中")
                        helper.setGone(R.id.riv_watch, false)
                    }
                    "2" -> {
                        helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_blue_ract_3_1)
                        if (TextUtils.isEmpty(mData.aliyun_id)) {
                            helper.setText(R.id.tv_live_state, "转码中")
                            helper.setGone(R.id.riv_watch, false)
                        } else {
                            helper.setText(R.id.tv_live_state, "看回放")
                            // The watch marker is shown only for replays whose is_watch is not
                            // "1".
                            helper.setGone(R.id.riv_watch, mData.is_watch != "1")
                            helper.setText(R.id.tv_live_time, if (mData.duration.isNullOrEmpty()) "0" else if (mData.duration.contains(":")) mData.duration else TimeUtil.secToTime(mData.duration.toInt()))
                        }
                    }
                    else -> {
                        helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_gray_3)
                        helper.setText(R.id.tv_live_state, "未开始")
                        helper.setGone(R.id.riv_watch, false)
                    }
                }
            }

        } else {
            helper.setGone(R.id.rl_video, true)
            helper.setGone(R.id.rl_live, false)
            Glide.with(mContext).load(mData.thumb_url).apply(GlideHelp.videoOptions()).into(helper.getView<ImageView>(R.id.iv_icon))
            helper.setText(R.id.tv_title, mData.title)
            helper.setText(R.id.tv_teacher, mData.teacher)
            helper.setText(R.id.tv_history, "继续看")
        }

        // Applies the same duration rule to the shared duration view for both row kinds. For
        // example, "05:10" is shown unchanged, while "310" goes through secToTime(310).
        if (mData.duration.contains(":")) {
            helper.setText(R.id.tv_video_duration, mData.duration)
        } else {
            helper.setText(R.id.tv_video_duration, if (mData.duration.isNullOrEmpty()) "0" else TimeUtil.secToTime(mData.duration.toInt()))
        }
        // An empty play count is shown as "0". Otherwise, the toInt call in the condition throws
        // for a value without a colon or "w" that is not an integer.
        if (mData.play_num.length == 0) {
            helper.setText(R.id.tv_num, "0")
        } else {
            if (mData.play_num.contains(":") || mData.play_num.contains("w") || mData.play_num.toInt() < 10000) {
                helper.setText(R.id.tv_num, mData.play_num)
            } else {
                helper.setText(R.id.tv_num, mData.play_num)
            }
        }
        // The background is set through the skin manager so that it follows the active skin rather
        // than a fixed colour.
        SkinManager.get().setViewBackground(helper.getView(R.id.rl_item), R.color.white_ffffff)
        // The preference holds one history entry as JSON. It is parsed on every bind, and only the
        // row whose id matches it shows the history labels.
        if (SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "") != "") {
            val history = Gson().fromJson<CoursePlayHistoryBean>(
                    SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "").toString()
                    , CoursePlayHistoryBean::class.java)
            if (history.id == mData.id) {
                helper.setVisible(R.id.tv_history, true)
                helper.setVisible(R.id.tv_live_history, true)
            } else {
                helper.setVisible(R.id.tv_history, false)
                helper.setVisible(R.id.tv_live_history, false)
            }
        } else {
            helper.setVisible(R.id.tv_history, false)
            helper.setVisible(R.id.tv_live_history, false)
        }
        // tv_clock is always hidden, and the progress view is always visible; it may be blank.
        helper.setVisible(R.id.tv_progress, true)
        helper.setGone(R.id.tv_clock, false)

        // This looks up the current user's stored watch progress for this media with course type
        // "1". The label is filled only when the progress is above zero; for example, 42 becomes
        // the label with 42%.
        val videoSpeedOfProgressBean: VideoSpeedOfProgressBean? = SqLiteHelper.getVideoSpeedOfProgressDao()
                .queryBuilder()
                .where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID)
                        , VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(mData.id)
                        , VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("1")).unique()
        if (videoSpeedOfProgressBean != null && videoSpeedOfProgressBean.progress > 0) {
            helper.setText(R.id.tv_progress, "已看" + videoSpeedOfProgressBean.progress + "%")
        } else {
            helper.setText(R.id.tv_progress, "")
        }
        // These are the cached-download rows for this user, chapter (mCateId) and media. The
        // bean's id must parse as a Long, or this query throws.
        val mDownList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                        VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                        VideoCacheBeanDao.Properties.Media_id.eq(mData.id.toLong()),
                        VideoCacheBeanDao.Properties.Course_type.eq("1")).list()
        // Reconciles is_check with the cache. Cached items become 2 unless in local mode. A 2 on
        // an uncached item is reset to 0 only if the item is a recorded video, or is a live item
        // whose replay exists. A live item without a replay stays at 2.
        if (mDownList != null && mDownList.size > 0) {
            if (!isFromLocal) {
                mData.is_check = 2
            }
        } else {
            if (mData.is_check == 2) {
                if ((isLive || mData.play_type == "1") && (mData.is_on_air == "2") && !TextUtils.isEmpty(mData.aliyun_id)) {
                    mData.is_check = 0
                } else {
                    if (!isLive && mData.play_type != "1") {
                        mData.is_check = 0
                    }
                }
            }
        }
        // In edit mode, a cached item shows its download state (is_done "1" or still downloading)
        // in place of the seconds layout; uncached items keep the seconds layout.
        if (isEdit) {
            if (mDownList != null && mDownList.size > 0) {
                helper.getView<TextView>(R.id.tv_down_state).visibility = View.VISIBLE
                helper.getView<LinearLayout>(R.id.tv_seconds).visibility = View.GONE
                if (mDownList[0].is_done == "1") {
                    helper.setText(R.id.tv_down_state, "已下载")
                } else {
                    helper.setText(R.id.tv_down_state, "下载中")
                }
            } else {
                helper.getView<TextView>(R.id.tv_down_state).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.tv_seconds).visibility = View.VISIBLE
            }
        } else {
            helper.getView<TextView>(R.id.tv_down_state).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.tv_seconds).visibility = View.VISIBLE
        }
        // The box icon mirrors is_check, and unknown values are drawn as unselected.
        when (mData.is_check) {
            0 -> {
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_video), R.drawable.icon_select_no)
            }
            1 -> {
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_video), R.drawable.icon_select_yes)
            }
            2 -> {
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_video), R.drawable.icon_item_unselect)
            }
            else -> {
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_video), R.drawable.icon_select_no)
            }
        }
        // The box toggles 0 and 1 and rebinds the whole list. For 2, it only shows a toast
        // explaining why the item cannot be picked. The count is reported afterwards in every
        // case.
        helper.getView<TextView>(R.id.cb_video).setOnClickListener {
            when (mData.is_check) {
                0 -> {
                    mData.is_check = 1
                    notifyDataSetChanged()
                }
                1 -> {
                    mData.is_check = 0
                    notifyDataSetChanged()
                }
                2 -> {
                    if (isLive || mData.play_type == "1") {
                        when (mData.is_on_air) {
                            "1" -> {
                                ToastUtils.showShort("当前视频暂无回放，无法下载")
                            }
                            "2" -> {
                                if (TextUtils.isEmpty(mData.aliyun_id)) {
                                    ToastUtils.showShort("当前视频暂无回放，无法下载")
                                } else {
                                    ToastUtils.showShort("视频已下载")
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("视频已下载")
                    }
                }
            }
            if (mCheckChangeListener != null) {
                mCheckChangeListener!!(checkSize)
            }
        }
        // In edit mode, tapping the row acts like tapping the box. Outside edit mode, the tap
        // opens the item.
        helper.itemView.setOnClickListener {
            if (isEdit) {
                when (mData.is_check) {
                    0 -> {
                        mData.is_check = 1
                        notifyDataSetChanged()
                    }
                    1 -> {
                        mData.is_check = 0
                        notifyDataSetChanged()
                    }
                    2 -> {
                        if (isLive || mData.play_type == "1") {
                            when (mData.is_on_air) {
                                "1" -> {
                                    ToastUtils.showShort("当前视频暂无回放，无法下载")
                                }
                                "2" -> {
                                    if (TextUtils.isEmpty(mData.aliyun_id)) {
                                        ToastUtils.showShort("当前视频暂无回放，无法下载")
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showShort("视频已下载")
                        }
                    }
                }
                if (mCheckChangeListener != null) {
                    mCheckChangeListener!!(checkSize)
                }
            } else {
                // A live item opened outside local mode is routed by broadcast state. While on air
                // it goes to mGoLiveListener. Once ended, it goes to details if it has a replay,
                // and otherwise shows a toast. Any other state does nothing.
                if ((isLive || mData.play_type == "1") && !isFromLocal) {
                    when (mData.is_on_air) {
                        "1" -> {
                            if (mGoLiveListener != null) {
                                mGoLiveListener!!(mData)
                            }
                        }
                        "2" -> {
                            if (TextUtils.isEmpty(mData.aliyun_id)) {
                                ToastUtils.showShort("已结束,直播回放正在制作中")
                            } else {
                                mVideoDetailsClickListener?.invoke(helper.adapterPosition, mData)
                            }
                        }
                    }
                } else {
                    // Recorded videos and locally opened items always go to the details listener,
                    // using the holder's current adapter position.
                    mVideoDetailsClickListener?.invoke(helper.adapterPosition, mData)
                }
            }
        }
    }

    /**
     * Leaving edit mode presets isSelectAll to true so that setCheckAll flips it to false. This
     * resets every 0 or 1 item to 0, leaving 2 untouched, and reports the count, which is then 0.
     */
    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        if (!this.isEdit) {
            isSelectAll = true
            setCheckAll()
        }
        notifyDataSetChanged()
    }

    /**
     * Each call toggles between selecting and clearing. Selecting re-runs the same cache
     * reconciliation used in convert, then marks every item that is not 2 as 1. Clearing sets
     * every item that is not 2 to 0. The item state rules are kept in step with convert so that
     * both agree on which items count as 2.
     */
    fun setCheckAll() {
        isSelectAll = !isSelectAll
        if (isSelectAll) {
            data.forEach { mData ->
                val mDownList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                                VideoCacheBeanDao.Properties.Media_id.eq(mData.id.toLong()),
                                VideoCacheBeanDao.Properties.Course_type.eq("1")).list()
                if (mDownList != null && mDownList.size > 0) {
                    if (!isFromLocal) {
                        mData.is_check = 2
                    }
                } else {
                    if (mData.is_check == 2) {
                        if ((isLive || mData.play_type == "1") && (mData.is_on_air == "2") && !TextUtils.isEmpty(mData.aliyun_id)) {
                            mData.is_check = 0
                        } else {
                            if (!isLive && mData.play_type != "1") {
                                mData.is_check = 0
                            }
                        }
                    }
                }
                // After reconciliation, only items still at 2 stay out of the selection.
                if (mData.is_check != 2) {
                    mData.is_check = 1
                }
            }
        } else {
            data.forEach { mData ->
                if (mData.is_check != 2) {
                    mData.is_check = 0
                }
            }
        }
        if (mCheckChangeListener != null) {
            mCheckChangeListener!!(checkSize)
        }
        notifyDataSetChanged()
    }

    fun setCheckChangeLis(mListener: (Int) -> Unit) {
        mCheckChangeListener = mListener
    }

    fun setVideoDetailsClickListener(listener: ((Int, ItemVideoDetailsBean) -> Unit)?) {
        this.mVideoDetailsClickListener = listener
    }

    fun setGoLiveClickLis(lis: ((ItemVideoDetailsBean) -> Unit)?) {
        mGoLiveListener = lis
    }

    fun isFromLocal(isFromLocal: Boolean) {
        this.isFromLocal = isFromLocal
    }

    fun setIsLive(isLive: Boolean) {
        this.isLive = isLive
    }

    fun setPlayType(playType: String?) {
        this.mPlayType = playType
    }

    fun setCateId(cateId: String?) {
        mCateId = cateId
    }

    /**
     * Stamps cateName onto every item, not just the selected ones, and collects the beans with
     * is_check == 1. If any were collected, edit mode is left. Because the list holds the
     * adapter's own bean objects, that reset sets their is_check back to 0 before the list is
     * returned.
     */
    fun getDownLoadList(cateName: String): ArrayList<ItemVideoDetailsBean> {
        downLoadVideoList.clear()
        data.forEach { mData ->
            mData.cate_name = cateName
            if (mData.is_check == 1) {
                downLoadVideoList.add(mData)
            }
        }
        if(downLoadVideoList.size > 0){
            setIsEdit(false)
        }
        return downLoadVideoList
    }

    /**
     * Computed on each access by scanning all items. Items at 2 are never counted, so the value
     * ranges from 0 to the number of selectable items.
     */
    val checkSize: Int
        get() {
            var num = 0
            data.forEach { mData ->
                if (mData.is_check == 1) {
                    num++
                }
            }
            return num
        }

    /**
     * Updates is_coll on the first item whose id matches, then exits the whole method.
     * return@forEach only skips to the next item. The change is not followed by a rebind, so it
     * shows on screen only when the rows are next bound.
     */
    fun collectChangeEvent(mediaId: String, isCollect: Boolean) {
        data.forEach { item ->
            if(item.id != mediaId){
                return@forEach
            }else{
                if (isCollect){
                    item.is_coll = "1"
                }else{
                    item.is_coll = "0"
                }
                return
            }
        }
    }
}
