/*
 * Loads a course category's video catalog and hands it to the view in one of two layouts. refresh
 * reads the category and chapter flags from the view's arguments and checks connectivity, then
 * calls getCateVodList. That method fetches the catalog off the main thread, stores it in
 * cateVodListBean and sets type, isLive and playType from the response. eidtSeeData then tags each
 * row with a depth and row kind and renders either a flat list (type 0) or a nested one; with its
 * flag set, it first prunes everything but trial videos, editing the stored lists in place.
 * onItemVideoClick plays a clicked video only if it is a trial video.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.NewCateVodListBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_course.contract.CourseBuyCatalogContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CourseBuyCatalogPresenter : BasePresenter<CourseBuyCatalogContract.View>(), CourseBuyCatalogContract.Presenter {

    val mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Chapter mode: 0 selects the flat list in eidtSeeData and any other value the nested one. It
     * is set from the is_chapter argument, then replaced by the server's value on each successful
     * fetch.
     */
    var type: Int? = null
    var service_id: String? = null
    var videoDetailsBean: ItemVideoDetailsBean? = null
    var isLive: Boolean = false
    var playType: String? = ""
    var cate_id : Int = 0
    var cate_name: String? = null
    var cateVodListBean: NewCateVodListBean? = null
    /**
     * Passed unchanged to the catalog request; stays empty unless the arguments carry app_id or
     * app_type.
     */
    var appId = ""
    var appType  = ""
    lateinit var mMediaId: String

    override fun refresh() {
        // Both the category id and the chapter flag must be present, otherwise a toast is shown
        // and nothing is loaded.
        if (mView.dataArguments?.getString("cate_id").isNullOrEmpty() || mView.dataArguments?.getString("is_chapter", null).isNullOrEmpty()) {
            ToastUtils.showShort("暂无课程目录")
            return
        }
        mView.dataArguments?.run {
            // toInt throws NumberFormatException on a non-numeric value, as does the cate_id parse
            // below.
            getString("is_chapter")?.let { type = it.toInt() }
            cate_id = getString("cate_id", "0")?.toInt() ?: 0
            getString("app_id")?.let { appId = it }
            getString("app_type")?.let { appType = it }
        }
        service_id = mView.getIntent().getStringExtra("service_id")
        // Arguments are read before the network check, so the fields are filled even when offline,
        // though nothing is fetched.
        if (!NetworkUtils.isConnected()) {
            mView.showNowNetView()
            ToastUtils.showShort("无网络，请检查网络设置")
            return
        }
        // cate_id is a non-null Int, so this block always runs once the network check passes.
        cate_id?.let {
            getCateVodList(it)
        }
    }

    /**
     * The suppression covers ignoring the Disposable that subscribe returns.
     */
    @SuppressLint("CheckResult")
    override fun getCateVodList(cate_id: Int) {
        // Subscribes on the io scheduler and observes on the main thread, so the view calls below
        // run on the UI thread; the second argument is always 1 here.
        mModel.getCateVodListNew(cate_id,1,appId,appType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cateVodListBean = it
                    // type is assigned here before the !! reads below, so they cannot throw, and
                    // the server value overrides the one read in refresh. isLive is true only when
                    // unlock.type is exactly "1".
                    type = it.unlock.is_chapter.toInt()
                    isLive = "1" == it.unlock.type
                    playType = it.unlock.type
                    // The list is set up for the chapter mode before the lecture sections and rows
                    // are added to it.
                    mView.initRecyclerView(type!!)
                    if (it.unlock.top_lecture.isNullOrEmpty().not()){
                        mView.showTopLecture(it.unlock.top_lecture,type!!)
                    }
                    if (it.unlock.lecture.isNullOrEmpty().not()){
                        mView.showBottomLecture(it.unlock.lecture,type!!)
                    }
                    // apply writes vod_num into the shared enum constant itself before it is
                    // posted, so subscribers read the count from that constant.
                    EventBus.getDefault().post(EventEnum.COURSE_DETAIL_COURSE_NUM_REFRESH.apply { value = it.unlock.vod_num })
                    // Renders the whole catalog with no pruning.
                    eidtSeeData(false)
                }, {
                })
    }

    // Sets item levels/types for the catalog and, when is_see is true, keeps only trial videos
    override fun eidtSeeData(is_see: Boolean) {
        // Returns without rendering until a fetch has stored a catalog.
        var cateVodListBean1 = cateVodListBean ?: return
        // A null type takes the nested branch, not the flat one.
        if (type == 0) {
            if (is_see) {
                // Removing through the iterator drops items while walking the list without a
                // ConcurrentModificationException.
                val classDataIterator = cateVodListBean1.class_list.iterator()
                while (classDataIterator.hasNext()) {
                    val classDataBean = classDataIterator.next()
                    if (classDataBean.is_see != "1") {
                        classDataIterator.remove()
                    }
                }
            }
            mView.showOneVideoData(cateVodListBean1.class_list, isLive)
        } else {
            if (is_see) {
                var videoHaveItem: Boolean
                // Indices run from the end so removeAt does not shift entries still to be visited.
                // Example: lesson A holds videos with is_see "1" and "0", and lesson B holds only
                // "0"; A keeps one video, B is removed, and the class stays.
                for (i in cateVodListBean1.class_list.size - 1 downTo 0) {
                    var classDataBean = cateVodListBean1.class_list[i]
                    classDataBean.item_level = 0
                    classDataBean.item_type = 0
                    // When a class has lessons, its own vod_list is not examined.
                    if (classDataBean.lesson_list.isNotEmpty()) {
                        var lessonHaveItem = false
                        for (o in classDataBean.lesson_list.size - 1 downTo 0) {
                            val lessonDataBean = classDataBean.lesson_list[o]
                            lessonDataBean.item_level = 1
                            lessonDataBean.item_type = 1
                            videoHaveItem = false
                            if (lessonDataBean.vod_list.isNotEmpty()) {
                                for (j in lessonDataBean.vod_list.size - 1 downTo 0) {
                                    val videoDataBean = lessonDataBean.vod_list[j]
                                    videoDataBean.item_level = 2
                                    videoDataBean.item_type = 2
                                    if (videoDataBean.is_see != "1") {
                                        lessonDataBean.vod_list.removeAt(j)
                                    } else {
                                        videoHaveItem = true
                                        lessonHaveItem = true
                                    }
                                }
                            }
                            if (!videoHaveItem) {
                                classDataBean.lesson_list.removeAt(o)
                            }
                        }
                        // lessonHaveItem becomes true if any video in any lesson survives, so the
                        // class is dropped only when every lesson was.
                        if (!lessonHaveItem) {
                            cateVodListBean1.class_list.removeAt(i)
                        }
                    } else if (classDataBean.vod_list.isNotEmpty()) {
                        videoHaveItem = false
                        for (j in classDataBean.vod_list.size - 1 downTo 0) {
                            val videoDataBean = classDataBean.vod_list[j]
                            // Videos directly under a class sit at depth 1 but keep row type 2.
                            videoDataBean.item_level = 1
                            videoDataBean.item_type = 2
                            if (videoDataBean.is_see != "1") {
                                classDataBean.vod_list.removeAt(j)
                            } else {
                                videoHaveItem = true
                            }
                        }
                        if (!videoHaveItem) {
                            cateVodListBean1.class_list.removeAt(i)
                        }
                    } else {
                        // A class with neither lessons nor videos is removed, but only in trial
                        // mode.
                        cateVodListBean1.class_list.removeAt(i)
                    }
                }
            } else {
                // Pruning edits cateVodListBean itself, so calling with false after true still
                // shows the pruned list; only a new fetch restores it.
                for (classDataBean in cateVodListBean1.class_list) {
                    classDataBean.item_type = 0
                    classDataBean.item_level = 0
                    if (classDataBean.lesson_list.isNotEmpty()) {
                        for (lessonDataBean in classDataBean.lesson_list) {
                            lessonDataBean.item_type = 1
                            lessonDataBean.item_level = 1
                            for (videoDataBean in lessonDataBean.vod_list) {
                                videoDataBean.item_type = 2
                                videoDataBean.item_level = 2
                            }
                        }
                    } else if (classDataBean.vod_list.isNotEmpty()) {
                        for (videoDataBean in classDataBean.vod_list) {
                            videoDataBean.item_level = 1
                            videoDataBean.item_type = 2
                        }
                    }
                }
            }
            mView.showVideoList(cateVodListBean1.class_list, isLive, playType)
        }
    }

    override fun onItemVideoClick(videoDetailsBean: ItemVideoDetailsBean) {
        this.videoDetailsBean = videoDetailsBean

        // Only rows flagged as trial (is_see "1") are played; the clicked bean is kept in
        // videoDetailsBean either way.
        if (videoDetailsBean.is_see =="1"){
            mView.playUnlockedVideo(videoDetailsBean)
        }else{
            ToastUtils.showShort("此视频不是试看视频")
        }
    }
}
