/*
 * Builds the offline list of downloaded videos for one course from the local greenDAO cache and
 * hands it to the view, either as a chapter → section → video tree or as a flat list. refresh must
 * run first, because it fills cate_id and type from the intent, and every later query, route and
 * item depends on those fields. Each cache query is limited to the current big user id, Is_done
 * "1" and Course_type "1". The list builder reads only the database. The delete path removes rows
 * and files on the io scheduler and then rebuilds the list on the main thread.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseLocalVideoListContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseLocalVideoListPresenter :
        BasePresenter<CourseLocalVideoListContract.View>(),
        CourseLocalVideoListContract.Presenter {

    /**
     * Parsed from the "id" extra. It filters cache rows by Parent_chapter_id and is copied as text
     * into every item, so it reads "null" if refresh has not run.
     */
    var cate_id:Int?=null
    /**
     * Parsed from the "is_chapter" extra. 0 gives the flat list, and any other value, including
     * null, gives the tree. It is also passed on to the player route.
     */
    var type:Int?=null
    /**
     * Toggled by onEditClick and set back to false after a deletion completes.
     */
    var isEdit=false
    val mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * True only when the "is_live" extra is exactly "1". An absent extra or any other value gives
     * false.
     */
    var isLive:Boolean = false

    override fun refresh() {


        // A missing or non-numeric "id" extra makes this line throw, so the screen must be opened
        // with a numeric id.
        cate_id= mView.getIntent().getStringExtra("id").toInt()

         type= mView.getIntent().getStringExtra("is_chapter").toInt()


        isLive = mView.getIntent().getStringExtra("is_live")!=null && mView.getIntent().getStringExtra("is_live") == "1"

        // The view is switched to local mode and its click handlers are set before the list is
        // loaded, so the first list shown is already in local mode.
        mView.isFromLocal(true)
        mView.initLocalClick()
        getLocalVideoLis()
    }

    private fun getLocalVideoLis(){
        // One row per downloaded video, so several rows can share a chapter_id. The tree branch
        // collapses them into one node per chapter.
        var localList = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id),VideoCacheBeanDao.Properties.Is_done.eq("1"),VideoCacheBeanDao.Properties.Course_type.eq("1")
        ).list()
        if (type!=0){
            //按章节分组展示


            var videoDetaislList = arrayListOf<ItemVideoDetailsBean>()


            // Records chapter ids already turned into nodes. For example, rows with chapter ids A,
            // A, B give two chapter nodes, and the first row seen for a chapter supplies its name
            // and play_type.
            var chapterIDList  = HashSet<String>()

            localList.forEach {
                if (!chapterIDList.contains(it.chapter_id)){
                    //说明该章节的id之前没存储过
                    chapterIDList.add(it.chapter_id)


                    // Top-level chapter node, item_level 0 and item_type 0. Here lesson_id carries
                    // the chapter id, not a section id.
                    var itemVideoDetailsBeanItem2 = ItemVideoDetailsBean(
                            lesson_id = it.chapter_id,
                            name = it.chapter_name,
                            cate_id =  cate_id.toString(),
                            is_horse = "0",
                    play_type = if (it.is_live=="1") {"1"}else{"0"},
                            lesson_list = arrayListOf<ItemVideoDetailsBean>(),
                            vod_list = arrayListOf<ItemVideoDetailsBean>(),
                            item_type = 0,
                            item_level = 0

                    )






                    //在本地数据库查找子集数据

                    var videoChild =  SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())
                            ,VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id),VideoCacheBeanDao.Properties.Chapter_id.eq(it.chapter_id)
                            ,VideoCacheBeanDao.Properties.Is_done.eq("1"),VideoCacheBeanDao.Properties.Course_type.eq("1") ).whereOr(
                            VideoCacheBeanDao.Properties.Second_id.eq("0"),VideoCacheBeanDao.Properties.Second_id.isNull,VideoCacheBeanDao.Properties.Second_id.eq(""),VideoCacheBeanDao.Properties.Is_chapter.notEq("2")

                    ).list()


                    // The query above ANDs the chapter filters with an OR group: Second_id is "0",
                    // null or empty, or Is_chapter is not "2". Any match means the videos hang
                    // directly under the chapter, and the section branch is not taken for this
                    // chapter.
                    if (videoChild.size>0){
                        //视频直接挂在章节下

                        videoChild.forEach {


                            // Leaf video directly under a chapter: item_level 1, item_type 2,
                            // added to the chapter's vod_list.
                            var item3 = ItemVideoDetailsBean()


                            item3.cate_id=cate_id.toString()





                            item3.category_id = it.chapter_id?:""
                            item3.category_name = it.chapter_name?:""





                            // When second_id or second_title is null, lesson_id and lesson_name
                            // keep the defaults of ItemVideoDetailsBean.
                            if (it.second_id!=null){
                                item3.lesson_id = it.second_id
                            }


                            if (it.second_title!=null){
                            item3.lesson_name = it.second_title

                            }





                            // The media id is stored as text. deleteLocalVideo turns it back with
                            // toLong and also uses it as the file name.
                            item3.id = it.media_id.toString()

                            item3.title = it.media_name?:""
                            item3.vod_high_url = it.media_url?:""


                            item3.thumb_url = it.img_url?:""

                            item3.play_num = it.play_num?:""

                            item3.teacher = it.media_teacher?:""

                            item3.is_horse = if(it.is_horse==null)"" else it.is_horse

                            item3.horse = if(it.horse==null)"" else it.horse

                            item3.duration = it.media_total_time ?: ""



                            // Progress is looked up by primary key media_id here. The flat branch
                            // instead queries by user, media id and course type.
                            val playProgressBean =
                                    SqLiteHelper.getVideoSpeedOfProgressDao().load(it.media_id)
                            if (playProgressBean != null){
                                item3.speedOfProgress = playProgressBean.progress
                            }
                            item3.play_type = if (it.is_live=="1") {"1"}else{"0"}
                            item3.is_on_air = "2"

                            item3.item_level = 1
                            item3.item_type = 2
                            itemVideoDetailsBeanItem2.vod_list.add(
                                    item3
                            )
                        }

                    }else{
                        //视频挂在章节下的小节里


                        var videoChild3 =  SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())
                                ,VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id),
                                VideoCacheBeanDao.Properties.Chapter_id.eq(it.chapter_id),
                                VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("1")
                        ).list()


                        // Removes duplicate sections within one chapter. For example, rows with
                        // second_id 5, 5, 7 give two section nodes, and each node then loads its
                        // own videos.
                        var secondIDList = HashSet<String>()

                        videoChild3.forEach { two ->
                            if (!secondIDList.contains(two.second_id)){
                                //说明该小节的id之前没存储过

                                secondIDList.add(two.second_id)





                                // Section node, item_level 1 and item_type 1. Its videos go into
                                // its own vod_list, and the node itself is added to the chapter's
                                // lesson_list.
                                val item3 =  ItemVideoDetailsBean(
                                        cate_id = cate_id.toString(),
                                        category_id = two.chapter_id,
                                        lesson_id = two.second_id
                                        , vod_list = arrayListOf<ItemVideoDetailsBean>()
                                        , item_type = 1
                                        , name = two.second_title
                                        , item_level = 1
                                        ,play_type = if (two.is_live=="1") {"1"}else{"0"}

                                )


                                if (two.second_title!=null){
                                    item3.name = two.second_title
                                }


                                // Loads every downloaded video of exactly this chapter and section
                                // pair.
                                var videoChild4 = SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())
                                        ,VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id),
                                        VideoCacheBeanDao.Properties.Chapter_id.eq(two.chapter_id),
                                        VideoCacheBeanDao.Properties.Second_id.eq(two.second_id),
                                        VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Course_type.eq("1")

                                ).list()


                                videoChild4.forEach {


                                    // Leaf video inside a section: item_level 2, item_type 2.
                                    var item4 = ItemVideoDetailsBean()

                                    item4.cate_id = cate_id.toString()


                                    item4.category_id = it.chapter_id ?: ""
                                    item4.category_name = it.chapter_name ?: ""
                                    item4.lesson_id = it.second_id ?: ""



                                    if (it.second_title!=null){
                                        item4.lesson_name = it.second_title
                                    }
                                    item4.id = it.media_id.toString()
                                    item4.title = it.media_name ?: ""
                                    item4.vod_high_url = it.media_url ?: ""
                                    item4.thumb_url = it.img_url ?: ""
                                    item4.play_num = it.play_num ?: ""
                                    item4.teacher = it.media_teacher ?: ""
                                    item4.is_horse = if(it.is_horse==null)"" else it.is_horse
                                    item4.horse = if(it.horse==null)"" else it.horse
                                    item4.duration = it.media_total_time


                                    val playProgressBean =
                                            SqLiteHelper.getVideoSpeedOfProgressDao().load(it.media_id)
                                    if (playProgressBean != null){
                                        item4.speedOfProgress = playProgressBean.progress
                                    }

                                    // play_type comes from the section's first row (two), not from
                                    // this video's own row.
                                    item4.play_type = if (two.is_live=="1") {"1"}else{"0"}

                                    item4.is_on_air = "2"
                                    item4.item_type = 2
                                    item4.item_level = 2
                                    item3.vod_list.add(
                                            item4
                                    )

                                }



                                itemVideoDetailsBeanItem2.lesson_list.add(
                                        item3
                                )

                            }


                        }

                    }








                    // Each chapter node is added once, when its id is first seen, after its
                    // children have been filled in.
                    videoDetaislList.add(
                            itemVideoDetailsBeanItem2
                    )

                }


            }


            // The whole tree goes to the view in one call, along with the live flag and the course
            // id as text.
            mView.showVideoList(videoDetaislList,isLive,cate_id?.toString())


        }else{
            //直接平铺展示视频
            var videoDetaislList = arrayListOf<ItemVideoDetailsBean>()
            // Flat mode makes one item per cached row, with no grouping and no removal of
            // duplicates. item_level, item_type and play_type are left at the defaults of
            // ItemVideoDetailsBean.
            localList.forEach {



                val item3 =  ItemVideoDetailsBean()


                item3.cate_id = cate_id.toString()
                item3.category_id = it.chapter_id?:""
                item3.category_name = it.chapter_name?:""
                item3.lesson_id = it.second_id?:""


                if (it.second_title!=null){
                    item3.lesson_name = it.second_title?:""
                }


                item3.id = it.media_id.toString()

                item3.title = it.media_name?:""
                item3.vod_high_url = it.media_url?:""


                item3.thumb_url = it.img_url ?: ""

                item3.play_num = it.play_num?:""

                item3.teacher = it.media_teacher ?: ""

                item3.is_horse = if(it.is_horse==null)"" else  it.is_horse

                item3.horse = if(it.horse==null)"" else  it.horse

                item3.duration = it.media_total_time?:""
                // The progress row is matched by user, media id and course type "1". A null
                // result, meaning no row matched, leaves speedOfProgress at its default.
                val playProgressBean =
                        SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder().where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(it.media_id),
                                VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("1")).unique()
                if (playProgressBean != null){
                    item3.speedOfProgress = playProgressBean.progress
                }

                item3.is_on_air = "2"
                videoDetaislList.add(
                        item3
                )
            }


            mView.showOneVideoData(videoDetaislList,isLive,cate_id?.toString())
        }


    }

    /**
     * Only the selected item is used, and the position arguments are ignored. The item travels as
     * a JSON string, and type!! throws if refresh has not set type.
     */
    override fun goToVideoDetails(
            position: Int,
            proTwoExpandPosition: Int,
            proOneExpandPosition: Int,
            videoDetails: ItemVideoDetailsBean
    ) {

        //跳转本地视频播放
        ARouter.getInstance().build("/course/LocalVideoPlayActivity")
                .withString("videoDetails", Gson().toJson(videoDetails))
                .withInt("type",type!!)
                .navigation()

    }

    /**
     * The delete label shows the count, for example num 3 gives "删除(3)". Zero or a negative count
     * gives the plain label through a separate view method.
     */
    override fun checkChange(num: Int) {
        if (num>0){
            mView.showCheckSize("删除"+"("+num+")")
        }else{
            mView.showNoCheckSize("删除")
        }
    }

    /**
     * Each call flips edit mode and passes the new state to the view.
     */
    override fun onEditClick() {
        isEdit = !isEdit
        mView.showEdit(isEdit)


    }

    @SuppressLint("CheckResult")
    override fun deleteLocalVideo(list : ArrayList<ItemVideoDetailsBean>) {


        // An empty selection returns before the wait dialog is shown, so no dialog is left open.
        if (list.size==0){
            return
        }

        mView.showWaitDialog("正在删除...")

        //执行删除动作
        Observable.just(list).map {

            // For each selected item, this deletes the cache rows that match the user, the item's
            // own cate_id and its media id. Rows for the same video under other courses stay.
            // item.id must parse as a Long.
            it.forEach {
                SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        VideoCacheBeanDao.Properties.Parent_chapter_id.eq(it.cate_id),
                        VideoCacheBeanDao.Properties.Media_id.eq(it.id.toLong()),VideoCacheBeanDao.Properties.Is_done.eq("1"),VideoCacheBeanDao.Properties.Course_type.eq("1")).buildDelete().executeDeleteWithoutDetachingEntities()

                //看看数据库里面还有没有这个id的数据，如果没有，就删除该本地视频文件
                if (SqLiteHelper.getVideoCacheBeanDao().queryBuilder().where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        VideoCacheBeanDao.Properties.Media_id.eq(it.id.toLong()),VideoCacheBeanDao.Properties.Is_done.eq("1"),VideoCacheBeanDao.Properties.Course_type.eq("1")).count() <= 0){
                    // The file, named by media id in the download directory, is removed only when
                    // no completed row for that media id remains for this user under any course. A
                    // video saved under two courses therefore keeps its file until it is deleted
                    // from both.
                    FileUtils.delete("${AppTypeUtil.getVideoDownLoadPath()}/${it.id}")
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Runs on the main thread after every selected item is processed. It leaves edit mode,
            // closes the dialog and reloads the list so the deleted videos disappear.
            isEdit = false
            mView.hideDialog()
            mView.showDeleteSuccess()

            //重新刷新页面数据
            getLocalVideoLis()

        }


    }
}
