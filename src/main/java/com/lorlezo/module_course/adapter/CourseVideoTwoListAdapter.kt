/*
 * Binds a two-level expandable list of course videos. Type 1 rows are groups (ItemVideoTwoBean)
 * and type 2 rows are the videos inside them (ItemVideoDetailsBean), with a multi-select edit mode
 * for picking videos to download. Each bind reads three sources for the current user, mCateId and
 * course type "1": the greenDAO cache table, the progress table, and the last-play JSON in shared
 * preferences. These decide titles, labels and each row's is_check, where 0 is unselected, 1 is
 * selected and 2 cannot be selected. convert, setCheckAll and the tap handlers keep group and
 * child states in step and report getCheckSize to the check-change listener; getDownLoadList
 * collects the selected children.
 */
package com.lorlezo.module_course.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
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
 *      重要变量
 *      proOneExpandPosition  跟踪一级列表展开的上个位置
 */
class CourseVideoTwoListAdapter(data: ArrayList<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    var isEdit = false //多选标志
    var isLive = false //判断是否是直播 来区分列表
    var isFromLocal = false //是否来自本地列表
    /**
     * setCheckAll flips this before acting, so it holds the state the last setCheckAll call
     * applied; setIsEdit(false) forces it true first so the flip clears selections.
     */
    var isSelectAll = false //是否为全选


    /**
     * Every cache query in this adapter matches this id against Parent_chapter_id, except the
     * per-group count in convert, which goes by Chapter_id only.
     */
    fun setCateId(cateId: String?) {
        this.mCateId = cateId
    }

    /**
     * Receives the value of getCheckSize after each selection change made through this adapter.
     */
    private var mCheckChangeListener: ((size: Int) -> Unit)? = null
    //选择item Click
    fun setCheckChangeLis(mListener: ((size: Int) -> Unit)) {
        mCheckChangeListener = mListener
    }

    //条目 Click回调
    public var mVideoDetailsClickListener: ((position: Int, ProItemPosition: Int, item: ItemVideoDetailsBean) -> Unit)? = null

    /**
     * The listener gets the tapped row's adapter position, proOneExpandPosition and the video
     * bean. It fires outside edit mode for recorded videos, for live rows in the local list, and
     * for ended live rows whose aliyun_id is set.
     */
    fun setVideoDetailsClickListener(listener: ((position: Int, ProItemPosition: Int, item: ItemVideoDetailsBean) -> Unit)?) {
        mVideoDetailsClickListener = listener
    }

    //一级列表展开 Click回调
    public var mExpandListener: ((proItemPosition: Int) -> Unit)? = null

    /**
     * Called with the group's adapter position right after that group expands.
     */
    fun setExpandListener(listener: ((proItemPosition: Int) -> Unit)?) {
        mExpandListener = listener
    }


    //进入直播点击事件
    private var mGoLiveListener: ((item: ItemVideoDetailsBean) -> Unit)? = null

    /**
     * Fires only outside edit mode, for a live row that is not in the local list and whose
     * is_on_air is "1".
     */
    fun setGoLiveClickLis(lis: ((item: ItemVideoDetailsBean) -> Unit)?) {
        this.mGoLiveListener = lis
    }


    /**
     * MultiItemEntity.itemType picks the layout: 1 for a group header, 2 for a video row.
     */
    init {
        addItemType(1, R.layout.item_video_list_level0)//一级 视频列表
        addItemType(2, R.layout.item_video_list)//二级 视频列表
    }

    /**
     * Binding is not read-only: both branches can rewrite is_check on the beans, so every
     * notifyDataSetChanged can change selection state from what is in the local cache.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            1 -> {
                item as ItemVideoTwoBean
                // BaseViewHolder.setGone(id, true) shows the view, so the group checkbox appears
                // only in edit mode.
                helper.setGone(R.id.cb_one, isEdit)//多选按钮
                ///标题
                if (TextUtils.isEmpty(item.vod_count)) {
                    // Without a server vod_count, the count in the title is the number of finished
                    // (Is_done "1") cached videos of this group for the user and category; with 3
                    // such rows the title reads "name (3)".
                    val childList = SqLiteHelper.videoCacheBeanDao.queryBuilder().where(
                            VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                            VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                            VideoCacheBeanDao.Properties.Chapter_id.eq(item.id),
                            VideoCacheBeanDao.Properties.Course_type.eq("1"),
                            VideoCacheBeanDao.Properties.Is_done.eq("1")
                    ).list()
                    val size = childList.size

                    // A suffix is added only when mPlayType is "2": play_type "1" gets the live
                    // tag and "0" the recorded tag; any other combination shows just name and
                    // count.
                    if (item.play_type == "1" && mPlayType == "2") {//直播
                        helper.setText(R.id.tv_title, item.name + " (" + size + ")【直播】")
                    } else if (item.play_type == "0" && mPlayType == "2") {//录播

                        helper.setText(R.id.tv_title, item.name + " (" + size + ")【录播】")
                    } else {
                        helper.setText(R.id.tv_title, item.name + " (" + size + ")")
                    }
                } else {

                    if (item.play_type == "1" && mPlayType == "2") {//直播
                        helper.setText(R.id.tv_title, item.name + " (" + item.vod_count + ")【直播】")
                    } else if (item.play_type == "0" && mPlayType == "2") {//录播

                        helper.setText(R.id.tv_title, item.name + " (" + item.vod_count + ")【录播】")
                    } else {
                        helper.setText(R.id.tv_title, item.name + " (" + item.vod_count + ")")
                    }

                }


                // A group with vod_count "0" is grayed and loses its click, so it cannot expand;
                // an empty vod_count is not "0" and stays clickable.
                if (item.vod_count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999 )
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        // The position is read at click time, because earlier expands and
                        // collapses shift rows after this one was bound.
                        var adapterPosition = helper.adapterPosition

                        // Only one group is kept open. Collapsing an earlier group removes its
                        // children and shifts this row. For example, if group 0 is open with 4
                        // children and the group at 5 is tapped, group 0 collapses and indexOf
                        // finds the tapped group at 1.
                        if (proOneExpandPosition != -1 && proOneExpandPosition != adapterPosition) {//跟踪一级列表上次展开的位置 收起上次位置
                            this.collapse(proOneExpandPosition,false)
                            proOneExpandPosition = -1 //重置一级列表收起的位置
                            adapterPosition = data.indexOf(item) //收起后位置会变化 重新获取当前位置
                        }
                        if (item.isExpanded) {
                            this.collapse(adapterPosition,false)//二级列表视频
                        } else {
                            this.expand(adapterPosition,false)//二级列表视频
                            proOneExpandPosition = adapterPosition //跟踪一级列表展开的位置
                            mExpandListener?.invoke(adapterPosition)
                        }
                    }

                }

                /// 选择按钮

                if (!isFromLocal) {
                    // Outside the local list, this counts every cache record of the group
                    // (finished or not) by Chapter_id. When that count reaches the number of
                    // children, for example 5 cached of 5, the group becomes 2; an empty or null
                    // vod_list gives a count of 0, so such a group always becomes 2.
                    val size = SqLiteHelper.videoCacheBeanDao.queryBuilder().where(
                            VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                            VideoCacheBeanDao.Properties.Chapter_id.eq(item.id),
                            VideoCacheBeanDao.Properties.Course_type.eq("1")


                    ).list().size//查询本地已缓存几条
                    val count = item.vod_list?.size ?:0
                    if (size >= count) {
                        item.is_check = 2//不可点击
                    }else{
                        // A group that was 2 but now has fewer cached videos than children goes
                        // back to 0 so it can be selected again.
                        if (item.is_check == 2){
                            item.is_check = 0//未下载过且未选中
                        }
                    }
                }
                // A selectable group's state is derived from its children: 1 unless some child is
                // 0, so children at 2 do not block it; [1,2,1] gives 1 and [1,0] gives 0.
                if (item.is_check != 2) {
                    item.is_check = 1//可点击 默认全选
                    for (i in item.vod_list) {//遍历子条目是否有未选中的
                        if (i.is_check == 0) {//有一条未选中
                            item.is_check = 0
                            break
                        }
                    }
                }
                //设置皮肤
                when (item.is_check) {
                    0 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                    }
                    1 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_item_unselect)
                    }else ->{
                        // Any value other than 0, 1 or 2 is drawn as unselected.
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                    }
                }

                //选择按钮 click
                helper.getView<TextView>(R.id.cb_one).setOnClickListener {
                    // A group at 2 ignores taps. Checking or unchecking a group sets every child
                    // to that state, except children that are at 2.
                    when (item.is_check) {
                        0 -> {
                            item.is_check = 1
                            for (vod_list in item.vod_list) {//设置子条目选中
                                if (vod_list.is_check != 2) vod_list.is_check = 1
                            }
                        }
                        1 -> {
                            item.is_check = 0
                            for (vod_list in item.vod_list) {//设置子条目不选中
                                if (vod_list.is_check != 2) vod_list.is_check = 0
                            }
                        }
                    }
                    // The full refresh rebinds the video rows, which recompute their own states
                    // against the cache after the group's change was pushed down.
                    mCheckChangeListener?.invoke(getCheckSize())
                    notifyDataSetChanged()

                }
                // The continue-watching label is only ever shown on a collapsed group; an expanded
                // group shows the open arrow and hides the label.
                if (item.isExpanded) {//箭头状态
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_down)
                    helper.setVisible(R.id.tv_history, false)

                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.ico_ti_ku_down)
                    ///历史记录
                    if (SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "") != "") {
                        val historyBean = Gson().fromJson<CoursePlayHistoryBean>(SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "").toString(), CoursePlayHistoryBean::class.java)
                        if (historyBean.category_id == item.id) {
                            helper.setVisible(R.id.tv_history, true)
                        } else {
                            helper.setVisible(R.id.tv_history, false)
                        }
                    } else {
                        helper.setVisible(R.id.tv_history, false)
                    }
                }
            }
            2 -> {
                item as ItemVideoDetailsBean
                helper.setGone(R.id.cb_video, isEdit)
                // isLive forces the live layout on every video row; otherwise only rows with
                // play_type "1" use it.
                if (isLive || item.play_type == "1") {//直播

                    helper.setGone(R.id.rl_video, false)
                    helper.setGone(R.id.rl_live, true)
                    helper.setText(R.id.tv_live_title, item.title)//标题
                    helper.setText(R.id.tv_live_time, item.star_time + "-" + item.end_time)//时间
                    when {
                        // Local live rows always show the replay label and the duration. A
                        // duration containing ':' is shown as given, other text is read as seconds
                        // and formatted by TimeUtil.secToTime, and an empty duration shows 0.
                        isFromLocal -> {//本地列表
                            helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_blue_ract_3_1)
                            helper.setText(R.id.tv_live_state, "看回放")//看回放
                            helper.setGone(R.id.riv_watch, false)
                            helper.setText(R.id.tv_live_time, "${if (item.duration.isNullOrEmpty()) 0 else if (item.duration.contains(":")) item.duration else (TimeUtil.secToTime(item.duration.toInt()))}")
                        }
                        else -> {
                            // The branches follow the existing labels: "2" is an ended broadcast,
                            // "1" is live now, and anything else is shown as not started.
                            when (item.is_on_air) {
                                "2" -> {//已经直播过 有可能有回放 有可能没有回放

                                    helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_blue_ract_3_1)
                                    // An ended broadcast with an empty aliyun_id is treated as
                                    // still transcoding. With an id set, the watch icon shows only
                                    // while is_watch is not "1".
                                    if (TextUtils.isEmpty(item.aliyun_id)) {//转码中
                                        helper.setText(R.id.tv_live_state, "转码中")//转码中
                                        helper.setGone(R.id.riv_watch, false)
                                    } else {//有回放
                                        helper.setText(R.id.tv_live_state, "看回放")//看回放
                                        helper.setGone(R.id.riv_watch, item.is_watch != "1")
                                        helper.setText(R.id.tv_live_time, "${if (item.duration.isNullOrEmpty()) 0 else if (item.duration.contains(":")) item.duration else (TimeUtil.secToTime(item.duration.toInt()))}")
                                    }
                                }
                                "1" -> {//直播中
                                    helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_red_ract_3_1)
                                    helper.setText(R.id.tv_live_state, "直播中")//直播中
                                    helper.setGone(R.id.riv_watch, false)
                                }
                                else -> {//未开始
                                    helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_gray_3)
                                    helper.setText(R.id.tv_live_state, "未开始")//未开始
                                    helper.setGone(R.id.riv_watch, false)
                                }
                            }
                        }
                    }
                } else {//录播
                    // Recorded videos hide the live layout and load the thumbnail through Glide
                    // with GlideHelp.videoOptions.
                    helper.setGone(R.id.rl_video, true)
                    helper.setGone(R.id.rl_live, false)
                    Glide.with(mContext).load(item.thumb_url).apply(GlideHelp.videoOptions()).into(helper.getView<ImageView>(R.id.iv_icon))
                    helper.setText(R.id.tv_title, item.title)
                    helper.setText(R.id.tv_teacher, item.teacher)

                    helper.setText(R.id.tv_history, "继续看")
                }
                // This runs for both layouts. A value with ':' is shown as is, otherwise it is
                // read as seconds and formatted, and empty counts as 0 seconds.
                if (item.duration.contains(":")) {
                    helper.setText(R.id.tv_video_duration, item.duration)
                } else {
                    helper.setText(R.id.tv_video_duration, TimeUtil.secToTime(if (item.duration.isNullOrEmpty()) 0 else item.duration.toInt()))
                }
                // An empty play count shows "0"; any other value is shown as stored.
                if (item.play_num.isEmpty()) {
                    helper.setText(R.id.tv_num, "0")
                } else {
                    if (!(item.play_num.contains(":") || item.play_num.contains("w") || item.play_num.toInt() < 10000)) {
                        helper.setText(R.id.tv_num, item.play_num)//num
                    } else {
                        helper.setText(R.id.tv_num, item.play_num)
                    }
                }

                ///历史记录
                if (SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "") != "") {
                    val historyBean = Gson().fromJson<CoursePlayHistoryBean>(SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "").toString(), CoursePlayHistoryBean::class.java)
                    // The video matches by the history record's id. Both history labels are
                    // toggled together because only one of the two layouts is visible.
                    if (historyBean.id == item.id) {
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
                //进度
                helper.setVisible(R.id.tv_progress, true)
                // The progress text is always visible and the clock hidden; only the text content
                // changes below.
                helper.setGone(R.id.tv_clock, false)

                // unique() expects at most one progress row per user, media id and course type.
                // Progress shows as a percentage only above 0, so 45 reads "已看45%" and 0 or no row
                // gives empty text.
                val videoSpeedOfProgressBean = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                        .where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq((UserUtils.getBigUserID())),//用户id
                                VideoSpeedOfProgressBeanDao.Properties.Media_id.eq((item.id)),//视频id
                                VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("1")).unique() //是否为课程的标志
                if (videoSpeedOfProgressBean != null && videoSpeedOfProgressBean.progress > 0) {
                    helper.setText(R.id.tv_progress, "已看" + videoSpeedOfProgressBean.progress + "%")
                } else {
                    helper.setText(R.id.tv_progress, "")
                }

                //视频已缓存 处理
                val childList = SqLiteHelper.videoCacheBeanDao.queryBuilder().where(
                        VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                        VideoCacheBeanDao.Properties.Media_id.eq(item.id.toLong()),
                        VideoCacheBeanDao.Properties.Course_type.eq("1")


                ).list()
                // The cache lookup uses the video id parsed to a Long. With no record, a row at 2
                // is re-enabled: recorded videos always, live ones only if the broadcast ended and
                // aliyun_id is set; other live rows stay at 2.
                if (childList == null || childList.size <= 0) {//本地未缓存
                    if(item.is_check == 2){

                        if (isLive || item.play_type == "1") {//直播
                            if (item.is_on_air == "2") {//已经直播过 有可能有回放 有可能没有回放
                                if (!TextUtils.isEmpty(item.aliyun_id)) {//有回放
                                    item.is_check = 0
                                }
                            }
                        }else {
                            item.is_check = 0
                        }
                    }
                } else {//已经缓存了
                    // A cached video becomes 2 outside the local list; in the local list its
                    // current state is kept so it stays selectable.
                    if (!isFromLocal) {//不是 本地视频列表 就不可点击
                        item.is_check = 2
                    }
                }
                // In edit mode a cached video shows a download label instead of the time area. The
                // first record's is_done of "1" reads downloaded, anything else reads downloading.
                if (isEdit) {//可多选
                    if (childList != null && childList.size > 0) {
                        helper.getView<TextView>(R.id.tv_down_state).visibility = View.VISIBLE
                        helper.getView<LinearLayout>(R.id.tv_seconds).visibility = View.GONE
                        if (childList[0].is_done == "1") {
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

                when (item.is_check) {
                    0 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_video), R.drawable.icon_select_no)
                    }
                    1 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_video), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_video), R.drawable.icon_item_unselect)
                    }else ->{
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_video), R.drawable.icon_select_no)
                    }
                }
                // Tapping the checkbox toggles between 0 and 1 and rebinds, and the group then
                // recomputes from its children. A row at 2 only gets a toast chosen by type and
                // broadcast state, with no toast for a live row that has not started. The count is
                // reported in every case.
                helper.getView<TextView>(R.id.cb_video).setOnClickListener {
                    when (item.is_check) {
                        0 -> {
                            item.is_check = 1
                            notifyDataSetChanged()
                        }
                        1 -> {
                            item.is_check = 0
                            notifyDataSetChanged()
                        }
                        2 -> {
                            if (isLive || item.play_type == "1") {//直播
                                when (item.is_on_air) {
                                    "2" -> {//已经直播过 有可能有回放 有可能没有回放
                                        ////判断是否在转码中
                                        if (TextUtils.isEmpty(item.aliyun_id)) {//转码中
                                            ToastUtils.showShort("当前视频暂无回放，无法下载")
                                        }else{
                                            ToastUtils.showShort("视频已下载")
                                        }
                                    }
                                    "1" -> {//直播中
                                        ToastUtils.showShort("当前视频暂无回放，无法下载")
                                    }
                                }
                            }else{
                                ToastUtils.showShort("视频已下载")
                            }
                        }
                    }
                    mCheckChangeListener?.invoke(getCheckSize())
                }
                // In edit mode the row acts like its checkbox, except that an ended live row with
                // a replay shows no toast. Outside edit mode the tap opens the video or the live
                // room.
                helper.itemView.setOnClickListener {

                    if (isEdit) {//可多选
                        when (item.is_check) {
                            0 -> {
                                item.is_check = 1
                                notifyDataSetChanged()
                            }
                            1 -> {
                                item.is_check = 0
                                notifyDataSetChanged()
                            }
                            2 -> {//缓存过的

                                if (isLive || item.play_type == "1") {//直播
                                    when (item.is_on_air) {
                                        "2" -> {//已经直播过 有可能有回放 有可能没有回放
                                            if (TextUtils.isEmpty(item.aliyun_id)) {//转码中
                                                ToastUtils.showShort("当前视频暂无回放，无法下载")
                                            }
                                        }
                                        "1" -> {//直播中
                                            ToastUtils.showShort("当前视频暂无回放，无法下载")
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort("视频已下载")
                                }
                            }
                        }
                        mCheckChangeListener?.invoke(getCheckSize())
                    } else {//不可多选
                        // Local live rows go straight to details. Otherwise a row that is live now
                        // enters the live room, an ended row with aliyun_id opens details, one
                        // without it shows a toast, and a not-started row does nothing.
                        if (isLive || item.play_type == "1") {//直播
                            when {
                                isFromLocal -> {//本地直播

                                    mVideoDetailsClickListener?.invoke(helper.adapterPosition, proOneExpandPosition, item)
                                }
                                else -> {

                                    when (item.is_on_air) {
                                        "1" -> {//直播中
                                            mGoLiveListener?.invoke(item)
                                        }
                                        "2" -> {//看回放
                                            if (TextUtils.isEmpty(item.aliyun_id)) {
                                                ToastUtils.showShort("已结束,直播回放正在制作中")
                                            } else {//有回放
                                                mVideoDetailsClickListener?.invoke(helper.adapterPosition, proOneExpandPosition, item)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {//录播
                            mVideoDetailsClickListener?.invoke(helper.adapterPosition, proOneExpandPosition, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Also sets the public isLive field, which every video bind and setCheckAll read.
     */
    fun setIsLive(isLive: Boolean) {
        this.isLive = isLive
    }

    /**
     * Only the value "2" turns on the live and recorded suffixes in group titles.
     */
    fun setPlayType(playType: String?) {
        mPlayType = playType
    }

    //选中待下载的视频
    public var downLoadVideoList: ArrayList<ItemVideoDetailsBean> = ArrayList()

    //设置编辑状态 退出编辑时取消全选
    fun setIsEdit(isEdit: Boolean) {
        // Leaving edit mode presets isSelectAll to true so setCheckAll flips it to false and
        // clears every state that is not 2 before the rebind.
        this.isEdit = isEdit
        if (!isEdit) {
            isSelectAll = true
            setCheckAll()
        }
        notifyDataSetChanged()

    }

    /**
     * Both values are read on every bind and query and stay "" until their setters are called.
     */
    var mPlayType: String? = ""
    var mCateId :String? = ""

    //全选
    fun setCheckAll() {
        // Selecting sets each group to 1 unless it is 2, re-checks every child against the cache
        // the same way convert does, then sets each child that is not 2 to 1. Deselecting clears
        // every state that is not 2.
        this.isSelectAll = !this.isSelectAll
        if (isSelectAll) {
            for (item in data) {
                if (item.itemType == 1) {
                    item as ItemVideoTwoBean
                    if (item.is_check != 2) {
                        item.is_check = 1
                    }
                    val vod_list = item.vod_list

                    for (i in vod_list) {
                        // This runs one database query per video, so selecting all costs one query
                        // for each child in the list.
                        val childList = SqLiteHelper.videoCacheBeanDao.queryBuilder().where(
                                VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                                VideoCacheBeanDao.Properties.Media_id.eq(i.id.toLong()),
                                VideoCacheBeanDao.Properties.Course_type.eq("1")
                        ).list()
                        if (childList == null || childList.size <= 0) {//未缓存
                            if(i.is_check == 2){
                                if (isLive || i.play_type == "1") {//直播
                                    if (i.is_on_air == "2") {//已经直播过 有可能有回放 有可能没有回放
                                        if (TextUtils.isEmpty(i.aliyun_id)) {//转码中
                                            //不做操作
                                        }else{
                                            i.is_check = 0
                                        }
                                    }
                                }else{
                                    i.is_check = 0
                                }
                            }
                        } else {//已经缓存了
                            if (!isFromLocal) {//不是 本地视频列表
                                i.is_check = 2
                            }
                        }
                        if (i.is_check != 2) {
                            i.is_check = 1
                        }
                    }
                }
            }
        } else {
            for (item in data) {
                if (item.itemType == 1) {
                    item as ItemVideoTwoBean
                    if (item.is_check != 2) {
                        item.is_check = 0
                    }
                    for (i in item.vod_list) {
                        if (i.is_check != 2) {
                            i.is_check = 0
                        }
                    }
                }
            }
        }
        // Reports the new count and rebinds, and the bind passes recompute group states from their
        // children.
        mCheckChangeListener?.invoke(getCheckSize())
        notifyDataSetChanged()
    }

    //一级列表上次展开的位置
    var proOneExpandPosition = -1

    //设置 是否为本地列表
    fun isFromLocal(iFromlocal: Boolean) {
        // Read on every bind: in the local list cached videos are not forced to 2, and live rows
        // always show the replay label.
        this.isFromLocal = iFromlocal
    }

    /**
     * The returned list is the adapter's own downLoadVideoList, cleared and refilled on each call.
     * Every child, selected or not, gets the course name and its group's name. When something is
     * selected, setIsEdit(false) resets the state of those same beans to 0 before they are
     * returned, so callers cannot rely on is_check afterwards.
     */
    fun getDownLoadList(mCateName: String): ArrayList<ItemVideoDetailsBean> {
        downLoadVideoList.clear()

        for (item in data) {
            if (item.itemType == 1) {
                item as ItemVideoTwoBean
                for (i in item.vod_list) {//必须赋值
                    i.cate_name = mCateName
                    i.category_name = item.name

                    if (i.is_check == 1) {//是否被选中
                        downLoadVideoList.add(i)
                    }
                }

            }
        }
        if (downLoadVideoList.size > 0) {//添加进下载中了就不显示编辑
            setIsEdit(false)
        }

        return downLoadVideoList
    }

    //获取选中的大小
    fun getCheckSize(): Int {
        // Only children at 1 with no cache record are counted; for example, in the local list 3
        // selected videos with 1 already cached give 2.
        var size = 0


        for (item in data) {
            if (item.itemType == 1) {
                item as ItemVideoTwoBean
                for (i in item.vod_list) {//必须赋值
                    if (i.is_check == 1) {//是否被选中
                        if(alreadyDownloading(i.id)){//本地尚未缓存
                            size ++
                        }
                    }
                }

            }
        }
        return size
    }

    /**
     * Sets is_coll to "1" or "0" on the first child whose id matches, then leaves both loops.
     * Nothing is redrawn here, so visible rows show the change only on their next bind.
     */
    fun collectChangeEvent(videoId: String, albumStatus: Boolean) {
        //视频收藏关闭收藏
        loop@ for (item in data) {
            if (item.itemType == 1) {
                item as ItemVideoTwoBean
                for (i in item.vod_list) {//刷新收藏状态
                    if (i.id == videoId) {
                        if (albumStatus) {
                            i.is_coll ="1"
                        } else {
                            i.is_coll ="0"
                        }
                        break@loop
                    }
                }

            }
        }
    }

    /**
     * 本地没有该视频的缓存记录时返回 true
     */
    private fun alreadyDownloading(itemVideoId: String): Boolean {

        // Returns true when no cache record exists for this video id (parsed to a Long), the user,
        // mCateId and course type "1".
        return SqLiteHelper.videoCacheBeanDao.queryBuilder().where(VideoCacheBeanDao.Properties.Media_id.eq(itemVideoId.toLong()),
                VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),//父课程id
                VideoCacheBeanDao.Properties.Course_type.eq("1")

        ).list().isNullOrEmpty()
    }
}
