/*
 * Drives an audio course list screen from one of two sources: the server's category list when
 * opened from the home page, or audio rows already downloaded into the local greenDAO cache.
 * refresh reads the launching intent, picks the source and calls getCateMp3Lis or getLocalMp3Lis.
 * Both end by passing one of three list shapes (flat, chapters, or chapters with lessons, chosen
 * by type) to the view and keeping a copy in the matching temp list. In network mode, selected
 * items can be turned into cache rows before routing to the download screen; in local mode,
 * selected items are deleted from the database and disk and the list is reloaded. type, cate_id,
 * cate_vod_id and cateMp3ListBean are shared state that later calls read, so refresh must run
 * first, and several actions need the network load to have finished.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseAudioListContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Presenter for CourseAudioListContract.View. Its fields are filled by refresh and by the network
 * callback, so most methods assume refresh has already run.
 */
class CourseAudioListPresenter : BasePresenter<CourseAudioListContract.View>(), CourseAudioListContract.Presenter {
    /**
     * Supplies the category list request used in network mode.
     */
    val mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * "homePage" selects network mode and "localAudio" selects local mode; any other value makes
     * refresh load nothing. checkChange also reads it to choose between download and delete
     * labels.
     */
    var from: String? = ""
    var cate_name: String? = null
    /**
     * 0 means a flat list, 1 means chapters of audios, and 2 means chapters of lessons of audios.
     * It is first read from the intent and then replaced by the server's is_chapter after a
     * network load; while it is null, no list is built and goToAudioDetails does nothing.
     */
    var type: Int? = null
    var cate_id: Int? = null
    var cateMp3ListBean: CateMp3ListBean? = null
    /**
     * Raw server list kept so refreshData can rebuild the view without fetching again.
     */
    var detailsJsonArray: JsonArray? = null
    /**
     * Stays -1 when the intent has no "action" extra; the value 2 makes setData open the item
     * whose id equals the intent's "media_id".
     */
    var mAction = -1
    /**
     * Assigned only when mAction is 2; because it is lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMediaId: String
    /**
     * Set only by getCateMp3Lis and written into downloaded rows as parent_chapter_id.
     */
    var cate_vod_id: Int? = null
    /**
     * Forwarded to the network request and to goToVideo; both become "" when the intent lacks
     * "app_id" or "app_type".
     */
    var appId = ""
    var appType = ""
    override fun refresh() {
        // Precondition: "id" and "is_chapter" must be present numeric strings, because the !! and
        // toInt calls throw on a missing or non-numeric value.
        cate_id = mView.intent.getStringExtra("id")!!.toInt()
        cate_name = mView.intent.getStringExtra("cate_name")
        type = mView.intent.getStringExtra("is_chapter")!!.toInt()
        from = mView.intent.getStringExtra("from")
        mAction = mView.intent.getIntExtra("action", -1)

        appId = mView.intent.getStringExtra("app_id") ?: ""
        appType = mView.intent.getStringExtra("app_type") ?: ""

        // An offline launch from the home page stops here with no list. Local mode skips this
        // check since it reads only the database.
        if (!NetworkUtils.isConnected() && from == "homePage") {
            mView.showNowNetView()
            ToastUtils.showShort("无网络，请检查网络设置")
            return
        }

        if (from == "homePage") {
            mView.isFromLocal(false)
            mView.initNetClick()
            // The list arrives asynchronously, while the title is shown at once from the intent's
            // cate_name.
            getCateMp3Lis(cate_id!!)
            mView.showTitle(cate_name!!)
        } else if (from == "localAudio") {
            mView.isFromLocal(true)
            mView.initLocalClick()
            // Local mode keeps the intent's is_chapter as type, because no server info is loaded
            // on this path.
            getLocalMp3Lis()
        }
    }

