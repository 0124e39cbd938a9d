/*
 * Renders a three-level course catalogue in a multi-type adapter: view type 0 rows hold
 * lesson_list or vod_list, type 1 rows hold vod_list, and type 2 rows are single videos. Clicking
 * a type 0 or type 1 row expands or collapses it through the base adapter's expand/collapse. At
 * most one type 0 and one type 1 row are kept open, tracked in proOneExpandPosition and
 * proTwoExpandPosition. The caller feeds in the playing media id, play state, live flag and play
 * type. Type 2 rows are styled from these, and clicks are reported back through the two listeners.
 */
package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.widget.VideoPlayAnimationView
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseBuyVideoListAdapter(data: ArrayList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Data positions without the header offset; -1 means no row of that level is open, and both
     * are reset to -1 when their row is collapsed by a click.
     */
    var proOneExpandPosition = -1
    var proTwoExpandPosition = -1
    /**
     * Gets the data position of the row that was just expanded, from either level.
     */
    var mExpandListener: ((Int) -> Unit)? = null
    /**
     * Called with the clicked video's adapter position, the open type 1 position, the open type 0
     * position, and the video bean.
     */
    var mItemVideoClickListener: ((Int, Int, Int, ItemVideoDetailsBean) -> Unit)? = null
    var isLive = false
    var mediaId = ""
    var mPlayType: String? = ""
    var playState = false
    /**
     * Rebinds every row so the playing video row starts or stops its VideoPlayAnimationView.
     */
    fun videoPlayAnimationChange(playState: Boolean) {
        this.playState = playState
        notifyDataSetChanged()
    }

    init {
        addItemType(0, R.layout.item_video_list_level0)
        addItemType(1, R.layout.item_video_list_level1)
        addItemType(2, R.layout.item_catalog_buy_video)
    }

    fun setItemVideoClickListener(listener: (Int, Int, Int, ItemVideoDetailsBean) -> Unit) {
        mItemVideoClickListener = listener
    }

    fun setExpandListener(listener: ((Int) -> Unit)?) {
        mExpandListener = listener
    }

    /**
     * Rebinding is needed because each type 2 row compares this id to its own id to choose
     * highlight, animation and click handling.
     */
    fun setPlayMediaId(mediaId: String) {
        this.mediaId = mediaId
        notifyDataSetChanged()
    }

    /**
     * Two is expanded after one, so it must be a position counted after one's children have been
     * inserted.
     */
    fun setExpand(one: Int, two: Int) {
        proOneExpandPosition = one
        proTwoExpandPosition = two
        expand(one)
        expand(two)
    }

    /**
     * Doesn't rebind, so the new value only shows in rows bound after this call.
     */
    fun setPlayType(playType: String?) {
        mPlayType = playType
    }

    /**
     * Like setPlayType, this only affects rows bound afterwards, where it switches the live number
     * and time views.
     */
    fun setIsLive(isLive: Boolean) {
        this.isLive = isLive
    }

    /**
     * Both views and click listeners are set again on every bind, so each branch must set or clear
     * every view it touches.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            0 -> {
                val levelZero = item as ItemVideoDetailsBean

                var haveTrySee = false
                // A tag is appended only when mPlayType is "2": one tag for play_type "1" and
                // another for "0"; any other combination shows the bare name.
                if (levelZero.play_type == "1" &&  "2" == mPlayType) {
                    helper.setText(R.id.tv_title, levelZero.name + "【直播】")
                } else if (levelZero.play_type == "0" &&  "2" == mPlayType) {
                    helper.setText(R.id.tv_title, levelZero.name + "【录播】")
                } else {
                    helper.setText(R.id.tv_title,levelZero.name.toString())
                }
                // A row with no lessons and no videos, or whose vod_count is "0", is greyed and
                // has its click listener cleared, so it can't expand.
                if (levelZero.lesson_list.isNullOrEmpty() && levelZero.vod_list.isNullOrEmpty()) {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else if (levelZero.vod_count != "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        //一级和二级是抢占互斥的
                        if (proTwoExpandPosition != -1) {
                            // expand/collapse take adapter positions, while the stored values are
                            // data positions, hence the headerLayoutCount offset.
                            collapse(headerLayoutCount + proTwoExpandPosition, false)
                            proTwoExpandPosition = -1
                        }
                        //判断二级是否拉出or一级合并，割接了，parentPosition可能会发生漂移，需要重新计算一次位置
                        var parentPosition = getParentPosition(levelZero)
                        // Collapsing an earlier open type 0 row removes its children, which can
                        // shift this row up, so the position is looked up again afterwards.
                        if (proOneExpandPosition != -1 && proOneExpandPosition != parentPosition) {
                            collapse(headerLayoutCount + proOneExpandPosition, false)
                            proOneExpandPosition = -1
                            //计算折叠之前展开的一级后当前一级所在的position
                            parentPosition = getParentPosition(levelZero)
                        }
                        //判断一级是否展开
                        if (levelZero.isExpanded) {
                            // A collapse here leaves proOneExpandPosition unchanged, and the
                            // listener isn't called.
                            collapse(headerLayoutCount + parentPosition, false)
                        } else {
                            expand(headerLayoutCount + parentPosition, false)
                            proOneExpandPosition = parentPosition
                            //更新一级列表position指示器
                            mExpandListener?.invoke(parentPosition)
                        }
                    }
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                }
                // The try-to-see label shows if any video in any lesson has is_see "1"; videos
                // directly in vod_list are checked only when lesson_list is empty.
                if (!levelZero.lesson_list.isNullOrEmpty()) {
                    for (i in levelZero.lesson_list.indices) {
                        if (!levelZero.lesson_list[i].vod_list.isNullOrEmpty()) {
                            for (j in levelZero.lesson_list[i].vod_list.indices) {
                                if (levelZero.lesson_list[i].vod_list[j].is_see == "1") {
                                    haveTrySee = true
                                    break
                                }
                            }
                        }
                    }
                } else if (!levelZero.vod_list.isNullOrEmpty()) {
                    for (i in levelZero.vod_list.indices) {
                        if (levelZero.vod_list[i].is_see == "1") {
                            haveTrySee = true
                            break
                        }
                    }
                }
                helper.setGone(R.id.tv_try_to_see, haveTrySee)
                // The arrow drawable follows isExpanded, so it changes on the rebind that expand
                // or collapse triggers.
                if (levelZero.isExpanded){
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_down)
                }else{
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.ico_ti_ku_down)
                }
            }
            1 -> {
                val item = item as ItemVideoDetailsBean
                helper.setText(R.id.tv_title, item.name)
                if (item.vod_list.isNullOrEmpty() || item.vod_count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        //取出当前展开的一级数据
                        val levelZero = data[proOneExpandPosition] as ItemVideoDetailsBean
                        // This is the row's position when no sibling is open, e.g. parent at 3 and
                        // lesson index 2 gives 6; the collapse below makes that hold if an earlier
                        // sibling was open.
                        val parentPosition = levelZero.lesson_list.indexOf(item) + proOneExpandPosition + 1
                        if (proTwoExpandPosition != -1 && proTwoExpandPosition != parentPosition) {
                            collapse(headerLayoutCount + proTwoExpandPosition, false)
                            proTwoExpandPosition = -1
                        }
                        // Collapsing the open row also clears proTwoExpandPosition; expanding
                        // records it and tells the listener.
                        if (item.isExpanded) {
                            collapse(headerLayoutCount + parentPosition, false)
                            proTwoExpandPosition = -1
                        } else {
                            expand(headerLayoutCount + parentPosition, false)
                            proTwoExpandPosition = parentPosition
                            //更新二级列表position指示器
                            mExpandListener?.invoke(parentPosition)
                        }
                    }
                }
                var haveTrySee = false
                // The label check uses the same condition that makes the row clickable.
                if (!item.vod_list.isNullOrEmpty() && item.vod_count != "0") {
                    for (i in item.vod_list.indices) {
                        if (item.vod_list[i].is_see == "1") {
                            haveTrySee = true
                            break
                        }
                    }
                }
                helper.setGone(R.id.tv_try_to_see, haveTrySee)
                if (item.isExpanded){
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open),
                        R.drawable.icon_two_llist_down)
                }else{
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open),
                        R.drawable.icon_one_list_close)
                }
            }
            2 -> {
                val itemVideo = item as ItemVideoDetailsBean
                helper.setText(R.id.tv_title, itemVideo.title)
                //是否直播布局
                helper.setGone(R.id.view_stub1, true)
                if (isLive){
                    helper.setGone(R.id.tv_live_num, true)
                    helper.setGone(R.id.tv_live_time, true)
                    // The live number is the distance from the parent row, e.g. parent at 5 and
                    // this row at 7 shows 2, so the first child shows 1.
                    val parentPositionInAll = getParentPositionInAll(helper.adapterPosition)
                    helper.setText(R.id.tv_live_num,  "${(helper.adapterPosition - parentPositionInAll)}")
                    // With no start time, the time view is hidden even though it was made visible
                    // just above.
                    if (itemVideo.star_time.isNotEmpty()) {
                        helper.setText(R.id.tv_live_time, "${itemVideo.star_time}-${itemVideo.end_time}")
                    } else {
                        helper.setGone(R.id.tv_live_time,false)
                    }
                }else{
                    helper.setGone(R.id.tv_live_num, false)
                    helper.setGone(R.id.tv_live_time, false)
                }
                //是否播放中--------------------------
                if (mediaId == itemVideo.id) {
                    if (isLive){
                        helper.setBackgroundRes(R.id.tv_live_num,R.drawable.shape_radius_blue_7)
                    }
                    // The playing row turns blue, hides the try-to-see and clock views, and shows
                    // the animation, which follows playState.
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.blue_3982f7)
                    helper.setGone(R.id.play_view, true)
                    helper.setGone(R.id.tv_try_to_see, false)
                    helper.setGone(R.id.tv_clock, false)
                    if (playState) {
                        helper.getView<VideoPlayAnimationView>(R.id.play_view).playVideo()
                    } else {
                        helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                    }
                } else {
                    if (isLive){
                        helper.setBackgroundRes(R.id.tv_live_num,R.drawable.shape_radius_gray_7)
                    }
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.black_666666)
                    helper.setGone(R.id.play_view, false)
                    // Rows are recycled, so the animation is stopped here in case this holder last
                    // showed the playing video.
                    helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                    //试听标识
                    if (itemVideo.is_see == "1") {
                        // A try-see video hides the clock and shows the label; otherwise only the
                        // label is hidden and the clock is left unchanged.
                        helper.setGone(R.id.tv_clock, false)
                        helper.setGone(R.id.tv_try_to_see, true)
                    } else {
                        helper.setGone(R.id.tv_try_to_see, false)
                    }

                }
                // Clicking the row that is already playing does nothing; any other video passes
                // both open positions so the caller can find its place in the tree.
                helper.itemView.setOnClickListener {
                    if (mediaId != itemVideo.id) {
                        mItemVideoClickListener?.invoke(helper.adapterPosition, proTwoExpandPosition, proOneExpandPosition, itemVideo)
                    }
                }
            }
        }
    }

}
