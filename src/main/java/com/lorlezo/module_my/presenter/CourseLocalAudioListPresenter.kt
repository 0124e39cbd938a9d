/*
 * Lists the audio this user has finished downloading for one category from the local greenDAO
 * tables, and deletes chosen items from the database and from disk. refresh reads the category id,
 * name and grouping depth from the launching intent, sets up the view for local mode, then calls
 * getLocalMp3Lis. That method builds a flat list, chapter groups, or chapter-then-lesson groups,
 * keeps a copy in the matching temp list and hands it to the view. goToAudioDetails and
 * getLocalMp3Lis rely on refresh having filled type and cate_id first. deleteLocalAudio works on
 * an IO thread, then reloads the list on the main thread.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseLocalAudioListContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CourseLocalAudioListPresenter : BasePresenter<CourseLocalAudioListContract.View>(), CourseLocalAudioListContract.Presenter {

    val mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Grouping depth taken from the "is_chapter" extra: 0 is flat, 1 is by chapter, 2 is by
     * chapter then lesson. It stays null until refresh runs, and any other value makes
     * getLocalMp3Lis show nothing.
     */
    var type:Int? = null
    /**
     * Parsed from the "id" extra. It is the Parent_chapter_id filter in every query and is copied
     * as a string into each bean's cate_id and vod_cate_id.
     */
    var cate_id:Int? = null
    var cate_name: String? = null
    var isEdit = false
    /**
     * Each list holds the last result built at its depth and is replaced, not appended to, on
     * every reload.
     */
    var oneTempList = arrayListOf<ItemAudioDetailsBean>()
    var twoTempList = arrayListOf<ItemAudioTwoBean>()
    var threeTempList = arrayListOf<ItemAudioThreeBean>()

    /**
     * Toggles edit mode and passes the new state to the view, so two calls restore the first
     * state.
     */
    override fun onEditClick() {
        isEdit = !isEdit
        mView.showEdit(isEdit)
    }

    /**
     * num is the current selection count: 3 gives the label "删除(3)", while 0 or less gives the
     * plain label through showNoCheckSize.
     */
    override fun checkChange(num: Int) {
        if(num>0){
            mView.showCheckSize("删除($num)")
        }else{
            mView.showNoCheckSize("删除")
        }
    }

    override fun refreshData() {
    }

    /**
     * Must run before any loading or navigation. The "id" and "is_chapter" extras have to be
     * present as numeric strings, or toInt() throws.
     */
    override fun refresh() {
        cate_id = mView.getIntent().getStringExtra("id").toInt()
        cate_name = mView.getIntent().getStringExtra("cate_name")
        type = mView.getIntent().getStringExtra("is_chapter").toInt()
        mView.isFromLocal(true)
        mView.initLocalClick()
        getLocalMp3Lis()
    }

    /**
     * Base query: rows for the current user under cate_id with Is_done "1" and Course_type "2".
     * Only the flat case uses these rows directly; the grouped cases use them to find distinct
     * chapters, then query again.
     */
    override fun getLocalMp3Lis() {
        val lis = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id), VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("2"))
                .list()
        when (type) {
            0 -> {
                // One bean per cached row, in the order the query returns them.
                var tempList = arrayListOf<ItemAudioDetailsBean>()
                lis.forEach {
                    var audioDetails = ItemAudioDetailsBean()
                    audioDetails.cate_id = cate_id.toString()
                    audioDetails.category_id = it.chapter_id
                    audioDetails.category_name = it.chapter_name
                    audioDetails.lesson_id = it.second_id
                    audioDetails.lesson_name = it.second_title
                    // The id is the decimal string of media_id as a Long. deleteLocalAudio parses
                    // it back with toLong() to match Media_id and to build the file name.
                    audioDetails.id = it.media_id.toLong().toString()
                    audioDetails.title = it.media_name
                    audioDetails.vod_high_url = it.media_url
                    audioDetails.covermap_url = it.img_url
                    audioDetails.play_num = it.play_num
                    audioDetails.teacher = it.media_teacher
                    val queryBuilder = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                    // greenDAO's unique() returns null when no row matches and throws when several
                    // do. Without a row, speedOfProgress keeps its default.
                    val unique = queryBuilder.where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID), VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(it.media_id), VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2")).unique()
                    if (unique != null) {
                        audioDetails.speedOfProgress = unique.progress
                    }
                    audioDetails.duration = it.media_total_time
                    audioDetails.vod_cate_id = cate_id.toString()
                    tempList.add(audioDetails)
                }
                // The cache gets a copy of the same items, while the view receives tempList
                // itself.
                oneTempList.clear()
                oneTempList.addAll(tempList)
                mView.showOneAudioData(tempList)
            }
            1 -> {
                //HashSet<chapterId> => 查数据库获取每个chapter下的音频
                val tempList = arrayListOf<ItemAudioTwoBean>()
                // Set of chapter ids already grouped, so each chapter becomes one group in order
                // of first appearance. Rows from chapters A, B, A give groups A, B.
                val tempHashMap = hashSetOf<String>()
                lis.forEach {
                    if (!tempHashMap.contains(it.chapter_id)) {//获取chapter
                        tempHashMap.add(it.chapter_id)
                        // The group starts with an empty vod_list, which the per-chapter query
                        // below fills.
                        val itemAudioTwoBean = ItemAudioTwoBean(it.chapter_id, it.chapter_name, cate_id.toString(), "", "", arrayListOf())
                        // This second query adds the Chapter_id filter and shadows the outer lis
                        // inside this block only.
                        val lis = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id), VideoCacheBeanDao.Properties.Chapter_id.eq(it.chapter_id), VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("2"))
                                .list()
                        lis.forEach {
                            var audioDetails = ItemAudioDetailsBean()
                            audioDetails.cate_id = cate_id.toString()
                            audioDetails.category_id = it.chapter_id
                            audioDetails.category_name = it.chapter_name
                            audioDetails.lesson_id = it.second_id
                            audioDetails.lesson_name = it.second_title
                            audioDetails.id = it.media_id.toLong().toString()
                            audioDetails.title = it.media_name
                            audioDetails.vod_high_url = it.media_url
                            audioDetails.covermap_url = it.img_url
                            audioDetails.play_num = it.play_num
                            audioDetails.teacher = it.media_teacher
                            audioDetails.vod_cate_id = cate_id.toString()
                            val queryBuilder = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                            val unique = queryBuilder.where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID), VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(it.media_id), VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2")).unique()
                            if (unique != null) {
                                audioDetails.speedOfProgress = unique.progress
                            }
                            audioDetails.duration = it.media_total_time
                            itemAudioTwoBean.vod_list.add(audioDetails)
                        }
                        tempList.add(itemAudioTwoBean)
                    }
                }
                twoTempList.clear()
                twoTempList.addAll(tempList)
                mView.showTwoAudioData(tempList)
            }
            // Three levels: each chapter holds lessons keyed by second_id, and each lesson holds
            // its audio beans.
            2 -> {
                val tempList = arrayListOf<ItemAudioThreeBean>()
                val tempHashMap = hashSetOf<String>()
                lis.forEach { it ->
                    if (!tempHashMap.contains(it.chapter_id)) {//获取chapter
                        tempHashMap.add(it.chapter_id)
                        // The chapter's lesson_list starts empty and gains one ItemAudioTwoBean
                        // per distinct second_id.
                        val itemAudioThreeBean = ItemAudioThreeBean(cate_id.toString(), it.chapter_name, "", "", arrayListOf())
                        val lis = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id), VideoCacheBeanDao.Properties.Chapter_id.eq(it.chapter_id), VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("2"))
                                .list()
                        // Created fresh for each chapter, so the same second_id under two chapters
                        // yields two separate lessons.
                        val tempHashMap2 = hashSetOf<String>()
                        lis.forEach { lis_two ->
                            if (!tempHashMap2.contains(lis_two.second_id)) {
                                tempHashMap2.add(lis_two.second_id)
                                val itemAudioTwoBean = ItemAudioTwoBean(lis_two.second_id, lis_two.second_title, cate_id.toString(), lis_two.chapter_id, "", arrayListOf())
                                // Narrowed to one chapter and lesson. With 2 chapters of 3 lessons
                                // each, this depth runs 1 + 2 + 6 = 9 list queries, plus one
                                // progress lookup per audio.
                                val lis = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                        .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id), VideoCacheBeanDao.Properties.Chapter_id.eq(lis_two.chapter_id), VideoCacheBeanDao.Properties.Second_id.eq(lis_two.second_id), VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("2"))
                                        .list()
                                lis.forEach {
                                    var audioDetails = ItemAudioDetailsBean()
                                    audioDetails.cate_id = cate_id.toString()
                                    audioDetails.category_id = it.chapter_id
                                    audioDetails.category_name = it.chapter_name
                                    audioDetails.lesson_id = it.second_id
                                    audioDetails.lesson_name = it.second_title
                                    audioDetails.id = it.media_id.toLong().toString()
                                    audioDetails.title = it.media_name
                                    audioDetails.vod_high_url = it.media_url
                                    audioDetails.covermap_url = it.img_url
                                    audioDetails.play_num = it.play_num
                                    audioDetails.teacher = it.media_teacher
                                    val queryBuilder = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                                    val unique = queryBuilder.where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID), VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(it.media_id), VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2")).unique()
                                    if (unique != null) {
                                        audioDetails.speedOfProgress = unique.progress
                                    }
                                    audioDetails.duration = it.media_total_time
                                    audioDetails.vod_cate_id = cate_id.toString()
                                    itemAudioTwoBean.vod_list.add(audioDetails)
                                }
                                itemAudioThreeBean.lesson_list.add(itemAudioTwoBean)
                            }
                        }
                        tempList.add(itemAudioThreeBean)
                    }
                }
                threeTempList.clear()
                threeTempList.addAll(tempList)
                mView.showThreeAudioData(tempList)
            }
        }
    }

    /**
     * Does nothing until refresh has set type. cate_id is set in the same call, which is what the
     * !! relies on. The view's JSON array is stored in QuestionConstants before routing, and the
     * three positions locate the item inside the grouping chosen by type.
     */
    override fun goToAudioDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, audioDetails: ItemAudioDetailsBean) {
        if(type!=null) {
            QuestionConstants.setAudioListJson(mView.getJsonArray())
            ARouter.getInstance()
                    .build("/course/NetAudioPlayActivity")
                    .withInt("cate_id", cate_id!!)
                    .withInt("position", position)
                    .withInt("proTwoExpandPosition", proTwoExpandPosition)
                    .withInt("proOneExpandPosition", proOneExpandPosition)
                    .withString("cate_name", cate_name)
                    .withInt("type", type!!)
                    .navigation()
        }
    }


    /**
     * The Disposable from subscribe is dropped, and this suppresses the lint check for that.
     */
    @SuppressLint("CheckResult")
    override fun deleteLocalAudio(list: ArrayList<ItemAudioDetailsBean>) {
        // An empty selection returns before the wait dialog is shown, so no dialog is left open.
        if(list.size==0){
            return
        }
        // The subscriber hides this dialog once deletion finishes.
        mView.showWaitDialog("正在删除...")
        Observable.just(list)
                .map {
                    // For each bean, this removes the matching cache rows (user, vod_cate_id,
                    // Media_id as Long, Is_done "1", Course_type "2") and deletes the file named
                    // by the bean id under the audio download path.
                    // executeDeleteWithoutDetachingEntities leaves cached entities in greenDAO's
                    // identity scope.
                    it.forEach { bean ->
                        SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(bean.vod_cate_id), VideoCacheBeanDao.Properties.Media_id.eq(bean.id.toLong()), VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("2"))
                                .buildDelete().executeDeleteWithoutDetachingEntities()
                        FileUtils.delete(AppTypeUtil.getAudioDownLoadPath() + "/" + bean.id)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Posts a plain string event so other EventBus subscribers can react to the
                    // deletion.
                    EventBus.getDefault().post("audio_local_delete_success")
                    mView.showDeleteSuccess()
                    mView.hideDialog()
                    // Reloads on the main thread so the temp lists and the view reflect the
                    // removed rows.
                    getLocalMp3Lis()
                }
    }

}
