/*
 * Loads, filters and reloads the question list behind an online question bank answer card and
 * passes the results to its view. setBundle must run first, because getQuestionList uses the
 * chapter, tab and mode fields it sets to pick a wrong, collect or home endpoint.
 * getQuestionListLocal instead rebuilds the list from JSON cached in MMKV. Each successful load
 * refills sourceQuestionList with converted QuestionBean objects, and selectDataReview and
 * updateData build selectQuestionList from it using the view's current choices. reformQuestion
 * sends the ids in selectQuestionList to the model, and refreshQuestion fetches the question
 * record again when isRefreshList has been set.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuOnlineAnswerCardContract
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TiKuOnlineAnswerCardPresenter : BasePresenter<TiKuOnlineAnswerCardContract.View>(), TiKuOnlineAnswerCardContract.Presenter {

    /**
     * Taken from the shared AllModelSingleton; every network call in this presenter goes through
     * this model.
     */
    var mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    var title: String = ""
    var user_id: String = ""
    var chapter_id: String = ""
    var app_type: String = ""
    var app_id: String = ""
    var wrong_type: String = ""
    var exam_type: String = ""
    var chapter_level: String = ""
    var tab_type: String = ""
    /**
     * Passed as "" wherever an endpoint or the school lookup needs a non-null string.
     */
    var tab_key: String? = null
    var sheet_category: String? = null
    private var isSelected:Boolean = false//是否筛选  默认false
    /**
     * Set by each load and passed with every showData call, so the view gets the same materials
     * whether or not the list is filtered.
     */
    private var materialList: List<MaterialsBean>? = null

    /**
     * Holds every question from the last load. Filters only read it, and only delQuestionInSource
     * and the two load methods change it.
     */
    private var sourceQuestionList = ArrayList<QuestionBean>()
    /**
     * The subset currently shown. updateData replaces it with new ArrayList instances, so a list
     * handed to the view earlier is not changed by later filtering.
     */
    private var selectQuestionList = ArrayList<QuestionBean>()

    override fun refresh() {}

    /**
     * Public flag that getQuestionList and refreshQuestion clear; refreshQuestion does nothing
     * unless something else has set it to true.
     */
    var isRefreshList = false

    /**
     * A null bundle leaves every field at its current value. Missing keys fall back to defaults,
     * for example tab_type "4" and wrong_type "default".
     */
    override fun setBundle(b: Bundle?) {
        if (b != null) {
            title = b.getString("title", "")
            chapter_id = b.getString("chapter_id", "")
            tab_type = b.getString("tab_type", "4")
            tab_key = b.getString("tab_key", "")
            wrong_type = b.getString("wrong_type", "default")
            exam_type = b.getString("exam_type", "default")
            chapter_level = b.getString("chapter_level", "")
            sheet_category = b.getString("sheet_category", "exam_default")
            // The bundle is emptied after reading, so a later setBundle call with the same bundle
            // only gets the defaults.
            b.clear()
        }
    }

    /**
     * The app type, app id and user id are read again on each call, so a change of account or app
     * is picked up on the next load.
     */
    override fun getQuestionList() {
        app_type = TiKuOnLineHelper.currentAppType ?: ""
        app_id = TiKuOnLineHelper.currentAppId ?: ""
        user_id = UserUtils.getUserID()
        var call: Observable<TiKuOnlineAnswerCardBean>? = null
        initTopLayout()
        // A wrong_type other than the three handled values leaves call null, so no request is sent
        // and no wait dialog appears.
        when (wrong_type) {
            "wrong" -> {
                call = mainModel.getWrongAnswerCardData(chapter_id, tab_key ?: "", app_id, app_type, user_id, TiKuOnLineHelper.homeSelectYear ?: "",
                        TiKuOnLineHelper.homeSelectIsVod, TiKuOnLineHelper.homeSelectIsCaseVod,TiKuOnLineHelper.getSelectSchoolID(tab_key ?: ""))
            }
            "collect" -> {
                call = mainModel.getCollectAnswerCardData(chapter_id, tab_key ?: "", app_id, app_type, user_id, TiKuOnLineHelper.homeSelectYear ?: "",
                        TiKuOnLineHelper.homeSelectIsVod, TiKuOnLineHelper.homeSelectIsCaseVod,TiKuOnLineHelper.getSelectSchoolID(tab_key ?: ""))
            }
            "default" -> {
                // Only the home endpoint also receives chapter_level.
                call = mainModel.getHomeAnswerCardData(chapter_id, tab_key ?: "", app_id, app_type, user_id, TiKuOnLineHelper.homeSelectYear ?: "",
                        TiKuOnLineHelper.homeSelectIsVod, TiKuOnLineHelper.homeSelectIsCaseVod,chapter_level,TiKuOnLineHelper.getSelectSchoolID(tab_key ?: ""))
            }
        }


        if (call != null) {
            mView.showWaitDialog("加载中")
            // The request runs on the IO scheduler, and the response is handled on the Android
            // main thread, where the view can be updated.
            val disposable = call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { response ->
                        isRefreshList = false
                        mView.hideDialog()
                        if (response != null) {
                            val list = response.list
                            mView.hideDialog()
                            sourceQuestionList.clear()
                            selectQuestionList.clear()
                            if (list != null) {
                                list.forEach {
                                    // Every option's isSelect is reset to "2" before conversion.
                                    // Questions that TransUtils turns into null are dropped.
                                    it.option.forEach { item ->
                                        item.isSelect = "2"
                                    }
                                    val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(app_type, app_id, user_id, tab_key, tab_type, it)
                                    if (questionBean != null)
                                        sourceQuestionList.add(questionBean)
                                }
                            }
                            // A missing materials list becomes an empty list rather than null.
                            materialList = response.materials_list ?: ArrayList()
                            selectQuestionList.addAll(sourceQuestionList)
                            // If a filter was active before this reload, updateData applies it
                            // again to the new data instead of showing the full list.
                            if (isSelected) {
                                updateData()
                            }else{
                                mView.showData(sourceQuestionList, materialList)
                            }
                            // Maps the screen tab type to the record tab type: "4" gives "1", "2"
                            // gives "4", "5" gives "3". Any other value gives "", and then no
                            // record is requested.
                            val tabType = when(tab_type){
                                "4"->"1"
                                "2"->"4"
                                "5"->"3"
                                else ->""}

                            if (tabType != "") {
                                val disposable = TiKuOnLineHelper.getQuestionRecord(app_id, app_type, user_id, tab_key, tabType) {
                                    if (it != null) {
                                        mView.showQuestionRecord(it)
                                    }
                                }
                                if (disposable != null) {
                                    addDispose(disposable)
                                }
                            }
                        }
                    }, Consumer { e ->
                        mView.hideDialog()
                        e.printStackTrace()
                    })
            addDispose(disposable)
        }

    }


    /**
     * No request is sent: questions and materials come from the default MMKV instance under the
     * keys "year_review_card_data" and "sheet_material_data". A parse exception is caught, and the
     * value stays null.
     */
    override fun getQuestionListLocal() {
        app_type = TiKuOnLineHelper.currentAppType ?: ""
        app_id = TiKuOnLineHelper.currentAppId ?: ""
        user_id = UserUtils.getUserID()

        val mmkv = MMKV.defaultMMKV()!!
        var questionSourceList: List<OnlineQuestionBean>? = null
        if (!StringUtils.isEmpty("year_review_card_data")) {
            try {
                questionSourceList = GsonUtils.fromJson(mmkv.decodeString("year_review_card_data"), GsonUtils.getListType(OnlineQuestionBean::class.java))
            } catch (e: Exception) {
            }
        }
        val mmkv1 = MMKV.defaultMMKV()!!
        var materials: List<MaterialsBean>? = null
        if (!StringUtils.isEmpty("sheet_material_data")) {
            try {
                materials = GsonUtils.fromJson(mmkv1.decodeString("sheet_material_data"), GsonUtils.getListType(MaterialsBean::class.java))
            } catch (e: Exception) {
            }
        }
        // Replaces any materials from an earlier network load, even with null.
        materialList = materials

        // The full converted list is shown, and isSelected is not checked here, so active filters
        // are not applied again on this path.
        val questionResults = TransUtils.getTransQuestionList(app_type, app_id, user_id, tab_key, tab_type,questionSourceList)
        sourceQuestionList.clear()
        // Both lists are refilled here, so selectQuestionList matches the questions on screen
        // until a filter or review selection rebuilds it.
        sourceQuestionList.addAll(questionResults)
        selectQuestionList.clear()
        selectQuestionList.addAll(sourceQuestionList)
        mView.showData(questionResults.toMutableList(), materialList)
    }


    /**
     * Position 0 shows all questions, 1 shows answered questions whose answer differs from
     * user_answer, and 2 shows unanswered ones. Any other position shows an empty list. The result
     * replaces any filtered list made by updateData.
     */
    override fun selectDataReview(position: Int) {
        selectQuestionList.clear()
        when (position) {
            0 -> selectQuestionList.addAll(sourceQuestionList)
            1 -> selectQuestionList.addAll(sourceQuestionList.filter {
                it.user_answer.checkNotEmpty() && it.answer != it.user_answer
            })
            2 -> selectQuestionList.addAll(sourceQuestionList.filter { it.user_answer.checkEmpty() })
        }
        mView.showData(selectQuestionList, materialList)
    }


    /**
     * Removes only the first question with a matching id, and only from sourceQuestionList. A null
     * id does nothing.
     */
    override fun delQuestionInSource(questionId: String?) {
        if(questionId != null){
            run breaking@{
                sourceQuestionList.forEach {
                    if(it.question_id == questionId){
                        sourceQuestionList.remove(it)
                        // Leaving the run block right after the removal stops forEach from moving
                        // on through the list it has just changed.
                        return@breaking
                    }
                }
            }
        }
    }


    /**
     * When it runs, it asks the view to redraw and requests the record again with the same tab
     * type mapping as getQuestionList, then clears the flag.
     */
    override fun refreshQuestion() {
        if(isRefreshList) {
            mView.adapterNotifyDataSetChanged()
            val tabType = when(tab_type){
                "4"->"1"
                "2"->"4"
                "5"->"3"
                else ->""}
            val disposable = TiKuOnLineHelper.getQuestionRecord(app_id, app_type, user_id, tab_key, tabType) {
                if (it != null) {
                    mView.showQuestionRecord(it)
                }
            }
            if (disposable != null) {
                addDispose(disposable)
            }
            isRefreshList = false
        }
    }

    /**
     * Any wrong_type other than "wrong" or "collect", including "default", is sent as an empty
     * type.
     */
    override fun reformQuestion() {
        val type = if(wrong_type == "wrong"){
            "wrong"
        }else if(wrong_type == "collect"){
            "collect"
        }else ""
        mView.showWaitDialog("")
        // Joins the shown question ids with commas and no trailing comma. For example, ids 7, 9
        // and 12 give "7,9,12", and an empty selection gives "".
        val ids = StringBuffer()
        for (i in 0 until selectQuestionList.size) {
            if (i == selectQuestionList.size - 1) {
                ids.append(selectQuestionList[i].question_id)
            } else {
                ids.append(selectQuestionList[i].question_id)
                ids.append(",")
            }
        }
        val disposable = mainModel.reformQuestion(user_id, app_id, app_type, "", tab_key ?: "", type, ids.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // On success the view reloads its data, and the string event
                    // "ADD_USER_ANSWER_SUCCESS" is posted on the default EventBus. On error only
                    // the dialog is hidden.
                    mView.reloadData()
                    EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                }, {
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    private fun initTopLayout() {
        when (wrong_type) {
            "wrong" -> {
                if("wrong".equals(wrong_type)){
                }
            }
            "collect" -> {
                if("collect".equals(wrong_type)){
                }
            }
            "default" -> {
                if("default".equals(wrong_type)){
                }
            }
        }
    }




    /**
     * 按当前筛选条件（题型、错题、错误次数、类型、难度）过滤题目列表
     */
    override fun updateData() {
        LogUtils.d("---> size : "+sourceQuestionList.size)
        selectQuestionList.clear()
        selectQuestionList.addAll(sourceQuestionList)
        // Records whether any of the five choices is not "全部", so that getQuestionList applies the
        // filters again after its next reload.
        isSelected = mView.getTypeText() != "全部"
                || mView.getWrongText() != "全部"
                || mView.getNumText() != "全部"
                || mView.getCaseText() != "全部"
                || mView.getDifficultyText() != "全部"
        // Each block below narrows the result of the previous one, so choices combine with AND.
        // For example, type plus "2星" keeps only questions of that type with difficulty "2".
        if(mView.getTypeText() != "全部"){
            val category = TiKuOnLineHelper.getTypeByTypeName(mView.getTypeText())
            // The view decides whether the type name is compared with question_type or with the
            // trimmed type field.
            if (mView.getSelectByQuestionType()){
                selectQuestionList = ArrayList(selectQuestionList.filter { item ->
                    category == item.question_type
                })
            }else{
                selectQuestionList = ArrayList(selectQuestionList.filter { item ->
                    category == item.type.trim()
                })
            }
        }
        if(mView.getWrongText() != "全部"){
            when (mView.getWrongText()) {
                "做错的" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        !TextUtils.isEmpty(it.user_answer)
                    }.filter {item->
                        item.answer != item.user_answer
                    })
                }
                "收藏的" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.is_collect == "1"
                    })
                }
            }
        }
        if (mView.getNumText() != "全部") {
            when (mView.getNumText()) {
                "做错1次" ->
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.user_wrong_count == "1"
                    })
                "做错2次" ->
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.user_wrong_count == "2"
                    })
                "做错3次及以上" ->
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        // Wrong counts are parsed as integers, so "3", "4" and higher match here.
                        it.user_wrong_count.toInt() >= 3
                    })
            }
        }
        if (mView.getCaseText() != "全部") {
            when (mView.getCaseText()) {
                "高频" ->
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.is_high_test == "1"
                    })
                "病例视频", "病例视频题集" ->
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.is_case == "1"
                    })
                "真题视频", "真题视频题集" ->
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        // A question counts as having a video when media_id is neither null, empty
                        // nor "0".
                        !it.media_id.isNullOrEmpty() && it.media_id != "0"
                    })
            }
        }
        if (mView.getDifficultyText() != "全部") {
            when (mView.getDifficultyText()) {
                "1星" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.difficulty == "1"
                    })
                    LogUtils.d("1星  筛选----->" + selectQuestionList.size)
                }
                "2星" ->{
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.difficulty == "2"
                    })
                    LogUtils.d("2星  筛选----->" + selectQuestionList.size)
                }
                "3星" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.difficulty == "3"
                    })
                    LogUtils.d("3星  筛选----->" + selectQuestionList.size)
                }
                "4星" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.difficulty == "4"
                    })
                    LogUtils.d("4星  筛选----->" + selectQuestionList.size)
                }
                "5星" -> {
                    selectQuestionList = ArrayList(selectQuestionList.filter {
                        it.difficulty == "5"
                    })
                    LogUtils.d("5星  筛选----->" + selectQuestionList.size)
                }
            }
        }

        mView.showData(selectQuestionList, materialList)
    }

}
