/*
 * Drives an audio playback screen: it reads the launch intent and a cached JSON list, picks the
 * chosen audio, and steps backward or forward through lists nested up to three levels deep.
 * refresh must run first, because it fills the lateinit list for the current type and the position
 * fields that the navigation, download and collect methods read. Each move ends in playAudio,
 * which saves play history, chooses a finished local download or a decoded network URL from the
 * greenDAO cache table, shows the collect state and reports a play. Listening progress is saved to
 * and read back from a greenDAO progress table keyed by user, media id and course type "2".
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.Event.AudioCollectEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DesUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.NetAudioPlayContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * nowThreePosition, nowTwoPosition and nowOnePosition index the outer, middle and inner lists of
 * the current type, and audioDetails is the item they point at; every navigation method changes
 * these together and changes none of them when no item is found.
 */
class NetAudioPlayPresenter : BasePresenter<NetAudioPlayContract.View>(), NetAudioPlayContract.Presenter{

    var mModel : IMModel = AllModelSingleton.getIMModel()
    lateinit var mIntent: Intent// 用户跳转的意图
    /**
     * Chooses the list shape: 0 and 3 read a flat list of ItemAudioDetailsBean, 1 reads groups
     * that each hold a vod_list, and 2 reads outer groups whose lesson_list entries each hold a
     * vod_list.
     */
    var type = -1
    /**
     * Flat row position from the intent; refresh splits it, together with the two expand
     * positions, into the indices for the nested lists.
     */
    var position = -1
    var proTwoExpandPosition = -1
    var proOneExpandPosition = -1
    var nowThreePosition = -1
    var nowTwoPosition = -1
    var nowOnePosition = -1
    var cate_id = -1
    var cate_name = ""
    lateinit var twoList : ArrayList<ItemAudioTwoBean>
    lateinit var threeList : ArrayList<ItemAudioThreeBean>
    lateinit var oneList : ArrayList<ItemAudioDetailsBean>
    var audioDetails: ItemAudioDetailsBean? = null
    var isCollect = false
    var jsonArray: String? = null
    /**
     * Passed to the view's seekToProgress; it is true only until the first previous or next call
     * sets it to false.
     */
    var isNeedToSeek = true

    override fun refresh() {
        mIntent = mView.getIntent()
        // A missing extra falls back to -1.
        type = mIntent.getIntExtra("type", -1)
        position = mIntent.getIntExtra("position", -1)
        proTwoExpandPosition = mIntent.getIntExtra("proTwoExpandPosition", -1)
        proOneExpandPosition = mIntent.getIntExtra("proOneExpandPosition", -1)
        cate_id = mIntent.getIntExtra("cate_id", -1)
        cate_name = mIntent.getStringExtra("cate_name")

        // The list itself comes from QuestionConstants rather than from the intent; a null or
        // empty result closes the screen before any parsing.
        jsonArray = QuestionConstants.getAudioListJson()
        if (jsonArray.isNullOrEmpty()){
            mView.finishActivity()
            return
        }
        // If type matches none of these branches, no list is parsed and audioDetails keeps its
        // earlier value, so the screen closes while that value is still null.
        when (type) {
            0, 3 -> {
                oneList = Gson().fromJson(jsonArray, object : TypeToken<java.util.ArrayList<ItemAudioDetailsBean>>() {}.type)
                nowOnePosition = position
                audioDetails = oneList[position]
            }
            1 -> {
                twoList = Gson().fromJson(jsonArray, object : TypeToken<java.util.ArrayList<ItemAudioTwoBean>>() {}.type)
                nowTwoPosition = proTwoExpandPosition
                // The item index is the flat position minus the group index minus one, e.g.
                // proTwoExpandPosition 2 and position 5 give group 2 and item 5 - 2 - 1 = 2.
                nowOnePosition = position - nowTwoPosition - 1
                audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
            }
            2 -> {
                threeList = Gson().fromJson(jsonArray, object : TypeToken<java.util.ArrayList<ItemAudioThreeBean>>() {}.type)
                nowThreePosition = proOneExpandPosition
                // Example: proOneExpandPosition 1, proTwoExpandPosition 4 and position 7 give
                // outer index 1, lesson index 4 - 1 - 1 = 2 and item index 7 - 4 - 1 = 2.
                nowTwoPosition = proTwoExpandPosition - nowThreePosition - 1
                nowOnePosition = position - proTwoExpandPosition - 1
                audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
            }
        }

        if (audioDetails == null){
            mView.finishActivity()
            return
        }
        playAudio(audioDetails!!)
    }

