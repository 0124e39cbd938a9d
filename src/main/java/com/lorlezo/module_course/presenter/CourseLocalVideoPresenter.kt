/*
 * Shows the current user's downloaded course media, choosing a network or a local path each time
 * it refreshes. When connected, it fetches the course list through mModel. On an io thread it then
 * reads the user's finished cache records and keeps one record per chapter whose course came back
 * not expired. It also sets the expire flags, and deletes the other records along with their files
 * once no finished record uses them. Offline, or when the fetched list is empty, it groups the
 * finished records by chapter straight from the database. Edit-mode toggling and deletion of
 * checked chapters also run here; deletion ends by posting an EventBus string.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.CourseLocalVideoContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Results reach the view only through mView with ?., so callbacks that fire after the view is gone
 * are dropped.
 */
class CourseLocalVideoPresenter : BasePresenter<CourseLocalVideoContract.View>(), CourseLocalVideoContract.Presenter {

    /**
     * Flipped only by onEditClick, and only while the view reports data.
     */
    var isVideoEdit = false
    var mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Replaced by each non-empty remote result and read by the io-thread work that follows it.
     */
    var mGratisClass = arrayListOf<ItemGratisClassBean>()

    @SuppressLint("CheckResult")
    override fun refresh() {
        getGratisClassList()
    }

    @SuppressLint("CheckResult")
    override fun getGratisClassList() {
        // Connectivity is checked once per call; offline no wait dialog is shown.
        if (NetworkUtils.isConnected()) {
            getDataFromRemote()
            LogUtils.d("刷新数据----->course   remote ")
        } else {
            getDataFromLocal()
            LogUtils.d("刷新数据----->course   local")
        }
    }

    private fun getDataFromLocal() {
        // Only finished downloads (Is_done "1") of the current big user id are read.
        val cacheList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
            .where(
                VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                VideoCacheBeanDao.Properties.Is_done.eq("1")
            ).list()
        val lastList = arrayListOf<VideoCacheBean?>()
        // An empty cache goes to setNoNetLayout instead of setLocalVideo.
        if (cacheList.isNullOrEmpty()) {
            mView?.setNoNetLayout(arrayListOf())
        } else {

            val finalVideoList: ArrayList<VideoCacheBean> = arrayListOf()
            val parentSet: MutableSet<String> = mutableSetOf()
            // keep one entry per parent chapter
            cacheList.forEach {
                // Offline, every cached record is shown as not expired.
                it.is_expire = "0"
                var isHave = false
                // This linear scan lets the first record of each chapter win; records A(p1),
                // B(p1), C(p2) give [A, C].
                finalVideoList.forEach { finalVideo ->
                    if (finalVideo.parent_chapter_id == it.parent_chapter_id) {
                        isHave = true
                    }
                }
                if (!isHave) {
                    parentSet.add(it.parent_chapter_id)
                    finalVideoList.add(it)
                }
            }
            LogUtils.d("downloading video info---------->$finalVideoList  , size--->${finalVideoList.size}")
            mView?.setLocalVideo(finalVideoList)
        }

    }

