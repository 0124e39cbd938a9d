/*
 * Binds a three-level expandable course video list: type 0 rows are chapters, type 1 rows are
 * lessons inside a chapter, and type 2 rows are individual videos. Each video carries an is_check
 * state: 0 is not selected, 1 is selected for download, and 2 means already cached or not
 * selectable. convert() draws each row and also rewrites is_check, working parent states out from
 * the children's states and from the local video cache tables. Click handlers change these states,
 * report the count of selected videos through mCheckChangeListener, and call notifyDataSetChanged
 * so that convert recomputes the parent rows. getDownLoadList later gathers the selected videos
 * and ends edit mode.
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
 * The backing list holds chapter beans plus whichever lesson and video beans are currently
 * expanded into it. Lessons and videos are also reachable through each chapter's lesson_list and
 * vod_list, and the bulk methods below walk those nested lists.
 */
class CourseVideoListAdapter(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Registers the three layouts. getItemType() on each entity must return 0, 1 or 2 so that the
     * adapter picks a layout, and convert switches on the same numbers.
     */
    init {
        addItemType(0, R.layout.item_video_list_level0)
        addItemType(1, R.layout.item_video_list_level1)
        addItemType(2,R.layout.item_video_list)
    }


    /**
     * setCheckAll flips this flag before reading it, so setting it to true and then calling
     * setCheckAll ends up clearing every selection.
     */
    var isSelectAll = false
    /**
     * When true, every video row is drawn as a live row whatever its own play_type is, and the
     * live rules for is_on_air and aliyun_id decide the state and the click behaviour.
     */
    var isLive = false
    //是否是已下载视频
    var isFromLocal = false
    fun setIsLive(isLive:Boolean){
        this.isLive = isLive
    }
    /**
     * Receives the result of getCheckSize(), the number of videos in state 1, after every
     * selection change made by this adapter.
     */
    private var mCheckChangeListener: ((Int) -> Unit)? = null

    /**
     * Called with the clicked video's adapter position, the expanded lesson position, the expanded
     * chapter position, and the video bean, in that order.
     */
    var mVideoDetailsClickListener: ((Int,Int,Int,ItemVideoDetailsBean) -> Unit)? = null
    /**
     * Receives the adapter position of a chapter or lesson row right after it is expanded. It is
     * not called on collapse.
     */
    var mExpandListener: ((Int) -> Unit)? = null
    /**
     * Only called from a video row click outside edit mode, for a live video whose is_on_air is
     * "1" when isFromLocal is false.
     */
    private var mGoLiveListener: ((ItemVideoDetailsBean) -> Unit)? = null

    //当前展开的一级、二级条目位置
    var proOneExpandPosition = -1
    /**
     * Holds the adapter position of the expanded lesson row, or -1 when none is open. The chapter
     * click handler resets it to -1 after collapsing that lesson.
     */
    var proTwoExpandPosition = -1
    /**
     * "0" or "1" shows a chapter title with a plain count. "2" adds a live or recorded tag
     * depending on the chapter's own play_type.
     */
    var mPlayType: String? = ""
    /**
     * Used as the Parent_chapter_id filter in every per-video cache lookup. A value that doesn't
     * match the stored rows makes all videos look uncached.
     */
    var mCateId: String? = ""
    /**
     * Passed straight to setGone for the three checkboxes, so they are visible only while editing.
     * It also switches video row clicks from playing to toggling selection.
     */
    var isEdit = false
    fun setCateId(cateId:String?){
        mCateId = cateId
    }
    fun setPlayType(playType:String?){
        mPlayType = playType
    }
    fun setCheckChangeLis(mListener: (Int) -> Unit) {
        mCheckChangeListener = mListener
    }

    fun setVideoDetailsClickListener(listener: ((Int, Int, Int,ItemVideoDetailsBean) -> Unit)?) {
        mVideoDetailsClickListener = listener
    }

    fun setExpandListener(listener: ((Int) -> Unit)?) {
        mExpandListener = listener
    }
    fun setGoLiveClickLis(lis: ((ItemVideoDetailsBean) -> Unit)?) {
        mGoLiveListener = lis
    }
    /**
     * Binds one row by view type and re-derives that row's is_check on every bind. Parent
     * correctness therefore depends on notifyDataSetChanged being called after child states
     * change, as the click handlers do.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {

        when (helper.itemViewType) {
            0 -> {
                val lv0 = item as ItemVideoDetailsBean
                // The checkbox is visible only in edit mode.
                helper.setGone(R.id.cb_one, isEdit)

                //大章标题：没有视频数时取本地已下载的数量
                if (lv0.vod_count.isNullOrEmpty()) {
                    // When the server gives no count, the title shows the number of finished
                    // downloads (Is_done "1") for this chapter, for the current user and course
                    // type "1".
                    val vSize = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        VideoCacheBeanDao.Properties.Chapter_id.eq(lv0.id),VideoCacheBeanDao.Properties.Course_type.eq("1"),VideoCacheBeanDao.Properties.Is_done.eq("1")).list().size
                    // The title falls back to title when name is empty. For example, name "Ch1"
                    // with 3 cached videos gives "Ch1 (3)"; with mPlayType "2" and play_type "1"
                    // it gives "Ch1 (3)【直播】".
                    if (mPlayType == "0" || mPlayType =="1"){
                        helper.setText(R.id.tv_title, (if (lv0.name.isEmpty()) lv0.title else lv0.name) + " ("+vSize+")")
                    }else{
                        if (lv0.play_type == "1"&& mPlayType =="2") {
                            helper.setText(R.id.tv_title, (if (lv0.name.isEmpty()) lv0.title else lv0.name) + " ("+vSize+")【直播】")
                        }else if (lv0.play_type == "0"&& mPlayType =="2") {
                            helper.setText(R.id.tv_title, (if (lv0.name.isEmpty()) lv0.title else lv0.name) + " ("+vSize+")【录播】")
                        }else{
                            helper.setText(R.id.tv_title, (if (lv0.name.isEmpty()) lv0.title else lv0.name) + " ("+vSize+")")
                        }
                    }

                } else {
                    // Uses the server's vod_count. The plain branches here print name with no
                    // fallback to title.
                    if (mPlayType == "0" || mPlayType =="1"){
                        helper.setText(R.id.tv_title, lv0.name + " ("+lv0.vod_count+")")
                    }else{
                        if (lv0.play_type == "1"&& mPlayType =="2") {
                            helper.setText(R.id.tv_title, (if (lv0.name.isEmpty()) lv0.title else lv0.name) + " ("+lv0.vod_count+")【直播】")
                        }else if (lv0.play_type == "0"&& mPlayType =="2") {
                            helper.setText(R.id.tv_title, (if (lv0.name.isEmpty()) lv0.title else lv0.name) + " ("+lv0.vod_count+")【录播】")
                        }else{
                            helper.setText(R.id.tv_title, lv0.name + " ("+lv0.vod_count+")")
                        }
                    }


                }
                // Only an exact "0" greys the title and removes the click handler. A null or empty
                // count leaves the row expandable.
                if (lv0.vod_count == "0") {

                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)

                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    // Collapsing a row removes its children from the list and shifts every later
                    // position. So the open lesson is collapsed first, and the chapter position is
                    // looked up again after the other chapter is closed.
                    helper.itemView.setOnClickListener {
                        if(proTwoExpandPosition!=-1){
                            collapse(proTwoExpandPosition, false)
                            proTwoExpandPosition = -1
                        }
                        // For example, if chapter A sits at 0 and is expanded with five children
                        // and chapter B sits at 6, clicking B collapses A, and B's position is
                        // re-read as 1 before it is expanded.
                        var pos = getParentPosition(lv0)
                        if(proOneExpandPosition!=-1&&proOneExpandPosition!=pos){
                            collapse(proOneExpandPosition,false)
                            proOneExpandPosition = -1
                            pos = getParentPosition(lv0)
                        }
                        // Collapsing here leaves proOneExpandPosition at its old value; only
                        // expanding records the new position and notifies the listener.
                        if (lv0.isExpanded) {
                            collapse(pos, false)
                        } else {
                            expand(pos, false)
                            proOneExpandPosition = pos
                            mExpandListener?.invoke(pos)
                        }


                    }
                }

                // Data from the local download list keeps whatever is_check it already has.
                // Otherwise the chapter becomes 2 when the cache holds at least as many rows for
                // it as it has videos; a chapter with no videos gives 0 >= 0 and also becomes 2.
                if (!isFromLocal) {

                    //该章本地已缓存的视频数量
                    val lessonCheck = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(
                            VideoCacheBeanDao.Properties.Big_user_id.eq(
                                UserUtils.getBigUserID()
                            ),
                            VideoCacheBeanDao.Properties.Chapter_id.eq(lv0.id),
                            VideoCacheBeanDao.Properties.Course_type.eq("1")
                        )
                        .list().size
                    // Counts videos through the lessons when there are any, otherwise through the
                    // chapter's own vod_list. For example, two lessons with 3 and 2 videos give 5.
                    var lessonAll = 0
                    if (lv0.lesson_list.size > 0) {
                        lv0.lesson_list.forEach {
                            it.vod_list.forEach {
                                lessonAll++
                            }
                        }
                    } else {
                        if (lv0.vod_list.size > 0) {
                            lv0.vod_list.forEach {
                                lessonAll++
                            }
                        }
                    }
                    // The cache count here includes unfinished downloads, because Is_done is not
                    // filtered, so a video still downloading counts toward 2.
                    if (lessonCheck >= lessonAll) {
                        lv0.is_check = 2
                    } else {
                        // Only downgrades a stale 2. Any 0 or 1 is left for the child scan below
                        // to decide.
                        if (lv0.is_check == 2) {
                            lv0.is_check = 0
                        }
                    }
                }
                //未全部缓存时：子视频全部选中为1，有未选中的为0
                if (lv0.is_check != 2) {
                    lv0.is_check = 1
                    var lv02 = true
                    if (lv0.lesson_list.size > 0) {
                        lv0.lesson_list.forEach {
                            if (it.is_check != 2) {
                                it.vod_list.forEach {
                                    if (it.is_check == 0) {
                                        lv02 = false
                                        // return@forEach only ends this element's lambda, so the
                                        // scan goes on, but lv02 stays false once it has been set.
                                        return@forEach
                                    }
                                }
                            }
                        }
                    } else {
                        if (lv0.vod_list.size > 0) {
                            lv0.vod_list.forEach {
                                if (it.is_check == 0) {
                                    lv02 = false
                                    return@forEach
                                }
                            }
                        }
                    }
                    if (!lv02) {
                        lv0.is_check = 0
                    }
                }

                // Maps the state to the checkbox image; any value outside 0 to 2 is drawn as
                // unselected.
                when (lv0.is_check) {
                    0 -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_one),
                        R.drawable.icon_select_no
                    )
                    1 -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_one),
                        R.drawable.icon_select_yes
                    )
                    2 -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_one),
                        R.drawable.icon_item_unselect
                    )
                    else -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_one),
                        R.drawable.icon_select_no
                    )
                }
                //展开状态
                if (lv0.isExpanded) {
                    // An expanded chapter hides its "last watched" marker, because its child rows
                    // show their own markers.
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_open),
                        R.drawable.icon_one_list_down
                    )
                    helper.setVisible(R.id.tv_history,false)
                } else {
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_open),
                        R.drawable.ico_ti_ku_down
                    )
                    // The play history is stored as JSON under "videoPlayHistory" and parsed again
                    // on every bind. The marker shows on the collapsed chapter whose id equals the
                    // stored category_id.
                    if (SharedPreferencesUtil.getInstance().getValue<String>("videoPlayHistory", "") != "") {
                        val playHistoryBean = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue<String>("videoPlayHistory", "").toString() , CoursePlayHistoryBean::class.java)
                        if (playHistoryBean.category_id == lv0.id){
                            helper.setVisible(R.id.tv_history,true)
                        }else{
                            helper.setVisible(R.id.tv_history,false)
                        }
                    }else{
                        helper.setVisible(R.id.tv_history,false)
                    }
                }

                // Cascades the chapter toggle to its children. Going from 0 to 1 only touches
                // lessons that are themselves 0, so a lesson already at 1 keeps its videos as they
                // are. State 2 matches no branch, but the count is still reported and the list is
                // still redrawn.
                helper.getView<TextView>(R.id.cb_one).setOnClickListener {

                    when (lv0.is_check) {
                        0 -> {
                            // Videos at 2 are never changed here; only 0 becomes 1.
                            lv0.is_check = 1
                            if (lv0.lesson_list.size > 0) {
                                lv0.lesson_list.forEach {
                                    if (it.is_check == 0) {
                                        it.is_check = 1
                                        it.vod_list.forEach {
                                            if (it.is_check == 0) {
                                                it.is_check = 1
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (lv0.vod_list.size > 0) {
                                    lv0.vod_list.forEach {
                                        if (it.is_check == 0) {
                                            it.is_check = 1
                                        }
                                    }
                                }

                            }
                        }
                        1 -> {
                            // The reverse pass resets lessons and videos that are at 1 and leaves
                            // cached ones at 2.
                            lv0.is_check = 0
                            if (lv0.lesson_list.size > 0) {
                                lv0.lesson_list.forEach {
                                    if (it.is_check == 1) {
                                        it.is_check = 0
                                        it.vod_list.forEach {
                                            if (it.is_check == 1) {
                                                it.is_check = 0
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (lv0.vod_list.size > 0) {
                                    lv0.vod_list.forEach {
                                        if (it.is_check == 1) {
                                            it.is_check = 0
                                        }
                                    }
                                }
                            }


                        }
                    }

                    // The count is reported first. The full redraw then runs convert on every row,
                    // which re-derives chapter and lesson states from the new video states.
                    mCheckChangeListener?.invoke(getCheckSize())
                    notifyDataSetChanged()
                }

            }
            1 -> {
                val lv1 = item as ItemVideoDetailsBean
                // Same edit-mode rule as for the chapter checkbox.
                helper.setGone(R.id.cb_two, isEdit)
                //小章
                if (lv1.vod_count.isNullOrEmpty()) {
                    // The finished-download count for a lesson is filtered by parent chapter
                    // (cate_id), chapter (category_id) and this lesson's own id as Second_id.
                    val vodSize = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(lv1.cate_id),
                        VideoCacheBeanDao.Properties.Chapter_id.eq((lv1.category_id)), VideoCacheBeanDao.Properties.Second_id.eq(lv1.id),   VideoCacheBeanDao.Properties.Course_type.eq("1"),
                        VideoCacheBeanDao.Properties.Is_done.eq("1")).list().size
                    helper.setText(R.id.tv_title, (if (lv1.name.isEmpty()) lv1.title else lv1.name) + " (" + vodSize + ")")
                } else {
                    helper.setText(R.id.tv_title, (if (lv1.name.isEmpty()) lv1.title else lv1.name) + " (" + lv1.vod_count + ")")
                }
                // Same greying rule as for chapters: only vod_count "0" disables expanding.
                if (lv1.vod_count == "0") {

                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)

                } else {

                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        // A lesson row is only on screen under an expanded chapter, so
                        // proOneExpandPosition is expected to be set here. The position is derived
                        // from the chapter: a chapter at 2 with this lesson at index 3 gives 2 + 3
                        // + 1 = 6.
                        val itemVideoBean =
                            data[proOneExpandPosition] as ItemVideoDetailsBean

                        val pos = itemVideoBean.lesson_list.indexOf(lv1) + proOneExpandPosition + 1

                        // Closes the other open lesson before toggling this one, keeping
                        // proTwoExpandPosition on the single expanded lesson.
                        if (proTwoExpandPosition != -1 && proTwoExpandPosition != pos) {
                            collapse(proTwoExpandPosition,false)
                            proTwoExpandPosition = -1
                        }
                        if (lv1.isExpanded) {
                            collapse(pos, false)
                        } else {
                            expand(pos, false)
                            proTwoExpandPosition = pos
                            mExpandListener?.invoke(pos)
                        }

                    }
                }
                // Counts the videos that are cached under mCateId, or, in live mode, already
                // marked 2. The lesson becomes 2 when every video counts; an empty vod_list also
                // becomes 2, since 0 >= 0.
                if (!isFromLocal) {
                    var vodCheck = 0
                    var vodSize = 0
                    lv1.vod_list.forEach {

                        vodSize++
                        val list = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                            .where(
                                VideoCacheBeanDao.Properties.Big_user_id.eq(
                                    UserUtils.getBigUserID()
                                ),
                                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                                VideoCacheBeanDao.Properties.Media_id.eq(it.id.toLong()),
                                VideoCacheBeanDao.Properties.Course_type.eq("1")
                            )
                            .list()
                        // In live mode a video whose is_check is already 2 counts as done even
                        // with no cache row, so lessons of replays that can't be downloaded also
                        // turn to 2.
                        if (((isLive && it.is_check == 2) || (list!=null && list.size>0))) {
                            vodCheck++
                        }
                    }
                    if (vodCheck >= vodSize) {
                        lv1.is_check = 2
                    } else {
                        if (lv1.is_check == 2) {
                            lv1.is_check = 0
                        }
                    }
                }

                //未全部缓存时：子视频全部选中为1，有未选中的为0
                if (lv1.is_check != 2) {
                    lv1.is_check = 1
                    var it2 = true
                        lv1.vod_list.forEach {
                            if (it.is_check == 0) {
                                it2 = false
                                return@forEach
                            }
                        }
                    if (!it2) {
                        lv1.is_check = 0
                    }
                }


                // Same image mapping as for the chapter checkbox.
                when (lv1.is_check) {
                    0 -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_two),
                        R.drawable.icon_select_no
                    )
                    1 -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_two),
                        R.drawable.icon_select_yes
                    )
                    2 -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_two),
                        R.drawable.icon_item_unselect
                    )
                    else -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_two),
                        R.drawable.icon_select_no
                    )
                }
                //展开状态
                if (lv1.isExpanded) {
                    // Expanded lessons use their own arrow image and hide the history marker, as
                    // chapters do.
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_open),
                        R.drawable.icon_two_llist_down
                    )
                    helper.setVisible(R.id.tv_history,false)
                } else {
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_open),
                        R.drawable.icon_one_list_close
                    )
                    // The marker shows when the stored history's lesson_id equals this lesson's
                    // id.
                    if (SharedPreferencesUtil.getInstance().getValue<String>("videoPlayHistory", "") != "") {
                        val playHistoryBean = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue<String>("videoPlayHistory", "").toString() , CoursePlayHistoryBean::class.java)
                        if (playHistoryBean.lesson_id == lv1.id){
                            helper.setVisible(R.id.tv_history,true)
                        }else{
                            helper.setVisible(R.id.tv_history,false)
                        }
                    }else{
                        helper.setVisible(R.id.tv_history,false)
                    }
                }
                // Long press removes the lesson row. The parent chapter's position is read first,
                // and since the chapter sits above the lesson, removing the lesson doesn't shift
                // it. An emptied chapter is then removed too. Returning true consumes the press,
                // so no click follows.
                helper.itemView.setOnLongClickListener(View.OnLongClickListener {
                    val position = helper.adapterPosition
                    val lv0Position = getParentPositionInAll(position)
                    remove(position)
                    if (lv0Position != -1){
                        if (!hasSubItems(data[lv0Position] as IExpandable<*>)){
                            remove(lv0Position)
                        }
                    }
                    true
                })
                // Toggles the lesson and its videos between 0 and 1. Videos at 2 stay untouched,
                // and a lesson at 2 changes nothing but still reports the count and redraws.
                helper.getView<TextView>(R.id.cb_two).setOnClickListener {

                    when (lv1.is_check) {
                        0 -> {
                            lv1.is_check = 1
                            lv1.vod_list.forEach {
                                if (it.is_check == 0) {
                                    it.is_check = 1
                                }
                            }
                        }
                        1 -> {
                            lv1.is_check = 0
                            lv1.vod_list.forEach {
                                if (it.is_check == 1) {
                                    it.is_check = 0
                                }
                            }

                        }
                    }

                    // The redraw lets the parent chapter re-derive its state from the changed
                    // videos.
                    mCheckChangeListener?.invoke(getCheckSize())
                    notifyDataSetChanged()

                }


            }
            2 -> {

                val itemVideo =
                    item as ItemVideoDetailsBean
                helper.setGone(R.id.cb_video, isEdit)
                // The stub view is made visible on every video row.
                helper.setGone(R.id.view_stub, true)
                // Chooses the live layout for live mode or for a video with play_type "1", and the
                // recorded layout otherwise. The two containers are toggled as a pair.
                if (isLive || itemVideo.play_type =="1") {
                    helper.setGone(R.id.rl_video, false)
                    helper.setGone(R.id.rl_live, true)

                    helper.setText(R.id.tv_live_title, itemVideo.title)
                    helper.setText(
                        R.id.tv_live_time,
                        "${itemVideo.star_time}-${itemVideo.end_time}"
                    )
                    // Downloaded live videos always show the replay label with their duration
                    // instead of the start and end times.
                    if (isFromLocal) {
                        helper.setBackgroundRes(
                            R.id.tv_live_state,
                            R.drawable.shape_radius_blue_ract_3_1
                        )
                        helper.setText(R.id.tv_live_state, "看回放")
                        helper.setGone(R.id.riv_watch, false)
                        // A duration that contains ":" is shown as it is, an empty one shows "0",
                        // and anything else is read as seconds: "125" is passed to
                        // TimeUtil.secToTime(125).
                        helper.setText(
                            R.id.tv_live_time,
                            if (itemVideo.duration.contains(":")) {
                                itemVideo.duration
                            } else if (itemVideo.duration.isNullOrEmpty()) {
                                "0"
                            } else TimeUtil.secToTime(itemVideo.duration.toInt())
                        )
                    } else {
                        // is_on_air "1" means live now and "2" means ended; any other value is
                        // drawn as not started.
                        when (itemVideo.is_on_air) {
                            "1" -> {
                                helper.setBackgroundRes(
                                    R.id.tv_live_state,
                                    R.drawable.shape_radius_red_ract_3_1
                                )
                                helper.setText(R.id.tv_live_state, "直播中")
                                helper.setGone(R.id.riv_watch, false)
                            }
                            "2" -> {
                                helper.setBackgroundRes(
                                    R.id.tv_live_state,
                                    R.drawable.shape_radius_blue_ract_3_1
                                )
                                // An ended live video with no aliyun_id is shown as transcoding.
                                // Once it has an id it becomes a replay, and the watch badge is
                                // visible only when is_watch is not "1".
                                if (TextUtils.isEmpty(itemVideo.aliyun_id)) {
                                    helper.setText(R.id.tv_live_state, "转码中")
                                    helper.setGone(R.id.riv_watch, false)
                                } else {
                                    helper.setText(R.id.tv_live_state, "看回放")
                                    helper.setGone(
                                        R.id.riv_watch,
                                        itemVideo.is_watch != "1"
                                    )
                                    helper.setText(
                                        R.id.tv_live_time,
                                        if (itemVideo.duration.contains(":")) {
                                            itemVideo.duration
                                        } else if (itemVideo.duration.isNullOrEmpty()) {
                                            "0"
                                        } else TimeUtil.secToTime(itemVideo.duration.toInt())
                                    )
                                }
                            }
                            else -> {
                                helper.setBackgroundRes(
                                    R.id.tv_live_state,
                                    R.drawable.shape_radius_gray_3
                                )
                                helper.setText(R.id.tv_live_state, "未开始")
                                helper.setGone(R.id.riv_watch, false)
                            }
                        }
                    }
                } else {
                    // Recorded videos show a thumbnail, title, teacher and a "继续看" label on the
                    // history marker.
                    helper.setGone(R.id.rl_video, true)
                    helper.setGone(R.id.rl_live, false)


                    Glide.with(mContext).load(itemVideo.thumb_url).apply(GlideHelp.videoOptions()).into(helper.getView<ImageView>(R.id.iv_icon))

                    helper.setText(R.id.tv_title, itemVideo.title)
                    helper.setText(R.id.tv_teacher, itemVideo.teacher)
                    helper.setText(R.id.tv_history, "继续看")

                }



                // Sets the duration field on both layouts with the same formatting rules used for
                // replays.
                if (itemVideo.duration.contains(":")) {
                    helper.setText(R.id.tv_video_duration, itemVideo.duration)
                } else {
                    helper.setText(
                        R.id.tv_video_duration, if (itemVideo.duration
                                .isNullOrEmpty()
                        ) "0" else TimeUtil.secToTime(itemVideo.duration.toInt())
                    )
                }


                // Every non-empty branch shows the play count string unchanged; only an empty
                // value is replaced with "0".
                if (itemVideo.play_num.isEmpty()) {
                    helper.setText(R.id.tv_num, "0")

                } else {
                    if (itemVideo.play_num.contains(":") || itemVideo.play_num.contains("w")) {
                        helper.setText(R.id.tv_num, itemVideo.play_num)
                    } else if (itemVideo.play_num.toInt() >= 10000) {
                        helper.setText(R.id.tv_num, itemVideo.play_num)

                    } else {
                        helper.setText(R.id.tv_num, itemVideo.play_num)
                    }
                }
                // The history marker is set on both layouts; it shows when the stored history id
                // equals this video's id.
                if (SharedPreferencesUtil.getInstance()
                        .getValue<String>("videoPlayHistory", "") != ""
                ) {
                    val playHistoryBean =
                        Gson().fromJson(
                            SharedPreferencesUtil.getInstance()
                                .getValue<String>("videoPlayHistory", "").toString(),
                            CoursePlayHistoryBean::class.java
                        )
                    if (playHistoryBean.id == itemVideo.id) {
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
                helper.setVisible(R.id.tv_progress,true)
                helper.setGone(R.id.tv_clock,false)
                // greenDAO unique() yields null when no progress row exists, and in that case the
                // progress text is cleared.
                val videoSpeedOfProgressBean = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder().where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(itemVideo.id),VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("1")).unique()
                if (videoSpeedOfProgressBean != null && videoSpeedOfProgressBean.getProgress()>0){
                    // For example, a stored progress of 40 shows "已看40%". A progress of 0 shows
                    // nothing.
                    helper.setText(R.id.tv_progress,"已看"+videoSpeedOfProgressBean.getProgress()+"%")
                }else{
                    helper.setText(R.id.tv_progress,"")
                }

                //获取video是否已点击缓存,如果缓存过,为2不可点击状态
                val videoList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(
                    VideoCacheBeanDao.Properties.Big_user_id.eq(
                        UserUtils.getBigUserID()
                    ),
                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                    VideoCacheBeanDao.Properties.Media_id.eq((itemVideo.id.toLong())),
                    VideoCacheBeanDao.Properties.Course_type.eq("1")
                ).list()
                // Keeps is_check in line with the cache. A video with a cache row becomes 2,
                // except in local mode. A stale 2 with no cache row is reset to 0 only if the
                // video can be downloaded: a live video with is_on_air "2" and an aliyun_id, or a
                // non-live recorded one.
                if(videoList!=null&&videoList.size>0){
                    if (!isFromLocal) {
                        itemVideo.is_check = 2
                    }
                }else{
                    if(itemVideo.is_check == 2){
                        // Since && binds tighter than ||, this reads (live && ended && has
                        // aliyun_id) || (not live mode && play_type is not "1"). Live videos with
                        // no replay therefore stay at 2.
                        if((isLive || itemVideo.play_type =="1")&&itemVideo.is_on_air=="2"&&!TextUtils.isEmpty(itemVideo.aliyun_id)
                            ||(!isLive&&itemVideo.play_type !="1")
                        ){
                            itemVideo.is_check = 0
                        }
                    }
                }


                // In edit mode a video with any cache row shows its download state from the first
                // row's Is_done in place of the duration block.
                if (isEdit) {
                    if (videoList != null && videoList.size > 0) {

                        helper.getView<TextView>(R.id.tv_down_state).visibility = View.VISIBLE
                        helper.getView<LinearLayout>(R.id.tv_seconds).visibility = View.GONE
                        if (videoList[0].getIs_done() == "1") {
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




                // Same image mapping as for the chapter and lesson checkboxes.
                when (itemVideo.is_check) {
                    0 -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_video),
                        R.drawable.icon_select_no
                    )
                    1 -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_video),
                        R.drawable.icon_select_yes
                    )
                    2 -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_video),
                        R.drawable.icon_item_unselect
                    )
                    else -> SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_video),
                        R.drawable.icon_select_no
                    )
                }


                // Toggles between 0 and 1 and redraws. For state 2 it only explains why: live now,
                // or ended with no replay, means nothing can be downloaded; otherwise the video is
                // already downloaded. The count is reported in every case.
                helper.getView<TextView>(R.id.cb_video).setOnClickListener {
                    when (itemVideo.is_check) {
                        0 -> {
                            itemVideo.is_check = 1
                            notifyDataSetChanged()
                        }
                        1 -> {
                            itemVideo.is_check = 0
                            notifyDataSetChanged()
                        }
                        2 -> {
                            if((isLive || itemVideo.play_type =="1")){
                                when (itemVideo.is_on_air) {
                                    "1" -> {
                                        ToastUtils.showShort("当前视频暂无回放，无法下载")

                                    }
                                    "2" -> {
                                        if(TextUtils.isEmpty(itemVideo.aliyun_id)){
                                            ToastUtils.showShort("当前视频暂无回放，无法下载")
                                        }else{
                                            ToastUtils.showShort("视频已下载")
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }else{
                                ToastUtils.showShort("视频已下载")
                            }

                        }
                    }

                    mCheckChangeListener?.invoke(getCheckSize())

                }
                //编辑时切换选中，否则进入播放
                helper.itemView.setOnClickListener {
                    // In edit mode the row acts like its checkbox. The one difference is that an
                    // ended live video with a replay, in state 2, shows no toast.
                    if (isEdit) {
                        when (itemVideo.is_check) {
                            0 -> {
                                itemVideo.is_check = 1
                                notifyDataSetChanged()
                            }
                            1 -> {
                                itemVideo.is_check = 0
                                notifyDataSetChanged()
                            }
                            2 -> {
                                if((isLive || itemVideo.play_type =="1")){
                                    when (itemVideo.is_on_air) {
                                        "1" -> {
                                            ToastUtils.showShort("当前视频暂无回放，无法下载")

                                        }
                                        "2" -> {
                                            if(TextUtils.isEmpty(itemVideo.aliyun_id)){
                                                ToastUtils.showShort("当前视频暂无回放，无法下载")
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                                }else{
                                    ToastUtils.showShort("视频已下载")
                                }
                            }
                        }

                        mCheckChangeListener?.invoke(getCheckSize())
                    } else {
                            // Outside edit mode, network live videos are gated by is_on_air. A
                            // live stream goes to mGoLiveListener, an ended video with no replay
                            // shows a toast, and a video that has not started does nothing. A
                            // replay, a recorded video or a local video falls through to the
                            // details listener.
                            if((isLive || itemVideo.play_type =="1")&&!isFromLocal){
                                when (itemVideo.is_on_air) {
                                    "1" -> {
                                        mGoLiveListener?.invoke(itemVideo)
                                        return@setOnClickListener
                                    }
                                    "2" -> {
                                        if(!TextUtils.isEmpty((item as ItemVideoDetailsBean).aliyun_id)){
                                        }else{
                                            ToastUtils.showShort("已结束,直播回放正在制作中")
                                            return@setOnClickListener
                                        }
                                    }
                                    else -> {
                                        return@setOnClickListener
                                    }
                                }
                            }
                            // Passes the current expansion positions along so the receiver can
                            // find the chapter and lesson the video was opened from.
                            mVideoDetailsClickListener?.invoke(
                                helper.getAdapterPosition(),
                                proTwoExpandPosition,
                                proOneExpandPosition,itemVideo
                            )

                    }
                }
            }
        }
    }
    /**
     * Leaving edit mode sets isSelectAll to true and calls setCheckAll, which flips it to false
     * and resets every selection that isn't 2 to 0. Edit mode is then reflected by the redraw.
     */
    fun setIsEdit(isEdit:Boolean){
        this.isEdit = isEdit
        if (!isEdit) {
                isSelectAll = true
               setCheckAll()
        }
        notifyDataSetChanged()
    }

    /**
     * Flips isSelectAll and applies it to every chapter row in data, reaching lessons and videos
     * through their nested lists. When selecting, each video's cache state is re-read with one
     * query per video before it is marked.
     */
    fun setCheckAll(){
        isSelectAll = !isSelectAll
        if (isSelectAll) {
            data.forEach {
                if (it.getItemType() == 0) {
                    it as ItemVideoDetailsBean
                    // Chapters and lessons at 2 stay at 2. convert re-derives their states on the
                    // redraw anyway.
                    if (it.is_check != 2) {
                        it.is_check = 1
                    }
                    if (it.lesson_list.size > 0) {
                        it.lesson_list.forEach {
                            if (it.is_check != 2) {
                                it.is_check = 1
                            }
                            it.vod_list.forEach {
                                //当是直播时，这时侯还有点击，即可以下载回放的，看有没有，没有就选中，有的话2
                                val list = SqLiteHelper.getVideoCacheBeanDao()
                                    .queryBuilder()
                                    .where(
                                        VideoCacheBeanDao.Properties.Big_user_id.eq(
                                            UserUtils.getBigUserID()
                                        ),
                                        VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                                        VideoCacheBeanDao.Properties.Media_id.eq(it.id.toLong()),
                                        VideoCacheBeanDao.Properties.Course_type.eq("1")
                                    ).list()

                                // Same rules as in convert: a cached video becomes 2 unless in
                                // local mode, and a stale 2 is cleared only once a live replay
                                // exists or the video is recorded.
                                if (list != null && list.size > 0) {
                                    if (!isFromLocal) {
                                        it.is_check = 2
                                    }
                                } else {
                                    if (it.is_check == 2) {
                                        if(isLive|| it.play_type =="1"){
                                            if(it.is_on_air=="2"&&!TextUtils.isEmpty(it.aliyun_id)){
                                                it.is_check = 0
                                            }
                                        }else{
                                            it.is_check = 0
                                        }
                                    }
                                }
                                // Whatever is not 2 after the cache refresh is selected, so
                                // "select all" never selects cached or unavailable videos.
                                if (it.is_check != 2) {
                                    it.is_check = 1
                                }
                            }
                        }
                    } else {
                        if (it.vod_list.size > 0) {
                            it.vod_list.forEach {
                                //当是直播时，这时侯还有点击，即可以下载回放的，看有没有，没有就选中，有的话2
                                val list = SqLiteHelper.getVideoCacheBeanDao()
                                    .queryBuilder()
                                    .where(
                                        VideoCacheBeanDao.Properties.Big_user_id.eq(
                                            UserUtils.getBigUserID()
                                        ),
                                        VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                                        VideoCacheBeanDao.Properties.Media_id.eq(it.id.toLong()),
                                        VideoCacheBeanDao.Properties.Course_type.eq("1")
                                    ).list()

                                // Same cache refresh and selection for a chapter whose videos hang
                                // directly under it, with no lessons.
                                if (list != null && list.size > 0) {
                                    if (!isFromLocal) {
                                        it.is_check = 2
                                    }
                                } else {
                                    if (it.is_check == 2) {
                                        if(isLive|| it.play_type =="1"){
                                            if(it.is_on_air=="2"&&!TextUtils.isEmpty(it.aliyun_id)){
                                                it.is_check = 0
                                            }
                                        }else{
                                            it.is_check = 0
                                        }
                                    }
                                }
                                if (it.is_check != 2) {
                                    it.is_check = 1
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Deselecting only resets 0 and 1 states and makes no cache queries.
            data.forEach {
                if (it.getItemType() == 0) {
                    it as ItemVideoDetailsBean
                    if (it.is_check != 2) {
                        it.is_check = 0
                    }
                    if (it.lesson_list.size > 0) {
                        it.lesson_list.forEach {
                            if (it.is_check != 2) {
                                it.is_check = 0
                            }
                            it.vod_list.forEach {
                                if (it.is_check != 2) {
                                    it.is_check = 0
                                }
                            }
                        }
                    } else {
                        if (it.vod_list.size > 0) {
                            it.vod_list.forEach {
                                if (it.is_check != 2) {
                                    it.is_check = 0
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the new count and redraws so that the checkbox images follow the new states.
        mCheckChangeListener?.invoke(getCheckSize())
        notifyDataSetChanged()
    }
    fun isFromLocal(isFromLocal:Boolean){
        this.isFromLocal = isFromLocal
    }
    //编辑时选中的需要下载的视频  外层加入一个cate_name
    var downLoadVideoList = arrayListOf<ItemVideoDetailsBean>()
    /**
     * Clears and refills the shared list field, which is the list returned, so a later call
     * empties the list a caller still holds. Naming fields are written onto every video, selected
     * or not, and only videos in state 1 are collected.
     */
    fun getDownLoadList(cateName:String):ArrayList<ItemVideoDetailsBean>{
        downLoadVideoList.clear()
        data.forEach { entity ->
            if (entity.getItemType() == 0) {
                entity as ItemVideoDetailsBean
                if (entity.lesson_list.size > 0) {
                    entity.lesson_list.forEach { lesson ->
                        lesson.vod_list.forEach {
                            // Videos under lessons get the course name, chapter name and lesson
                            // name written onto them.
                            it.cate_name = cateName
                            it.category_name = entity.name
                            it.lesson_name = lesson.name
                            if (it.is_check == 1) {
                                downLoadVideoList.add(it)
                            }
                        }
                    }
                } else {
                    if (entity.vod_list.size > 0) {
                        entity.vod_list.forEach {
                            it.cate_name = cateName
                            it.category_name = entity.name
                            // Videos directly under a chapter get an empty lesson id and lesson
                            // name.
                            it.lesson_id = ""
                            it.lesson_name = ""
                            if (it.is_check == 1) {
                                downLoadVideoList.add(it)
                            }
                        }
                    }
                }
            }
        }
        // A non-empty result ends edit mode. Since the list holds the same bean objects, their
        // is_check reads 0 once setIsEdit(false) has cleared the selections.
        if(downLoadVideoList.size>0){
            setIsEdit(false)
        }
        return downLoadVideoList
    }

    /**
     * Counts videos in state 1 reached through chapter rows only. Chapter and lesson rows are
     * never counted themselves, so expanded rows in data are not counted twice. For example,
     * lessons with video states [1, 1, 2] and [0, 1] give 3.
     */
    fun getCheckSize():Int{
        var checkSize = 0
        data.forEach {
            if (it.getItemType() == 0) {
                it as ItemVideoDetailsBean
                if (it.lesson_list.size > 0) {
                    it.lesson_list.forEach {
                        it.vod_list.forEach {
                            if (it.is_check == 1) {
                                checkSize++
                            }
                        }
                    }
                } else {
                    if (it.vod_list.size > 0) {
                        it.vod_list.forEach {
                            if (it.is_check == 1) {
                                checkSize++
                            }
                        }
                    }
                }
            }
        }
        return checkSize
    }
    //收藏状态变化时，同步列表中对应视频的收藏标记
    fun collectChangeEvent(mediaId:String,isCollect:Boolean) {
        // The return inside inline forEach leaves the whole method at the first video whose id
        // matches, so only that video's is_coll is set. No redraw is triggered here, so the change
        // shows up on the next bind.
        data.forEach {
            if (it.getItemType() == 0) {
                it as ItemVideoDetailsBean
                if (it.lesson_list.size > 0) {
                    it.lesson_list.forEach {
                        it.vod_list.forEach {
                            if (it.id == mediaId) {
                                // is_coll is stored as the string "1" when collected and "0"
                                // otherwise.
                                it.is_coll = if (isCollect)"1" else "0"
                                return
                            }
                        }
                    }
                } else {
                    if (it.vod_list.size > 0) {
                        it.vod_list.forEach {
                            if (it.id == mediaId) {
                                it.is_coll = if (isCollect)"1" else "0"
                                return
                            }
                        }
                    }
                }
            }
        }
    }
}
