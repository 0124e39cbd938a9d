/*
 * Drives a wrong-question screen for one sheet. refresh reads the sheet id, type, level and
 * category from the view's intent, then loads either a flat question list (level "0") or a chapter
 * list. The loaded question list is kept in sheetQuestion, and goToQuestionDetail converts it into
 * QuestionConstants before routing to the detail screen. Clearing answer records sends the
 * selected question ids, posts an EventBus event and runs refresh again. Because the loaders
 * unwrap mSheetId with !!, refresh has to run before any other call.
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
import com.lorlezo.module_tiku.contract.TiKuSheetWrongContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuSheetWrongPresenter : BasePresenter<TiKuSheetWrongContract.View>(), TiKuSheetWrongContract.Presenter {

    /**
     * Set only in refresh from the "sheet_id" extra. getChapter, getQuestionData and
     * goToAnswerCardThree unwrap it with !!, so they throw if refresh has not run.
     */
    private var mSheetId: String? = null
    private var mSheetTypeId: String? = null
    private var mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    /**
     * Holds the last successful getQuestionData result; goToQuestionDetail reads its list from
     * here.
     */
    var sheetQuestion: SheetQuestionBean? = null
    var is_level: String? = null

    /**
     * Stays "default" unless the intent carries "sheet_category". The value also picks the detail
     * mode in goToQuestionDetail.
     */
    private var sheetCategory = "default"

    override fun refresh() {
        mSheetId = mView.getIntent().getStringExtra("sheet_id")
        mSheetTypeId = mView.getIntent().getStringExtra("sheet_type")
        is_level = mView.getIntent().getStringExtra("level")
        var s = mView.getIntent().getStringExtra("sheet_category")
        // A missing extra keeps the earlier value, so a repeat refresh after clearing records does
        // not reset it.
        if(s != null){
            sheetCategory = s
        }
        // Only the exact string "0" selects the flat question list. A null or any other level, for
        // example "1", loads chapters instead.
        if (is_level == "0"){
            getQuestionData()
        }else{
            getChapter()
        }
    }

    @SuppressLint("CheckResult")
    override fun getChapter() {
        mView.showWaitDialog("")
        // A null sheet type is sent as an empty string.
        val disposable = mainModel.getSheetChapter(mSheetId!!, 0, 1, mSheetTypeId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The wait dialog is hidden on both the success and the error path.
                    mView.showChapterList(it.chapter_list)
                    mView.hideDialog()
                }) {
                    // The error text comes from WebManager.setThrowable and is shown as a short
                    // toast.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()

                }
        addDispose(disposable)
    }

    override fun update() {
    }

    @SuppressLint("CheckResult")
    override fun getData(sheet_id: String) {
    }

    @SuppressLint("CheckResult")
    override fun getQuestionData() {
        mView.showWaitDialog("")
        val disposable = mainModel.getSheetQuestionList(mSheetId!!, 0, 1, "0", "0", mSheetTypeId
                ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Stored before it is shown, so a later tap navigates over the same list the
                    // view displays.
                    sheetQuestion = it
                    mView.showOnList(it.list)
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    override fun goToQuestionDetail(position: Int, questionList:ArrayList<OnlineQuestionBean>) {
        val list = sheetQuestion?.list
        // If no question list has loaded yet, the tap does nothing.
        list?.let {
            // The converted list is placed in QuestionConstants before the route is built and
            // navigated.
            QuestionConstants.setQuestionList(TransUtils.getTransQuestionList(TiKuOnLineHelper.getCurrentAppType(),
                    TiKuOnLineHelper.getCurrentAppId(),UserUtils.getUserID(),"sheet", "100",list))
            // Mode is "review" when sheetCategory is "exam_default" or "exam_gufen", otherwise
            // "wrong". For example, category "default" gives "wrong". The tapped position is
            // passed as the start index.
            ARouterUtils.getDetailRoute("我的错题",TiKuOnLineHelper.getCurrentAppId(),TiKuOnLineHelper.getCurrentAppType(), position, mSheetId,
                    "","100", "sheet", null, if("exam_default" == sheetCategory || "exam_gufen" == sheetCategory) "review" else "wrong",
                    "default", sheetCategory,mSheetTypeId  ?: ""
                    ,  0.0,
                    "",
                    0, 0, "",true).navigation()
        }
    }

    override fun goToAnswerCardTwo(title: String, chapter_id: String, questionList: List<OnlineQuestionBean>) {
    }

    override fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String) {
        // Opens the answer card with type 1 and wrong_type "wrong" for the given chapter.
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", mSheetId)
                .withString("title", title)
                .withString("chapter_id", chapter_id)
                .withInt("type", 1)
                .withString("wrong_type", "wrong")
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("sheet_id", mSheetId!!)
                .withString("sheet_type", mSheetTypeId).navigation()
    }

    override fun checkLockType(title: String, chapter_id: String, chapter_parent_id: String) {
        // No lock check is made; every call goes straight to the answer card.
        goToAnswerCardThree(title, chapter_id, chapter_parent_id)
    }

    @SuppressLint("CheckResult")
    override fun clearAnswerRecord(list: List<OnlineQuestionBean>) {
        // Joins question ids with commas: ids 12, 15 and 20 give "12,15,20".
        val buffer = StringBuffer("")
        list.forEachIndexed { index, onlineQuestionBean ->
            when {
                index == 0 -> buffer.append(onlineQuestionBean.question_id)
                else -> buffer.append(",${onlineQuestionBean.question_id}")
            }
        }
        // An empty list, or ids that are only whitespace, return here with no dialog and no
        // request.
        if (StringUtils.isTrimEmpty(buffer.toString())) {
            return
        }
        mView.showWaitDialog("加载中")
        val disposable = mainModel.clearSheetQuestionAnswer(mSheetId ?: "", UserUtils.getUserID(), mSheetTypeId ?: "", buffer.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Other subscribers are told that records were cleared, and then refresh
                    // reloads the data using the intent values.
                    EventBus.getDefault().post("sheet_clear_answer_record")
                    refresh()
                    mView.hideDialog()
                }, {
                    // Any failure shows the same fixed toast, whatever the cause.
                    ToastUtils.showShort("连接失败，请稍后重试")
                    mView.hideDialog()
                })
        addDispose(disposable)
    }
}
