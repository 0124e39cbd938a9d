/*
 * Lists cached chapters for the current user, one row per item, with counts of finished video and
 * audio downloads read from the local greenDAO store on each bind. Selection lives on each bean's
 * is_selected field ("1" or "0"), so it survives rebinds and scrolling. In edit mode, row taps and
 * setCheckAll flip those flags, then getCheckedList rebuilds checkList and its size goes to the
 * check-change callback. Outside edit mode, an expired row offers to delete its cached record and,
 * once no finished record shares its media_id, the media folder; any other row opens the chapter's
 * local list screen.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CourseLocalVideoAdapter : BaseQuickAdapter<VideoCacheBean, BaseViewHolder>(R.layout.item_local_video) {
    /**
     * Reused by getCheckedList, which clears and refills it, so a reference a caller keeps changes
     * on the next call.
     */
    val checkList = arrayListOf<VideoCacheBean>()
    /**
     * Setting this directly does not redraw rows; setEditState also refreshes the list.
     */
    var isEdit = false
    /**
     * Receives the number of selected items after each row toggle or setCheckAll.
     */
    private var mCheckChangeListener: ((Int)->Unit)? = null
    private var mDeleteListener: ((VideoCacheBean)->Unit)? = null

    fun setCheckChangeLis(mListener:((Int)->Unit)) {
        mCheckChangeListener = mListener
    }
    fun setDeleteLis(mListener:((VideoCacheBean)->Unit)) {
        mDeleteListener = mListener
    }
    /**
     * Only setCheckAll flips this; single-row taps leave it unchanged, so it records the direction
     * of the last select-all call only.
     */
    var isSelectAll:Boolean=false
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: VideoCacheBean?) {
        // In BaseQuickAdapter, setGone(id, true) makes the view visible, so the checkbox shows
        // only in edit mode.
        helper.setGone(R.id.cb_select,isEdit)
        helper.setText(R.id.tv_title,item?.parent_chapter_name)
        if(item?.is_expire!=null&&item?.is_expire=="1"){
            helper.setGone(R.id.tv_expire,true)
        }else{
            helper.setGone(R.id.tv_expire,false)
        }
        // Counts this user's records under the same parent chapter with Is_done "1" and
        // Course_type "1"; the next query does the same for Course_type "2". Both queries run on
        // every bind.
        val videoSize = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),VideoCacheBeanDao.Properties.Parent_chapter_id.eq(item?.parent_chapter_id),VideoCacheBeanDao.Properties.Is_done.eq("1"),VideoCacheBeanDao.Properties.Course_type.eq("1")).count()
        val audioSize = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),VideoCacheBeanDao.Properties.Parent_chapter_id.eq(item?.parent_chapter_id),VideoCacheBeanDao.Properties.Is_done.eq("1"),VideoCacheBeanDao.Properties.Course_type.eq("2")).count()
        // Example: 3 finished videos and 1 finished audio give "视频3  音频1".
        helper.setText(R.id.tv_num,"视频"+videoSize+"  音频"+audioSize)
        //选中
        when(item!!.is_selected){
            "1"->{
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_yes)
            }
            "0"->{
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_no)
            }
            else->{
                // Null or any other value shows the unselected icon, the same as "0".
                SkinManager.get().setViewBackground(helper.getView(R.id.cb_select), R.drawable.icon_select_no)
            }
        }
        if ("1" == item?.is_expire) {
            helper.setGone(R.id.expired_img,true)
        }else{
            helper.setGone(R.id.expired_img,false)
        }
        // throttleFirst ignores further taps for 300 ms after the first. A new subscription is
        // made each time the row is bound.
        RxView.clicks(helper.getView(R.id.ll_item)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe{
            if(isEdit){
                // Any value other than "1", including null, becomes "1"; "1" becomes "0".
                if(item?.is_selected!="1"){
                    item?.is_selected="1"
                }else{
                    item?.is_selected="0"
                }
                mCheckChangeListener?.invoke(getCheckedList().size)
                // A full refresh redraws the selection icon for this row.
                notifyDataSetChanged()
            }else{
                if ("1" == item?.is_expire) {
                    val mBuyHintDialog= com.lorlezo.lib_model.dialog.HintDialog(mContext,
                            object : HintDialog.ConfrimButtonListener {
                                override fun onButtonClick() {
                                    // The record is deleted before the count, so the count covers
                                    // only other finished records with the same media_id. The
                                    // shared folder is removed only when that count is zero.
                                    SqLiteHelper.getVideoCacheBeanDao().delete(item)
                                    val size = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),VideoCacheBeanDao.Properties.Media_id.eq(item.media_id.toLong()),VideoCacheBeanDao.Properties.Is_done.eq("1")).count()
                                    if(size<=0){
                                        // Audio items (course_type "2") use the audio download
                                        // root and all others use the video root, with "/" and
                                        // media_id appended.
                                        FileUtils.delete((if (item.course_type == "2") AppTypeUtil.getAudioDownLoadPath() else AppTypeUtil.getVideoDownLoadPath())+"/"+item?.media_id)
                                    }
                                    // Other screens learn of the deletion only through this string
                                    // event and must reload themselves.
                                    EventBus.getDefault().post("video_local_delete_success")
                                }
                            });
                    mBuyHintDialog.show()
                    mBuyHintDialog.setContent("此课程已过期，\n是否删除已下载的课件？")
                    // The size is set after show(): 270 dp wide and wrap_content tall.
                    val window = mBuyHintDialog.getWindow()
                    window?.setLayout(DensityUtil.dip2px(mContext, 270f), ViewGroup.LayoutParams.WRAP_CONTENT)
                }else{
                    // The target screen gets the chapter's name, id and flags, plus from =
                    // "localVideo".
                    ARouter.getInstance().build("/course/CourseLocalVideoListActivity")
                            .withString("cate_name", item?.parent_chapter_name)
                            .withString("id", item?.parent_chapter_id)
                            .withString("is_chapter", item?.is_chapter)
                            .withString("is_live", item?.is_live)
                            .withString("from", "localVideo")
                            .navigation()
                }
            }
        }
    }
    /**
     * The rebind makes every row show or hide its checkbox.
     */
    fun setEditState(isEdit: Boolean) {
        this.isEdit=isEdit
        notifyDataSetChanged()
    }

    /**
     * Example: when isSelectAll is false, one call sets it true and marks every item "1". A second
     * call marks every item "0".
     */
    fun setCheckAll() {
        isSelectAll=!isSelectAll
        data.forEach {
            if(isSelectAll){
                it.is_selected="1"
            }else{
                it.is_selected="0"
            }
        }
        mCheckChangeListener?.invoke(getCheckedList().size)
        notifyDataSetChanged()
    }

    /**
     * Filters the current data on is_selected == "1", so the result always matches the flags as
     * they are now.
     */
    fun getCheckedList(): ArrayList<VideoCacheBean> {
        checkList.clear()
        data.forEach {
            if(it.is_selected=="1"){
                checkList.add(it)
            }
        }
        return checkList
    }
}
