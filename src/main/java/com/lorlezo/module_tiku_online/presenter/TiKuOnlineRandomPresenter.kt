/*
 * Drives a screen that builds a random question set from the chapter, year, type and count filters
 * the view shows. setConfigData stores the app id, app type, tab key and derived user id from the
 * Bundle, and every later request reads those fields, so it must run first. refresh loads the
 * filter options and a person count, and requestQuestionList sends the choices the view gathers
 * through getSelectList. requestUnLock and requestAddPersonNumber each send a single action. Each
 * request runs on the io scheduler, reports to mView on the main thread, and is registered with
 * addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.RandQuestionType
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.waitSeconds
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RandFlowLayout
import com.lorlezo.module_tiku_online.contract.TiKuOnlineRandomContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TiKuOnlineRandomPresenter : BasePresenter<TiKuOnlineRandomContract.View>(),
    TiKuOnlineRandomContract.Presenter {
    /**
     * Source of every network call in this presenter, taken from the shared model singleton.
     */
    var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var app_id: String? = null
    var app_type: String? = null
    var user_id: String? = null
    var tab_key: String? = null
    /**
     * rand_question_type and is_complete_questions are filled only by refresh.
     */
    var rand_question_type: RandQuestionType? = null
    var is_complete_questions: String? = null


    override fun setConfigData(bundle: Bundle?) {
        // Stays null when the bundle or key is missing; otherwise the raw value goes through
        // detailAppId.
        app_id = bundle?.getString("app_id")?.let { detailAppId(it) }
        app_type = bundle?.getString("app_type")?.let { detailAppType(it) }
        // Defaults to an empty string when the key is absent, but stays null when the bundle
        // itself is null.
        tab_key = bundle?.getString("tab_key", "")
        // With no app id the lookup is made with an empty string.
        user_id = UserUtils.getUserIDByAppId(app_id ?: "")
    }


    override fun refresh() {
        rand_question_type = TiKuOnLineHelper.getSelectQuestionType(app_type)
        val questionTab = TiKuOnLineHelper.getQuestionTab(app_type)
        // A null tab leaves is_complete_questions null, which fails the check below and shows the
        // error toast.
        is_complete_questions = questionTab?.is_complete_questions
        // Only the presence of is_complete_questions is required here, not any particular value.
        if (!StringUtils.isEmpty(user_id) && !StringUtils.isEmpty(app_id) && !StringUtils.isEmpty(app_type) &&
            !StringUtils.isEmpty(is_complete_questions) && is_complete_questions != null
        ) {
            mView.showWaitDialog("加载中")
            // The options request and the person-count request start together and complete
            // independently, in no fixed order.
            val disposable = mainModel.getRandomData(user_id, app_id, app_type, tab_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.hideDialog()
                    it?.let {
                        val chapterList = it.chapter_list
                        val hasChapter = !chapterList.isNullOrEmpty()
                        val yearList = it.year_list
                        val hasYear = !yearList.isNullOrEmpty()
                        // Any unlock value other than "1", null included, passes true; for example
                        // is_rand_chapter_unlock "0" gives true. Each flow also learns whether the
                        // other list has entries.
                        chapterList?.let { list ->
                            mView.showChapterFlow(it.is_rand_chapter_unlock != "1", hasYear, list)
                        }
                        it.year_list?.let { list ->
                            mView.showYearFlow(it.is_rand_year_unlock != "1", hasChapter, list)
                        }
                        mView.showTypeFlow()
                        mView.showNumberFlow()
                        mView.showFromFlow()
                        mView.showModeFlow()
                        // A null is_review counts as false, so the review entry stays hidden.
                        if (it.is_review?.let { isReview ->
                                isReview == "1"
                            } == true) {
                            mView.showReview()
                        }

                        mView.showBtnLock(it.btn_unlock_info)
                        mView.showDataSuccess(it)
                    }
                }, Consumer {
                    // On failure the dialog is closed and the message built by WebManager is
                    // toasted.
                    mView.hideDialog()
                    it.printStackTrace()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)

            // Failures here are only printed, so a missing person count shows no message.
            val disposablePerson = mainModel.getRandomPerson(user_id, app_id, app_type, tab_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.showPersonNumber(it)
                }, Consumer {
                    it.printStackTrace()
                })
            addDispose(disposablePerson)
        } else {
            ToastUtils.showShort("参数错误")
        }
    }

    /**
     * Missing config fields are sent as empty strings instead of null.
     */
    override fun requestQuestionList(
        year_id: String,
        chapter_id: String,
        question_type: String,
        type: String,
        num: String,
        source: String
    ) {
        mView.showWaitDialog("正在为您筛选符合条件的题目...")
        val disposable =
            mainModel.getRandomQuestionList(
                user_id ?: "",
                app_id ?: "",
                app_type ?: "",
                tab_key ?: "",
                year_id,
                chapter_id,
                question_type,
                type,
                num,
                source
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.hideDialog()
                    // A null result or an empty list ends here with a toast and no navigation; the
                    // dialog is already closed.
                    if (it == null || it.list.isNullOrEmpty()) {
                        ToastUtils.showShort("没有符合条件的题目\n请修改组题范围")
                    } else {
                        // For example, a list of 20 questions puts 20 into the dialog text.
                        val total = it.list?.size ?: 0
                        mView.showWaitDialog("共 $total 道题目符合条件\n正在进入...")
                        // Keep the count message visible briefly before opening the question list
                        addDispose(waitSeconds(3) {
                            // The delayed step is registered with addDispose like the requests
                            // themselves.
                            uiThread {
                                mView.hideDialog()
                                mView.showQuestionList(it)
                            }
                        })

                    }
                }, Consumer {
                    mView.hideDialog()
                    it.printStackTrace()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * The type is forwarded unchanged; success only notifies the view and changes no local state.
     */
    override fun requestUnLock(type: String) {
        val disposable = mainModel.randomBtnUnlock(user_id ?: "", app_id ?: "", app_type ?: "", tab_key ?: "", type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                mView.unlockBtnSuccess()
            }, Consumer {
                it.printStackTrace()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Builds the list of ids or type tags chosen in a flow layout: tag strings when isType is
     * true, chapter ids otherwise.
     */
    override fun getSelectList(
        flow: RandFlowLayout,
        isType: Boolean
    ): ArrayList<String> {
        var list: ArrayList<String> = ArrayList()
        try {
            flow.getFlow()?.let { tag ->
                if (flow.isSelectAll()) {
                    flow.getMList()?.forEach {
                        if (!it.isLock && !it.isAll) {
                            if (isType) {
                                list.add(it.tag as? String ?: "")
                            } else {
                                // A tag that is not an OnLineChapterBean throws here, which the
                                // catch below absorbs.
                                list.add((it.tag as OnLineChapterBean).chapter_id ?: "")
                            }
                        }
                    }
                } else {
                    list = ArrayList()
                    // Selected entries are read as indices through toString and toInt; an index
                    // with no item bean is skipped.
                    tag.selectedList.forEach {
                        val bean = flow.getItemBean(it.toString().toInt())
                        bean?.let {
                            if (isType) {
                                list.add(it.tag as? String ?: "")
                            } else {
                                list.add((it.tag as OnLineChapterBean).chapter_id ?: "")
                            }
                        }
                    }

                }

            }
        } catch (e: Exception) {
            // Any exception stops collection, so the caller receives only the entries added before
            // it.
            e.printStackTrace()
        }

        // Never null; empty when the layout has no flow.
        return list
    }

    override fun requestAddPersonNumber(
        appId: String?,
        appType: String?,
        userId: String?
    ) {
        // Only the arguments are checked here.
        if (
            !StringUtils.isEmpty(appId) &&
            !StringUtils.isEmpty(appType) &&
            !StringUtils.isEmpty(userId)) {
            // A successful response is ignored, and failures are only printed.
            val disposable = mainModel.addRandomPerson(user_id, app_id, app_type, tab_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                }, Consumer {
                    it.printStackTrace()
                })
            addDispose(disposable)
        } else {
            ToastUtils.showShort("参数错误")
        }
    }


}
