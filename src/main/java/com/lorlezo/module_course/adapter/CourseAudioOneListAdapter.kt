/*
 * Binds audio items into list rows and keeps a per-item selection state used to pick items for
 * download. Each bind reads a saved play-history JSON from shared preferences. It also reads one
 * of two local database tables, filtered by the user id from UserUtils: download records in edit
 * mode, listening progress otherwise. The is_check field on each item is the shared state.
 * convert, the row click handler, setCheckAll and getDownLoadList all read or rewrite it, and
 * changes are followed by notifyDataSetChanged and by reporting the count of items at 1 to the
 * check-change listener.
 */
package com.lorlezo.module_course.adapter

import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseAudioOneListAdapter : BaseQuickAdapter<ItemAudioDetailsBean, BaseViewHolder>(R.layout.item_audio_list) {

    /**
     * Switches rows between edit mode, which shows the checkbox and download state, and normal
     * mode, which shows listening progress; set it through setIsEdit so that the selection is
     * reset and the rows redraw.
     */
    var isEdit: Boolean = false//是否是编辑状态
    /**
     * Receives getCheckSize() after each edit-mode click and after each setCheckAll call.
     */
    private var mCheckChangeListener: ((Int) -> Unit)? = null
    /**
     * When true, rows already recorded as downloaded keep their current is_check instead of being
     * forced to 2.
     */
    var isFromLocal:Boolean = false//是否来自本地缓存内的的列表
    /**
     * Toggled by setCheckAll, so its value before that call decides whether the call selects or
     * clears.
     */
    var isSelectAll: Boolean = false//是否全选
    /**
     * Accumulates selected items across getDownLoadList calls; it is not cleared while it holds
     * items.
     */
    var downLoadVideoList = ArrayList<ItemAudioDetailsBean>()
    var mAudioDetailsClickListener: ((Int, ItemAudioDetailsBean) -> Unit)? = null



    /**
     * Expects a non-null item, since the item!! below throws otherwise; the checkbox view is
     * visible only while isEdit is true.
     */
    override fun convert(helper: BaseViewHolder, item: ItemAudioDetailsBean?) {
        helper.setGone(R.id.cb_audio,this.isEdit)
        SkinManager.get().setViewBackground(helper.getView<View>(R.id.rl_item),R.color.white_ffffff)
        helper.setText(R.id.tv_title,item?.title)
        helper.setText(R.id.tv_teacher,item?.teacher)
        //时间 00:00:00 -----》 00:00
        if(item!!.duration.contains(":")){
            helper.setText(R.id.tv_time,item.duration)
        }else{
            // A duration without a colon is taken as whole seconds and passed to
            // TimeUtil.timeParse in milliseconds, e.g. "90" becomes 90000.
            helper.setText(R.id.tv_time,TimeUtil.timeParse(item.duration.toLong()*1000))
        }
        //播放量显示规则  大于等于10000显示为1.2W    小于显示原数值
        if(item.play_num.isEmpty()){
            helper.setText(R.id.tv_play_num,"0")
        }else if(item.play_num.toInt() >= 10000){
            helper.setText(R.id.tv_play_num,"${"%.1f".format(item.play_num.toDouble() / 10000)}万")
        }else{
            helper.setText(R.id.tv_play_num,item.play_num)
        }
        //当前播放的历史记录
        if(SharedPreferencesUtil.getInstance().getValue("audioPlayHistory","") != ""){//是否有历史记录
            // The history flag is shown only on the row whose id equals the id in the saved
            // CoursePlayHistoryBean JSON; the preference is read and parsed again for every bound
            // row.
            val audioPlayHistoryBean = Gson().fromJson<CoursePlayHistoryBean>(SharedPreferencesUtil.getInstance().getValue("audioPlayHistory","").toString(), CoursePlayHistoryBean::class.java)
            if(audioPlayHistoryBean.id == item.id){//比较当前所点击的实体的id是否等于上次点击保存的历史记录的id
                helper.setVisible(R.id.tv_history,true)
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_history),R.drawable.icon_audio_history)
            }else{
                helper.setVisible(R.id.tv_history,false)//如果id不相同，隐藏历史记录的view
            }
        }else{
            helper.setVisible(R.id.tv_history,false)//如果没有播放过，隐藏历史记录的view
        }
        if(this.isEdit){//是编辑状态 显示 是否下载状态
            helper.setGone(R.id.tv_progress,false)

            // unique() yields the matching download record or null when none matches; the media id
            // is compared as a Long, so item.id must parse as a number.
            val videoCacheBean = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(
                    VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(item.vod_cate_id),
                    VideoCacheBeanDao.Properties.Media_id.eq(item.id.toLong()),
                    VideoCacheBeanDao.Properties.Course_type.eq("2")).unique() //查询此条课程是否下载
            if(videoCacheBean != null){
                if(!isFromLocal) {//如果是本地缓存查询的列表，则不设置is_check（保持上次状态）
                    item.is_check = 2
                }
                helper.setGone(R.id.tv_down_state,true)
                // is_done equal to "0" is shown as in progress, and any other value counts as
                // finished.
                if (videoCacheBean.is_done == "0") {
                    helper.setText(R.id.tv_down_state, "正在下载")
                } else {
                    helper.setText(R.id.tv_down_state, "已下载")
                }
            }else{
                if(item.is_check == 2){
                    item.is_check = 0//如果本地（SqLite）没有下载此课程，但是is_check == 2 说明应该改为 0
                }
                helper.setGone(R.id.tv_down_state,false)
            }
        }else{//不是编辑状态 显示 播放进度

            helper.setGone(R.id.tv_down_state,false)
            helper.setGone(R.id.tv_progress,true)
            // Progress is matched on the item id as a String, unlike the download query, which
            // converts it to Long.
            val videoSpeedOfProgressBean = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder().where(
                    VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                    VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(item.id),
                    VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2")).unique() //查询此条课程播放进度
            if(videoSpeedOfProgressBean != null){
                // Only a positive progress is copied into item.speedOfProgress; zero or a missing
                // record blanks the label and leaves that field as it was.
                if(videoSpeedOfProgressBean.progress > 0){
                    helper.setText(R.id.tv_progress,"已听${videoSpeedOfProgressBean.progress}%")
                    item.speedOfProgress = videoSpeedOfProgressBean.progress
                }else{
                    helper.setText(R.id.tv_progress,"")
                }
            }else{
                helper.setText(R.id.tv_progress,"")
            }
        }
        // Values other than 0, 1 and 2 fall back to the unselected icon.
        when(item.is_check){
            0 ->{
                //未选中
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio),R.drawable.icon_select_no)
            }
            1 ->{
                //选中
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio),R.drawable.icon_select_yes)
            }
            2 ->{
                //置灰
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio),R.drawable.icon_item_unselect)

            }
            else ->{
                //未选中
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_audio),R.drawable.icon_select_no)
            }
        }

        // In edit mode a click flips 0 and 1, refuses 2 with a toast, and reports the count even
        // when nothing changed; outside edit mode it passes the current layout position and the
        // item to the details listener.
        helper.itemView.setOnClickListener {
            if(this.isEdit){
                when(item.is_check){
                    0 -> {
                        item.is_check = 1
                        notifyDataSetChanged()
                    }
                    1 -> {
                        item.is_check = 0
                        notifyDataSetChanged()
                    }
                    2 -> {
                        ToastUtils.showShort("音频已下载")
                    }
                }
                mCheckChangeListener?.invoke(getCheckSize())
            }else{
                mAudioDetailsClickListener?.invoke(helper.layoutPosition,item)
            }
        }
    }

    //设置是否是编辑状态
    fun setIsEdit(isEdit: Boolean) {
        // Leaving edit mode forces isSelectAll to true, so setCheckAll toggles it to false and
        // clears every selection that is not 2.
        this.isEdit = isEdit
        if (!this.isEdit) {
            this.isSelectAll = true
            this.setCheckAll()
        }
        notifyDataSetChanged()
    }
    //设置是否是来自本地缓存列表
    fun isFromLocal(isFromLocal:Boolean){
        // No redraw is requested here; the flag is used by later binds and setCheckAll calls.
        this.isFromLocal = isFromLocal
    }

    //全选
    fun setCheckAll(){
        // Example: if isSelectAll is false before the call, it becomes true and every item not
        // greyed is set to 1; a second call sets those items back to 0.
        this.isSelectAll = !this.isSelectAll
        if (isSelectAll){
            // Downloaded state is re-read from the database for each item, as convert does per
            // row, so greyed items at 2 are never selected.
            data.forEach { videoItem->
                val videoCacheBean = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(
                        VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        VideoCacheBeanDao.Properties.Parent_chapter_id.eq(videoItem.vod_cate_id),
                        VideoCacheBeanDao.Properties.Media_id.eq(videoItem.id.toLong()),
                        VideoCacheBeanDao.Properties.Course_type.eq("2")).unique() //查询此条课程是否下载
                if(videoCacheBean != null){
                    if(!isFromLocal) {//如果是本地缓存查询的列表，则不设置is_check（保持上次状态）
                        videoItem.is_check = 2
                    }
                }else{
                    if(videoItem.is_check == 2){
                        videoItem.is_check = 0//如果本地（SqLite）没有下载此课程，但是is_check == 2 说明应该改为 0
                    }
                }
                if (videoItem.is_check != 2){
                    videoItem.is_check = 1
                }
            }
        }else{
            // Clearing keeps greyed items at 2, so only items at 1 drop to 0.
            data.forEach { videoItem->
                if (videoItem.is_check != 2){
                    videoItem.is_check = 0
                }
            }
        }
        mCheckChangeListener?.invoke(getCheckSize())
        notifyDataSetChanged()
    }


    //获取我选中的下载列表
    fun getDownLoadList(cateName:String):ArrayList<ItemAudioDetailsBean> {
        if (downLoadVideoList.size <= 0) {
            downLoadVideoList.clear()//如果上次过来的列表不为null   说明用户缓存了上次的选布局，这次添加只做增量
        }
        // Every item gets cate_name copied from vod_cate_id, selected or not, and each item at 1
        // is appended to the list kept from earlier calls.
        data.forEach{
            it.cate_name = it.vod_cate_id
            if(it.is_check == 1){
                downLoadVideoList.add(it)
            }
        }
        if (downLoadVideoList.size > 0){
            // Leaving edit mode clears the selection on these same objects, so the returned items
            // already have is_check 0 when the caller reads them.
            setIsEdit(false)
        }
        return downLoadVideoList
    }

    //获取选中的条数
    fun getCheckSize():Int{
        // Counts only items at 1; greyed items at 2 are not counted.
        var size = 0
        data.forEach{
            if(it.is_check == 1){
                size++
            }
        }
        return size
    }


    //收藏改变
    fun collectChangeEvent(mediaId:String,isCollect:Boolean){
        // Updates only the first item whose id matches and does not redraw, so the row shows the
        // change on its next bind.
        data.forEach {
            if(it.id == mediaId){
                if(isCollect){
                    it.is_coll = "1"
                }else{
                    it.is_coll = "0"
                }
                return
            }
        }
    }

    //设置列表条目点击监听
    fun setAudioDetailsClickListener(listener: ((Int, ItemAudioDetailsBean) -> Unit)?) {
        this.mAudioDetailsClickListener = listener
    }

    //设置选中条目改变监听
    fun setCheckChangeLis(mListener: (Int) -> Unit) {
        this.mCheckChangeListener = mListener
    }

}
