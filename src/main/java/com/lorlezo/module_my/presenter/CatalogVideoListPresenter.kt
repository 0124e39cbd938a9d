/*
 * Drives a video catalog screen. refresh reads the launch Intent and fetches the category's video
 * list on an IO thread, then hands a filtered list to the view on the main thread. The list is
 * either flat (type 0) or a tree of chapters, optional lessons and videos, and three indices
 * (chapter, lesson, video) track the video now playing. changePlay and playNext move those
 * indices, goToDownVideo turns the current video and its indices into a download record, and
 * goToShop looks up a service id before routing to the shop page. The other methods read fields
 * that refresh sets, so it has to run first.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.NewCateVodListBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CatalogVideoListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CatalogVideoListPresenter:BasePresenter<CatalogVideoListContract.View>(),CatalogVideoListContract.Presenter {
    val mModel: IMModel = AllModelSingleton.getIMModel()
    lateinit var cateVodListBean:NewCateVodListBean
    var type = -1// 0为单层列表，其他为章节列表
    var position = -1//真实position
    /**
     * Flattened adapter index of the expanded lesson row, or -1 when the playing video sits
     * directly under a chapter; position is measured in the same flattened list.
     */
    var proTwoExpandPosition = -1
    /**
     * Flattened index of the expanded chapter row; because the chapters before it are collapsed,
     * this equals the chapter's index in oneList.
     */
    var proOneExpandPosition = -1
    /**
     * Index into oneList of the current chapter in chapter mode, -1 until a match is found.
     */
    var nowThreePosition = -1
    /**
     * Index of the current lesson inside that chapter's lesson_list; it only means something when
     * the chapter has lessons.
     */
    var nowTwoPosition = -1
    /**
     * Index of the current video inside its lesson's or chapter's vod_list, or inside oneNewList
     * in flat mode.
     */
    var nowOnePosition = -1
    /**
     * True only outside the shop when the server reports is_unlock "0"; it is passed to the view
     * when the view sets up its list.
     */
    var isShowFooter = false
    var cate_id = -1
    var cate_name = ""                    //  目录名
    var appId:String?=null
    var appType:String?=null
    var isShop = false                //  是否从商店过来
    var isLive = false              //  是否来自直播
    lateinit var videoDetailsBean: ItemVideoDetailsBean     //  当前播放的视频（用于下载）
    lateinit var mIntent: Intent
    lateinit var oneList: List<ItemVideoDetailsBean>
    /**
     * In flat mode this is a filtered copy of oneList; in chapter mode it holds the same chapter
     * objects as oneList, which are filtered in place.
     */
    lateinit var oneNewList:ArrayList<ItemVideoDetailsBean>
    var isNeedToSeek = true //  是否需要跳转
    var playType:String?=""

    /**
     * Reads every launch extra before loading, so getCateVodList sees the right app ids and type;
     * position is not reset here, so a repeat call in flat mode keeps the earlier position.
     */
    override fun refresh() {
        mIntent = mView.getIntent()
        appId = mIntent.getStringExtra("app_id")
        appType = mIntent.getStringExtra("app_type")
        type = mIntent.getIntExtra("type",-1)
        cate_id = mIntent.getIntExtra("cate_id",-1)
        cate_name = mIntent.getStringExtra("cate_name") ?: ""
        isShop = mIntent.getBooleanExtra("is_shop",false)
        isLive = mIntent.getBooleanExtra("is_live",false)
        // The current video arrives as JSON, and the loaded list is searched for its id.
        videoDetailsBean = Gson().fromJson(mIntent.getStringExtra("videoDetails"),object : TypeToken<ItemVideoDetailsBean>(){}.type)
        getCateVodList(cate_id)
    }
    @SuppressLint("CheckResult")
    private fun getCateVodList(cate_id:Int){
        mModel.getCateVodListNew(cate_id, 2,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cateVodListBean = it
                    playType = it.unlock.type
                    // Reads is_shop again from the Intent rather than from the isShop field; both
                    // come from the same extra.
                    isShowFooter = if (mIntent.getBooleanExtra("is_shop", false)) {
                        //商店
                        false
                    } else {
                        //非商店
                        it.unlock.is_unlock == "0"
                    }
                    oneList = it.class_list
                    oneNewList = arrayListOf()
                    if (type==0){
                        mView.initOneRecyclerView(isShowFooter)
                        // Live entries (isLive or play_type "1") are kept only when is_on_air is
                        // "2" and aliyun_id is non-empty; every other entry is kept as is.
                        oneList.forEach { bean ->
                            if (isLive||bean.play_type=="1"){
                                //  直播
                                if (bean.is_on_air != "2" || TextUtils.isEmpty(bean.aliyun_id)) {

                                } else {
                                    oneNewList.add(bean)
                                }
                            }else{
                                if (isLive||bean.play_type=="1"){

                                }else {
                                    oneNewList.add(bean)
                                }
                            }

                        }
                        // The search runs only while position is still -1; if no id matches,
                        // position stays -1 and that value goes to nowOnePosition and to the view.
                        if (position == -1) {
                            for (index in oneNewList.indices) {
                                if (oneNewList[index].id==videoDetailsBean.id){
                                    position = index
                                    break
                                }
                            }
                        }
                        nowOnePosition = position
                        mView.showOneVideo(oneNewList,position, videoDetailsBean.id)
                    }else {
                        mView.initVideoRecyclerView(isShowFooter)
                        oneList.forEach { bean->
                            if (bean.lesson_list.size>0){
                                // Walks backwards so that removeAt(i1) and removeAt(i2) never
                                // shift an index that has not been visited yet.
                                for (i1 in bean.lesson_list.size - 1 downTo 0) {
                                    // item_type 1 marks a lesson row and 2 a video row; item_level
                                    // gives the depth, so a video is level 2 under a lesson but
                                    // level 1 directly under a chapter.
                                    bean.lesson_list[i1].item_type = 1
                                    bean.lesson_list[i1].item_level = 1
                                    for (i2 in bean.lesson_list[i1].vod_list.size - 1 downTo 0) {
                                        bean.lesson_list[i1].vod_list[i2].item_type = 2
                                        bean.lesson_list[i1].vod_list[i2].item_level = 2
                                        if (isLive||bean.play_type=="1"){
                                            //  直播
                                            if (bean.lesson_list[i1].vod_list[i2].is_on_air != "2" || TextUtils.isEmpty(bean.lesson_list[i1].vod_list[i2].aliyun_id)){
                                                bean.lesson_list[i1].vod_list.removeAt(i2)
                                            }
                                        }
                                    }
                                    //  移除没有视频的课程
                                    if (bean.lesson_list[i1].vod_list.size <= 0) {
                                        // A lesson is dropped whenever its vod_list is empty after
                                        // filtering, whether the list is live or not.
                                        bean.lesson_list.removeAt(i1)
                                    }
                                }
                            }else{
                                if (bean.vod_list.size>0){
                                    for (i1 in bean.vod_list.size - 1 downTo 0) {
                                        bean.vod_list[i1].item_type = 2
                                        bean.vod_list[i1].item_level = 1
                                        if (isLive||bean.play_type=="1"){
                                            //  直播
                                            if (bean.vod_list[i1].is_on_air != "2" || TextUtils.isEmpty(bean.vod_list[i1].aliyun_id)){
                                                bean.vod_list.removeAt(i1)
                                            }
                                        }
                                    }

                                }
                            }
                            // The chapter object itself is added after its lists were pruned in
                            // place, so oneList sees the same pruned lists and the search below
                            // indexes filtered data.
                            oneNewList.add(bean)
                        }
                        // Computes flattened positions as if only the matching chapter and lesson
                        // were expanded: chapter i sits at i, lesson i1 at i+1+i1, and video i2 at
                        // i+i1+2+i2. For example, i=1, i1=0, i2=3 gives 1, 2 and 6.
                        for (i in oneList.indices) {
                            if (oneList[i].lesson_list.size > 0) {
                                for (i1 in oneList[i].lesson_list.indices) {
                                    for (i2 in oneList[i].lesson_list[i1].vod_list.indices) {
                                        if (oneList[i].lesson_list[i1].vod_list[i2].id == videoDetailsBean.id) {
                                            proOneExpandPosition = i
                                            proTwoExpandPosition = i + i1 + 1
                                            position = i + i1 + i2 + 2
                                            // break leaves only the innermost loop, so a later
                                            // match with the same id overwrites the earlier
                                            // positions.
                                            break
                                        }
                                    }
                                }
                            } else {
                                if (oneList[i].vod_list.size > 0) {
                                    for (i1 in oneList[i].vod_list.indices) {
                                        if (oneList[i].vod_list[i1].id == videoDetailsBean.id) {
                                            proOneExpandPosition = i
                                            proTwoExpandPosition = -1
                                            position = i + i1 + 1
                                            break
                                        }

                                    }
                                }

                            }
                        }
                        // Turns the flattened positions back into list indices; for the example
                        // above nowTwoPosition is 2-1-1=0 and nowOnePosition is 6-2-1=3, which are
                        // i1 and i2.
                        nowThreePosition = proOneExpandPosition
                        if (proTwoExpandPosition != -1) {
                            nowTwoPosition = proTwoExpandPosition - proOneExpandPosition - 1
                            nowOnePosition = position - proTwoExpandPosition - 1
                        } else {
                            // Without a lesson level, position i+i1+1 minus i minus 1 gives i1
                            // back.
                            nowOnePosition = position - nowThreePosition - 1
                        }
                        mView.showVideoList(oneNewList,proOneExpandPosition,proTwoExpandPosition,position, videoDetailsBean.id,playType)
                    }

                },{

                })

    }

    /**
     * Advances only within the current lesson's vod_list (or a lesson-less chapter's), or within
     * oneNewList in flat mode; it never crosses into the next lesson or chapter. For example, with
     * three videos and nowOnePosition 1 it plays index 2, and at 2 it shows the last-item toast.
     */
    override fun playNext() {
        if (!::oneList.isInitialized){
            return
        }
        var isContinue = true
        // Cleared before the next video is chosen, whether or not one exists.
        isNeedToSeek = false
        if (type != 0) {
            // nowThreePosition stays -1 when the current id was not found, so there is nothing to
            // advance through.
            if (nowThreePosition == -1) {
                isContinue = false
            } else if (oneList[nowThreePosition].lesson_list.size > 0) {
                // nowTwoPosition is set only when the match was found under a lesson, and the
                // lesson_list check above keeps that true here.
                if (nowOnePosition < oneList[nowThreePosition].lesson_list[nowTwoPosition].vod_list.size - 1) {
                    nowOnePosition++
                    videoDetailsBean = oneList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                } else {
                    isContinue = false//已经是最后一个了
                }
            } else {
                if (oneList[nowThreePosition].vod_list.size > 0) {
                    if (nowOnePosition < oneList[nowThreePosition].vod_list.size - 1) {
                        nowOnePosition++
                        videoDetailsBean = oneList[nowThreePosition].vod_list[nowOnePosition]
                    } else {
                        isContinue = false
                    }
                } else {
                    isContinue = false

                }
            }
        } else {
            if (nowOnePosition < oneNewList.size - 1) {
                nowOnePosition++
                videoDetailsBean = oneNewList[nowOnePosition]
            } else {
                isContinue = false
            }
        }
        if(isContinue){
            mView.changePlayVideo(videoDetailsBean)
        }else{
            ToastUtils.showShort("已经是最后一个")
        }
    }

    /**
     * True once a list response has set oneList; playNext and goToDownVideo check the same flag.
     */
    fun isCanDown():Boolean {
        return ::oneList.isInitialized
    }

    /**
     * Builds one VideoCacheBean for the current video and hands it to the view as a single-item
     * list; nothing is built when download_url is null or empty.
     */
    override fun goToDownVideo() {
        val list = java.util.ArrayList<VideoCacheBean>()
        val bean = VideoCacheBean()
        if (videoDetailsBean.download_url.isNullOrEmpty()) {
            ToastUtils.showShort("视频下载链接不存在")
            return
        }
        bean.big_user_id = UserUtils.getBigUserID()
        bean.media_id = videoDetailsBean.id.toLong()
        bean.parent_chapter_id = cate_id.toString()
        bean.parent_chapter_name = cate_name
        if (type != 0) {
            // If the list never loaded, or the video was not found in chapter mode, the chapter
            // and second-level fields keep VideoCacheBean's own defaults.
            if (::oneList.isInitialized && nowThreePosition != -1){
                if (oneList[nowThreePosition].lesson_list.size > 0) {
                    // With playType "2" the ids shift up one level, so cate_id becomes the chapter
                    // and category_id the second level; otherwise category_id and lesson_id are
                    // used.
                    bean.chapter_id = if (playType=="2") videoDetailsBean.cate_id else videoDetailsBean.category_id
                    bean.second_id = if (playType=="2") videoDetailsBean.category_id else videoDetailsBean.lesson_id
                    bean.chapter_name = oneList[nowThreePosition].name
                    bean.second_title = oneList[nowThreePosition].lesson_list[nowTwoPosition].name
                } else {
                    if (oneList[nowThreePosition].vod_list.size > 0) {
                        bean.chapter_id = if (playType=="2") videoDetailsBean.cate_id else videoDetailsBean.category_id
                        bean.chapter_name = oneList[nowThreePosition].name
                        bean.second_id = ""
                        bean.second_title = ""
                    }
                }
            }
        } else {
            bean.chapter_id = ""
            bean.chapter_name = ""
            bean.second_id = ""
            bean.second_title = ""
        }
        bean.media_name = videoDetailsBean.title
        // "0" for a flat list; for chapter lists, the type value as text.
        bean.is_chapter = type.toString()
        bean.media_url = videoDetailsBean.download_url
        bean.current_progress = "0"
        bean.is_done = "0"
        bean.download_state = "2"
        bean.img_url = videoDetailsBean.thumb_url
        bean.down_time = TimeUtil.currentTimeMillis()
        bean.media_total_time = videoDetailsBean.duration
        bean.media_teacher = videoDetailsBean.teacher
        bean.play_num = videoDetailsBean.play_num
        bean.ti_ku_type = appType
        bean.is_horse = videoDetailsBean.is_horse
        bean.horse = videoDetailsBean.horse
        bean.course_type = "1"
        // Marked live when opened from a live source or when the video's own play_type is "1", the
        // same test used to filter the list when it was built.
        bean.is_live = if (isLive) "1" else {
            if (videoDetailsBean.play_type=="1"){
                "1"
            }else{
                "0"
            }
        }
        list.add(bean)
        mView.showVideoDown(list)
    }

    /**
     * Receives flattened adapter positions from the view and converts them with the same
     * arithmetic as getCateVodList; for example, proOne 0, proTwo 2 and position 5 give chapter 0,
     * lesson 1 and video 2. In flat mode, position is already the oneNewList index.
     */
    override fun changePlay(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, item: ItemVideoDetailsBean) {
        if (type != 0) {
            nowThreePosition = proOneExpandPosition
            if (proTwoExpandPosition!= -1) {
                nowTwoPosition = proTwoExpandPosition - proOneExpandPosition - 1
                nowOnePosition = position - proTwoExpandPosition - 1
            } else {
                // nowTwoPosition is left unchanged here because no lesson applies.
                nowOnePosition = position - proOneExpandPosition - 1
            }
        } else {
            nowOnePosition = position
        }
        videoDetailsBean = item
        mView.changePlayVideo(item)
    }

    /**
     * Shows a wait dialog, hides it on both success and error, and opens the shop detail page with
     * the fetched service_id, or "" when that is null.
     */
    override fun goToShop(){
        mView.showWaitDialog("加载中")
        val subscribe = mModel.getCateIdInfo(cate_id.toString(), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // type is passed as text, and a null appId or appType becomes "".
                    ARouterUtils.goToCourseShopDetailActivity(cate_id.toString(),type.toString(), cate_name,it.service_id?:"",false,"1",appId?:"",appType?:"")
                },{
                    mView.hideDialog()

                    it.printStackTrace()
                    // Prints the error and shows the message from WebManager.setThrowable as a
                    // toast.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(subscribe)
    }
}
