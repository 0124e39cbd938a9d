/*
 * Presenter for one sheet's answer card: refresh copies the Intent extras into fields, and
 * updateData then asks TiKuLineModel for that sheet's questions and hands them to the view.
 * Because the fields start empty, refresh has to run before updateData. clearAnswerRecord joins
 * the question ids and asks the server to clear them. On success it posts an EventBus string,
 * blanks the answers held in memory and redraws the view. The type extra picks the flag pair sent
 * with the list request.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetAnswerCardContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TiKuSheetAnswerCardPresenter constructor() : BasePresenter<TiKuSheetAnswerCardContract.View>(),
    TiKuSheetAnswerCardContract.Presenter {

    /**
     * Set from the "type" extra. Only 1 and 2 change the request flags in getSheetQuestionList;
     * any other value sends both flags as 0.
     */
    private var type = 0
    private var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var chapter_id: String = ""
    private var chapter_parent_id: String = ""
    private var title: String = ""
    private var sheet_id: String = ""
    /**
     * Read from the same "sheet_id" extra as sheet_id, so the two fields always hold the same
     * value after refresh.
     */
    private var mSheetId: String = ""
    /**
     * Sent as the sheet type with both the list request and the clear request.
     */
    private var mSheetTypeId: String = ""

    /**
     * 从 Intent 读取页面参数
     */
    override fun refresh() {
        // Only title falls back to its previous value when the extra is absent; the other string
        // extras fall back to an empty string.
        title = mView.getIntent().getStringExtra("title") ?: title
        chapter_id = mView.getIntent().getStringExtra("chapter_id") ?: ""
        sheet_id = mView.getIntent().getStringExtra("sheet_id") ?: ""
        // A missing extra gives 0, which falls through both branches in getSheetQuestionList.
        type = mView.getIntent().getIntExtra("type", 0)
        chapter_parent_id = mView.getIntent().getStringExtra("chapter_parent_id") ?: ""
        mSheetId = mView.getIntent().getStringExtra("sheet_id") ?: ""
        mSheetTypeId = mView.getIntent().getStringExtra("sheet_type") ?: ""
    }

    override fun updateData() {
        // Passes the fields that refresh filled in, so if refresh has not run yet, empty strings
        // are sent.
        getSheetQuestionList(sheet_id, chapter_parent_id, chapter_id)
    }

    @SuppressLint("CheckResult")
    override fun clearAnswerRecord(
        type: Int,
        chapter_id: String,
        chapter_parent_id: String,
        list: List<OnlineQuestionBean>
    ) {
        // Joins the ids with commas and no trailing separator; for example ids 5, 8, 9 give
        // "5,8,9".
        var idBuff1 = StringBuffer("")
        for (i in list.indices) {
            if (i == 0) {
                idBuff1.append(list[i].question_id)
            } else {
                idBuff1.append(",${list[i].question_id}")
            }
        }
        // An empty list, or ids that are only blank, skip the server and just redraw the view.
        if (StringUtils.isTrimEmpty(idBuff1.toString())) {
            mView.updateView()
            return
        }
        // The request uses the sheet id and sheet type read in refresh, together with the current
        // user id.
        mainModel.clearSheetQuestionAnswer(
            sheet_id,
            UserUtils.getUserID(),
            mSheetTypeId,
            idBuff1.toString()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Posted as a plain String, so EventBus subscribers that take String events
                // receive it.
                EventBus.getDefault().post("sheet_clear_answer_record")
                // Blanks user_answer on the same objects the caller passed in, so the following
                // updateView shows cleared answers without a reload.
                clearLocalAnswer(list)
                mView.updateView()
            }, {
                // On failure the view is still redrawn, and the answers held in memory stay as
                // they were.
                mView.updateView()
                ToastUtils.showShort("连接失败，请稍后重试")
            })
    }

    private fun clearLocalAnswer(list: List<OnlineQuestionBean>?) {
        // A null list is treated as empty.
        for (ob in list ?: ArrayList()) {
            ob.user_answer = ""
        }
    }

    @SuppressLint("CheckResult")
    override fun getSheetQuestionList(sheet_id: String, chapter_parent_id: String, chapter_id: String) {
        var mTotal = 0
        var mRecord = 0
        // type 1 sends total 0 and record 1, and type 2 sends total 1 and record 0.
        when (type) {
            1 -> {
                mTotal = 0
                mRecord = 1
            }
            2 -> {
                mTotal = 1
                mRecord = 0
            }
        }
        // Shown before the request, and hidden in both the success and the error callback.
        mView.showWaitDialog("")
        val disposable =
            mainModel.getSheetQuestionList(
                sheet_id,
                mTotal,
                mRecord,
                chapter_parent_id,
                chapter_id,
                mSheetTypeId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<SheetQuestionBean> {
                    mView.hideDialog()
                    mView.updateDataView(it.list)
                }, Consumer {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        // Registers the subscription with BasePresenter's disposable handling.
        addDispose(disposable)
    }


}
