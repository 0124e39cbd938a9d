/*
 * Backs a message list screen: it loads pages of HomeMessageItemBean from either a forum circle
 * source or a personal source, keeps them in one growing list, and sends a tapped item or comment
 * to the screen chosen by its type codes. refresh has to run first, because it sets the forum flag
 * that getMessageList reads. refreshData and loadMoreData then share currentPageNum, noMore and
 * mList. Network calls run on the io scheduler, report back on the main thread, and register their
 * disposables with addDispose.
 */
package com.lorlezo.lib_model.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.contract.MyMessageContract
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class MyMessagePresenter : BasePresenter<MyMessageContract.View>(), MyMessageContract.Presenter {
    /**
     * Stays false unless the view's intent data says otherwise, which means personal messages are
     * loaded.
     */
    private var isForum = false;
    override fun refresh() {
        // When the view has no intent data, isForum keeps its earlier value.
        mView.intent?.run {
            isForum = getBoolean("is_forum")
        }
    }

    /**
     * Page numbers start at 1, and page 1 is treated as a refresh in getMessageList.
     */
    private var currentPageNum: Int = 1
    private var PAGE_SIZE = 20
    /**
     * This is set by the last successful page. A page with fewer than PAGE_SIZE items means no
     * more data: for example 13 items out of 20 sets it to true, while a full 20 leaves it false.
     */
    private var noMore = false;

    @SuppressLint("CheckResult")
    override fun loadMoreData() {
        // Even when nothing is fetched, loadMoreSuccess is still called so the view can end its
        // load-more state.
        if (noMore) {
            ToastUtils.showShort("暂无更多数据")
            mView.loadMoreSuccess()
        } else {
            // The counter is raised before the request, and getMessageList lowers it again if the
            // request fails.
            currentPageNum++
            getMessageList()
        }
    }

    override fun refreshData() {
        // The page counter is reset to 1, so the success path of getMessageList clears the list
        // again and calls refreshSuccess rather than loadMoreSuccess.
        mList.clear()
        currentPageNum = 1
        getMessageList()
    }

    /**
     * Holds every page loaded since the last refresh, and the whole list is handed to
     * showMessageData after each page.
     */
    private var mList = ArrayList<HomeMessageItemBean>()
    private val imModel = AllModelSingleton.getIMModel()
    private val mModel = AllModelSingleton.getIiKuLineModel()
    override fun goDetails(item: HomeMessageItemBean) {
        // t_type chooses the destination: 1 a question, 2 an experience detail, 4 a circle, 5 a
        // video, 6 a test-center point, 9 the course live list. Any other value does nothing.
        when (item.t_type) {
            "1" -> {
                if (checkNotEmpty(item.t_id)) {
                    val appId = item.app_id
                    val app_type = item.app_type
                    // A blank app_type falls back to the current app type, and to "zhuanshuo" when
                    // there is none.
                    val appType = app_type.emptyWithDefault(
                        TiKuOnLineHelper.getCurrentAppType() ?: "zhuanshuo"
                    )
                    // The question bank has to be switched to this app type before the question is
                    // fetched. If the switch fails, a toast is shown instead.
                    TiKuOnLineHelper.changeTiKuByAppType(appType) { result ->
                        if (result) {
                            // The !! on t_id relies on the checkNotEmpty guard above.
                            val disposable = AllModelSingleton.getIiKuLineModel()
                                .getOneQuestion(
                                    appId ?: "",
                                    appType ?: "",
                                    item.tab_key.emptyWithDefault("chapter"),
                                    UserUtils.getUserID(),
                                    item.t_id!!
                                ).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe({ bean ->
                                    QuestionConstants.setQuestionList(
                                        TransUtils.getTransQuestionList(
                                            appType, appId,
                                            UserUtils.getUserID(),
                                            "chapter",
                                            "4",
                                            bean.list
                                        ))
                                    // The question list and materials are stored in
                                    // QuestionConstants before the detail route is opened.
                                    QuestionConstants.setMaterial(bean.materials_list)
                                    ARouterUtils.getDetailRoute(
                                        "", appId, appType, 0, "", null,
                                        "4", "chapter", "", "review", "default"
                                    ).navigation()
                                }, {
                                    it.printStackTrace()
                                })
                            addDispose(disposable)
                        } else {
                            // The toast text depends on Util.getIsLorlezo().
                            if (Util.getIsLorlezo()) {
                                ToastUtils.showShort("题库不存在，请前往添加")
                            } else {
                                ToastUtils.showShort("题库不存在，可前往首页添加或下载【星河学堂】合并版app后添加")
                            }
                        }
                    }

                }
            }
            "2" -> {
                ARouter.getInstance()
                    .build("/module_forum/ExperienceItemDetailsActivity")
                    .withString("experience_id", item.t_id)
                    .withString("app_id", item.app_id)
                    .withString("app_type", item.app_type)
                    .navigation()
            }
            "4" -> getCircleInfo(
                item.t_id ?: "",
                item.app_type ?: "",
                item.app_id ?: ""
            )
            "5" -> getVideoDetails(item.t_id ?: "")
            "6" -> {
                // Night mode is passed on as "1", and day mode as "0".
                if (NightModeUtil.isNightMode()) {
                    getPointInfo("1", item.t_id ?: "")

                } else {
                    getPointInfo("0", item.t_id ?: "")
                }
            }
            "9" -> {
                ARouter.getInstance().build("/course/CourseLiveListActivity").withBoolean("is_all",true)
                    .navigation()
            }
        }
    }

    override fun goComment(item: HomeMessageItemBean) {
        // type 2 opens the circle directly. type 3 opens a comment reply screen whose module and
        // codes depend on t_type.
        when (item.type) {
            "2" -> getCircleInfo(
                item.t_id ?: "",
                item.app_type ?: "",
                item.app_id ?: ""
            )
            "3" -> {
                // Replies are opened on the top comment: if parent_id is "p1" and comment_id is
                // "c9", then id is "p1". Without a parent, id is "c9".
                val id = if (TextUtils.isEmpty(item.parent_id)) {
                    item.comment_id
                } else {
                    item.parent_id
                }
                // The eighth argument is item.id for questions, t_id for circles and courses, and
                // null for experience and test-center items.
                when (item.t_type) {
                    "1" -> ARouterUtils.goToCommentReplyActivity(
                        id ?: "",
                        "chapter",
                        "4",
                        "question",
                        null,null,null,
                        item.id ?: "", item.app_type ?: "", item.app_id ?: "", false
                    )

                    "2" -> ARouterUtils.goToCommentReplyActivity(
                        id ?: "",
                        "experience",
                        "103",
                        "question",
                        null,null,null,
                        null, item.app_type ?: "", item.app_id ?: "", false
                    )

                    "4" -> ARouterUtils.goToCommentReplyActivity(
                        id ?: "",
                        "circle",
                        "circle",
                        "question_my",
                        null,null,null,
                        item.t_id ?: "", item.app_type ?: "", item.app_id ?: "", false
                    )

                    "5" -> ARouterUtils.goToCommentReplyActivity(
                        id ?: "",
                        "course",
                        "101",
                        "question",
                        null,null,null,
                        item.t_id ?: "", item.app_type ?: "", item.app_id ?: "", false
                    )

                    "6" -> ARouterUtils.goToCommentReplyActivity(
                        id ?: "",
                        "test_center",
                        "2",
                        "question",
                        null,null,null,
                        null, item.app_type ?: "", item.app_id ?: "", false
                    )
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun getFaqContent(faqId: String) {

    }

    @SuppressLint("CheckResult")
    override fun getVideoDetails(videoId: String) {
        // The wait dialog is hidden on both success and error.
        mView.showWaitDialog("加载中")
        imModel.getgetVodInfoById(
            videoId
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The whole video object is passed as JSON through Gson, along with its app id,
                // app type and category name.
                ARouter.getInstance()
                    .build("/course/NetVideoPlayActivity")
                    .withBoolean("isComment", true)
                    .withString("app_id", it.app_id)
                    .withString("app_type", it.app_type)
                    .withString("videoDetails", Gson().toJson(it))
                    .withString("cate_name", it.cate_name)
                    .navigation()
                mView.hideDialog()
            }, {
                mView.hideDialog()
                // The error text comes from WebManager.setThrowable.
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun getCircleInfo(circleId: String, appType: String, appID: String) {
        // Only navigates and makes no request, even though its name starts with "get".
        ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity")
            .withString("app_type", appType)
            .withString("app_id", appID)
            .withString("circle_id", circleId)
            .navigation()
    }

    @SuppressLint("CheckResult")
    override fun getPointInfo(isNight: String, pointId: String) {
        if (checkNotEmpty(pointId)) {
            // Uses the currently selected app id and type, not the ones on the tapped item.
            val appId = TiKuOnLineHelper.getCurrentAppId()
            val appType = TiKuOnLineHelper.getCurrentAppType()
            // Nothing is fetched when pointId is empty.
            val disposable = AllModelSingleton.getIiKuLineModel().getOneQuestion(
                appId ?: "",
                appType ?: "", "test_center", UserUtils.getUserID(), pointId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    QuestionConstants.setQuestionList(TransUtils.getTransQuestionList(
                        appType, appId,
                        UserUtils.getUserID(),
                        "chapter",
                        "4",
                        bean.list
                    ))
                    QuestionConstants.setMaterial(bean.materials_list)
                    ARouterUtils.getDetailRoute(
                        "", appId, appType, 0, "", null,
                        "2", "test_center", "", "default", "default"
                    ).navigation()
                }, {
                    it.printStackTrace()
                })
            addDispose(disposable)

        }
    }

    private fun getMessageList() {
        // The forum source needs a user id scoped to the current app id. The personal source only
        // needs paging.
        val disposable = if (isForum) {
            mModel.getCircleMessageList(
                UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: ""),
                TiKuOnLineHelper.getCurrentAppId() ?: "",
                TiKuOnLineHelper.getCurrentAppType() ?: "",
                currentPageNum,
                PAGE_SIZE
            )
        } else {
            mModel.getPersonalMessageList(
                currentPageNum,
                PAGE_SIZE
            )
        }?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                noMore = it.size < PAGE_SIZE
                // Page 1 replaces the list, and any later page is appended to it.
                if (currentPageNum == 1) {
                    mList.clear()
                    mView.refreshSuccess()
                } else {
                    mView.loadMoreSuccess()
                }
                mList.addAll(it)
                mView.showMessageData(mList)
            }, {
                // On failure of a later page the counter is rolled back, so the next load-more
                // asks for the same page again.
                if (currentPageNum == 1) {
                    // On a failed first page, refreshSuccess still ends the refresh, and the list
                    // stays as refreshData left it.
                    mView.refreshSuccess()
                } else {
                    currentPageNum--
                    mView.loadMoreSuccess()
                }
            }
            )
        disposable?.let { addDispose(it) }
    }
}