    @SuppressLint("CheckResult")
    override fun getCateMp3Lis(cate_id: Int) {
        // The request runs on the IO scheduler and results are delivered on the main thread so the
        // view can be updated directly.
        mModel.getCateMp3List(cate_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    cateMp3ListBean = it
                    // The server's values replace the intent's, so setData parses the list in the
                    // shape the server declares.
                    type = it.cate_info.is_chapter.toInt()
                    cate_vod_id = it.cate_info.vod_cate_id.toInt()
                    mView.showUnlockData(it.cate_info)
                    detailsJsonArray = it.list
                    setData(it.list)
                }, {
                })
    }

    override fun refreshData() {
        // Requires an earlier successful getCateMp3Lis; before that, detailsJsonArray is null and
        // the !! throws.
        setData(detailsJsonArray!!)
    }

    /**
     * Mirrors the last flat list shown and is cleared and refilled on each load. twoTempList and
     * threeTempList do the same for the other two shapes.
     */
    var oneTempList = ArrayList<ItemAudioDetailsBean>()

    // type 0: flat audio list, 1: chapters with audios, 2: chapters with lessons with audios
    private fun setData(it: JsonArray) {
        // Each branch uses Gson to parse the array into the bean type for that shape. A type
        // outside 0 to 2 shows nothing.
        if (type != null && type == 0) {
            val jsonList: ArrayList<ItemAudioDetailsBean> = Gson().fromJson(it.toString(), object : TypeToken<ArrayList<ItemAudioDetailsBean>>() {}.type)
            oneTempList.clear()
            oneTempList.addAll(jsonList)
            mView.showOneAudioData(jsonList)
            // Auto-open scans the flat list in order and stops at the first item whose id matches.
            if (mAction == 2) {
                mMediaId = mView.intent.getStringExtra("media_id")!!
                for (i in jsonList.indices) {
                    if (jsonList[i].id == mMediaId) {
                        goToAudioDetails(i, -1, -1, jsonList[i])
                        break
                    }
                }
            }
        } else if (type != null && type == 1) {
            val jsonList: ArrayList<ItemAudioTwoBean> = Gson().fromJson(it.toString(), object : TypeToken<ArrayList<ItemAudioTwoBean>>() {}.type)
            twoTempList.clear()
            twoTempList.addAll(jsonList)
            mView.showTwoAudioData(jsonList)
            if (mAction == 2) {
                mMediaId = mView.intent.getStringExtra("media_id")!!
                for (i in jsonList.indices) {
                    for (j in jsonList[i].vod_list.indices) {
                        if (jsonList[i].vod_list[j].id == mMediaId) {
                            // Example: a match at chapter i=1, item j=2 gives position 4,
                            // proTwoExpandPosition 1 and proOneExpandPosition -1. The break ends
                            // only the inner scan over vod_list.
                            goToAudioDetails(i + j + 1, i, -1, jsonList[i].vod_list[j])
                            break
                        }
                    }

                }
            }
        } else if (type != null && type == 2) {
            val jsonList: ArrayList<ItemAudioThreeBean> = Gson().fromJson(it.toString(), object : TypeToken<ArrayList<ItemAudioThreeBean>>() {}.type)
            threeTempList.clear()
            threeTempList.addAll(jsonList)
            mView.showThreeAudioData(jsonList)
            if (mAction == 2) {
                mMediaId = mView.intent.getStringExtra("media_id")!!
                for (i in jsonList.indices) {
                    for (j in jsonList[i].lesson_list.indices) {
                        for (n in jsonList[i].lesson_list[j].vod_list.indices) {
                            if (jsonList[i].lesson_list[j].vod_list[n].id == mMediaId) {
                                // Example: chapter i=0, lesson j=1, audio n=2 gives position 5,
                                // proTwoExpandPosition 2 and proOneExpandPosition 0.
                                goToAudioDetails(i + j + n + 2, i + j + 1, i, jsonList[i].lesson_list[j].vod_list[n])
                                break
                            }
                        }
                    }

                }
            }
        }
    }

    var twoTempList = ArrayList<ItemAudioTwoBean>()
    var threeTempList = ArrayList<ItemAudioThreeBean>()
    override fun getLocalMp3Lis() {
        // Every query in this method filters on the current big user id, on parent chapter equal
        // to cate_id, and on is_done "1" and course_type "2". Rows written by addDownDataToDb
        // carry is_done "0", so they are not returned while that value stays unchanged.
        val list = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()), VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id),
                        VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("2"))
                .list()
        // In the flat shape, one bean is built per cached row, in the order the query returns
        // them.
        if (type != null && type == 0) {

            val TempList = ArrayList<ItemAudioDetailsBean>()
            list.forEach { bean ->
                val cacheBean = ItemAudioDetailsBean()
                cacheBean.cate_id = cate_id.toString()
                cacheBean.category_id = bean.chapter_id
                cacheBean.category_name = bean.chapter_name
                cacheBean.lesson_id = bean.second_id
                cacheBean.lesson_name = bean.second_title
                cacheBean.id = bean.media_id.toString()
                cacheBean.title = bean.media_name
                cacheBean.vod_high_url = bean.media_url
                cacheBean.covermap_url = bean.img_url
                cacheBean.play_num = bean.play_num
                cacheBean.teacher = bean.media_teacher
                // greenDAO's unique() returns null when no row matches, in which case
                // speedOfProgress keeps the bean's default.
                val speedOfProgressBean = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                        .where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(bean.media_id),
                                VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2"))
                        .unique()
                if (speedOfProgressBean != null) {
                    cacheBean.speedOfProgress = speedOfProgressBean.progress
                }
                cacheBean.duration = bean.media_total_time
                TempList.add(cacheBean)
            }

            oneTempList.clear()
            oneTempList.addAll(TempList)
            mView.showOneAudioData(TempList)
        } else if (type != null && type == 1) {
            val TempList = ArrayList<ItemAudioTwoBean>()
            // Holds chapter ids already built. Each chapter is built once, at its first row, by
            // querying all of that chapter's rows again. Example: rows for chapters A, B, A
            // produce two groups, A then B, with A holding both of its items.
            val temp = HashSet<String>()
            for (bean in list) {
                if (temp.contains(bean.chapter_id)) {
                    continue
                } else {
                    temp.add(bean.chapter_id)
                }
                // Starts with an empty vod_list, which the loop below fills with every cached
                // audio of this chapter.
                val twoBean = ItemAudioTwoBean(bean.chapter_id, bean.chapter_name, cate_id.toString(), "", "", ArrayList())
                val list2 = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id),
                                VideoCacheBeanDao.Properties.Chapter_id.eq(bean.chapter_id),
                                VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("2")).list()
                for (cacheBean in list2) {
                    val audioDetailsBean = ItemAudioDetailsBean()
                    audioDetailsBean.cate_id = cate_id.toString()
                    audioDetailsBean.category_id = cacheBean.chapter_id
                    audioDetailsBean.category_name = cacheBean.chapter_name
                    audioDetailsBean.lesson_id = cacheBean.second_id
                    audioDetailsBean.lesson_name = cacheBean.second_title
                    audioDetailsBean.id = cacheBean.media_id.toString()
                    audioDetailsBean.title = cacheBean.media_name
                    audioDetailsBean.vod_high_url = cacheBean.media_url
                    audioDetailsBean.covermap_url = cacheBean.img_url
                    audioDetailsBean.play_num = cacheBean.play_num
                    audioDetailsBean.teacher = cacheBean.media_teacher
                    val speedOfProgressBean = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                            .where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                    VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(cacheBean.media_id),
                                    VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2"))
                            .unique()
                    if (speedOfProgressBean != null) {
                        audioDetailsBean.speedOfProgress = speedOfProgressBean.progress
                    }
                    audioDetailsBean.duration = cacheBean.media_total_time
                    twoBean.vod_list.add(audioDetailsBean)
                }
                TempList.add(twoBean)
            }
            twoTempList.clear()
            twoTempList.addAll(TempList)
            mView.showTwoAudioData(TempList)
        } else if (type != null && type == 2) {
            val TempList = ArrayList<ItemAudioThreeBean>()
            // Uses the same chapter grouping as the type 1 branch, with a second grouping level by
            // lesson inside each chapter.
            val temp = HashSet<String>()
            for (bean in list) {
                if (temp.contains(bean.chapter_id)) {
                    continue
                } else {
                    temp.add(bean.chapter_id)
                }
                val threeBean = ItemAudioThreeBean(bean.chapter_id, bean.chapter_name, "", "", ArrayList())
                val list2 = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                        .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id),
                                VideoCacheBeanDao.Properties.Chapter_id.eq(bean.chapter_id),
                                VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("2")).list()
                // Deduplicates lesson ids within this chapter only, because a new set is created
                // for each chapter.
                val temp2 = HashSet<String>()
                for (cacheBean in list2) {
                    if (temp2.contains(cacheBean.second_id)) {
                        continue
                    } else {
                        temp2.add(cacheBean.second_id)
                    }
                    val lesson = ItemAudioTwoBean(cacheBean.second_id, cacheBean.second_title, cate_id.toString(), cacheBean.chapter_id, "", ArrayList())
                    // Fetches every cached audio for this chapter and lesson pair, so each lesson
                    // holds all of its rows even though it was built from only one of them.
                    val list3 = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                            .where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                    VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id),
                                    VideoCacheBeanDao.Properties.Chapter_id.eq(cacheBean.chapter_id),
                                    VideoCacheBeanDao.Properties.Second_id.eq(cacheBean.second_id),
                                    VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("2")).list()
                    for (b in list3) {
                        val audioDetailsBean = ItemAudioDetailsBean()
                        audioDetailsBean.cate_id = cate_id.toString()
                        audioDetailsBean.category_id = b.chapter_id
                        audioDetailsBean.category_name = b.chapter_name
                        audioDetailsBean.lesson_id = b.second_id
                        audioDetailsBean.lesson_name = b.second_title
                        audioDetailsBean.id = b.media_id.toString()
                        audioDetailsBean.title = b.media_name
                        audioDetailsBean.vod_high_url = b.media_url
                        audioDetailsBean.covermap_url = b.img_url
                        audioDetailsBean.play_num = b.play_num
                        audioDetailsBean.teacher = b.media_teacher
                        val speedOfProgressBean = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                                .where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                        VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(b.media_id),
                                        VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2"))
                                .unique()
                        if (speedOfProgressBean != null) {
                            audioDetailsBean.speedOfProgress = speedOfProgressBean.progress
                        }
                        audioDetailsBean.duration = b.media_total_time
                        lesson.vod_list.add(audioDetailsBean)
                    }
                    threeBean.lesson_list.add(lesson)
                }
                TempList.add(threeBean)
            }
            threeTempList.clear()
            threeTempList.addAll(TempList)
            mView.showThreeAudioData(TempList)
        }
    }

    @SuppressLint("CheckResult")
    override fun addDownDataToDb(list: ArrayList<ItemAudioDetailsBean>) {
        // An empty selection returns without writing anything or showing success.
        if (list.size <= 0) return
        // subscribeOn moves the mapping and the insert onto the IO scheduler. The success message
        // and navigation run on the main thread only after the write completes.
        Observable.just(list)
                .map {
                    getAudioCacheBean(it)
                }
                .doOnNext {
                    // insertOrReplaceInTx writes the whole batch in one transaction.
                    SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mView.showDownSuccess()
                    goToDownAudio(it)
                }
    }

    /**
     * The rows are serialized to a JSON string under "cacheListJson", and checkTab is set to 1.
     */
    override fun goToDownAudio(list: ArrayList<VideoCacheBean>) {
        ARouter.getInstance().build("/course/CourseVideoDownActivity")
                .withString("cacheListJson", Gson().toJson(list))
                .withInt("checkTab", 1)
                .navigation()
    }

    /**
     * Positions come from setData or from the view. Before routing, the view's current jsonArray
     * is stored in QuestionConstants; nothing happens while type is null.
     */
    override fun goToAudioDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, audioDetails: ItemAudioDetailsBean) {
        if (type != null) {
            QuestionConstants.setAudioListJson(mView.jsonArray)
            ARouter.getInstance().build("/course/NetAudioPlayActivity")
                    .withInt("cate_id", cate_id!!)
                    .withInt("position", position)
                    .withInt("proTwoExpandPosition", proTwoExpandPosition)
                    .withInt("proOneExpandPosition", proOneExpandPosition)
                    .withString("cate_name", cate_name).withInt("type", type!!)
                    .navigation()
        }
    }

    @SuppressLint("CheckResult")
    override fun deleteLocalAudio(list: ArrayList<ItemAudioDetailsBean>) {
        if (list.size == 0) return
        // The wait dialog is hidden only in the success callback below.
        mView.showWaitDialog("正在删除...")
        Observable.just(list)
                .map {

                    // For each item, this deletes the cache rows matching the user, the media id
                    // and course_type "2" (without restricting to cate_id), plus the file named by
                    // the id under the audio download directory. Each id must parse as a Long.
                    for (bean in list) {
                        SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                VideoCacheBeanDao.Properties.Media_id.eq(bean.id.toLong()), VideoCacheBeanDao.Properties.Course_type.eq("2"))
                                .buildDelete().executeDeleteWithoutDetachingEntities()
                        FileUtils.delete(AppTypeUtil.getAudioDownLoadPath() + "/" + bean.id)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // After the success event is posted and the view updated, the local list is
                    // rebuilt so that removed items disappear.
                    EventBus.getDefault().post("audio_local_delete_success")
                    mView.showDeleteSuccess()
                    mView.hideDialog()
                    getLocalMp3Lis()
                })
    }

    /**
     * Example: 3 checked items on the home-page path show 确定下载(3) in blue. On any other path they
     * show 删除(3) in red, and zero checked items show the label without a count.
     */
    override fun checkChange(num: Int) {
        if (num > 0) {
            if (from == "homePage") {
                mView.showCheckSize("确定下载($num)")
                mView.setTextColorBlue()
            } else {
                mView.showCheckSize("删除($num)")
                mView.setTextColorRed()
            }
        } else {
            if (from == "homePage") {
                mView.showNoCheckSize("确定下载")
                mView.setTextColorBlue()
            } else {
                mView.showNoCheckSize("删除")
                mView.setTextColorRed()
            }
        }
    }

    /**
     * Builds one cache row per selected item. parent_chapter_id comes from cate_vod_id, which
     * becomes the string "null" if the network load has not finished, because Kotlin's
     * Int?.toString gives "null". is_chapter records the current type.
     */
    private fun getAudioCacheBean(list: ArrayList<ItemAudioDetailsBean>): ArrayList<VideoCacheBean> {
        val audioList = ArrayList<VideoCacheBean>()
        for (bean in list) {
            val videoBean = VideoCacheBean().apply {
                this.big_user_id = UserUtils.getBigUserID()
                // Throws NumberFormatException if an item's id is not numeric.
                this.media_id = bean.id.toLong()
                this.parent_chapter_id = cate_vod_id.toString()
                this.chapter_id = bean.category_id
                this.second_id = bean.lesson_id

                this.parent_chapter_name = bean.cate_name
                this.chapter_name = bean.category_name
                this.second_title = bean.lesson_name
                this.media_name = bean.title
                this.is_chapter = type.toString()
                this.media_url = bean.download_url
                this.current_progress = "0"
                this.is_done = "0"
                this.download_state = "2"
                this.img_url = bean.covermap_url
                this.down_time = TimeUtil.currentTimeMillis()
                this.media_total_time = bean.duration
                this.media_teacher = bean.teacher
                this.play_num = bean.play_num
                this.ti_ku_type = TiKuOnLineHelper.getCurrentAppType()
                this.course_type = "2"
                this.is_live = "0"
            }
            audioList.add(videoBean)
        }
        return audioList
    }

    override fun getQQGroupNum(): String? {
        // Returns null until getCateMp3Lis has succeeded.
        return cateMp3ListBean?.cate_info?.and_qq_key
    }

    override fun showWxTeacher() {
        // The teacher info comes from the network result, so before that load a toast is shown
        // instead.
        if (cateMp3ListBean != null) {
            mView.showWxTeacher(cateMp3ListBean!!)
        } else {
            ToastUtils.showShort("暂无老师微信")
        }
    }

    override fun goToVideo() {
        // id and service_id are null until the network load finishes. from is always "homePage",
        // the value refresh treats as network mode.
        ARouter.getInstance().build("/course/CourseVideoListActivity")
                .withString("cate_name", cate_name)
                .withString("id", cateMp3ListBean?.cate_info?.vod_cate_id)
                .withString("is_chapter", type.toString())
                .withString("service_id", cateMp3ListBean?.cate_info?.is_chapter)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("from", "homePage")
                .navigation()
    }
}
