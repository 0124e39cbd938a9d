/*
 * Lists collected audio entries with title, teacher, play count, duration and a download badge
 * read from the local video cache table. In edit mode, rows show checkboxes, their adapter
 * positions are kept in checkedSet, and the checked count goes to the listener. Outside edit mode,
 * a throttled tap stores the whole list as JSON and opens the audio player route at that position.
 * Removal runs in two steps: getCancelList gathers the checked items, then cancelSuccess deletes
 * them from data and resets the selection.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import java.util.HashSet
import java.util.TreeSet
import java.util.concurrent.TimeUnit

class CourseAudioCollectAdapter() :
    BaseQuickAdapter<ItemAudioDetailsBean, BaseViewHolder>(R.layout.item_audio_collect) {

    /**
     * Flipped by checkAll and reset when edit mode ends.
     */
    var isCheckAll = false
    var isEdit = false
    private var mCheckChangeListener: ((checkedNum:Int) -> Unit)? = null
    fun setCheckChangeLis(mListener: (checkedNum:Int) -> Unit) {
        this.mCheckChangeListener = mListener
    }

    /**
     * Holds adapter positions, not ids, so entries refer to rows by their index in the current
     * data.
     */
    val checkedSet = HashSet<Int>()
    /**
     * Buffer refilled by getCancelList and emptied by cancelSuccess.
     */
    var mCancelList = arrayListOf<ItemAudioDetailsBean>()

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemAudioDetailsBean?) {

        helper.setGone(R.id.cb_select,isEdit)
        helper.setText(R.id.tv_title,item?.title)
        helper.setText(R.id.tv_teacher,item?.teacher)
        helper.setText(R.id.tv_num,item?.play_num)
        helper.setText(R.id.tv_time,item?.duration)

        val cbSelect = helper.getView<CheckBox>(R.id.cb_select)
        // Looks up cache rows for the current user, this item's vod_cate_id, course type "2" and
        // the item id parsed as a Long. parseLong throws NumberFormatException for a non-numeric
        // id.
        val videoCaches = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(
            VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
            VideoCacheBeanDao.Properties.Parent_chapter_id.eq(item?.vod_cate_id),
            VideoCacheBeanDao.Properties.Course_type.eq("2"),
            VideoCacheBeanDao.Properties.Media_id.eq(java.lang.Long.parseLong(item!!.id))).list()
        if(videoCaches.size>0){
            helper.setVisible(R.id.tv_down_state,true)
            // Only the first matching row is checked. is_done "1" selects the first label, and any
            // other value selects the second.
            if(videoCaches[0].is_done == "1"){
                helper.setText(R.id.tv_down_state,"已下载")
            }else{
                helper.setText(R.id.tv_down_state,"下载中")
            }
        }else{
            helper.setVisible(R.id.tv_down_state,false)
        }



        // The old listener is detached first, so setting isChecked for a recycled view does not
        // fire it and alter checkedSet.
        cbSelect.setOnCheckedChangeListener(null)
        // Outside edit mode every box is shown unchecked, whatever checkedSet holds.
        cbSelect.isChecked = isEdit && checkedSet.contains(helper.adapterPosition)
        cbSelect.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedSet.add(helper.adapterPosition)
            } else if (checkedSet.contains(helper.adapterPosition)) {
                checkedSet.remove(helper.adapterPosition)
            }
            // Reports the new size after every toggle.
            mCheckChangeListener?.invoke(checkedSet.size)
        }
        // throttleFirst drops further taps within 300 ms of one that passed, so one quick double
        // tap opens the player once.
        RxView.clicks(helper.itemView).throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                if(!isEdit){
                    // The player receives the full list plus the tapped position and type 3. In
                    // edit mode a tap does nothing here.
                    QuestionConstants.setAudioListJson(Gson().toJson(data))
                    ARouter.getInstance().build("/course/NetAudioPlayActivity")
                        .withInt("position", helper.adapterPosition)
                        .withInt("type", 3)
                        .withString("cate_name", item?.cate_name)
                        .navigation()
                }
            }
    }


    /**
     * Leaving edit mode clears the selection and the check-all flag and reports 0 before
     * redrawing.
     */
    fun setEditState(isEdit: Boolean) {
        this.isEdit = isEdit
        if(!isEdit){
            checkedSet.clear()
            isCheckAll = false
            mCheckChangeListener?.invoke(checkedSet.size)
        }
        notifyDataSetChanged()
    }



    /**
     * Toggles check-all. With 5 items, turning it on fills checkedSet with 0..4 and reports 5, and
     * turning it off clears the set and reports 0.
     */
    fun checkAll() {
        isCheckAll = !isCheckAll
        if(isCheckAll){
            for(i in 0 until data.size){
                checkedSet.add(i)
            }
            mCheckChangeListener?.invoke(checkedSet.size)
        }else{
            checkedSet.clear()
            mCheckChangeListener?.invoke(0)
        }
        notifyDataSetChanged()
    }


    /**
     * Items come in HashSet iteration order, not list order.
     */
    fun getCancelList():ArrayList<ItemAudioDetailsBean>{
        mCancelList.clear()
        for(i in checkedSet){
            mCancelList.add(data[i])
        }
        return mCancelList
    }


    /**
     * Example: with 5 items and {1, 3} checked, index 3 is removed and then index 1, which leaves
     * the original items 0, 2 and 4.
     */
    fun cancelSuccess(){
        // Remove from the highest index down so earlier removals don't shift later ones
        val treeSet = TreeSet<Int> { o1, o2 -> o2 - o1 }
        treeSet.addAll(checkedSet)
        for(i in treeSet){
            data.removeAt(i)
        }
        mCancelList.clear()
        checkedSet.clear()
        // The set is empty here, so the listener always receives 0.
        mCheckChangeListener?.invoke(checkedSet.size)
        notifyDataSetChanged()
    }


}
