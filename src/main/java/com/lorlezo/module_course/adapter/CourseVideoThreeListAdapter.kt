/*
 * Binds a three-level expandable course list (chapter rows of item type 0, lesson rows of type 1,
 * video rows of type 2) and lets the user pick videos for download. Each bind recomputes a
 * tri-state is_check value: 0 unchecked, 1 checked, 2 already cached or not selectable. It derives
 * that state from the greenDAO VideoCacheBean table and from the row's children, then draws the
 * matching checkbox icon. Expansion works as an accordion: proOneExpandPosition and
 * proTwoExpandPosition remember the open chapter and lesson, so opening another one collapses the
 * old one first. Checkbox taps push state down the tree, report getCheckSize() through
 * mCheckChangeListener and redraw everything, and getDownLoadList gathers the checked videos.
 * convert reads mCateId, isLive, mPlayType and isFromLocal, so changes to them appear only after a
 * rebind.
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
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import java.util.ArrayList

/**
 * The numbers registered in init must match the branches in convert. The data list is the
 * flattened tree the expandable adapter shows, with ItemVideoThreeBean, ItemVideoTwoBean and
 * ItemVideoDetailsBean rows mixed together.
 */
class CourseVideoThreeListAdapter(data: ArrayList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * When true, the checkboxes are shown, because setGone passes isEdit as "visible". Row taps on
     * videos then toggle selection instead of starting playback.
     */
    var isEdit = false
    /**
     * Flipped by setCheckAll before it acts. setIsEdit(false) sets this to true first, so the flip
     * lands on false and takes the clear-selection path.
     */
    var isSelectAll = false
    /**
     * Adapter position of the expanded chapter row, or -1 when none is open. Lesson row positions
     * are computed from it, and it is passed to mVideoDetailsClickListener.
     */
    var proOneExpandPosition = -1
    /**
     * Adapter position of the expanded lesson row, or -1 when none is open. A video tap passes it
     * to mVideoDetailsClickListener.
     */
    var proTwoExpandPosition = -1
    /**
     * True when the list shows local downloads. Binding then does not promote items to state 2
     * from the cache table, and live items show the replay label.
     */
    var isFromLocal = false
    /**
     * Forces live-style layout and rules for every video row, whatever its own play_type is.
     */
    var isLive = false
    /**
     * Only the value "2" adds the live or recorded suffix to chapter titles.
     */
    var mPlayType: String? = ""

    /**
     * Used as the Parent_chapter_id filter in the per-video cache lookups in convert and
     * setCheckAll.
     */
    var mCateId: String? = ""
    /**
     * Receives the video's adapter position, the open lesson position, the open chapter position
     * and the bean.
     */
    var mVideoDetailsClickListener: ((Int, Int, Int, ItemVideoDetailsBean) -> Unit)? = null
    /**
     * Receives the number of videos whose is_check is 1, as computed by getCheckSize.
     */
    private var mCheckChangeListener: ((Int) -> Unit)? = null
    /**
     * Fired when a live video that is currently on air (is_on_air "1") is tapped outside edit
     * mode.
     */
    private var mGoLiveListener: ((ItemVideoDetailsBean) -> Unit)? = null
    /**
     * Fired with the adapter position of a chapter or lesson right after it is expanded.
     */
    var mExpandListener: ((Int) -> Unit)? = null
    /**
     * A reused buffer: getDownLoadList clears and refills it and returns this same instance.
     */
    var downLoadVideoList = ArrayList<ItemVideoDetailsBean>()

    /**
     * View type 0 is the chapter header, 1 the lesson header and 2 the video row. The type is
     * taken from each entity's itemType.
     */
    init {
        addItemType(0, R.layout.item_video_list_level0)
        addItemType(1, R.layout.item_video_list_level1)
        addItemType(2, R.layout.item_video_list)
    }

    /**
     * Picks the layout branch by view type. Each branch reads the database and shared preferences
     * again on every bind, may change is_check on the bean, and installs fresh click listeners.
     * Because of that, notifyDataSetChanged() is enough to bring the whole tree back into
     * agreement.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            //级别0 标题
            0 -> {
                // Chapter rows are expected to be ItemVideoThreeBean; any other class here throws
                // ClassCastException.
                val levelOne = item as ItemVideoThreeBean
                helper.setGone(R.id.cb_one, isEdit)
                // With no vod_count from the server, the count shown is the number of finished
                // downloads (Is_done "1") for this user and chapter with Course_type "1".
                if (levelOne.vod_count.isNullOrEmpty()) {
                    val videoList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Chapter_id.eq(levelOne.id), VideoCacheBeanDao.Properties.Course_type.eq("1"), VideoCacheBeanDao.Properties.Is_done.eq("1")).list()
                    // The suffix appears only when mPlayType is "2". play_type "1" gets 【直播】
                    // (live) and "0" gets 【录播】 (recorded). For example, name "Ch1", count 5 and
                    // play_type "1" give "Ch1 (5)【直播】".
                    if (levelOne.play_type == "1" && mPlayType == "2"){
                        helper.setText(R.id.tv_title, levelOne.name + " (" + videoList.size + ")【直播】")
                    }else if (levelOne.play_type == "0" && mPlayType == "2"){
                        helper.setText(R.id.tv_title, levelOne.name + " (" + videoList.size + ")【录播】")
                    }else{
                        helper.setText(R.id.tv_title, levelOne.name + " (" + videoList.size + ")")
                    }
                } else {
                    if (levelOne.play_type == "1" && mPlayType == "2"){
                        helper.setText(R.id.tv_title, levelOne.name + " (" + levelOne.vod_count + ")【直播】")
                    }else if (levelOne.play_type == "0" && mPlayType == "2"){
                        helper.setText(R.id.tv_title, levelOne.name + " (" + levelOne.vod_count + ")【录播】")
                    }else{
                        helper.setText(R.id.tv_title, levelOne.name + " (" + levelOne.vod_count + ")")
                    }
                }
                // Only the literal "0" greys the title and removes the click handler. A null or
                // empty vod_count falls to the else branch and stays expandable.
                if (levelOne.vod_count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        // The open lesson is collapsed first, so its video rows are gone before
                        // chapter positions are worked out. Collapsing changes the positions of
                        // every row below it.
                        if (proTwoExpandPosition != -1) {
                            collapse(proTwoExpandPosition, false)
                            proTwoExpandPosition = -1
                        }
                        // pos is the position used for expand and collapse of this chapter. It is
                        // looked up again after another chapter collapses, because that removal
                        // shifts rows below it. For example, chapter A at 0 is open with 3 lessons
                        // and chapter B sits at 4; after A collapses, B is at 1.
                        var pos = getParentPosition(levelOne)
                        if (proOneExpandPosition != -1 && proOneExpandPosition != pos) {
                            collapse(proOneExpandPosition, false)
                            proOneExpandPosition = -1
                            pos = getParentPosition(levelOne)
                        }
                        // The second argument false disables animation. Only expanding records the
                        // position and notifies mExpandListener.
                        if (levelOne.isExpanded) {
                            collapse(pos, false)
                        } else {
                            expand(pos, false)
                            proOneExpandPosition = pos
                            mExpandListener?.invoke(pos)
                        }
                    }
                }
                // An expanded chapter hides the "last played" badge. A collapsed chapter shows it
                // when the saved history's category_id equals this chapter's id.
                if (levelOne.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView<TextView>(R.id.tv_open), R.drawable.icon_one_list_down)
                    helper.setVisible(R.id.tv_history, false)
                } else {
                    SkinManager.get().setViewBackground(helper.getView<TextView>(R.id.tv_open), R.drawable.ico_ti_ku_down)
                    // The "videoPlayHistory" preference holds the JSON of a CoursePlayHistoryBean
                    // for the last played video. It is parsed again on every bind.
                    if (SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "") != "") {
                        val playHistory = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "").toString(), CoursePlayHistoryBean::class.java)
                        if (playHistory.category_id == levelOne.id) {
                            helper.setVisible(R.id.tv_history, true)
                        } else {
                            helper.setVisible(R.id.tv_history, false)
                        }
                    } else {
                        helper.setVisible(R.id.tv_history, false)
                    }
                }
                // Compares the server's video total with the cache rows for this chapter, counting
                // finished and unfinished downloads alike. If the cache count reaches the total,
                // the chapter becomes 2; otherwise a leftover 2 drops to 0. For example, lessons
                // of 3 and 4 videos give 7, so 7 cached rows make it 2 and 6 do not. A chapter
                // with no videos gives 0 >= 0 and becomes 2.
                if (!isFromLocal) {
                    var sum = 0
                    var vodList = 0
                    levelOne.lesson_list.forEach { level ->
                        level.vod_list.forEach { _ ->
                            vodList += 1
                        }
                    }
                    val beanList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Chapter_id.eq(levelOne.id), VideoCacheBeanDao.Properties.Course_type.eq("1")).list()
                    sum += beanList.size

                    if (sum >= vodList) {
                        levelOne.is_check = 2
                    } else {
                        if (levelOne.is_check == 2) {
                            levelOne.is_check = 0
                        }
                    }
                }

                //判断大分类是否是勾选状态
                if (levelOne.is_check != 2) {
                    // A chapter not at 2 starts as checked. It falls to 0 if some lesson that is
                    // not at 2 holds a video with is_check 0. Lessons at 2 are skipped entirely.
                    levelOne.is_check = 1
                    val find = levelOne.lesson_list.any {
                        //二级分类
                        if (it.is_check == 2) {
                            return@any false
                        } else {
                            it.vod_list.forEach { details ->
                                //三级分类
                                if (details.is_check == 0) {
                                    return@any true
                                }
                            }
                            return@any false
                        }
                    }
                    if (find) {
                        levelOne.is_check = 0
                    }
                }
                // Icons: 0 is an empty box, 1 is ticked, 2 is the greyed "unselectable" box.
                // Unknown values draw as 0.
                when (levelOne.is_check) {
                    0 -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one), R.drawable.icon_select_no)
                    }
                    1 -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one), R.drawable.icon_item_unselect)
                    }
                    else -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one), R.drawable.icon_select_no)
                    }
                }
                // Toggles 0 to 1 or 1 to 0 and pushes the change only into lessons and videos in
                // the matching old state, so items at 2 are untouched. A chapter at 2 does nothing
                // here. The full redraw then lets each row recompute its own state.
                helper.getView<TextView>(R.id.cb_one).setOnClickListener {
                    when (levelOne.is_check) {
                        0 -> {
                            levelOne.is_check = 1
                            levelOne.lesson_list.forEach { levelTwo ->
                                if (levelTwo.is_check == 0) {
                                    levelTwo.is_check = 1
                                    levelTwo.vod_list.forEach { details ->
                                        if (details.is_check == 0) {
                                            details.is_check = 1
                                        }
                                    }
                                }
                            }

                        }
                        1 -> {
                            levelOne.is_check = 0
                            levelOne.lesson_list.forEach { levelTwo ->
                                if (levelTwo.is_check == 1) {
                                    levelTwo.is_check = 0
                                    levelTwo.vod_list.forEach { details ->
                                        if (details.is_check == 1) {
                                            details.is_check = 0
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mCheckChangeListener?.invoke(getCheckSize())
                    notifyDataSetChanged()
                }
            }
            //级别1 里面的大标题
            1 -> {
                // Lesson rows are expected to be ItemVideoThreeBean's lesson_list entries of type
                // ItemVideoTwoBean.
                val levelTwo = item as ItemVideoTwoBean
                helper.setGone(R.id.cb_two, isEdit)
                // The fallback count matches finished downloads on the parent chapter (cate_id),
                // the chapter (category_id) and this lesson's id as Second_id.
                if (levelTwo.vod_count.isNullOrEmpty()) {
                    val videoList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(levelTwo.cate_id), VideoCacheBeanDao.Properties.Chapter_id.eq(levelTwo.category_id), VideoCacheBeanDao.Properties.Second_id.eq(levelTwo.id), VideoCacheBeanDao.Properties.Course_type.eq("1"), VideoCacheBeanDao.Properties.Is_done.eq("1")).list()
                    helper.setText(R.id.tv_title, levelTwo.name + " (" + videoList.size + ")")
                } else {
                    helper.setText(R.id.tv_title, levelTwo.name + " (" + levelTwo.vod_count + ")")
                }
                // Only vod_count "0" greys the lesson and makes it inert, the same rule as for
                // chapter rows.
                if (levelTwo.vod_count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        // The lesson's position is the open chapter position + index in
                        // lesson_list + 1, which is where the lesson sits when no lesson above it
                        // is expanded. Computing it before the collapse below gives its position
                        // after that collapse. For example: chapter at 0, lesson 1 open with 3
                        // videos, lesson 2 at 5. Tapping lesson 2 gives pos = 0 + 1 + 1 = 2, and
                        // after lesson 1 collapses lesson 2 is indeed at 2.
                        val one = data[proOneExpandPosition] as ItemVideoThreeBean
                        val pos = one.lesson_list.indexOf(levelTwo) + proOneExpandPosition + 1

                        if (proTwoExpandPosition != -1 && proTwoExpandPosition != pos) {
                            collapse(proTwoExpandPosition, false)
                            proTwoExpandPosition = -1
                        }
                        if (levelTwo.isExpanded) {
                            collapse(pos, false)
                        } else {
                            expand(pos, false)
                            proTwoExpandPosition = pos
                            mExpandListener?.invoke(pos)
                        }
                    }
                }
                //判断三级列表是否已全部下载
                if (!isFromLocal) {
                    var sum = 0
                    var sumList = 0

                    levelTwo.vod_list.forEach {
                        val downloaded = if (isLive) {
                            it.is_check == 2 || SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                    .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId), VideoCacheBeanDao.Properties.Media_id.eq(it.id.toLong()), VideoCacheBeanDao.Properties.Course_type.eq("1")).list().size > 0
                        } else {
                            SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                    .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId), VideoCacheBeanDao.Properties.Media_id.eq(it.id.toLong()), VideoCacheBeanDao.Properties.Course_type.eq("1")).list().size > 0
                        }

                        if (downloaded) {
                            sum++
                        }

                        sumList++
                    }

                    if (sum >= sumList) {
                        levelTwo.is_check = 2
                    } else {
                        if (levelTwo.is_check == 2) {
                            levelTwo.is_check = 0
                        }
                    }
                }
                // A lesson not at 2 shows as checked unless one of its videos is at 0.
                if (levelTwo.is_check != 2) {
                    levelTwo.is_check = 1
                    val find = levelTwo.vod_list.any {
                        //三级分类
                        return@any it.is_check == 0
                    }
                    if (find) {//三级中有一个是0 则显示为0
                        levelTwo.is_check = 0
                    }
                }
                when (levelTwo.is_check) {
                    0 -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_two), R.drawable.icon_select_no)
                    }
                    1 -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_two), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_two), R.drawable.icon_item_unselect)
                    }
                    else -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_two), R.drawable.icon_select_no)
                    }
                }
                // The history badge here matches the saved record's lesson_id. It is hidden while
                // the lesson is expanded.
                if (levelTwo.isExpanded) {
                    //展开
                    SkinManager.get().setViewBackground(helper.getView<TextView>(R.id.tv_open), R.drawable.icon_two_llist_down)
                    helper.setVisible(R.id.tv_history, false)
                } else {
                    //合并
                    SkinManager.get().setViewBackground(helper.getView<TextView>(R.id.tv_open), R.drawable.icon_one_list_close)
                    if (SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "") != "") {
                        val playHistory = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "").toString(), CoursePlayHistoryBean::class.java)
                        if (playHistory.lesson_id == levelTwo.id) {
                            helper.setVisible(R.id.tv_history, true)
                        } else {
                            helper.setVisible(R.id.tv_history, false)
                        }
                    } else {
                        helper.setVisible(R.id.tv_history, false)
                    }
                }
                //长按条目时 删除
                helper.itemView.setOnLongClickListener {
                    // The parent position is found before the removal, while this position still
                    // points at the lesson. The parent sits above, so its index is unchanged after
                    // the remove. If the chapter has no sub-items left, it is removed too.
                    val position = helper.adapterPosition
                    val parentPosition = getParentPositionInAll(position)//先追溯一级的父级位置
                    remove(position)//再删除当前点击条目
                    //如果父级没有子数据说明删除的是唯一的 删除父级
                    if (parentPosition != -1) {
                        val expandable = data[parentPosition] as IExpandable<*>
                        if (!hasSubItems(expandable)) {
                            remove(parentPosition)
                        }
                    }
                    true
                }
                // Same cascade as the chapter checkbox, one level down. A lesson at 2 ignores
                // taps.
                helper.getView<TextView>(R.id.cb_two).setOnClickListener {
                    when (levelTwo.is_check) {
                        0 -> {
                            levelTwo.is_check = 1
                            levelTwo.vod_list.forEach { details ->
                                if (details.is_check == 0) {
                                    details.is_check = 1
                                }
                            }
                        }
                        1 -> {
                            levelTwo.is_check = 0
                            levelTwo.vod_list.forEach { details ->
                                if (details.is_check == 1) {
                                    details.is_check = 0
                                }
                            }
                        }
                    }
                    mCheckChangeListener?.invoke(getCheckSize())
                    notifyDataSetChanged()
                }
            }
            2 -> {
                // Video rows are ItemVideoDetailsBean.
                val entity = item as ItemVideoDetailsBean
                // setGone(id, true) makes view_stub visible.
                helper.setGone(R.id.cb_video, isEdit)
                helper.setGone(R.id.view_stub, true)
                // The live layout is used when isLive is set or the video's play_type is "1".
                // Otherwise the recorded layout with thumbnail and teacher is used.
                if (isLive || entity.play_type == "1"){
                    helper.setGone(R.id.rl_video,false)
                    helper.setGone(R.id.rl_live,true)
                    helper.setText(R.id.tv_live_title, entity.title)
                    helper.setText(R.id.tv_live_time, entity.star_time + "-" + entity.end_time)
                    // Local live items always read as replays. Duration rule: empty gives "0",
                    // text that already contains ':' is shown as is, and anything else is taken as
                    // seconds for TimeUtil.secToTime (for example "125" goes through
                    // secToTime(125)).
                    if (isFromLocal) {
                        helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_blue_ract_3_1)
                        helper.setText(R.id.tv_live_state, "看回放")
                        helper.setGone(R.id.riv_watch, false)
                        helper.setText(R.id.tv_live_time,if (entity.duration.isNullOrEmpty()) "0" else if (entity.duration.contains(":")) entity.duration else  TimeUtil.secToTime(entity.duration.toInt()))
                    } else {
                        // is_on_air "1" means live now, shown in red. "2" means ended: without
                        // aliyun_id the label reads transcoding; with one it reads replay, and
                        // riv_watch is visible while is_watch is not "1". Any other value reads
                        // "not started".
                        when (entity.is_on_air) {
                            "1" -> {
                                helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_red_ract_3_1)
                                helper.setText(R.id.tv_live_state, "直播中")
                                helper.setGone(R.id.riv_watch, false)
                            }
                            "2" -> {
                                helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_blue_ract_3_1)
                                if (TextUtils.isEmpty(entity.aliyun_id)) {
                                    helper.setText(R.id.tv_live_state, "转码中")
                                    helper.setGone(R.id.riv_watch, false)
                                } else {
                                    helper.setText(R.id.tv_live_state, "看回放")
                                    helper.setGone(R.id.riv_watch,entity.is_watch != "1")
                                    helper.setText(R.id.tv_live_time,if (entity.duration.isNullOrEmpty()) "0" else if (entity.duration.contains(":")) entity.duration else  TimeUtil.secToTime(entity.duration.toInt()))
                                }
                            }
                            else -> {
                                helper.setBackgroundRes(R.id.tv_live_state, R.drawable.shape_radius_gray_3)
                                helper.setText(R.id.tv_live_state, "未开始")
                                helper.setGone(R.id.riv_watch,false)
                            }
                        }
                    }
                }else {
                    helper.setGone(R.id.rl_video,true)
                    helper.setGone(R.id.rl_live,false)
                    // The thumbnail loads through Glide with the shared video options into
                    // iv_icon.
                    Glide.with(mContext).load(entity.thumb_url).apply(GlideHelp.videoOptions()).into(helper.getView<ImageView>(R.id.iv_icon))
                    helper.setText(R.id.tv_title, entity.title)
                    helper.setText(R.id.tv_teacher, entity.teacher)
                    helper.setText(R.id.tv_history, "继续看")
                }

                //播放时长
                if (entity.duration.contains(":")) {
                    helper.setText(R.id.tv_video_duration, entity.duration)
                } else {
                    helper.setText(R.id.tv_video_duration, if (entity.duration.isNullOrEmpty()) "0" else  TimeUtil.secToTime(entity.duration.toInt()))
                }
                //播放次数
                when {
                    entity.play_num.isEmpty() -> {
                        helper.setText(R.id.tv_num, "0")
                    }
                    entity.play_num.contains(":") -> {
                        helper.setText(R.id.tv_num, entity.play_num)
                    }
                    entity.play_num.contains("w") -> {
                        helper.setText(R.id.tv_num, entity.play_num)
                    }
                    entity.play_num.toInt() >= 10000 -> {
                        helper.setText(R.id.tv_num, entity.play_num)
                    }
                    else -> {
                        helper.setText(R.id.tv_num, entity.play_num)
                    }
                }
                //播放历史
                if (SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "") != "") {
                    val playHistory = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue("videoPlayHistory", "").toString(), CoursePlayHistoryBean::class.java)
                    if (playHistory.id == entity.id) {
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
                //设置播放进度
                helper.setVisible(R.id.tv_progress, true)
                helper.setGone(R.id.tv_clock, false)

                // greenDAO's unique() returns null when no row matches and throws when more than
                // one does. The code therefore relies on at most one progress row per user, media
                // and course type. For example, progress 40 shows "已看40%", and 0 or no row shows
                // nothing.
                val speedOfProgress = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                        .where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(entity.id), VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("1")).unique()
                if (speedOfProgress != null && speedOfProgress.progress > 0) {
                    helper.setText(R.id.tv_progress, "已看" + speedOfProgress.progress + "%")
                } else {
                    helper.setText(R.id.tv_progress, "")
                }
                // Any cache row for this video, finished or not, marks it 2 unless the list is
                // local. With no row, a recorded video at 2 returns to 0. A live video at 2
                // returns to 0 only once it has ended and has an aliyun_id, so one not yet
                // replayable stays unselectable.
                val videoList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId), VideoCacheBeanDao.Properties.Media_id.eq(entity.id.toLong()), VideoCacheBeanDao.Properties.Course_type.eq("1")).list()
                if (videoList != null && videoList.size > 0) {
                    if (!isFromLocal) {
                        entity.is_check = 2
                    }
                } else {
                    if (entity.is_check == 2) {
                        if (isLive || entity.play_type == "1"){
                            if (entity.is_on_air == "2"){
                                if (!TextUtils.isEmpty(entity.aliyun_id)) {
                                    entity.is_check = 0
                                }
                            }
                        }else{
                            entity.is_check = 0
                        }
                    }
                }
                // In edit mode a cached video swaps the seconds block for a status label: the
                // first row's is_done "1" reads downloaded, and anything else reads downloading.
                if (isEdit) {
                    if (videoList != null && videoList.size > 0) {
                        val view = helper.getView<TextView>(R.id.tv_down_state)
                        view.visibility = View.VISIBLE
                        val view1 = helper.getView<LinearLayout>(R.id.tv_seconds)
                        view1.visibility = View.GONE
                        if (videoList[0].is_done == "1") {
                            helper.setText(R.id.tv_down_state, "已下载")
                        } else {
                            helper.setText(R.id.tv_down_state, "下载中")
                        }
                    } else {
                        val view = helper.getView<TextView>(R.id.tv_down_state)
                        view.visibility = View.GONE
                        val view1 = helper.getView<LinearLayout>(R.id.tv_seconds)
                        view1.visibility = View.VISIBLE
                    }
                } else {
                    val view = helper.getView<TextView>(R.id.tv_down_state)
                    view.visibility = View.GONE
                    val view1 = helper.getView<LinearLayout>(R.id.tv_seconds)
                    view1.visibility = View.VISIBLE
                }
                when (entity.is_check) {
                    0 -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_video), R.drawable.icon_select_no)
                    }
                    1 -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_video), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_video), R.drawable.icon_item_unselect)
                    }
                    else -> {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_video), R.drawable.icon_select_no)
                    }
                }
                //勾选框点击
                helper.getView<TextView>(R.id.cb_video).setOnClickListener {
                    when (entity.is_check) {
                        0 -> {
                            entity.is_check = 1
                            notifyDataSetChanged()
                        }
                        1 -> {
                            entity.is_check = 0
                            notifyDataSetChanged()
                        }
                        2 -> {//已下载
                            if (isLive || entity.play_type == "1"){
                                if (entity.is_on_air == "2"){
                                    if (TextUtils.isEmpty(entity.aliyun_id)) {
                                        ToastUtils.showShort("当前视频暂无回放，无法下载")
                                    }else{
                                        ToastUtils.showShort("视频已下载")
                                    }
                                }

                                if (entity.is_on_air == "1"){
                                    ToastUtils.showShort("当前视频暂无回放，无法下载")
                                }
                            }else{
                                ToastUtils.showShort("视频已下载")
                            }
                        }
                    }
                    mCheckChangeListener?.invoke(getCheckSize())
                }
                // In edit mode this repeats the checkbox handler, except that a cached live replay
                // shows no toast. It returns before any playback callback.
                helper.itemView.setOnClickListener {
                    if (isEdit) {
                        when (entity.is_check) {
                            0 -> {
                                entity.is_check = 1
                                notifyDataSetChanged()
                            }
                            1 -> {
                                entity.is_check = 0
                                notifyDataSetChanged()
                            }
                            2 -> {//已下载
                                if (isLive || entity.play_type == "1"){
                                    if (entity.is_on_air == "2"){
                                        if (TextUtils.isEmpty(entity.aliyun_id)) {
                                            ToastUtils.showShort("当前视频暂无回放，无法下载")
                                        }
                                    }
                                    if (entity.is_on_air == "1"){
                                        ToastUtils.showShort("当前视频暂无回放，无法下载")
                                    }
                                }else{
                                    ToastUtils.showShort("视频已下载")
                                }
                            }
                        }
                        mCheckChangeListener?.invoke(getCheckSize())
                        return@setOnClickListener
                    }
                    // Outside edit mode, a non-local live video goes to mGoLiveListener when on
                    // air. When ended, it goes to the details listener if a replay id exists,
                    // otherwise a toast. Other air states do nothing. Recorded or local videos
                    // always go to the details listener.
                    if ((isLive || entity.play_type == "1") && !isFromLocal){
                        when (entity.is_on_air) {
                            "1"->{
                                mGoLiveListener?.invoke(entity)
                            }
                            "2"->{
                                if (TextUtils.isEmpty((item as ItemVideoDetailsBean).aliyun_id)) {
                                    ToastUtils.showShort("已结束,直播回放正在制作中")
                                }else{
                                    mVideoDetailsClickListener?.invoke(helper.adapterPosition, proTwoExpandPosition, proOneExpandPosition, entity)
                                }
                            }
                        }
                    }else{
                        mVideoDetailsClickListener?.invoke(helper.adapterPosition, proTwoExpandPosition, proOneExpandPosition, entity)
                    }
                }
            }

        }
    }

    /**
     * Does not redraw; the new value shows on the next bind.
     */
    fun setIsLive(isLive: Boolean) {
        this.isLive = isLive
    }

    fun setPlayType(playType: String?) {
        this.mPlayType = playType
    }

    /**
     * Leaving edit mode clears the selection. isSelectAll is forced to true so that setCheckAll
     * flips it to false and resets every item not at 2 back to 0.
     */
    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        if (!isEdit) {
            isSelectAll = true
            setCheckAll()
        }
        notifyDataSetChanged()
    }

    /**
     * Flips isSelectAll, then walks the whole tree from the chapter rows, collapsed children
     * included. Selecting re-derives each video's cached state with the same rules convert uses,
     * then ticks everything not at 2. return@forEach leaves an ended live video without replay at
     * 2 and moves on to the next video. Deselecting sets everything not at 2 to 0. Both paths
     * report the new count and redraw.
     */
    fun setCheckAll() {
        isSelectAll = !isSelectAll
        if (isSelectAll) {
            data.forEach { root ->
                if (root.itemType == 0) {
                    val levelOne = root as ItemVideoThreeBean
                    if (levelOne.is_check != 2) {
                        levelOne.is_check = 1
                    }
                    levelOne.lesson_list.forEach { levelTwo ->
                        if (levelTwo.is_check != 2) {
                            levelTwo.is_check = 1
                        }

                        levelTwo.vod_list.forEach { details ->
                            val videoList: MutableList<VideoCacheBean>?
                            videoList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                    .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId), VideoCacheBeanDao.Properties.Media_id.eq(details.id.toLong()), VideoCacheBeanDao.Properties.Course_type.eq("1")).list()
                            if (videoList.isNullOrEmpty()) {
                                if (details.is_check == 2) {
                                    if (isLive || details.play_type == "1"){
                                        if (details.is_on_air == "2"){
                                            if (TextUtils.isEmpty(details.aliyun_id)) {
                                                return@forEach
                                            }else{
                                                details.is_check = 0
                                            }
                                        }
                                    }else{
                                        //未下载
                                        details.is_check = 0
                                    }
                                }
                            } else {
                                if (!isFromLocal) {//已下载
                                    details.is_check = 2
                                }
                            }

                            //过滤
                            if (details.is_check != 2) {
                                details.is_check = 1
                            }
                        }
                    }
                }
            }
        } else {
            data.forEach { root ->
                if (root.itemType == 0) {
                    val levelOne = root as ItemVideoThreeBean
                    if (levelOne.is_check != 2) {
                        levelOne.is_check = 0
                    }
                    levelOne.lesson_list.forEach { levelTwo ->
                        if (levelTwo.is_check != 2) {
                            levelTwo.is_check = 0
                        }
                        levelTwo.vod_list.forEach { details ->
                            if (details.is_check != 2) {
                                details.is_check = 0
                            }
                        }
                    }
                }
            }

        }

        mCheckChangeListener?.invoke(getCheckSize())
        notifyDataSetChanged()
    }

    /**
     * Stores the flag only; convert reads it on the next bind.
     */
    fun isFromLocal(isFromLocal: Boolean) {
        this.isFromLocal = isFromLocal
    }

    /**
     * 下载视频列表
     */
    fun getDownLoadList(cateName: String): ArrayList<ItemVideoDetailsBean> {
        // Before collecting, the loop stamps cate_name, category_name and lesson_name on every
        // video so they travel with the bean. Only videos at 1 are collected.
        downLoadVideoList.clear()
        data.forEach {
            if (it.itemType == 0) {
                val levelOne = it as ItemVideoThreeBean
                levelOne.lesson_list.forEach { lessonList ->
                    lessonList.vod_list.forEach { details ->
                        details.cate_name = cateName
                        details.category_name = levelOne.name
                        details.lesson_name = lessonList.name
                        if (details.is_check == 1) {
                            downLoadVideoList.add(details)
                        }
                    }
                }
            }
        }
        // Edit mode is left only when something was picked. That runs setCheckAll, which resets
        // the collected beans' is_check to 0; the returned list still holds them.
        if (downLoadVideoList.size > 0) {
            setIsEdit(false)
        }
        return downLoadVideoList
    }

    /**
     * Counts videos at 1 across all chapters in data, including collapsed ones. Items at 2 are
     * never counted.
     */
    fun getCheckSize(): Int {
        var sum = 0
        data.forEach { root ->
            if (root.itemType == 0) {
                val levelOne = root as ItemVideoThreeBean
                levelOne.lesson_list.forEach { levelTwo ->
                    levelTwo.vod_list.forEach { details ->
                        if (details.is_check == 1) {
                            sum++
                        }
                    }
                }
            }
        }
        return sum
    }

    /**
     * Unlike the other listener setters, this one takes a non-null function.
     */
    fun setCheckChangeLis(mListener: (Int) -> Unit) {
        mCheckChangeListener = mListener
    }
    fun setGoLiveClickLis(lis: ((ItemVideoDetailsBean) -> Unit)?) {
        mGoLiveListener = lis
    }
    fun setVideoDetailsClickListener(listener: ((Int, Int, Int, ItemVideoDetailsBean) -> Unit)?) {
        mVideoDetailsClickListener = listener
    }
    fun setExpandListener(listener: ((Int) -> Unit)?) {
        mExpandListener = listener
    }
    fun setCateId(cateId: String?) {
        this.mCateId = cateId
    }
    /**
     * 处理收藏状态改变的事件
     */
    fun collectChangeEvent(mediaId: String, isCollect: Boolean) {
        data.forEach { root ->
            if (root.itemType == 0) {
                val levelOne = root as ItemVideoThreeBean
                levelOne.lesson_list.forEach { levelTwo ->
                    for (details in levelTwo.vod_list) {
                        if (details.id == mediaId) {
                            if (isCollect) {
                                details.is_coll = "1"
                            } else {
                                details.is_coll = "0"
                            }
                            return
                        }
                    }
                }
            }
        }
    }

}