    /**
     * Restores saved progress by reading the row for the current user, this media id and course
     * type "2"; no row, or a stored progress of 99 or more, seeks to 0 so a finished audio starts
     * over, otherwise the stored value (e.g. 42) is passed on.
     */
    override fun isNeedToSeek(max: Int) {
        audioDetails?.let {
            // An item without an id makes no seek call at all.
            if (it.id==null)return
            val speedOfProgress = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
                .where(
                    VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),//大用户id(分用户)
                    VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(it.id),//视频或音频id
                    VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("2")//视频和音频利用course_type来区分 1：视频/2：音频
                ).unique()
            if (speedOfProgress == null){
                mView.seekToProgress(0,isNeedToSeek)
            }else{
                if (speedOfProgress.progress < 99){
                    mView.seekToProgress(speedOfProgress.progress,isNeedToSeek)
                }else{
                    mView.seekToProgress(0,isNeedToSeek)
                }
            }
        }
    }

    /**
     * Steps back one item in the current inner list; at its start it moves to the nearest earlier
     * group with items and takes that group's last item, and for type 2 it then searches earlier
     * outer groups as well.
     */
    override fun playPrevious() {
        // After a manual skip the view is told not to seek to saved progress.
        isNeedToSeek = false
        var needPlay = false
        when (type) {
            0, 3 -> if (nowOnePosition > 0) {
                nowOnePosition--
                audioDetails = oneList[nowOnePosition]
                needPlay = true
            }
            1 -> {
                if (nowOnePosition > 0) {
                    nowOnePosition--
                    audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
                    needPlay = true
                } else if (nowTwoPosition > 0) {
                    // Groups with an empty vod_list are skipped, e.g. sizes [3,0,2] at group 2
                    // item 0 land on group 0 item 2.
                    for (i in nowTwoPosition -1 downTo 0){
                        if (twoList[i].vod_list.size > 0){
                            nowTwoPosition = i
                            nowOnePosition = twoList[nowTwoPosition].vod_list.size -1
                            audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
                            needPlay = true
                            break
                        }
                    }
                }
            }
            2 -> {
                if (nowOnePosition > 0) {
                    nowOnePosition--
                    audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                    needPlay = true
                } else if (nowTwoPosition > 0) {
                    for (i in nowTwoPosition - 1 downTo 0) {
                        if (threeList[nowThreePosition].lesson_list[i].vod_list.size > 0) {
                            nowTwoPosition = i
                            nowOnePosition = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list.size - 1
                            audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                            needPlay = true
                            break
                        }
                    }
                }
                // Only reached when no earlier lesson in the current outer group has items.
                if (!needPlay) {
                    if (nowThreePosition > 0) {
                        var done = false
                        for (i in nowThreePosition - 1 downTo 0) {
                            if (threeList[i].lesson_list.size > 0) {//一级下面有二级的数据
                                // Lessons are scanned from last to first, so the result is the
                                // item just before the current one in reading order.
                                for (j in threeList[i].lesson_list.size - 1 downTo 0) {
                                    if (threeList[i].lesson_list[j].vod_list.size > 0) {
                                        nowThreePosition = i
                                        nowTwoPosition = j
                                        nowOnePosition = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list.size - 1
                                        audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                                        done = true
                                        needPlay = true
                                        break

                                    }
                                }
                                // The inner break leaves only the lesson loop; done also ends the
                                // outer-group loop.
                                if (done){
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        // With nothing earlier, only a toast is shown and the current item keeps playing.
        if (!needPlay){
            ToastUtils.showShort("已经是第一个")
        }else{
            playAudio(audioDetails!!)
        }
    }

    /**
     * Mirrors playPrevious: the next item in the inner list, else the first item of the next group
     * that has items, and for type 2 the first non-empty lesson of a later outer group.
     */
    override fun playNext() {
        isNeedToSeek = false
        var needPlay = false
        when (type) {
            0, 3 -> if (nowOnePosition < oneList.size - 1) {
                nowOnePosition++
                audioDetails = oneList[nowOnePosition]
                needPlay = true
            }
            1 -> {
                if (nowOnePosition < twoList[nowTwoPosition].vod_list.size - 1) {
                    nowOnePosition++
                    audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
                    needPlay = true
                } else if (nowTwoPosition < twoList.size - 1) {
                    for (i in nowTwoPosition + 1 until twoList.size){
                        if (twoList[i].vod_list.size > 0){
                            nowTwoPosition = i
                            nowOnePosition = 0
                            audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
                            needPlay = true
                            break
                        }
                    }
                }
            }
            2 -> {
                if (nowOnePosition < threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list.size - 1) {
                    nowOnePosition++
                    audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                    needPlay = true
                }
                if (!needPlay) {
                    // A null lesson_list here skips straight to the search over later outer
                    // groups.
                    if (threeList[nowThreePosition].lesson_list != null && nowTwoPosition < threeList[nowThreePosition].lesson_list.size - 1) {
                        for (i in nowTwoPosition + 1 until threeList[nowThreePosition].lesson_list.size) {
                            if (threeList[nowThreePosition].lesson_list[i].vod_list.size > 0) {
                                nowTwoPosition = i
                                nowOnePosition = 0
                                audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                                needPlay = true
                                break
                            }
                        }
                    }
                }
                if (!needPlay) {
                    if (nowThreePosition < threeList.size - 1) {
                        var done = false
                        for (i in nowThreePosition + 1 until threeList.size) {
                            // Outer groups whose lesson_list is null or empty are passed over.
                            if (threeList[i].lesson_list != null && threeList[i].lesson_list.size > 0) {//一级下面有二级的数据
                                for (j in threeList[i].lesson_list.indices) {
                                    if (threeList[i].lesson_list[j].vod_list.size > 0) {
                                        nowThreePosition = i
                                        nowTwoPosition = j
                                        nowOnePosition = 0
                                        audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                                        done = true
                                        needPlay = true
                                        break

                                    }
                                }
                                // Needed because the inner break leaves only the lesson loop.
                                if (done){
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        // At the end of the list, only a toast is shown and the current item keeps playing.
        if (!needPlay){
            ToastUtils.showShort("已经是最后一个")
        }else{
            playAudio(audioDetails!!)
        }
    }

    /**
     * Shared by refresh, playPrevious and playNext to start an item; an empty high-quality URL
     * shows a toast and closes the screen before any history is written.
     */
    private fun playAudio(audioDetails: ItemAudioDetailsBean){
        if (audioDetails.vod_high_url.isNullOrEmpty()){
            ToastUtils.showShort("音频播放地址不存在")
            mView.finishActivity()
            return
        }
        // The ids are stored as JSON under "audioPlayHistory", replacing the previous entry each
        // time.
        val bean = CoursePlayHistoryBean(audioDetails.id,audioDetails.vod_cate_id,audioDetails.category_id,audioDetails.lesson_id)
        SharedPreferencesUtil.getInstance().putValue("audioPlayHistory", Gson().toJson(bean))
        mView.showTitle(audioDetails.title)
        mView.showArrowIcon(audioDetails.covermap_url)
        // A local file is used only when a cache row exists and its is_done is "1"; any other
        // state streams from the network.
        val bean2 = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
            .where(
                VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),//大用户id(分用户)
                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(audioDetails.vod_cate_id),//一级分类ID（父ID）
                VideoCacheBeanDao.Properties.Media_id.eq(audioDetails.id),//视频或音频id
                VideoCacheBeanDao.Properties.Course_type.eq("2")//视频和音频利用course_type来区分 1：视频/2：音频
            ).unique()
        if (bean2 == null || bean2.is_done != "1") {
            mView.isLocalAudio(false)
            // The stored URL is decoded through DesUtil.decode before the view receives it.
            mView.playAudio(DesUtil.decode("YOUR_DES_KEY", audioDetails.vod_high_url))
        } else {
            mView.isLocalAudio(true)
            // Local files are addressed as the download directory plus the media id.
            mView.playAudio(AppTypeUtil.getAudioDownLoadPath() + "/" + bean2.media_id)
        }
        // A null, empty or "0" is_coll counts as not collected.
        isCollect = !audioDetails.is_coll.isNullOrEmpty() && audioDetails.is_coll != "0"
        mView.showCollect(isCollect)
        // Called on every start, including previous and next, so each skip also counts as a play.
        addPlayAudioNum(audioDetails)
    }

    /**
     * Only ever switches the view to local mode; when the download is not finished it leaves the
     * view as it is.
     */
    override fun getDownState() {
        val bean = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
            .where(
                VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),//大用户id(分用户)
                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(audioDetails!!.vod_cate_id),//一级分类ID（父ID）
                VideoCacheBeanDao.Properties.Media_id.eq(audioDetails!!.id.toLong()),//视频或音频id
                VideoCacheBeanDao.Properties.Course_type.eq("2")//视频和音频利用course_type来区分 1：视频/2：音频
            ).unique()
        if (bean != null && bean.is_done == "1") {
            mView.isLocalAudio(true)
        }
    }

    @SuppressLint("CheckResult")
    override fun collectAudio() {
        mView.showWaitDialog("加载中")
        // The same cancelCollectAudio request is sent whether collecting or uncollecting; the new
        // state is inferred by flipping isCollect on success.
        mModel.cancelCollectAudio(audioDetails!!.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isCollect = !isCollect
                if (isCollect) {
                    // Writing is_coll back to the item keeps a later playAudio of the same item
                    // showing the new state, and the event lets other screens update.
                    audioDetails?.is_coll = "1"
                    EventBus.getDefault().post(AudioCollectEvent(audioDetails!!.id,true))
                } else {
                    audioDetails?.is_coll = "0"
                    EventBus.getDefault().post(AudioCollectEvent(audioDetails!!.id,false))
                }
                mView.showCollect(isCollect)
                mView.hideDialog()
            },{
                // On failure the dialog closes, isCollect is unchanged, and WebManager turns the
                // error into the toast text.
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun addPlayAudioNum(audioDetails: ItemAudioDetailsBean) {
        // play_num is a string, so it is parsed, increased and written back, e.g. "12" becomes
        // "13", before the request is sent.
        audioDetails.play_num = (audioDetails.play_num.toInt()+1).toString()
        // 仅上报播放次数，结果不处理
        mModel.addPlayAudioNum(audioDetails.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            },{

            })
    }

    /**
     * Builds a single VideoCacheBean for the current item and passes it to the view's download
     * service; the names come from cate_name for types 0 and 1, from the outer group and lesson
     * for type 2, and from the item's own fields for type 3.
     */
    override fun goToDownAudio() {
        val videoCacheBeanList = ArrayList<VideoCacheBean>()
        val bean = VideoCacheBean()
        //主要信息
        bean.big_user_id = UserUtils.getBigUserID()//大用户id(分用户)
        // audioDetails must already be set by refresh, or the !! calls throw.
        bean.media_id = audioDetails!!.id.toLong()//视频或音频id
        bean.parent_chapter_id = audioDetails!!.vod_cate_id//一级分类ID（父ID）
        bean.chapter_id = audioDetails!!.category_id//科目ID（子ID）
        bean.course_type = "2"//视频和音频利用course_type来区分 1：视频/2：音频
        bean.second_id = audioDetails!!.lesson_id
        when (type) {
            0 -> {
                bean.parent_chapter_name = cate_name//一级分类名称（父）
                bean.chapter_name = ""//科目名称（子）
                bean.second_title = ""//内的标题
            }
            1 -> {
                bean.parent_chapter_name = cate_name//一级分类名称（父）
                bean.chapter_name = twoList[nowTwoPosition].name//科目名称（子）
                bean.second_title = ""//内的标题
            }
            2 -> {
                bean.parent_chapter_name = cate_name//一级分类名称（父）
                bean.chapter_name = threeList[nowThreePosition].name//科目名称（子）
                bean.second_title = threeList[nowThreePosition].lesson_list[nowTwoPosition].name//二级下的标题
            }
            3 -> {
                bean.parent_chapter_name = audioDetails!!.cate_name//一级分类名称（父）
                bean.chapter_name = audioDetails!!.category_name//科目名称（子）
                bean.second_title = audioDetails!!.lesson_name
            }
        }
        bean.media_name = audioDetails!!.title//二级name
        // For type 3 the item's own is_chapter value is used; other types store their type number
        // as a string, e.g. "1".
        bean.is_chapter = if (type==3) audioDetails!!.is_chapter else type.toString()//该缓存类型：单独缓存-我的模块-0、视频分类详情-1、一级分类详情页-2
        bean.media_url = audioDetails!!.download_url//下载地址
        //辅助信息
        bean.current_progress = "0"//当前进度
        // A new row always starts unfinished with progress "0", so playAudio keeps streaming until
        // the download service marks it done.
        bean.is_done = "0"//1:已经下载完成，0:没有下载完成
        bean.download_state = "2"//等待下载
        bean.img_url = audioDetails!!.covermap_url//图片地址
        bean.down_time = TimeUtil.currentTimeMillis()//下载解压的具体时间
        bean.media_total_time = audioDetails!!.duration//视频总时间
        bean.media_teacher = audioDetails!!.teacher//视频机构名称
        bean.play_num = audioDetails!!.play_num//播放量
        bean.ti_ku_type = TiKuOnLineHelper.getCurrentCourseAppType()//当前app类型
        bean.is_live = "0"//是否是直播 0:否(录播) 1:是(直播)
        videoCacheBeanList.add(bean)
        // The view receives a list that holds exactly one bean.
        mView.showDownInService(videoCacheBeanList)
    }

    /**
     * Stores progress as an integer percent, truncated by integer division, e.g. 30000 of 120000
     * gives 25; zero or negative positions are ignored, which also avoids dividing by zero.
     */
    override fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int) {
        if (audioDetails != null && currentPosition > 0 && totalPosition > 0){
            // The percent is also kept on the in-memory item.
            audioDetails!!.speedOfProgress = (currentPosition*100/totalPosition)
            val bean = VideoSpeedOfProgressBean()
            bean.media_id = audioDetails!!.id.toLong()
            bean.progress = audioDetails!!.speedOfProgress
            bean.current_progress = currentPosition.toLong()
            bean.cate_id = audioDetails!!.cate_id.toInt()
            bean.course_type = "2"
            bean.big_user_id = UserUtils.getBigUserID()
            // insertOrReplaceInTx writes the row, replacing any existing row with the same key;
            // isNeedToSeek reads these rows back by user, media id and course type.
            SqLiteHelper.getVideoSpeedOfProgressDao().insertOrReplaceInTx(bean)
        }
    }
}
