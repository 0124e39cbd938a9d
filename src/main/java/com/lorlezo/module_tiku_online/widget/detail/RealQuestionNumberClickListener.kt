/*
 * Handles a tap on a question number tag. It looks up the tapped entry, fetches that single
 * question on an IO thread and, on the main thread, converts the answer list, stores it and its
 * materials in QuestionConstants, then opens the detail route as a child question. The isCanClick
 * flag is shared with the caller and gates requests so only one runs at a time: it is cleared
 * before a request and set again on success or error. The subscription is bound to the hosting
 * context's lifecycle.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.trello.rxlifecycle2.LifecycleProvider
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

/**
 * Because isCanClick is a Ref.BooleanRef, the caller and this listener read and write one mutable
 * flag across clicks.
 */
internal class RealQuestionNumberClickListener(
    private val numbers: List<OnlineQuestionNumberBean>?,
    private val isCanClick: Ref.BooleanRef,
    private val explainLayout: ExplainLayout
) : TagFlowLayout.OnTagClickListener {

    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        LogUtils.d("zhoulin", "ExplainLayout.initRealQuestionNumber", "position", position)
        numbers?.apply {
            // A null list or a position past its end does nothing.
            if (this.size > position) {
                val bean = this[position]
                // An empty id or the id "0" is treated as having no question to fetch.
                if (!StringUtils.isEmpty(bean.question_id) && bean.question_id != "0") {
                    // The layout's current bean supplies the app, type, user and chapter values
                    // for both the request and the route.
                    val bean1 = explainLayout.bean
                    // isCanClick blocks further requests until the current one finishes
                    if (bean1 != null && isCanClick.element) {
                        this@RealQuestionNumberClickListener.isCanClick.element = false
                        // Requests the question with the type "chapter" for the tapped
                        // question_id; the layout's context must be a LifecycleProvider, or the
                        // cast below fails.
                        AllModelSingleton.getIiKuLineModel()
                            .getOneQuestion(
                                bean1.app_id,
                                bean1.questionTiType,
                                "chapter",
                                bean1.user_id,
                                bean.question_id!!
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(
                                (explainLayout
                                    .mContext
                                        as LifecycleProvider<*>).bindToLifecycle()
                            )
                            .subscribe(
                                Consumer<TiKuOnlineAnswerCardBean?> { bean: TiKuOnlineAnswerCardBean? ->
                                    isCanClick.element = true
                                    // The flag is reopened before the result is checked, so a
                                    // later tap works even when this result is empty.
                                    if (null != bean?.list) {
                                        // The conversion gets the key "year" and tab "5", the same
                                        // values the route is given below.
                                        val list = TransUtils.getTransQuestionList(
                                            bean1.questionTiType,
                                            bean1.app_id,
                                            bean1.user_id,
                                            "year",
                                            "5",
                                            bean.list!!
                                        )
                                        // An empty converted list shows a toast saying no question
                                        // was found instead of navigating.
                                        if (list.size > 0) {
                                            QuestionConstants.setChildQuestionList(list)
                                            QuestionConstants.setMaterial(bean.materials_list)
                                            // Opens the detail route at index 0 as a child
                                            // question, with the layout's chapter ids and
                                            // sheetType.
                                            ARouterUtils.getDetailRoute(
                                                "",
                                                bean1.app_id,
                                                bean1.questionTiType,
                                                0,
                                                chapter_id = bean1.chapter_id,
                                                chapter_parent_id = bean1.chapter_parent_id,
                                                tab_type = "5",
                                                tab_key = "year",
                                                sheet_type_id = explainLayout.sheetType,
                                                is_child_question = true
                                            ).navigation()
                                        } else {
                                            ToastUtils.showShort("未找到题目信息")
                                        }
                                    } else {
                                        ToastUtils.showShort("未找到题目信息")
                                    }
                                },
                                Consumer<Throwable> {
                                    // An error only reopens the flag; no message is shown.
                                    this@RealQuestionNumberClickListener.isCanClick.element = true
                                }
                            )
                    }
                }
            }
        }
        // Returns false whether or not a request was started.
        return false
    }
}
