/*
 * Loads exam-review questions from three endpoints (random review, year or chapter review, and
 * answer-sheet review) and turns each result into a two-level tree of RandomReviewBean nodes for
 * the view. Each request shows a wait dialog, runs on the io scheduler and delivers on the main
 * thread. Both the success and error callbacks hide the dialog, and each subscription is
 * registered through addDispose. On success the raw question and material lists are stored in
 * fields, then the tree, the raw lists and score totals from showScore go to the view.
 * showDataReverse later rebuilds the tree from lists the view passes back, either chapter-first or
 * type-first.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.contract.ExamReviewContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @Description 回顾需要类
 */
class ExamReviewPresenter : BasePresenter<ExamReviewContract.View>(), ExamReviewContract.Presenter {

    /**
     * Overwritten by every successful load; these are the last fetched questions and materials.
     */
    var questionList: List<OnlineQuestionBean>? = null
    var material: List<MaterialsBean>? = null
    val mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    override fun getRandomReview(
        userId: String?,
        appId: String?,
        appType: String?,
        tabKey: String?
    ) {
        // The dialog opens before the request and is closed in both the success and error
        // callbacks, so a failed call never leaves it on screen.
        getMView().showWaitDialog("加载中")
        //随机回顾
        addDispose(mainModel.getRandReview(
            userId ?: "0",
            appId ?: "",
            appType ?: "",
            tabKey ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Hidden before the null check, so a null result still closes the dialog.
                getMView().hideDialog()
                if (it != null) {
                    questionList = it.list
                    material = it.materials_list
                    // Uses the default isReverse = false, so the tree is grouped by chapter first
                    // and by question type second.
                    val reviewBeanList = getReviewBeanList(it.list!!) as ArrayList<RandomReviewBean>
                    getMView().showData(reviewBeanList, it.list ?: arrayListOf(), it.materials_list ?: arrayListOf())
                    it.list?.let {
                        showScore(it)
                    }
                }
            }, {
                getMView().hideDialog()
                it.printStackTrace()
            }))
    }

    /**
     * answer is a JSON array of cached user answers that is merged into the fetched questions
     * before scoring, because the card data itself is not trusted to carry the user's choices.
     */
    override fun getYearReview(chapter_id: String, appId: String?, appType: String?, userId: String, tab_key: String, answer: String, chapter_level: String) {
        getMView().showWaitDialog("加载中")
        // The year, video flags and school id come from the selections stored in TiKuOnLineHelper,
        // not from the caller.
        addDispose(mainModel.getHomeAnswerCardData(chapter_id,
            tab_key,
            appId ?: "",
            appType ?: "",
            userId,
            TiKuOnLineHelper.getHomeSelectYear() ?: "",
            TiKuOnLineHelper.getHomeSelectIsVod(),
            TiKuOnLineHelper.getHomeSelectIsCaseVod(),
            chapter_level,
            TiKuOnLineHelper.getSelectSchoolID(tab_key))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getMView().hideDialog()
                if (it.list != null) {
                    questionList = it.list
                    material = it.materials_list
                    LogUtils.d("zhaoliu", "ExamReviewPresenter.getYearReview", "answer", answer)
                    var list: List<OnlineUserAnswerCacheBean>? = null
                    try {
                        // If parsing fails, list stays null, the map below stays empty and every
                        // question ends up with an empty answer.
                        list = GsonUtils.fromJson<List<OnlineUserAnswerCacheBean>>(answer, GsonUtils.getListType(OnlineUserAnswerCacheBean::class.java))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    var map: HashMap<String?, MutableList<OnlineUserAnswerCacheBean>> = hashMapOf()
                    if (list != null) {
                        // Keyed by question_id. If the cache holds two entries for the same
                        // question, only the first one is used (see items[0] below).
                        map = list.groupBy {
                            it.question_id
                        } as HashMap<String?, MutableList<OnlineUserAnswerCacheBean>>
                    }
                    it.list?.forEach {
                        // Reset first so a question with no cached answer counts as unanswered.
                        // Its empty user_answer then fails the equality checks in showScore and
                        // getReviewBeanList.
                        it.user_answer = ""
                        val items = map[it.question_id]
                        if (items.isNullOrEmpty().not()) {
                            it.user_answer = items!![0].user_answer
                        }
                    }
                    getMView().showData(getReviewBeanList(it.list!!) as ArrayList<RandomReviewBean>, it.list
                        ?: arrayListOf(), it.materials_list ?: arrayListOf())
                    it.list?.let {
                        showScore(it)
                    }
                }
            }, {
                getMView().hideDialog()
                it.printStackTrace()
            }))
    }


    override fun getSheetReview(
        appId: String?,
        appType: String?,
        userId: String?,
        chapterId: String?,
        tabKey: String?,
        tabType: String?
    ) {
        // All five ids must be non-empty, otherwise only a toast is shown. tabType is not checked,
        // and of these ids only chapterId is actually sent.
        if (!(StringUtils.isEmpty(appId)) && !(StringUtils.isEmpty(appType)) && !(StringUtils.isEmpty(userId)) && !(StringUtils.isEmpty(chapterId)) && !(StringUtils.isEmpty(tabKey))) {
            getMView().showWaitDialog("加载中")
            // Only chapterId and the view's sheet type vary; the other arguments are fixed at 0
            // and "0".
            addDispose(mainModel.getSheetQuestionList(chapterId!!, 0, 0, "0", "0", getMView().getSheetType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getMView().hideDialog()
                    if (it?.list != null) {
                        questionList = it.list
                        // This response carries its materials in material, not materials_list as
                        // in the other two loads.
                        material = it.material
                        var isShowSelect = false
                        val reviewBeanList = getReviewBeanList(it.list) as ArrayList<RandomReviewBean>
                        getMView().showData(reviewBeanList, it.list
                            ?: arrayListOf(), it.material ?: arrayListOf())
                        showScore(it.list)
                        // return@forEach only ends the current lambda call, like continue, so the
                        // loop still visits every node. The flag ends up true if any parent has at
                        // least one type child.
                        reviewBeanList.forEach {
                            if (it.childNodeList?.size?:0>0){
                                isShowSelect = true
                                return@forEach
                            }
                        }
                        // With no parent having type children, for example when no question
                        // matches a configured type, the type switch is hidden.
                        if (!isShowSelect){
                            getMView().hideTypeButton()
                        }
                    }
                }, {
                    getMView().hideDialog()
                    it.printStackTrace()
                }))
        } else {
            ToastUtils.showShort("参数错误")
        }
    }

    private fun showScore(list: List<OnlineQuestionBean>) {
        var totalScore = 0.0
        var correctScore = 0.0
        var totalCount = 0
        var correctCount = 0
        list.forEach {
            totalCount++
            try {
                totalScore = Arith.add(totalScore, it.score.emptyWithDefault("1").toDouble())
                if (it.user_answer == it.answer) {
                    correctCount++
                    correctScore = Arith.add(correctScore, it.score.emptyWithDefault("1").toDouble())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        getMView().showScore(totalScore, correctScore, totalCount, correctCount)
    }

    /**
     * Builds level-0 parents with level-1 children. Example: A (chapter p1, type 1, correct), B
     * (p1, type 2) and C (p2, type 1). Default mode gives parent p1 (number 2, right_num 1) with
     * children type 1 and type 2, and parent p2 with a type 1 child. Reverse mode gives parent
     * type 1 (number 2) with children p1 and p2, and parent type 2 with child p1.
     */
    private fun getReviewBeanList(questionList: List<OnlineQuestionBean>, isReverse: Boolean = false): List<RandomReviewBean> {
        val reciteList = ArrayList<RandomReviewBean>()
        if (isReverse) {
            val randQuestionType = TiKuOnLineHelper.getSelectQuestionType(TiKuOnLineHelper.getCurrentAppType())
            // The configured selection decides whether question_type or type is the grouping key.
            val map = questionList.groupBy { if (randQuestionType.key == "questionType"){it.question_type}else{it.type} }
            // Parents follow the configured type order. Questions whose type is not in
            // randQuestionType.value appear under no parent.
            randQuestionType.value.forEach {
                val parentReciteBean = RandomReviewBean()
                parentReciteBean.level = 0
                parentReciteBean.chapter_id = ""
                parentReciteBean.title = TiKuOnLineHelper.getTypeNameByType(it)
                val questionList = map[it] ?: arrayListOf()
                parentReciteBean.number = questionList.size
                parentReciteBean.right_num = questionList.filter { it.user_answer == it.answer }.size
                parentReciteBean.questionList = questionList as? MutableList<OnlineQuestionBean>
                val childList = ArrayList<BaseNode>()
                // groupBy keeps first-seen order, so chapter children appear in the order their
                // first question appears in the list.
                val childMap = questionList.groupBy { it.chapter_parent_id }
                childMap.entries.forEach { entry ->
                    val childReciteBean = RandomReviewBean()
                    childReciteBean.level = 1
                    // A child's chapter id and title are taken from the first question of its
                    // chapter group.
                    childReciteBean.chapter_id = entry.value[0].chapter_id
                    if (entry.value.isNotEmpty()) {
                        childReciteBean.title = entry.value[0].chapter_parent_title
                    }
                    childReciteBean.number = entry.value.size
                    childReciteBean.questionList = entry.value as? MutableList<OnlineQuestionBean>
                    childReciteBean.right_num = entry.value.filter { it.user_answer == it.answer }.size
                    childList.add(childReciteBean)
                }
                parentReciteBean.childNodeList = childList
                // only types that contain questions are shown
                if (parentReciteBean.childNodeList?.size ?: 0 > 0) {
                    reciteList.add(parentReciteBean)
                }
            }
        } else {
            val randQuestionType = TiKuOnLineHelper.getSelectQuestionType(TiKuOnLineHelper.getCurrentAppType())
            // In default mode, parents are chapters in first-seen order by chapter_parent_id.
            val map = questionList.groupBy {
                it.chapter_parent_id
            }
            map.entries.forEach { entry ->
                val parentReciteBean = RandomReviewBean()
                parentReciteBean.level = 0
                // groupBy never produces an empty group, so entry.value[0] always exists here.
                parentReciteBean.chapter_id = entry.value[0].chapter_id
                if (entry.value.isNotEmpty()) {
                    parentReciteBean.title = entry.value[0].chapter_parent_title
                }
                parentReciteBean.number = entry.value.size
                parentReciteBean.chapter_parent_id = entry.value[0].chapter_parent_id
                parentReciteBean.right_num = entry.value.filter { it.user_answer == it.answer }.size
                parentReciteBean.questionList = entry.value as? MutableList<OnlineQuestionBean>
                val childList = ArrayList<BaseNode>()
                randQuestionType.value.forEach { type ->
                    val childReciteBean = RandomReviewBean()
                    childReciteBean.level = 1
                    childReciteBean.chapter_id = ""
                    childReciteBean.title = TiKuOnLineHelper.getTypeNameByType(type)
                    // Uses the same question_type or type choice as the reverse branch, so both
                    // views split types the same way.
                    val chapterChildList = entry.value.filter {
                        if (randQuestionType.key == "questionType"){
                            it.question_type == type
                        }else {
                            it.type == type
                        }
                    }
                    childReciteBean.number = chapterChildList.size
                    childReciteBean.questionList = chapterChildList as? MutableList<OnlineQuestionBean>
                    childReciteBean.right_num = chapterChildList.filter { it.user_answer == it.answer }.size
                    // Empty type children are skipped. A chapter parent is still added even when
                    // none of its types match, which is what the hideTypeButton check in
                    // getSheetReview detects.
                    if (childReciteBean.number>0){
                        childList.add(childReciteBean)
                    }
                }
                parentReciteBean.childNodeList = childList
                reciteList.add(parentReciteBean)
            }
        }
        return reciteList
    }

    override fun goToSheetAnswerCard(mSheetId: String, title: String, sheet_type_id: String, list: List<OnlineQuestionBean>?) {

    }

    override fun refresh() {

    }

    /**
     * Rebuilds the tree from the lists the view passes in and leaves the stored fields untouched.
     * A null question list does nothing.
     */
    override fun showDataReverse(
        questionList: List<OnlineQuestionBean>?,
        material: List<MaterialsBean>?,
        isReverse: Boolean
    ) {
        if (questionList != null ){
            getMView().showData(getReviewBeanList(questionList, isReverse),questionList , material ?: arrayListOf())
        }
    }

    /**
     * Uses no wait dialog. On failure the view receives nothing and the error is only printed.
     */
    fun getExamShareInfo(appId: String?, appType: String?, userId: String?, tab_key: String?) {
        addDispose(AllModelSingleton.getIiKuLineModel()
                .getExamShare(userId ?: "", appId ?: "", appType ?: "", tab_key ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getMView().showExamShareInfo(it)
                }, {
                    it.printStackTrace()
                }))
    }

}
