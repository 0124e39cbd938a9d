package com.lorlezo.module_course.adapter

import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

/**
 * A three-level expandable list: level-one rows (ItemAudioThreeBean) hold lesson_list entries
 * (ItemAudioTwoBean), and each of those holds vod_list entries (ItemAudioDetailsBean). Selection
 * is stored in each bean's is_check field, and convert rewrites it on every bind, so binding a row
 * is part of keeping the selection state up to date.
 */
class CourseAudioThreeListAdapter(data: ArrayList<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Receives the data position of the row that was just expanded, at level one or level two; it
     * is called only on expand, never on collapse.
     */
    var mExpandListener: ((Int) -> Unit)? = null
    /**
     * Outside edit mode this receives the clicked row's adapter position, then
     * proTwoExpandPosition, then proOneExpandPosition, then the bean, in that order.
     */
    var mAudioDetailsClickListener: ((Int, Int,Int,ItemAudioDetailsBean) -> Unit)? = null
    /**
     * Receives the result of getCheckSize() after each checkbox change and after setCheckAll.
     */
    private var mCheckChangeListener: ((Int) -> Unit)? = null
    /**
     * Index in data of the one expanded level-one row, or -1 when none is expanded; level-two
     * clicks compute their own positions relative to this index.
     */
    var proOneExpandPosition = -1
    /**
     * Index in data of the expanded level-two row, or -1; any click on a level-one row collapses
     * it first.
     */
    var proTwoExpandPosition = -1
    /**
     * Shows or hides the checkboxes through setGone, switches level-three rows between the
     * progress text and the download-state text, and decides whether a row click toggles selection
     * or goes to mAudioDetailsClickListener. Change it through setIsEdit so that leaving edit mode
     * also clears the selections.
     */
    var isEdit: Boolean = false
    /**
     * setCheckAll flips this before acting on it, so between calls it holds the state the last
     * call applied.
     */
    var isSelectAll = false
    /**
     * getDownLoadList clears and refills this same instance and returns it, so a list held by the
     * caller changes on the next call.
     */
    var downLoadVideoList = arrayListOf<ItemAudioDetailsBean>()
    /**
     * When true, convert and setCheckAll do not mark beans as 2 from cache rows; they only leave
     * existing states alone or reset them.
     */
    var isFromLocal = false
    /**
     * These view-type values are compared with itemType in convert, setCheckAll, getDownLoadList,
     * getCheckSize and collectChangeEvent.
     */
    private val LEVEL_ONE = 0
    private val LEVEL_TWO = 1
    private val LEVEL_THREE = 2

    /**
     * Public setter for the private check-change callback.
     */
    fun setCheckChangeLis(mListener: (Int) -> Unit) {
        mCheckChangeListener = mListener
    }

    /**
     * Registers one layout per view type; BaseMultiItemQuickAdapter inflates the layout that
     * matches each item's itemType.
     */
    init {
        addItemType(LEVEL_ONE, R.layout.item_video_list_level0)
        addItemType(LEVEL_TWO, R.layout.item_video_list_level1)
        addItemType(LEVEL_THREE, R.layout.item_audio_list)
    }

    fun setAudioDetailsClickListener(listener: ((Int, Int,Int,ItemAudioDetailsBean) -> Unit)?) {
        mAudioDetailsClickListener = listener
    }

    fun setExpandListener(listener: ((Int) -> Unit)?) {
        mExpandListener = listener
    }

    /**
     * Binds one row. It runs on every rebind, including the full rebinds from
     * notifyDataSetChanged, so the database queries and preference reads here repeat each time. It
     * also recomputes parent is_check values from their children, so a parent changes state only
     * after a rebind.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            LEVEL_ONE -> {
                helper.setGone(R.id.cb_one, isEdit)
                val threeBean = item as ItemAudioThreeBean
                helper.setGone(R.id.cb_one, isEdit)
                // When vod_count is null or empty, the title shows the number of finished cache
                // rows (Is_done "1") for this user, this chapter and Course_type "2". With 3 such
                // rows it reads "name (3)".
                if (threeBean.vod_count.isNullOrEmpty()) {
                    val video_list: MutableList<VideoCacheBean> = SqLiteHelper.getVideoCacheBeanDao()
                            .queryBuilder()
                            .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.Static.bigUserID),
                                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(threeBean.id),
                                    VideoCacheBeanDao.Properties.Is_done.eq("1"),
                                    VideoCacheBeanDao.Properties.Course_type.eq("2"))
                            .list()
                    val video_size = video_list.size
                    helper.setText(R.id.tv_title, threeBean.name + " (" + video_size + ")")
                }else{
                    helper.setText(R.id.tv_title, threeBean.name + " (" + threeBean.vod_count + ")")
                }
                // Only a vod_count of exactly "0" greys the title and removes the click handler. A
                // null or empty vod_count still leaves the row expandable.
                if(threeBean.vod_count == "0"){
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                }else{
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        // Any open level-two row is collapsed first, so its child rows are out of
                        // data before level-one positions are looked up.
                        if(proTwoExpandPosition != -1){
                            collapse(proTwoExpandPosition,false)
                            proTwoExpandPosition = -1
                        }
                        // The position is looked up from the bean at click time and not captured
                        // at bind time, because earlier expands and collapses shift indices in
                        // data.
                        var position = getParentPosition(threeBean)
                        if (proOneExpandPosition != -1 && proOneExpandPosition != position) { //保证同一时间只会有一个1级条目被展开
                            collapse(proOneExpandPosition,false)
                            proOneExpandPosition = -1 //反正1级条目已经被关闭了，将标志位恢复默认值-1
                            position = getParentPosition(threeBean) //获取一级列表新位置
                        }
                        if (threeBean.isExpanded) { //如果目标项已经被展开，那就将其关闭
                            collapse(position,false)
                        } else { //如果将被展开
                            // The second argument turns the animation off. The expanded index is
                            // recorded so that the next level-one click can collapse this row.
                            expand(position,false) //传入点击的position打开新条目
                            proOneExpandPosition = position
                            mExpandListener?.invoke(proOneExpandPosition)
                        }
                    }
                }

                // Expanded rows hide the history marker, so the marker only shows on a collapsed
                // ancestor or on the leaf row itself.
                if (threeBean.isExpanded) { //根据展开状态切换箭头图标
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_down)
                    helper.setVisible(R.id.tv_history,false)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_close)
                    //判断是不是最近看的
                    if (SharedPreferencesUtil.getInstance().getValue("audioPlayHistory","") != "") {
                        val historyBean = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue("audioPlayHistory","").toString(), CoursePlayHistoryBean::class.java)
                        if (historyBean.category_id == threeBean.id) {
                            helper.setVisible(R.id.tv_history,true)
                            SkinManager.get().setViewBackground(helper.getView(R.id.tv_history), R.drawable.icon_audio_history)
                        }else{
                            helper.setVisible(R.id.tv_history,false)
                        }
                    }else{
                        helper.setVisible(R.id.tv_history,false)
                    }
                }
                // Outside local mode, the row is marked 2 when the number of cache rows for this
                // chapter, counting any Is_done value, is at least the total number of vod entries
                // across all its lessons. Example: lessons with 2 and 3 vods give i = 5; 5 cache
                // rows give 2, while 4 rows leave the state alone, except that a leftover 2 goes
                // back to 0.
                if(!isFromLocal){
                    val video_list: MutableList<VideoCacheBean> = SqLiteHelper.getVideoCacheBeanDao()
                            .queryBuilder()
                            .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.Static.bigUserID),
                                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(threeBean.id),
                                    VideoCacheBeanDao.Properties.Course_type.eq("2"))
                            .list()
                    val video_size = video_list.size
                    // Ends up as the sum of the vod_list sizes over lesson_list.
                    var i = 0
                    threeBean.lesson_list.forEach {
                        it.vod_list.forEach { _ ->
                            i++
                        }
                    }
                    if (video_size >= i) {
                        threeBean.is_check = 2
                    } else {
                        if (threeBean.is_check == 2) {
                            threeBean.is_check = 0
                        }
                    }
                }
                // For rows not marked 2, the state is derived from the children. It starts as 1
                // and drops to 0 as soon as any vod with is_check 0 is found inside a lesson that
                // is not 2. Lessons marked 2 are skipped entirely, and vods marked 2 count as if
                // selected. Example: a lesson at 2 plus a lesson whose vods are [1, 2] gives 1.
                if (threeBean.is_check != 2) {
                    threeBean.is_check = 1
                    var flag = true
                    layer@ for (item2 in threeBean.lesson_list) {
                        if (item2.is_check != 2) {
                            for (item3 in item2.vod_list) {
                                if (item3.is_check == 0) {
                                    flag = false
                                    break@layer
                                }
                            }
                        }
                    }
                    if (!flag) {
                        threeBean.is_check = 0
                    }
                }
                // Icon mapping: 1 is selected, 2 is the already-downloaded icon, anything else is
                // unselected.
                when(threeBean.is_check){
                    1 ->{
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_item_unselect)
                    }
                    else -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                    }

                }
                // Toggles the whole subtree; a row at 2 ignores the click. Only children in the
                // opposite state are flipped, so downloaded children keep 2. The vods of a lesson
                // marked 2 are not touched at all.
                helper.getView<TextView>(R.id.cb_one).setOnClickListener {
                    when(threeBean.is_check){
                        1 -> {
                            threeBean.is_check = 0
                            threeBean.lesson_list.forEach { two ->
                                if (two.is_check == 1) {
                                    two.is_check = 0
                                    two.vod_list.forEach { third ->
                                        if (third.is_check == 1) {
                                            third.is_check = 0
                                        }
                                    }
                                }
                            }

                        }
                        2 -> {}
                        0 -> {
                            threeBean.is_check = 1
                            threeBean.lesson_list.forEach { two ->
                                if (two.is_check == 0) {
                                    two.is_check = 1
                                    two.vod_list.forEach { three ->
                                        if (three.is_check == 0) {
                                            three.is_check = 1
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The callback gets the new count first, then notifyDataSetChanged rebinds
                    // every row so the derived parent and child states are recomputed.
                    mCheckChangeListener?.invoke(getCheckSize())
                    notifyDataSetChanged()
                }
            }
            // Follows the same steps as level one, but matches cache rows by cate_id as the
            // chapter and id as Second_id.
            LEVEL_TWO -> {
                helper.setGone(R.id.cb_two, isEdit)
                val twoBean = item as ItemAudioTwoBean
                // The fallback count also filters by Second_id and counts only finished rows.
                if (twoBean.vod_count.isNullOrEmpty()) {
                    val video_list: MutableList<VideoCacheBean> = SqLiteHelper.getVideoCacheBeanDao()
                            .queryBuilder()
                            .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.Static.bigUserID),
                                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(twoBean.cate_id),
                                    VideoCacheBeanDao.Properties.Second_id.eq(twoBean.id),
                                    VideoCacheBeanDao.Properties.Is_done.eq("1"),
                                    VideoCacheBeanDao.Properties.Course_type.eq("2"))
                            .list()
                    val video_size = video_list.size
                    helper.setText(R.id.tv_title, twoBean.name + " (" + video_size + ")")
                }else{
                    helper.setText(R.id.tv_title, twoBean.name + " (" + twoBean.vod_count + ")")
                }
                if(twoBean.vod_count == "0"){
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                }else{
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    //设置点击
                    helper.itemView.setOnClickListener {
                        // The target index is the parent's index plus this lesson's index in
                        // lesson_list plus one. This assumes that only sibling lessons sit between
                        // the parent and this row, that is, no earlier sibling is expanded.
                        // Example: parent at 4, lesson index 2, target 7. The row is only visible
                        // while its parent is expanded, so proOneExpandPosition is set here.
                        val ItemAudioThreeBean = data[proOneExpandPosition] as ItemAudioThreeBean
                        val sonPosition: Int = ItemAudioThreeBean.lesson_list.indexOf(twoBean)
                        val targetPosition = proOneExpandPosition + sonPosition + 1 //获取目标点击2级条目在专门给RecyclerView喂的ItemEntity集合data中的position
                        if (proTwoExpandPosition != -1 && proTwoExpandPosition != targetPosition) { //保证同一时间只会有一个2级条目被展开
                            collapse(proTwoExpandPosition,false)
                            proTwoExpandPosition = -1 //反正2级条目已经被关闭了，将标志位恢复默认值-1
                        }
                        if (twoBean.isExpanded) { //如果目标项已经被展开，那就将其关闭
                            collapse(targetPosition,false)
                        } else { //如果将被展开
                            expand(targetPosition,false) //传入点击的position打开新条目
                            proTwoExpandPosition = targetPosition
                            mExpandListener?.invoke(proTwoExpandPosition)
                        }
                    }
                }
                // Unlike level one, this count includes only finished cache rows (Is_done "1").
                // Example: 3 vods and 3 finished rows give 2.
                if(!isFromLocal){
                    val history_list: MutableList<VideoCacheBean> = SqLiteHelper.getVideoCacheBeanDao()
                            .queryBuilder()
                            .where(
                                    VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.Static.bigUserID),
                                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(twoBean.cate_id),
                                    VideoCacheBeanDao.Properties.Second_id.eq(twoBean.id),
                                    VideoCacheBeanDao.Properties.Is_done.eq("1"),
                                    VideoCacheBeanDao.Properties.Course_type.eq("2"))
                            .list()
                    val video_size = history_list.size
                    var i = 0
                    twoBean.vod_list.forEach { _ ->
                        i++
                    }
                    if (video_size >= i) {
                        twoBean.is_check = 2
                    } else {
                        if (twoBean.is_check == 2) {
                            twoBean.is_check = 0
                        }
                    }
                }
                // Same derivation as level one over vod_list only: any vod at 0 makes the lesson
                // 0, and vods at 2 are ignored.
                if (twoBean.is_check != 2) {
                    twoBean.is_check = 1
                    var isFlag2 = true
                    for (i in twoBean.vod_list) {
                        if (i.is_check != 2) {
                            if (i.is_check == 0) {
                                isFlag2 = false
                                break
                            }
                        }
                    }
                    if (!isFlag2) {
                        twoBean.is_check = 0
                    }
                }
                when(twoBean.is_check){
                    1 ->{
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_two), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_two), R.drawable.icon_item_unselect)
                    }
                    else -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_two), R.drawable.icon_select_no)
                    }

                }
                // A collapsed lesson gets the history marker when the stored history's lesson_id
                // equals this lesson's id.
                if (twoBean.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_two_llist_down)
                    helper.setVisible(R.id.tv_history,false)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_close)
                    if (SharedPreferencesUtil.getInstance().getValue("audioPlayHistory","") != "") {
                        val historyBean = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue("audioPlayHistory","").toString(), CoursePlayHistoryBean::class.java)
                        if (historyBean.lesson_id == twoBean.id) {
                            helper.setVisible(R.id.tv_history,true)
                            SkinManager.get().setViewBackground(helper.getView(R.id.tv_history), R.drawable.icon_audio_history)
                        }else{
                            helper.setVisible(R.id.tv_history,false)
                        }
                    }else{
                        helper.setVisible(R.id.tv_history,false)
                    }
                }
                // Changes only this lesson and its vods. The parent's checkbox catches up when
                // notifyDataSetChanged rebinds it and runs the derivation again.
                helper.getView<TextView>(R.id.cb_two).setOnClickListener {
                    when(twoBean.is_check){
                        1 -> {
                            twoBean.is_check = 0
                            twoBean.vod_list.forEach { three ->
                                if (three.is_check == 1) {
                                    three.is_check = 0

                                }
                            }
                        }
                        2 -> {

                        }
                        0 -> {
                            twoBean.is_check = 1
                            twoBean.vod_list.forEach {
                                if (it.is_check == 0) {
                                    it.is_check = 1
                                }
                            }
                        }
                    }
                    mCheckChangeListener?.invoke(getCheckSize())
                    notifyDataSetChanged()
                }
            }
            // view_stub is always hidden for leaf rows.
            LEVEL_THREE -> {
                helper.setGone(R.id.cb_audio, isEdit)
                helper.setGone(R.id.view_stub,true)
                val itemAudioDetailsBean = item as ItemAudioDetailsBean
                helper.setText(R.id.tv_title, itemAudioDetailsBean.title)
                helper.setText(R.id.tv_teacher, itemAudioDetailsBean.teacher)
                // A duration containing ":" is shown as it is. Otherwise it must be whole seconds,
                // which are multiplied by 1000 for TimeUtil.timeParse, so "90" is passed as 90000
                // ms.
                if(itemAudioDetailsBean.duration.contains(":")){
                    helper.setText(R.id.tv_time,itemAudioDetailsBean.duration)
                }else{
                    helper.setText(R.id.tv_time, TimeUtil.timeParse(itemAudioDetailsBean.duration.toLong() * 1000))
                }

                // An empty play_num shows "0". Values of 10000 or more are shown in units of 万
                // with one decimal, so 12345 gives "1.2万"; String.format uses the default locale
                // for the decimal mark.
                if(itemAudioDetailsBean.play_num.isEmpty()){
                    helper.setText(R.id.tv_play_num,"0")
                }else{
                    if(itemAudioDetailsBean.play_num.toInt() >= 10000){
                        helper.setText(R.id.tv_play_num,String.format("%.1f",(itemAudioDetailsBean.play_num.toDouble() / 10000))+"万")
                    }else{
                        helper.setText(R.id.tv_play_num,itemAudioDetailsBean.play_num)
                    }
                }
                // The leaf history marker needs an exact match between its id and the stored
                // history bean's id.
                if (SharedPreferencesUtil.getInstance().getValue("audioPlayHistory","")!= "") {
                    val historyBean = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue("audioPlayHistory","").toString(), CoursePlayHistoryBean::class.java)
                    if (historyBean.id == itemAudioDetailsBean.id) {
                        helper.setVisible(R.id.tv_history, true)
                    } else {
                        helper.setVisible(R.id.tv_history, false)
                    }
                }else{
                    helper.setVisible(R.id.tv_history, false)
                }
                // In edit mode the progress text is hidden and a cache row for this media decides
                // the download label: Is_done "0" shows downloading, any other value shows
                // downloaded. unique() expects at most one matching row.
                if (isEdit) {
                    helper.setGone(R.id.tv_progress, false)
                    val bean = SqLiteHelper.getVideoCacheBeanDao()
                            .queryBuilder()
                            .where(
                                    VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.Static.bigUserID),
                                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(itemAudioDetailsBean.vod_cate_id),
                                    VideoCacheBeanDao.Properties.Media_id.eq(itemAudioDetailsBean.id.toLong()),
                                    VideoCacheBeanDao.Properties.Course_type.eq("2")
                            )
                            .unique()
                    if (bean != null) {
                        if(!isFromLocal){
                            // A cached leaf becomes 2, so its checkbox click only shows a toast
                            // and getCheckSize does not count it.
                            itemAudioDetailsBean.is_check = 2
                        }
                        helper.setGone(R.id.tv_down_state,true)
                        if(bean.is_done == "0"){
                            helper.setText(R.id.tv_down_state,"正在下载")
                        }else{
                            helper.setText(R.id.tv_down_state,"已下载")
                        }
                    } else {
                        // With no cache row, a leftover 2 goes back to 0 so the leaf can be
                        // selected again.
                        if (itemAudioDetailsBean.is_check == 2) {
                            itemAudioDetailsBean.is_check = 0
                        }
                        helper.setGone(R.id.tv_down_state,false)
                    }
                } else {
                    helper.setGone(R.id.tv_down_state,false)
                    helper.setGone(R.id.tv_progress, true)
                    // Outside edit mode the listening progress comes from the progress table keyed
                    // by user, media id and Course_type "2".
                    val bean = SqLiteHelper.getVideoSpeedOfProgressDao()
                            .queryBuilder()
                            .where(
                                    VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.Static.bigUserID),
                                    VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(itemAudioDetailsBean.id),
                                    VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2")
                            )
                            .unique()
                    // Rows are recycled, so the text is cleared before the lookup; otherwise a row
                    // without a progress row would show another item's text.
                    helper.setText(R.id.tv_progress, "")
                    if (bean != null) {
                        // progress must be non-null here. Only values above 0 are shown, for
                        // example "已听35%", and they are copied into speedOfProgress.
                        if (bean.progress!!> 0) {
                            helper.setText(R.id.tv_progress, "已听" + bean.progress + "%")
                            itemAudioDetailsBean.speedOfProgress = bean.progress!!
                        } else {
                            helper.setText(R.id.tv_progress, "")
                        }
                    }
                }
                // is_check：0 未选中，1 已选中，2 已下载
                when(itemAudioDetailsBean.is_check){
                    1 ->{
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio), R.drawable.icon_item_unselect)
                    }
                    else -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio), R.drawable.icon_select_no)
                    }
                }
                // At 2 the click only shows a toast. At 0 or 1 the state flips and a full rebind
                // follows, so the parent states are derived again.
                helper.getView<TextView>(R.id.cb_audio).setOnClickListener {
                    when(itemAudioDetailsBean.is_check){
                        1 ->{
                            itemAudioDetailsBean.is_check = 0
                            notifyDataSetChanged()
                        }
                        2 -> {
                            ToastUtils.showShort("音频已下载")
                        }
                        0 -> {
                            itemAudioDetailsBean.is_check = 1
                            notifyDataSetChanged()
                        }
                    }
                    mCheckChangeListener?.invoke(getCheckSize())
                }
                // In edit mode a row click does the same as the checkbox; otherwise the click is
                // passed to mAudioDetailsClickListener with both expanded positions.
                helper.itemView.setOnClickListener {
                    if (isEdit) {
                        when(itemAudioDetailsBean.is_check){
                            1 ->{
                                itemAudioDetailsBean.is_check = 0
                                notifyDataSetChanged()
                            }
                            2 -> {
                                ToastUtils.showShort("音频已下载")
                            }
                            0 -> {
                                itemAudioDetailsBean.is_check = 1
                                notifyDataSetChanged()
                            }
                        }

                        mCheckChangeListener?.invoke(getCheckSize())
                    } else {
                        mAudioDetailsClickListener?.invoke(helper.adapterPosition, proTwoExpandPosition,proOneExpandPosition, itemAudioDetailsBean)
                    }
                }
            }

        }
    }

    /**
     * Leaving edit mode sets isSelectAll to true so that setCheckAll flips it to false and takes
     * the clearing branch, resetting every is_check that is not 2 to 0. Entering edit mode keeps
     * the current selections.
     */
    fun setIsEdit(edit: Boolean) {
        isEdit = edit
        if (!isEdit) {
            isSelectAll = true
            setCheckAll()
        }
        notifyDataSetChanged()
    }

    /**
     * Iterates only level-one items and reaches their children through lesson_list and vod_list,
     * so collapsed children are covered too. Child rows present in data because a row is expanded
     * are skipped, since their beans are reached through their parent's lists.
     */
    fun setCheckAll() {
        isSelectAll = !isSelectAll
        if (isSelectAll) {
            data.forEach {
                if (it.itemType == LEVEL_ONE) {
                    val oneBean = it as ItemAudioThreeBean
                    if (oneBean.is_check != 2) {
                        oneBean.is_check = 1
                    }
                    oneBean.lesson_list.forEach { two ->
                        if (two.is_check != 2) {
                            two.is_check = 1
                        }
                        // For each vod, a cache row makes it 2 unless isFromLocal is set; with no
                        // cache row a leftover 2 becomes 0. Anything that is not 2 is then
                        // selected. This runs one database query per vod.
                        two.vod_list.forEach { three ->
                            val bean = SqLiteHelper.getVideoCacheBeanDao()
                                .queryBuilder()
                                .where(
                                        VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.Static.bigUserID),
                                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(three.vod_cate_id),
                                    VideoCacheBeanDao.Properties.Media_id.eq(three.id.toLong()),
                                    VideoCacheBeanDao.Properties.Course_type.eq("2")
                                )
                                .unique()
                            if (bean != null) {
                                if(!isFromLocal) {
                                    three.is_check = 2
                                }
                            } else {
                                if (three.is_check == 2) {
                                    three.is_check = 0
                                }
                            }
                            if (three.is_check != 2) {
                                three.is_check = 1
                            }
                        }
                    }
                }
            }
        } else {
            // Clearing makes no database queries and keeps every 2 as it is.
            data.forEach {
                if (it.itemType == LEVEL_ONE) {
                    val oneBean = it as ItemAudioThreeBean
                    if (oneBean.is_check != 2) {
                        oneBean.is_check = 0
                    }
                    oneBean.lesson_list.forEach { two ->
                        if (two.is_check != 2) {
                            two.is_check = 0
                        }
                        two.vod_list.forEach { three ->
                            if (three.is_check != 2) {
                                three.is_check = 0
                            }
                        }
                    }
                }
            }
        }
        // The count is reported before the rebind, matching the checkbox handlers in convert.
        mCheckChangeListener?.invoke(getCheckSize())
        notifyDataSetChanged()
    }


    /**
     * 是否是下载界面
     */
    fun isFromLocal(isFromLocal: Boolean) {
        // Set this before rows are bound, because convert and setCheckAll read it.
        this.isFromLocal = isFromLocal
    }

    /**
     * Writes cate_name, category_name and lesson_name onto every vod, selected or not, and
     * collects the vods whose is_check is 1.
     */
    fun getDownLoadList(cateName: String): ArrayList<ItemAudioDetailsBean> {
        downLoadVideoList.clear()
        data.forEach {
            if (it.itemType == LEVEL_ONE) {
                val oneBean = it as ItemAudioThreeBean
                oneBean.lesson_list.forEach { two ->
                    two.vod_list.forEach { three ->
                        three.cate_name = cateName
                        three.category_name = oneBean.name
                        three.lesson_name = two.name
                        if (three.is_check == 1) {
                            downLoadVideoList.add(three)
                        }
                    }
                }
            }
        }
        // A non-empty result leaves edit mode, which resets those same bean objects to 0, so the
        // returned beans carry is_check 0. An empty result keeps edit mode on.
        if (downLoadVideoList.size > 0) {
            setIsEdit(false)
        }
        return downLoadVideoList
    }

    /**
     * Counts only vods whose is_check is 1, not downloaded ones at 2. The count is reached through
     * level-one items, so vods under collapsed rows are included.
     */
    fun getCheckSize(): Int {
        var size = 0
        data.forEach {
            if (it.itemType == LEVEL_ONE) {
                val oneBean = it as ItemAudioThreeBean
                oneBean.lesson_list.forEach { two ->
                    two.vod_list.forEach { three ->
                        if (three.is_check == 1) {
                            size++
                        }
                    }
                }
            }
        }
        return size
    }

    /**
     * Sets is_coll to "1" or "0" on the first vod whose id matches mediaId and returns at once, so
     * later duplicates are left unchanged. There is no notify here, so visible rows show the
     * change only on their next bind.
     */
    fun collectChangeEvent(mediaId: String, isCollect: Boolean) {
        for (i in 0 until data.size) {
            if (data[i].itemType == LEVEL_ONE) {
                val list = (data[i] as ItemAudioThreeBean).lesson_list
                for (j in 0 until list.size) {
                    val vodList = list[j].vod_list
                    for (k in 0 until vodList.size) {
                        if (vodList[k].id == mediaId) {
                            if (isCollect) {
                                vodList[k].is_coll = "1"
                                return
                            } else {
                                vodList[k].is_coll = "0"
                                return
                            }
                        }
                    }
                }
            }
        }
    }
}
