/*
 * Shows a three-level catalog: type 0 rows are top entries, type 1 rows sit beneath them, and type
 * 2 rows are playable videos. proOneExpandPosition and proTwoExpandPosition record which level-0
 * and level-1 rows are open, and clicking a row of either level collapses the one recorded before
 * opening another. A video click stores its id in mediaId, reports it together with both recorded
 * positions, and redraws the whole list. After the redraw only the matching row is highlighted,
 * and its animation runs or stops according to playState.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.widget.VideoPlayAnimationView
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

/**
    目录视频列表的级联adapter*/
class CatalogVideoListAdapter(data: ArrayList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {


    // 播放的动画样式切换
    var playState = false

    /**
     * Every entity's itemType must be 0, 1 or 2, because convert only handles these three view
     * types.
     */
    init {
        addItemType(0, R.layout.item_video_list_level0)
        addItemType(1, R.layout.item_video_list_level1)
        addItemType(2, R.layout.item_catalog_video)
    }

    /**
     * -1 means no row of that level is open. The values are indexes into data, and they go stale
     * when expanding or collapsing inserts or removes rows before them.
     */
    var proOneExpandPosition = -1
    var proTwoExpandPosition = -1

    //播放的视频ID
    var mediaId = ""
    /**
     * convert compares this with "2" to decide whether level-0 titles get a play-mode label.
     */
    var palyType:String? = ""

    /**
     * The arguments are the clicked adapter position, the level-1 index, the level-0 index and the
     * video item, in that order.
     */
    var mItemVideoClickListener: ((Int, Int, Int, ItemVideoDetailsBean) -> Unit)? = null
    var mExpandListener: ((Int) -> Unit)? = null

    fun setItemVideoClickListener(listener: (Int, Int, Int, ItemVideoDetailsBean) -> Unit) {
        mItemVideoClickListener = listener
    }

    fun setExpandListener(listener: ((Int) -> Unit)?) {
        mExpandListener = listener
    }

    /**
     * 设置播放类型
     */
    fun setPlayType(type:String?){
        palyType = type
    }


    /**
     * 设置展开的一级和二级位置
     */
    fun setExpand(proOneExpandPosition: Int, proTwoExpandPosition: Int) {
        this.proOneExpandPosition = proOneExpandPosition
        this.proTwoExpandPosition = proTwoExpandPosition
        // The level-0 row is expanded first, so proTwoExpandPosition must be an index that is
        // valid after its children have been inserted.
        expand(proOneExpandPosition)
        expand(proTwoExpandPosition)
    }

    /**
     * 设置当前播放的mediaId
     */
    fun setPlayMediaId(mediaId: String) {
        this.mediaId = mediaId
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            0 -> {
                item as ItemVideoDetailsBean
                // With palyType "2", play_type "1" and "0" each append a different bracketed
                // label. In every other case the bare name is shown, and a null name shows as the
                // text "null".
                if(item.play_type == "1"&&palyType=="2"){
                    helper.setText(R.id.tv_title, item.name+"【直播】")
                }else if(item.play_type == "0"&&palyType=="2"){
                    helper.setText(R.id.tv_title, item.name+"【录播】")
                }else{
                    helper.setText(R.id.tv_title, item.name.toString())
                }

                // A vod_count of "0" greys the title and clears the click listener, so a recycled
                // holder cannot keep a listener from an active row.
                if("0" == item.vod_count){
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                }else{
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // The level-1 row is collapsed first, while its stored index is still
                            // accurate, because collapsing the level-0 row shifts positions.
                            if(proTwoExpandPosition != -1){
                                //2级不为-1 需要收起一级展开的二级item
                                collapse(proTwoExpandPosition, false)
                                proTwoExpandPosition = -1
                            }
                            var oneIndex = getParentPosition(item)
                            if(proOneExpandPosition != -1 && proOneExpandPosition != oneIndex){
                                //1级不为-1 并且展开的和点击的不是同一个一级item 需要收起已展开的一级item
                                collapse(proOneExpandPosition,false)
                                proOneExpandPosition = -1
                                //获取重新排序后的item位置
                                oneIndex = getParentPosition(item)
                            }

                            // Clicking an open row only collapses it. Opening a row records its
                            // index and reports it to mExpandListener.
                            if (item.isExpanded) {
                                collapse(oneIndex, false)
                            } else {
                                expand(oneIndex, false)
                                proOneExpandPosition = oneIndex
                                mExpandListener?.invoke(oneIndex)
                            }
                        }
                    })
                }

                if(item.isExpanded){
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open),R.drawable.icon_one_list_down)
                }else{
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open),R.drawable.ico_ti_ku_down)
                }
            }
            1 -> {
                item as ItemVideoDetailsBean
                helper.setText(R.id.tv_title, item.name)
                if("0" == item.vod_count){
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                }else{
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            // Example: with proOneExpandPosition 3 and the item at index 1 of
                            // lesson_list, twoIndex is 3 + 1 + 1 = 5. This only holds when the
                            // earlier level-1 siblings are collapsed, and it needs
                            // proOneExpandPosition to point at a level-0 row.
                            val oneIndex = data[proOneExpandPosition] as ItemVideoDetailsBean
                            val twoIndex = oneIndex.lesson_list.indexOf(item) + proOneExpandPosition + 1
                            if(proTwoExpandPosition != -1){
                                if(proTwoExpandPosition != twoIndex){
                                    collapse(proTwoExpandPosition, false)
                                    proTwoExpandPosition = -1
                                }
                            }
                            if (item.isExpanded) {
                                collapse(twoIndex, false)
                            } else {
                                expand(twoIndex, false)
                                proTwoExpandPosition = twoIndex
                                mExpandListener?.invoke(twoIndex)
                            }
                        }
                    })
                }
                if(item.isExpanded){
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open),R.drawable.icon_two_llist_down)
                }else{
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open),R.drawable.icon_one_list_close)
                }
                helper.itemView.setOnLongClickListener(object : View.OnLongClickListener{
                    override fun onLongClick(view: View?): Boolean {
                        // The position is read when the press happens, because earlier removals
                        // may have moved the row since it was bound.
                        val position = helper.adapterPosition
                        val parentPos = getParentPositionInAll(position)
                        val sizeBefore = data.size
                        remove(position)
                        if (proTwoExpandPosition == position) {
                            proTwoExpandPosition = -1
                        } else if (proTwoExpandPosition > position) {
                            // Example: if removal shrinks data from 20 to 17 rows, an open index
                            // after the removed row moves back by 3.
                            proTwoExpandPosition -= sizeBefore - data.size
                        }
                        if (parentPos != -1) {
                            val parentNode = data[parentPos] as IExpandable<*>
                            // A parent whose last child was removed is removed as well.
                            if (!hasSubItems(parentNode)) {
                                remove(parentPos)
                            }
                        }
                        // Returning true consumes the long press, so no click fires afterwards.
                        return true
                    }
                })
            }
            2 -> {
                item as ItemVideoDetailsBean
                helper.setText(R.id.tv_title, item.title)
                val titleView = helper.getView<TextView>(R.id.tv_title)
                val layoutParams = titleView.layoutParams as  RelativeLayout.LayoutParams
                // The 55 dp start margin is reapplied on every bind and indents video rows.
                layoutParams.marginStart = SizeUtils.dp2px(55f)
                // Only the row whose id equals mediaId gets the blue title and shows the play
                // view. Every other row stops its animation, so a recycled view never keeps
                // playing.
                if(mediaId == item.id){
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.blue_3982f7)
                    helper.setGone(R.id.play_view, true)
                    if(playState){
                        helper.getView<VideoPlayAnimationView>(R.id.play_view).playVideo()
                    }else{
                        helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                    }
                }else{
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.black_666666)
                    helper.setGone(R.id.play_view, false)
                    helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                }

                helper.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        // The full refresh rebinds the previously playing row so it loses its
                        // highlight.
                        mediaId = item.id
                        mItemVideoClickListener?.invoke(helper.adapterPosition,proTwoExpandPosition, proOneExpandPosition, item)
                        notifyDataSetChanged()
                    }
                })
            }
        }
    }

    /**
     * 执行收藏通知
     */
    fun collectChangeEvent(mediaId: String, isCollect: Boolean) {
        // The search only walks type-0 entries, then their lesson_list and each lesson's vod_list.
        // It stops at the first matching id and does not refresh the list.
        for (bean in data) {
            if (bean.itemType == 0) {
                val bean1 = bean as ItemVideoDetailsBean
                for (bean2 in bean1.lesson_list) {
                    for (bean3 in bean2.vod_list) {
                        if (bean3.id == mediaId) {
                            if (isCollect) {
                                bean3.is_coll = "1"
                            } else {
                                bean3.is_coll = "0"
                            }
                            return
                        }
                    }
                }

            }
        }
    }

    /**
     * 视频播放动画切换
     */
    fun videoPlayAnimationChange(playState: Boolean) {
        // The playing row's position is not stored, so every row is rebound to pick up the new
        // state.
        this.playState = playState
        notifyDataSetChanged()
    }
}
