/*
 * Shows a two-level list of audio chapters and their audio items, lets the user pick items for
 * download in edit mode, and returns the picked items to the caller. Group beans
 * (ItemAudioTwoBean) hold their children in vod_list, and expanding a group inserts those children
 * as type 2 rows. Each bean's is_check is 0 for unpicked, 1 for picked, or 2 when a matching cache
 * record exists in the local database. convert recomputes that state from the database on every
 * bind. The click handlers, setCheckAll and setIsEdit change the selection, report the new
 * checkSize to the check listener and redraw the whole list.
 */
package com.lorlezo.module_course.adapter

import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseAudioTwoListAdapter(data: ArrayList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // Type 1 binds group rows and type 2 binds audio rows. The data list must hold
        // ItemAudioTwoBean for type 1 and ItemAudioDetailsBean for type 2, because convert and the
        // helpers below cast by type without checking.
        addItemType(1, R.layout.item_video_list_level0)
        addItemType(2, R.layout.item_audio_list)
    }

    /**
     * Adapter position of the group last expanded by a tap, or -1 when none. A tap on another
     * group collapses this one first, so taps keep at most one group open.
     */
    var proOneExpandPosition = -1

    var mExpandListener: ((position: Int) -> Unit)? = null
    fun setExpandListener(listener: ((Int) -> Unit)?) {
        mExpandListener = listener
    }

    /**
     * Receives the current checkSize after every selection change made by the adapter.
     */
    private var mCheckChangeListener: ((Int) -> Unit)? = null
    /**
     * In edit mode the checkboxes show, rows show cache status, and a row tap toggles selection
     * instead of opening the audio.
     */
    var isEdit = false//是否是编辑状态

    var isSelectAll = false//是否全选

    /**
     * When true, convert skips the per-group cache count and no bean is promoted to state 2 in
     * convert or setCheckAll. A child in state 2 without a cache record is still reset to 0.
     */
    var isFromLocal = false//数据是是否来自本地

    /**
     * Reused by every getDownLoadList call, which clears and refills it, so a list returned
     * earlier changes in place.
     */
    var downLoadVideoList= arrayListOf<ItemAudioDetailsBean>()

    fun setCheckChangeLis(listener: ((Int) -> Unit)) {
        mCheckChangeListener = listener
    }

    var mAudioDetailsClickListener: ((oneExpandPosition: Int, proOneExpandPosition: Int, bean: ItemAudioDetailsBean) -> Unit)? = null
    fun setAudioDetailsClickListener(listener: ((Int, Int, ItemAudioDetailsBean) -> Unit)?) {
        mAudioDetailsClickListener = listener
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            1 -> {
                //一级目录
                val lv1 = item as ItemAudioTwoBean
                // cb_one is visible only in edit mode and gone otherwise.
                helper.setGone(R.id.cb_one, this@CourseAudioTwoListAdapter.isEdit)

                // With no vod_count, the title shows how many finished cache records (Is_done "1")
                // exist for this user and chapter under course type "2", e.g. "name (3)".
                if (lv1.vod_count.isNullOrEmpty()) {
                    val videoCache = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                            .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())
                                    , VideoCacheBeanDao.Properties.Chapter_id.eq(lv1.id)
                                    , VideoCacheBeanDao.Properties.Is_done.eq("1")
                                    , VideoCacheBeanDao.Properties.Course_type.eq("2"))
                            .list()
                            .size
                    helper.setText(R.id.tv_title, "${lv1.name} (${videoCache})")

                } else {
                    helper.setText(R.id.tv_title, "${lv1.name} (${lv1.vod_count})")
                }

                // A count of exactly "0" greys the title and removes the tap handler. An empty
                // vod_count does not match, so such a group stays tappable.
                if (lv1.vod_count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        var pos = helper.adapterPosition
                        // Collapsing the earlier group removes its child rows, which shifts this
                        // group's position when the earlier group sits above it. That is why the
                        // position is looked up again in data after the collapse.
                        if (proOneExpandPosition != -1 && proOneExpandPosition != pos) {
                            collapse(proOneExpandPosition, false)
                            proOneExpandPosition = -1
                            pos = this@CourseAudioTwoListAdapter.data.indexOf(lv1)
                        }
                        if (lv1.isExpanded) {
                            this.collapse(pos, false)
                        } else {
                            this.expand(pos, false)
                            // Only expanding records the position and notifies mExpandListener.
                            proOneExpandPosition = pos
                            mExpandListener?.invoke(pos)
                        }
                    }
                }


                // Outside local mode, a group becomes state 2 once its cache records of any status
                // for this user and chapter number at least as many as its children. For example,
                // 3 children with 3 records gives 2, while 3 children with 2 records turns a
                // former 2 back to 0. A group with an empty vod_list has num 0 and so always
                // becomes 2 here.
                if (!isFromLocal) {
                    var num = 0
                    val count = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                            .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())
                                    , VideoCacheBeanDao.Properties.Chapter_id.eq(lv1.id)
                                    , VideoCacheBeanDao.Properties.Course_type.eq("2")).list().size
                    // num ends equal to the size of vod_list.
                    for (c in lv1.vod_list) {
                        num++
                    }
                    if (count >= num) {
                        lv1.is_check = 2
                    } else {
                        if (lv1.is_check == 2) {
                            lv1.is_check = 0
                        }
                    }
                }

                // Any group not in state 2 is derived from its children: it is 1 only when no
                // child is 0, so children in state 2 count as picked. Children [1, 2] give 1, [1,
                // 0] give 0, and an empty vod_list gives 1.
                if (lv1.is_check != 2) {
                    lv1.is_check = 1
                    var isSelectAll = true
                    for (bb in lv1.vod_list) {
                        if (bb.is_check == 0) {
                            isSelectAll = false
                            break
                        }
                    }
                    if (!isSelectAll) {
                        lv1.is_check = 0
                    }
                }

                // Picked, unpicked and cached states each get their own icon; any other value is
                // drawn as unpicked.
                when (lv1.is_check) {
                    0 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                    }
                    1 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_item_unselect)
                    }
                    else -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                    }
                }

                // Tapping the group box flips the group and its children that are not downloaded
                // (state 2) between 0 and 1. A group in state 2 stays as it is, but the listener
                // and refresh still run.
                helper.getView<TextView>(R.id.cb_one).setOnClickListener {

                    when (lv1.is_check) {
                        0 -> {
                            lv1.is_check = 1
                            for (bb in lv1.vod_list) {
                                if (bb.is_check != 2) {
                                    bb.is_check = 1
                                }
                            }
                        }
                        1 -> {
                            lv1.is_check = 0
                            for (bb in lv1.vod_list) {
                                if (bb.is_check != 2) {
                                    bb.is_check = 0
                                }
                            }

                        }
                    }

                    // The listener gets the count even when a state 2 group was left unchanged.
                    // The full refresh lets convert re-derive every group's state from its
                    // children.
                    mCheckChangeListener?.invoke(this@CourseAudioTwoListAdapter.checkSize)
                    notifyDataSetChanged()
                }
                // An expanded group shows the down arrow and never the history marker. A collapsed
                // group shows the marker when the stored "audioPlayHistory" JSON has a category_id
                // equal to this group's id. An empty stored value skips parsing and hides the
                // marker.
                if (lv1.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_down)
                    helper.setVisible(R.id.tv_history, false)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_close)
                    if (SharedPreferencesUtil.getInstance().getValue("audioPlayHistory", "") != "") {
                        val historyBean = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue("audioPlayHistory", "").toString(), CoursePlayHistoryBean::class.java)
                        if (historyBean.category_id == lv1.id) {
                            helper.setVisible(R.id.tv_history, true)
                            SkinManager.get().setViewBackground(helper.getView(R.id.tv_history), R.drawable.icon_audio_history)
                        } else {
                            helper.setVisible(R.id.tv_history, false)
                        }
                    } else {
                        helper.setVisible(R.id.tv_history, false)
                    }
                }
            }
            2 -> {
                val itemAudio = item as ItemAudioDetailsBean
                // cb_audio is visible only in edit mode.
                helper.setGone(R.id.cb_audio,this@CourseAudioTwoListAdapter.isEdit)
                helper.setText(R.id.tv_title, itemAudio.title)
                helper.setText(R.id.tv_teacher, itemAudio.teacher)
                // A duration containing ":" is shown as is. Otherwise it is read as whole seconds
                // and passed to TimeUtil.timeParse in milliseconds, e.g. "95" becomes 95000. A
                // non-numeric duration without ":" makes toLong throw.
                if (itemAudio.duration.contains(":")) {
                    helper.setText(R.id.tv_time, "${itemAudio.duration}")

                } else {
                    helper.setText(R.id.tv_time, "${TimeUtil.timeParse(itemAudio.duration.toLong() * 1000)}")

                }
                // An empty play count shows "0". Counts of 10000 and up are shown in units of ten
                // thousand with one decimal and "万", e.g. "12345" gives "1.2万", with the decimal
                // separator of the default locale.
                if (itemAudio.play_num.isEmpty()) {
                    helper.setText(R.id.tv_play_num, "0")

                } else {
                    if (itemAudio.play_num.toInt() >= 10000) {
                        helper.setText(R.id.tv_play_num, String.format("%.1f", itemAudio.play_num.toDouble() / 10000) + "万")
                    } else {
                        helper.setText(R.id.tv_play_num, itemAudio.play_num)

                    }
                }

                // The history marker shows only on the audio whose id equals the id in the stored
                // history.
                if (SharedPreferencesUtil.getInstance().getValue("audioPlayHistory", "") != "") {
                    val historyBean = Gson().fromJson(SharedPreferencesUtil.getInstance().getValue("audioPlayHistory", "").toString(), CoursePlayHistoryBean::class.java)
                    if (historyBean.id == itemAudio.id) {
                        helper.setVisible(R.id.tv_history, true)
                        SkinManager.get().setViewBackground(helper.getView(R.id.tv_history), R.drawable.icon_audio_history)
                    } else {
                        helper.setVisible(R.id.tv_history, false)
                    }
                } else {
                    helper.setVisible(R.id.tv_history, false)
                }


                // 缓存状态
                if (this@CourseAudioTwoListAdapter.isEdit) {
                    // In edit mode the row shows cache status instead of progress. A cache record
                    // matched by user, parent chapter vod_cate_id, media id and course type "2"
                    // makes the item state 2 outside local mode. The label reads "正在下载" while
                    // Is_done is "0" and "已下载" otherwise. With no record, a 2 drops to 0 so the
                    // item can be picked again.
                    helper.setGone(R.id.tv_progress, false)
                    val videoCache = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                            .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(itemAudio.vod_cate_id)
                                    , VideoCacheBeanDao.Properties.Media_id.eq(itemAudio.id.toLong()), VideoCacheBeanDao.Properties.Course_type.eq("2")).unique()
                    if (videoCache != null) {
                        //下载数据
                        if (!isFromLocal) {
                            itemAudio.is_check = 2
                        }
                        helper.setGone(R.id.tv_down_state, true)
                        if (videoCache.getIs_done() == "0") {
                            helper.setText(R.id.tv_down_state, "正在下载")
                        } else {
                            helper.setText(R.id.tv_down_state, "已下载")

                        }
                    } else {
                    //数据改变
                      if (itemAudio.is_check==2){
                          itemAudio.is_check = 0
                      }
                        helper.setGone(R.id.tv_down_state, false)

                    }

                    // 非缓存状态 --- 观看进度
                } else {
                    // Outside edit mode the cache label hides and the row shows listening progress
                    // from the progress table for this user, media id and course type "2".
                    helper.setGone(R.id.tv_down_state, false)
                    helper.setGone(R.id.tv_progress, true)
                    val speedProgress = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                            .where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())
                                    , VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(itemAudio.id), VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2")).unique()
                    // The text is cleared first because rows are recycled, and it stays empty with
                    // no record or a progress of 0. A progress of 40 shows "已听40%" and is copied
                    // into speedOfProgress.
                    helper.setText(R.id.tv_progress, "")
                    speedProgress?.let {
                        if (speedProgress.progress > 0) {
                            helper.setText(R.id.tv_progress, "已听${speedProgress.progress}%")
                            itemAudio.speedOfProgress=speedProgress.progress
                        } else {
                            helper.setText(R.id.tv_progress, "")
                        }
                    }


                }

                when (itemAudio.is_check) {
                    0 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio), R.drawable.icon_select_no)
                    }
                    1 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio), R.drawable.icon_select_yes)
                    }
                    2 -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio), R.drawable.icon_item_unselect)
                    }
                    else -> {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio), R.drawable.icon_select_no)
                    }
                }

                // The checkbox flips the item between 0 and 1. An item in state 2 only shows a
                // toast and keeps its state, but the listener still gets checkSize.
                helper.getView<TextView>(R.id.cb_audio).setOnClickListener {
                    when (itemAudio.is_check) {
                        0 -> {
                            itemAudio.is_check = 1
                            notifyDataSetChanged()
                        }
                        1 -> {
                            itemAudio.is_check = 0
                            notifyDataSetChanged()

                        }
                        2 -> {
                            ToastUtils.showShort("音频已下载")
                        }
                    }
                    mCheckChangeListener?.invoke(this@CourseAudioTwoListAdapter.checkSize)


                }
                // In edit mode a row tap behaves like the checkbox. Otherwise it reports the row's
                // layout position, the last tap-expanded group position and the bean to
                // mAudioDetailsClickListener.
                helper.itemView.setOnClickListener {
                    if (this@CourseAudioTwoListAdapter.isEdit) {
                        when (itemAudio.is_check) {
                            0 -> {
                                itemAudio.is_check = 1
                                notifyDataSetChanged()
                            }
                            1 -> {
                                itemAudio.is_check = 0
                                notifyDataSetChanged()

                            }
                            2 -> {
                                ToastUtils.showShort("音频已下载")
                            }
                        }
                        mCheckChangeListener?.invoke(this@CourseAudioTwoListAdapter.checkSize)

                    } else {
                        mAudioDetailsClickListener?.invoke(helper.layoutPosition, proOneExpandPosition, itemAudio)

                    }
                }
            }
        }
    }

    /**
     * Leaving edit mode sets isSelectAll to true so that setCheckAll flips it to false. That
     * clears every pick except state 2 beans and reports a count of 0. Entering edit mode keeps
     * the picks and only redraws.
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
     * Each call flips isSelectAll and applies the result to every group in data and all its
     * children, including those of collapsed groups.
     */
    fun setCheckAll() {
        isSelectAll = !isSelectAll
        if (isSelectAll) {
            data.forEach {
                it?.let {
                    if (it.itemType == 1) {
                        val item = it as ItemAudioTwoBean
                        if (item.is_check != 2) {
                            item.is_check = 1
                        }
                        // Select-all first refreshes each child's cache state with the same lookup
                        // convert uses. A newly cached child turns 2 and is skipped, and a child
                        // whose record is gone drops from 2 to 0 before being set to 1.
                        item.vod_list.forEach { bean ->
                            // header 选中，缓存判断
                            val videoCache = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                    .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(bean.vod_cate_id)
                                            , VideoCacheBeanDao.Properties.Media_id.eq(bean.id.toLong()), VideoCacheBeanDao.Properties.Course_type.eq("2")).unique()
                            if (videoCache != null) {
                                //下载数据  数据不改变
                                if (!isFromLocal) {
                                    bean.is_check = 2
                                }
                            } else {
                                //数据改变
                                if (bean.is_check==2){
                                    bean.is_check = 0
                                }

                            }
                            if (bean.is_check != 2) {
                                bean.is_check = 1

                            }
                        }
                    }
                }
            }
        } else {
            // Clearing leaves beans in state 2 untouched.
            data.forEach {
                it?.let {
                    if (it.itemType == 1) {
                        val item = it as ItemAudioTwoBean
                        if (item.is_check != 2) {
                            item.is_check = 0
                        }
                        item.vod_list.forEach { bean ->
                            if (bean.is_check != 2) {
                                bean.is_check = 0
                            }
                        }
                    }
                }
            }

        }
        mCheckChangeListener?.invoke(this@CourseAudioTwoListAdapter.checkSize)

        notifyDataSetChanged()
    }


    fun isFromLocal(isFromLocal: Boolean) {
        this.isFromLocal = isFromLocal
    }

    /**
     * Stamps every child, picked or not, with cateName and its group's name, then collects the
     * children in state 1. If any are found it leaves edit mode, which resets those same beans to
     * 0 before the list is returned, so callers must rely on list membership, not is_check.
     */
    fun getDownLoadList(cateName:String): ArrayList<ItemAudioDetailsBean> {
        downLoadVideoList.clear()
        data.forEach {
            it?.let {
                if (it.itemType == 1){
                    val item = it as ItemAudioTwoBean
                    item.vod_list.forEach {
                        it.cate_name = cateName
                        it.category_name = item.name
                        if (it.is_check==1){
                            downLoadVideoList.add(it)
                        }
                    }
                }
            }
        }
        if (downLoadVideoList.size>0) {
            setIsEdit(false)
        }
        return downLoadVideoList
    }

    /**
     * Counts children in state 1 by walking each group's vod_list. Child rows that expansion added
     * to data fail the type check, so no child is counted twice, and group states are never
     * counted.
     */
    val checkSize: Int
        get() {
            var num = 0
            data.forEach {
                it?.let {
                    if (it.itemType == 1) {
                        val item = it as ItemAudioTwoBean
                        item.vod_list.forEach { bean ->
                            if (bean.is_check == 1) {
                                num++
                            }
                        }
                    }
                }
            }
            return num
        }

    /**
     * 收藏状态改变,遍历所有收藏按钮，改变状态
     */
    fun collectChangeEvent(mediaId: String, isCollect: Boolean) {
        // Updates only the first audio with the given id across all groups and then stops. It
        // changes the bean without notifying the adapter, so the row shows the new state only when
        // it is next bound.
        outer@ for (it in data) {
            if (it?.itemType == 1) {
                for (c in (it as ItemAudioTwoBean).vod_list) {
                    if (c.id == mediaId) {
                        if (isCollect) {
                            c.is_coll = "1"
                        } else {
                            c.is_coll = "0"
                        }
                        break@outer
                    }
                }
            }
        }
    }


}