    @SuppressLint("CheckResult")
    private fun getDataFromRemote() {
        // The dialog is hidden in both callbacks of this subscribe.
        mView?.showWaitDialog("")
        mModel.getGratisClassList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                if (items.size > 0) {
                    mGratisClass = items
                    // Database reads and file deletion go to an io thread through this nested
                    // Observable.
                    Observable
                        .create<ArrayList<VideoCacheBean>> {
                            // This unfiltered list is read only to log each record's chapter and
                            // type.
                            val list = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID))
                                .list()
                            list.forEach { cacheBean ->
                                LogUtils.d("superman", "loadAll   ${cacheBean.parent_chapter_id}  ${cacheBean.ti_ku_type}")
                            }
                            val cacheList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                .where(
                                    VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                                    VideoCacheBeanDao.Properties.Is_done.eq("1")
                                ).list()
                            val finalVideoList: ArrayList<VideoCacheBean> = arrayListOf()
                            val parentSet: MutableSet<String> = mutableSetOf()
                            val needDeleteList: ArrayList<VideoCacheBean> = arrayListOf()
                            // ids of every returned course
                            val notExpiredList: MutableList<String> = mutableListOf()

                            // ids of the returned courses that are not expired
                            val requestList: MutableList<String> = mutableListOf()
                            // With courses c1 (is_expire "0") and c2 ("1"), requestList is [c1]
                            // and notExpiredList is [c1, c2]. A null id throws here, so the nested
                            // error path shows an empty list.
                            mGratisClass.forEach { gc ->
                                if (gc.is_expire == "0") {
                                    requestList.add(gc.id!!)
                                }
                                notExpiredList.add(gc.id!!)
                            }
                            cacheList.forEach { cacheBean ->
                                LogUtils.d("superman", "cacheList   ${cacheBean.parent_chapter_id}  ${cacheBean.ti_ku_type}")
                                // With records r1(c1), r2(c1), r3(c2) and r4(c3): r1 is kept, r2
                                // is neither kept nor deleted, and r3 and r4 are queued for
                                // deletion.
                                if (requestList.contains(cacheBean.parent_chapter_id) &&
                                    !parentSet.contains(cacheBean.parent_chapter_id)
                                ) {
                                    parentSet.add(cacheBean.parent_chapter_id)
                                    mGratisClass.forEach { gratisItem->
                                        if (gratisItem.id==cacheBean.parent_chapter_id){
                                            // The kept record takes its is_live value from the
                                            // type of the matching course.
                                            cacheBean.is_live=gratisItem.type
                                        }
                                    }
                                    finalVideoList.add(cacheBean)
                                } else if (!requestList.contains(cacheBean.parent_chapter_id)) {
                                    needDeleteList.add(cacheBean)
                                }
                                // The flag follows membership in the full returned list: r3(c2)
                                // gets "0" and r4(c3) gets "1".
                                if(notExpiredList.contains(cacheBean.parent_chapter_id)){
                                    cacheBean.is_expire="0"
                                }else{
                                    cacheBean.is_expire="1"
                                }
                            }
                            // The kept list is emitted before the deletions below run.
                            it.onNext(finalVideoList)
                            needDeleteList.forEach { cacheBean ->
                                SqLiteHelper.getVideoCacheBeanDao().delete(cacheBean)
                                // This counts the finished records still sharing this media and
                                // course type once this one is gone. The file is removed only at
                                // zero, from the audio folder for type "2" and otherwise from the
                                // video folder.
                                val count3 = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                    .where(
                                        VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                                        VideoCacheBeanDao.Properties.Media_id.eq(cacheBean.media_id.toLong()),
                                        VideoCacheBeanDao.Properties.Is_done.eq("1"),
                                        VideoCacheBeanDao.Properties.Course_type.eq(cacheBean.course_type)
                                    ).count()
                                if (count3 <= 0) {
                                    if (cacheBean.course_type == "2") {
                                        FileUtils.delete("${AppTypeUtil.getAudioDownLoadPath()}/${cacheBean.media_id}")
                                    } else {
                                        FileUtils.delete("${AppTypeUtil.getVideoDownLoadPath()}/${cacheBean.media_id}")
                                    }
                                }
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ listData ->
                            mView?.setLocalVideo(listData)
                        }, {
                            // Any failure in the nested work shows an empty list.
                            mView?.setLocalVideo(arrayListOf())
                        })
                } else {
                    // No course came back, so this falls back to the same one-per-chapter grouping
                    // as getDataFromLocal.
                    val cacheList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(
                            VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                            VideoCacheBeanDao.Properties.Is_done.eq("1")
                        ).list()
                    val finalVideoList: ArrayList<VideoCacheBean> = arrayListOf()
                    if (cacheList.isNullOrEmpty()) {
                        mView?.setNoNetLayout(arrayListOf())
                    } else {
                        val parentSet: MutableSet<String> = mutableSetOf()
                        cacheList.forEach {
                            var isHave = false
                            finalVideoList.forEach { finalVideo ->
                                if (finalVideo.parent_chapter_id == it.parent_chapter_id) {
                                    isHave = true
                                }
                            }
                            if (!isHave) {
                                parentSet.add(it.parent_chapter_id)
                                finalVideoList.add(it)
                            }
                        }
                        LogUtils.d("downloading video info---------->$finalVideoList  , size--->${finalVideoList.size}")
                        // no course returned: every cached chapter counts as expired
                        if (finalVideoList.isNotEmpty()) {
                            val size = finalVideoList.size
                            for (index in 0 until size) {
                                val videoItem = finalVideoList[index]
                                videoItem.is_expire="1"
                            }
                        }
                        mView?.setLocalVideo(finalVideoList)
                    }
                }
                // This runs as soon as the nested Observable is subscribed, not when its work
                // ends.
                mView?.hideDialog()
            }, {
                // A remote failure shows an empty list; it does not fall back to the local cache.
                mView?.setLocalVideo(arrayListOf())
                mView?.hideDialog()
            })
    }

    /**
     * Returns whether edit mode was toggled; when the view has no data, isVideoEdit is left
     * unchanged.
     */
    override fun onEditClick(): Boolean {
        return if (mView?.getIsHaveData() == true) {
            isVideoEdit = !isVideoEdit

            mView?.showEdit(isVideoEdit)
            true
        } else {
            false
        }
    }

    @SuppressLint("CheckResult")
    override fun deleteCheckedList(list: ArrayList<VideoCacheBean>) {
        // An empty selection returns with no dialog and no event.
        if (list.size <= 0) {
            return
        }
        mView?.showWaitDialog("正在删除...")
        // The map body runs on the io thread set by subscribeOn below.
        Observable.just(list).map {
            val realDeleteList: ArrayList<VideoCacheBean> = arrayListOf()
            // The list shows one record per chapter, so each checked item expands to every
            // finished record of its chapter and course type.
            list.forEach { innerBean ->
                realDeleteList.addAll(
                    SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(
                            VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                            VideoCacheBeanDao.Properties.Parent_chapter_id.eq(innerBean.parent_chapter_id),
                            VideoCacheBeanDao.Properties.Is_done.eq("1"),
                            VideoCacheBeanDao.Properties.Course_type.eq(innerBean.course_type)
                        ).list()
                )
            }
            // Each record is removed through a query delete matching chapter, media and type, and
            // that same media is then counted for the file check.
            realDeleteList.forEach { innerBean ->
                SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                    .where(
                        VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                        VideoCacheBeanDao.Properties.Parent_chapter_id.eq(innerBean.parent_chapter_id),
                        VideoCacheBeanDao.Properties.Media_id.eq(innerBean.media_id.toLong()),
                        VideoCacheBeanDao.Properties.Is_done.eq("1"),
                        VideoCacheBeanDao.Properties.Course_type.eq(innerBean.course_type)
                    ).buildDelete()
                    .executeDeleteWithoutDetachingEntities()
                val count3 = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                    .where(
                        VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                        VideoCacheBeanDao.Properties.Media_id.eq(innerBean.media_id.toLong()),
                        VideoCacheBeanDao.Properties.Is_done.eq("1"),
                        VideoCacheBeanDao.Properties.Course_type.eq(innerBean.course_type)
                    ).count()
                // remove the file only when no other record still uses this media
                if (count3 <= 0) {
                    // Course type "2" maps to the audio download folder; every other type maps to
                    // the video folder.
                    if (innerBean.course_type == "2") {
                        FileUtils.delete("${AppTypeUtil.getAudioDownLoadPath()}/${innerBean.media_id}")
                    } else {
                        FileUtils.delete("${AppTypeUtil.getVideoDownLoadPath()}/${innerBean.media_id}")
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The string event is posted before the dialog closes, so listening screens can
                // refresh.
                EventBus.getDefault().post("video_local_delete_success")
                mView?.hideDialog()
                mView?.showDeleteSuccess()
            }
    }
}
