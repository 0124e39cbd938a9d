/*
 * Presenter for a question-sheet detail screen: refresh reads the sheet id, sheet type and level
 * from the view's intent, loads the sheet info, fills the header through showContent, then loads
 * either a flat question list (level "0") or a chapter list. The loaded results are cached in
 * sheetInfo, sheetQuestionBean and sheetChapterBean, and the navigation methods read them to build
 * route extras, so those methods rely on the loads having finished. Several methods use
 * mSheetId!!, which needs refresh to have found a "sheet_id" extra. Every request runs on the io
 * scheduler and delivers on the main thread, and clearing answers or clearing a lock calls refresh
 * again so the whole screen reloads.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * @description 题单详情
 */
class TiKuSheetDetailPresenter : BasePresenter<TiKuSheetDetailContract.View>(),
        TiKuSheetDetailContract.Presenter {
    /**
     * Last flat question list from getQuestionData; clearAnswerRecord and goToQuestionDetail read
     * its list, and in the level "0" case goToAnswerCardThree navigates only once it is set.
     */
    private var sheetQuestionBean: SheetQuestionBean? = null
    /**
     * Sheet info from refresh, with appId and appType copied in; null until the first load
     * succeeds, so route extras fall back to "" or defaults until then, and addCollect writes the
     * new collect state into it.
     */
    var sheetInfo: SheetInfoNewBean? = null
    /**
     * Chapter data from getChapter; for any level other than "0", goToAnswerCardThree does nothing
     * until it is set.
     */
    private var sheetChapterBean: SheetChapterData? = null
    val mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    /**
     * Starts as "" but refresh overwrites it with the "sheet_id" extra, which may be null; when
     * null, refresh sends no request.
     */
    private var mSheetId: String? = ""
    /**
     * The "sheet_type" extra, or "" when absent; sent with the info, list, chapter, note and
     * comment calls.
     */
    private var sheetTypeId: String = ""
    /**
     * The "level" extra; "0" selects the flat question list, any other value including null
     * selects chapters.
     */
    var is_level: String? = null
    // The call forms the fragment uses for is_level and sheetInfo.
    @JvmName("isLevelOf") fun is_level() = is_level
    @JvmName("sheetInfoOf") fun getSheetInfo() = sheetInfo
    /**
     * Normalised by setAppIdType, copied into each loaded sheetInfo and passed with requests and
     * route extras.
     */
    var appId: String = ""
    var appType: String = ""

    /**
     * Both ids go through detailAppId/detailAppType, so the stored values are never null; calling
     * this before refresh makes the first request carry them.
     */
    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    @SuppressLint("CheckResult")
    override fun getData(sheet_id: String) {
    }

    override fun refresh() {
        // A failing intent read is only printed, leaving the previous id, type and level in place
        // for the request below.
        try {
            is_level = mView.getIntent().getStringExtra("level")
            mSheetId = mView.getIntent().getStringExtra("sheet_id")
            sheetTypeId = mView.getIntent().getStringExtra("sheet_type") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mSheetId?.let {
            addDispose(mainModel.getSheetListInfo(it, sheetTypeId, appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<SheetInfoNewBean> {
                        // Overwrites the returned ids with the ones this presenter used, so the
                        // view and later calls see the same values.
                        it.appId = appId
                        it.appType = appType
                        showContent(it)
                        // Assigned after showContent, which gets the bean as an argument, and
                        // before the second request so its callbacks can pass it to the view.
                        sheetInfo = it
                        // Chooses the second request, e.g. level "0" calls getSheetQuestionList,
                        // while "2" or null calls getSheetChapter.
                        if (is_level == "0") {
                            getQuestionData()
                        } else {
                            getChapter()
                        }
                    }, Consumer<Throwable> {
                        ToastUtils.showShort("获取详情信息失败")
                    }))
        }
    }

    override fun getQuestionData() {
        mView.showWaitDialog("加载中")
        // Needs mSheetId set by refresh; the wait dialog is hidden on both success and error.
        addDispose(mainModel.getSheetQuestionList(mSheetId!!, 0, 0, "0", "0", sheetTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<SheetQuestionBean> {
                    mView.hideDialog()
                    sheetQuestionBean = it
                    // When reached from refresh, sheetInfo is already set, so the list is shown
                    // with the header data.
                    mView.showOnList(it, sheetInfo)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                }))
    }

    @SuppressLint("CheckResult")
    override fun getChapter() {
        mView.showWaitDialog("加载中")
        // Same preconditions as getQuestionData: mSheetId from refresh, and the dialog closes on
        // both outcomes.
        addDispose(mainModel.getSheetChapter(mSheetId!!, 0, 0, sheetTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<SheetChapterData> {
                    sheetChapterBean = it
                    mView.hideDialog()
                    mView.showChapterList(it.chapter_list, sheetInfo)
                }, Consumer<Throwable> {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * 设置头部样式
     */
    private fun showContent(sheetInfo: SheetInfoNewBean) {
        // Null text fields are skipped, leaving the view as it was, while null images are sent as
        // "" so the header picture and background are cleared.
        sheetInfo.let {
            if (it.sheet_title != null) {
                mView.showTitle(it.sheet_title!!)
            }
            if (it.desc != null) {
                mView.showDesc(it.desc!!)
            }
            if (it.nickname != null) {
                mView.showAuthor(it.nickname!!)
            }
            if (it.img_url != null) {
                mView.showHeaderImg(it.img_url!!)
            } else {
                mView.showHeaderImg("")
            }

            if (it.bg_img_url != null) {
                mView.showHeaderBg(it.bg_img_url!!)
            } else {
                mView.showHeaderBg("")
            }

            // Only "1" shows the sheet as collected; any other value, including null, shows it as
            // not collected.
            if (it.is_coll() == "1") {
                mView.showIsColl(true)
            } else {
                mView.showIsColl(false)
            }

            // The server count plus addCommentCount, capped as "99+": "98" with 3 added gives 101
            // and shows "99+", "40" with 0 shows "40"; a null or empty count shows addCommentCount
            // alone, without the cap.
            if (it.comment_count.isNullOrEmpty()) {
                if (addCommentCount == 0){
                    mView.showCommentCount( "0")
                }else{
                    mView.showCommentCount(addCommentCount.toString())
                }
            } else {
                if (it.comment_count.toInt()+addCommentCount > 99) {
                    mView.showCommentCount("99+")
                } else {
                    mView.showCommentCount( (it.comment_count.toInt()+addCommentCount).toString())
                }
            }

            // "12" shows "12人已学习"; null or "" shows "0人已学习".
            if (it.cache_user_num.isNullOrEmpty()) {
                mView.showCacheUserNum("0人已学习")
            } else {
                mView.showCacheUserNum(it.cache_user_num + "人已学习")
            }
        }
    }

    /**
     * 收藏题单
     */
    @SuppressLint("CheckResult")
    override fun addCollect() {
        // Without a sheet id no request is sent.
        if (mSheetId.isNullOrEmpty()) {
            return
        }
        // Sends the current collect state, "0" when unknown; the returned string becomes the new
        // state, is posted as the "sheet_coll" event and shows collected only when it is "1".
        mainModel.addSheetCollection(mSheetId!!, sheetInfo?.is_coll() ?: "0", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> {
                    sheetInfo?.set_coll(it)
                    EventBus.getDefault().post("sheet_coll")
                    mView.showIsColl("1" == it)
                }, Consumer<Throwable> {

                })
    }

    /**
     * @description 去补充说明页面
     */
    override fun goToDes() {
        // Does nothing before the sheet info has loaded.
        sheetInfo?.let {
            mView.showDes(it)
        }
    }

    /**
     * @description 去错题页面
     */
    override fun goToWrong() {
        // sheet_category is "exam_gufen" only when is_exam is "1"; any other value, or a null
        // sheetInfo, gives "exam_default".
        ARouter.getInstance().build("/module_tiku/TiKuSheetWrongActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_type", sheetInfo?.sheet_type ?: "")
                .withString("level", is_level)
                .withString("sheet_category", if (sheetInfo?.is_exam != "1") "exam_default" else "exam_gufen")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
    }

    /**
     * @description 去收藏页面
     */
    override fun goToCollect() {
        // Carries the same extras as goToWrong, with the same sheet_category rule.
        ARouter.getInstance().build("/module_tiku/TiKuSheetCollectActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_category", if (sheetInfo?.is_exam != "1") "exam_default" else "exam_gufen")
                .withString("sheet_type", sheetInfo?.sheet_type ?: "")
                .withString("level", is_level)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
    }

    /**
     * 清除答题记录
     */
    @SuppressLint("CheckResult")
    override fun clearAnswerRecord() {
        // Runs only when a flat question list is loaded; in the chapter case nothing happens.
        sheetQuestionBean?.let { question_info_bean ->
            question_info_bean.list?.let {
                if (StringUtils.isTrimEmpty(mSheetId)) {
                    mView.updateView()
                }
                // Joins the loaded question ids with commas, e.g. ids 5, 8 and 13 give "5,8,13";
                // an empty list gives "".
                var buffer = StringBuilder()
                for (i in 0 until it.size) {
                    if (i == 0) {
                        buffer.append(it[i].question_id)
                    } else {
                        buffer.append("," + it[i].question_id)
                    }
                }

                mView.showWaitDialog("加载中")
                mainModel.clearSheetQuestionAnswer(mSheetId!!, UserUtils.userID,
                        sheetInfo?.sheet_type ?: "", buffer.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Any> {
                            mView.hideDialog()
                            // On success refresh re-reads the intent and requests the info and
                            // list again, so the cleared state shows.
                            refresh()

                        }, Consumer<Throwable> {
                            mView.hideDialog()
                            ToastUtils.showShort("连接失败，请稍后重试")

                        })
            }
        }
    }

    /**
     * @description 去笔记页面
     */
    override fun goToNote() {
        // Opens the note list for this sheet with the current sheet id, type and app ids.
        ARouterUtils.goToNoteListActivity("100","我的笔记","default",
            mSheetId?:"",sheetTypeId,"sheet","1", appId,appType)
    }


    @SuppressLint("CheckResult")
    override fun goToQuestionDetail(position: Int) {
        // is_unlock "0" asks the view to unlock the sheet; any other value, including a null
        // sheetInfo, opens the question.
        if ("0" == sheetInfo?.is_unlock) {
            sheetInfo?.let {
                mView.unlockSheet(it)
            }
        } else {
            // Counts the learner without waiting for the result.
            addSheetUserNum()
            val array = TransUtils.getTransQuestionList(appType, appId, UserUtils.userID, "sheet", "100", sheetQuestionBean?.list)
            // reset the selection state of every option before entering the detail page
            array.map {
                it.option.map {
                    it.isSelect = "2"
                }
            }
            // Set before navigating, since the route extras carry only the position, ids and
            // titles, not the questions or material.
            QuestionConstants.setQuestionList(array)
            QuestionConstants.setMaterial(sheetQuestionBean?.material ?: ArrayList())
            ARouterUtils.getDetailRoute(sheetInfo?.sheet_title ?: "", appId, appType,
                        position,
                        sheetInfo?.sheet_id ?: "", "", "100", "sheet", null,
                        "default", "default", "default", sheetInfo?.sheet_type ?: "",
                        0.0, "", 0L, 0L, "", true).navigation()
        }
    }

    /**
     * @description 去答题卡页面（二级目录）
     */
    override fun goToAnswerCardTwo(title: String, chapter_parent_id: String, questionList: List<OnlineQuestionBean>) {
            // Opens the answer card for a whole parent chapter with chapter_id "0"; unlike the
            // three-level form it neither checks the loaded data nor counts the learner.
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                    .withString("sheet_id", mSheetId)
                    .withString("title", title)
                    .withString("sheet_category", if (sheetInfo?.is_exam != "1") "exam_default" else "exam_gufen")
                    .withString("chapter_parent_id", chapter_parent_id)
                    .withString("chapter_id", "0")
                    .withString("sheet_type", sheetInfo?.sheet_type ?: "")
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
    }

    /**
     * @description 去答题卡页面（三级目录）
     */
    override fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String) {

        // Level "0" needs the question list loaded, any other level needs the chapter data; until
        // then nothing happens, and each navigation counts the learner first.
        if (is_level == "0") {
            sheetQuestionBean?.let {
                addSheetUserNum()
                ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                        .withString("sheet_id", mSheetId)
                        .withString("title", title)
                        .withString("chapter_id", chapter_id)
                        .withString("sheet_category", if (sheetInfo?.is_exam != "1") "exam_default" else "exam_gufen")
                        .withString("sheet_type", sheetInfo?.sheet_type ?: "")
                        .withString("chapter_parent_id", chapter_parent_id)
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation()
            }
        } else {
            sheetChapterBean?.let {
                addSheetUserNum()
                ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                        .withString("sheet_id", mSheetId)
                        .withString("title", title)
                        .withString("chapter_id", chapter_id)
                        .withString("sheet_category", if (sheetInfo?.is_exam != "1") "exam_default" else "exam_gufen")
                        .withString("sheet_type", sheetInfo?.sheet_type ?: "")
                        .withString("chapter_parent_id", chapter_parent_id)
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation()
            }
        }
    }

    /**
     * Opens the chapter unless is_unlock is "0"; a null sheetInfo also passes, and
     * goToAnswerCardThree still waits for loaded data.
     */
    override fun checkLockType(title: String, chapter_id: String, chapter_parent_id: String, isUnlock: String) {
        if (sheetInfo?.is_unlock != "0") {
            goToAnswerCardThree(title, chapter_id, chapter_parent_id)
        }
    }

    @SuppressLint("CheckResult")
    override fun clearLock(type: String) {
        // On success refresh reloads the sheet so the new lock state shows.
        mainModel.clearLock(mSheetId!!, type, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<java.util.ArrayList<Any>> {
                    refresh()
                }, Consumer<Throwable> {

                })
    }

    /**
     * showContent adds this to the server comment count; nothing in this presenter changes it from
     * 0.
     */
    var addCommentCount = 0
    override fun goToComment() {
        // Opens the comment list with the "my" scope; the user id is looked up for the current app
        // id, or "" when there is none.
        ARouterUtils.goToCommentListActivity(
                appType,
                appId,
                "sheet",
                "100",
                "my",
                "",
                UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: ""),
                mSheetId?: "",
                sheetTypeId)
    }

    /**
     * Same call as goToComment, but with the "sheet" scope to list all comments on this sheet.
     */
    override fun goToAllComment() {
        ARouterUtils.goToCommentListActivity(
                appType,
                appId,
                "sheet",
                "100",
                "sheet",
                "",
                UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: ""),
                mSheetId?: "",
                sheetTypeId)
    }

    @SuppressLint("CheckResult")
    private fun addSheetUserNum() {
        // Raises the sheet's learner count; the result is only logged, and mSheetId must already
        // be set.
        mainModel.addSheetUserNum(mSheetId!!, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ArrayList<Any>> {
                    LogUtils.d(" 题单  答题人数加1  success")
                }, Consumer<Throwable> {
                    LogUtils.d(" 题单  答题人数加1  fail")
                })
    }

}
