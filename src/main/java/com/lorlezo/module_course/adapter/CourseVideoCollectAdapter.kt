/*
 * Binds a user's collected videos into list rows showing title, teacher, play count, duration,
 * thumbnail and a local download state, and adds a multi-select edit mode for cancelling
 * collections. Selections are kept as adapter positions in checkedSet. The row checkboxes,
 * setEditState, checkAll and cancelSuccess all change that set and report its size through the
 * listener given to setCheckChangeLis. A caller reads the chosen items with getCancelList, then
 * calls cancelSuccess once the cancellation has gone through, to drop those rows and reset the
 * selection. Tapping a row outside edit mode opens the player screen and passes it the whole list
 * as JSON.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CourseVideoCollectAdapter : BaseQuickAdapter<ItemCollectVideo, BaseViewHolder>(R.layout.item_video_collect) {
    /**
     * When true, row checkboxes are shown and row taps no longer open the player; set it through
     * setEditState so that every row is rebound.
     */
    var isEdit = false
    var isCheckAll = false
    private var mCheckChangeListener:((Int) -> Unit)? = null
    /**
     * Holds adapter positions, not item ids, so it matches data only until rows are removed or
     * reordered; cancelSuccess clears it after removing rows.
     */
    val checkedSet = hashSetOf<Int>()

    /**
     * Reused buffer that getCancelList refills on each call and cancelSuccess empties.
     */
    var mCancelList = arrayListOf<ItemCollectVideo>()

    /**
     * The listener receives the number of checked rows after every selection change.
     */
    fun setCheckChangeLis(mListener: (Int) -> Unit) {
        this.mCheckChangeListener = mListener
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemCollectVideo?) {
        // setGone shows the checkbox only in edit mode and otherwise removes it from layout.
        helper.setGone(R.id.cb_select,isEdit)
        helper.setText(R.id.tv_title, item?.title)
        helper.setText(R.id.tv_teacher, item?.teacher)
        helper.setText(R.id.tv_num, item?.play_num)
        helper.setText(R.id.tv_time, item?.duration)
        Glide.with(mContext).load(item?.thumb).apply(GlideHelp.videoOptions())
                .into(helper.getView(R.id.iv_icon) as ImageView)
        val checkBox = helper.getView<CheckBox>(R.id.cb_select)
        // Finds this user's download record for the video with course type "2"; GreenDAO's
        // unique() returns null when none matches, which hides the state label.
        val videoCache = SqLiteHelper.getVideoCacheBeanDao()
                .queryBuilder()
                .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                        VideoCacheBeanDao.Properties.Course_type.eq("2"),
                        VideoCacheBeanDao.Properties.Media_id.eq(item?.id))
                .unique()
        if (videoCache != null) {
            helper.setVisible(R.id.tv_down_state, true)
            // Only is_done "1" counts as finished; any other value shows the in-progress label.
            if (videoCache.is_done == "1") {
                helper.setText(R.id.tv_down_state, "已下载")
            } else {
                helper.setText(R.id.tv_down_state, "下载中")
            }
        } else {
            helper.setVisible(R.id.tv_down_state, false)
        }

        // Detach the old listener first, otherwise setting isChecked on a recycled view would fire
        // it and change the position of the row that view showed before.
        checkBox!!.setOnCheckedChangeListener(null)
        // Outside edit mode every row shows unchecked, whatever positions remain in the set.
        checkBox!!.isChecked = isEdit && checkedSet.contains(helper.adapterPosition)
        checkBox.setOnCheckedChangeListener{ _,z ->
            if (z) {
                checkedSet.add(helper.adapterPosition)
            } else {
                if (checkedSet.contains(helper.adapterPosition)) {
                    checkedSet.remove(helper.adapterPosition)
                }
            }
            mCheckChangeListener?.invoke(checkedSet.size)
        }

        //条目的点击事件
        RxView.clicks(helper.getView(R.id.tl_video)!!).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // The course app type and id are stored on every tap, in edit mode too, before the
            // edit check.
            TiKuOnLineHelper.setCurrentCourseAppType(item?.app_type ?: "")
            TiKuOnLineHelper.setCurrentCourseAppId(item?.app_id ?: "")
            if (!isEdit) {
                // Passes the tapped position plus the full list as JSON, so the player gets the
                // whole list and where the tapped item sits in it.
                ARouter.getInstance().build("/course/CollectVideoPlayActivity")
                        .withInt("position", helper.adapterPosition)
                        .withString("json", Gson().toJson(data))
                        .withString("videoDetails",Gson().toJson(item))
                        .withString("app_id",item?.app_id)
                        .withString("app_type",item?.app_type)
                        .navigation()
            }
        }
    }

    fun setEditState(isEdit: Boolean) {
        this.isEdit = isEdit
        // Leaving edit mode drops all selections and reports a count of 0.
        if (!isEdit) {
            checkedSet.clear()
            isCheckAll = false
            mCheckChangeListener?.let{
                it(checkedSet.size)
            }
        }
        notifyDataSetChanged()
    }

    fun checkAll(){
        // Each call flips the state; with 5 items, the first call fills the set with 0..4 and
        // reports 5, and the next call empties it and reports 0.
        isCheckAll = !isCheckAll
        if (isCheckAll){
            for (index in data.indices) {
                checkedSet.add(index)
            }
            mCheckChangeListener?.let{
               it(checkedSet.size)
            }
        }else{
            checkedSet.clear()
            mCheckChangeListener?.let{
                it(0)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Items come out in HashSet iteration order, not list order.
     */
    fun getCancelList():ArrayList<ItemCollectVideo>{
        mCancelList.clear()
        for(position in checkedSet){
            mCancelList.add(data[position])
        }
        return mCancelList
    }

    fun cancelSuccess(){
        // remove from the highest position down so the remaining indices stay valid
        val treeSet= sortedSetOf<Int>(Comparator {p1,p2 ->
            p2-p1
        })
        // With checked positions {1, 3}, index 3 is removed first and then index 1, so both
        // removals hit the intended items.
        treeSet.addAll(checkedSet)
        for( position in treeSet){
            data.removeAt(position)
        }
        mCancelList.clear()
        checkedSet.clear()
        mCheckChangeListener?.let{
            it(checkedSet.size)
        }
        notifyDataSetChanged()
    }
}
