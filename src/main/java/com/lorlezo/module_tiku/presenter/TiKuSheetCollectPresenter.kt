/*
 * Presenter for a sheet's collection screen. refresh reads the Intent extras, then either loads a
 * flat question list (level "0") or a chapter list. A question tap copies the loaded list into
 * QuestionConstants and routes to the detail screen. A chapter tap opens
 * TiKuSheetAnswerCardActivity with type 2, passing the extra names that
 * TiKuSheetAnswerCardPresenter.refresh reads. goToQuestionDetail depends on sheetQuestion, which
 * getQuestionData stores. Clearing records calls refresh afterwards, so the screen reloads from
 * the server.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetCollectContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TiKuSheetCollectPresenter constructor() : BasePresenter<TiKuSheetCollectContract.View>(),
    TiKuSheetCollectContract.Presenter {
    private var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Null until refresh runs. getQuestionData and getChapter unwrap it with !!, so they throw a
     * NullPointerException if the "sheet_id" extra is absent.
     */
    private var mSheetId: String? = null
    var is_level: String? = null
    var sheetQuestion: SheetQuestionBean? = null
    var sheetTypeId: String? = null
    /**
     * Stays "default" unless the Intent carries "sheet_category". It decides between "review" and
     * "collect" in goToQuestionDetail.
     */
    var sheetCategory: String = "default"

    override fun refresh() {
        mSheetId = mView.getIntent().getStringExtra("sheet_id")
        is_level = mView.getIntent().getStringExtra("level")
        sheetTypeId = mView.getIntent().getStringExtra("sheet_type")
        mView.getIntent().getStringExtra("sheet_category")?.let {
            sheetCategory = it
        }
        // Any other level, including null when the extra is missing, loads chapters instead.
        if (is_level == "0") {
            getQuestionData()
        } else {
            getChapter()
        }
    }


    @SuppressLint("CheckResult")
    override fun getQuestionData() {
        // Sends total 1 and record 0, the same pair TiKuSheetAnswerCardPresenter uses for type 2,
        // with "0" for both chapter ids.
        mainModel.getSheetQuestionList(mSheetId!!, 1, 0, "0", "0", sheetTypeId ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The bean is stored even when its list is null, and goToQuestionDetail reads it
                // later.
                this.sheetQuestion = it
                if (it.list != null) {
                    mView.showOnList(it.list)
                }
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    /**
     * Reads the stored sheetQuestion list rather than the questionList argument, and does nothing
     * if no list has loaded. position indexes that stored list.
     */
    override fun goToQuestionDetail(position: Int, questionList: List<OnlineQuestionBean>) {
        var list = sheetQuestion?.list
        if (list != null) {
            // The converted list is set in QuestionConstants before the route is built and
            // navigated.
            QuestionConstants.setQuestionList(
                TransUtils.getTransQuestionList(
                    TiKuOnLineHelper.getCurrentAppType(),
                    TiKuOnLineHelper.getCurrentAppId(),
                    UserUtils.getUserID(), "sheet", "100",
                    list
                )
            )
            // The mode is "review" when sheetCategory is "exam_default" or "exam_gufen", and
            // "collect" otherwise; for example the default "default" gives "collect".
            ARouterUtils.getDetailRoute(
                "我的收藏",
                TiKuOnLineHelper.getCurrentAppId(),
                TiKuOnLineHelper.getCurrentAppType(),
                position,
                mSheetId,
                "", "100",
                "sheet", null,
                if ("exam_default" == sheetCategory || "exam_gufen" == sheetCategory) "review" else "collect",
                "default", sheetCategory, sheetTypeId ?: "",
                0.0, "", 0,
                0, "",
                true
            )
                .navigation()
        }
    }

    /**
     * 章节
     */
    @SuppressLint("CheckResult")
    override fun getChapter() {
        // Uses the same flag pair (1, 0) as getQuestionData.
        mainModel.getSheetChapter(mSheetId!!, 1, 0, sheetTypeId ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                mView.showChapterList(data.chapter_list)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun getData(sheet_id: String) {

    }

    override fun goToAnswerCardTwo(
        title: String,
        chapter_parent_id: String,
        questionList: List<OnlineQuestionBean>
    ) {
    }

    override fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String) {
        // type 2 makes the answer card request total 1 and record 0, the same pair this screen
        // uses for its own queries.
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
            .withString("sheet_id", mSheetId)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("chapter_parent_id", chapter_parent_id)
            .withString("sheet_type", sheetTypeId)
            .withInt("type", 2)
            .navigation()
    }

    override fun checkLockType(title: String, chapter_id: String, chapter_parent_id: String) {
        // No lock check is made here; every call opens the answer card.
        goToAnswerCardThree(title, chapter_id, chapter_parent_id)
    }

    override fun update() {
    }


    /**
     * 清除答题记录
     */
    @SuppressLint("CheckResult")
    override fun clearAnswerRecord(list: List<OnlineQuestionBean>) {
        // Builds a comma-separated id string, for example "5,8,9" for three questions.
        var idBuff1 = StringBuffer("")
        for (i in list.indices) {
            if (i == 0) {
                idBuff1.append(list[i].question_id)
            } else {
                idBuff1.append(",${list[i].question_id}")
            }
        }
        // Nothing to clear, so it returns before the wait dialog is shown.
        if (StringUtils.isTrimEmpty(idBuff1.toString())) {
            return
        }
        mView.showWaitDialog("加载中")
        val disposable =
            mainModel.clearSheetQuestionAnswer(
                mSheetId ?: "",
                UserUtils.getUserID(),
                sheetTypeId ?: "",
                idBuff1.toString()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post("sheet_clear_answer_record")
                    // Re-reads the Intent and reloads either the questions or the chapters, so the
                    // view shows the server's state after clearing.
                    refresh()
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort("连接失败，请稍后重试")
                    mView.hideDialog()
                })
        // Registers the subscription with BasePresenter's disposable handling.
        addDispose(disposable)
    }
}
