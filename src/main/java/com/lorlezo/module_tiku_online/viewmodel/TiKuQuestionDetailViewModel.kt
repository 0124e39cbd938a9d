/*
 * Holds the state of a question detail screen: the list of questions, LiveData flags for the UI to
 * observe, cached answers keyed by string, and one tag LiveData per question id. requestTagList
 * loads tags for a window of questions around a position. It subscribes on the IO scheduler,
 * delivers results on the main thread into the matching tagMap entry, and records which question
 * ids have loaded. Every subscription is kept in compositeDisposable so that onCleared can cancel
 * any that are still running.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TiKuQuestionDetailViewModel : ViewModel() {
    /**
     * Positions passed to requestTagList are indexes into this list.
     */
    var list: MutableList<QuestionBean> = mutableListOf()
    var materialList: MutableList<MaterialsBean>? = mutableListOf()
    var isSee: MutableLiveData<Boolean> = MutableLiveData()
    var change: MutableLiveData<Float> = MutableLiveData()
    var night: MutableLiveData<Boolean> = MutableLiveData()
    var currentPosition: MutableLiveData<Int> = MutableLiveData()
    var next: MutableLiveData<Boolean> = MutableLiveData()

    // 记录作答
    var examAnswerList =  LinkedHashMap<String, OnlineUserAnswerCacheBean>()


    var tabKey:String = ""
    var tabType:String = ""
    var commentSource:String = "question"
    var sheetID:String = ""
    var appType:String = ""
    var appID:String = ""
    var sheetTypeId:String = ""

    // 是否在考试中
    var isExam = false
    // 是否来自回顾
    var isReview = false
    var isWrongQuestionClear = false


    /**
     * The caller must create these entries beforehand. requestTagList returns at once while the
     * map is empty, and it discards results for any question id that has no entry.
     */
    var tagMap = LinkedHashMap<String,MutableLiveData<List<TiKuQuestionTagBean>>>()
    var parentFragmentViewpagerHeight = 0
    /**
     * Question ids whose tags have loaded successfully. Ids are added only on success, so a failed
     * question is requested again on a later call.
     */
    var tagGetHistoryFlagList = arrayListOf<String>()
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    var clearQuestionList = arrayListOf<String>()

    fun requestTagList(position: Int,overloadNum:Int = 5){
        if (list.isNullOrEmpty()) {
            return
        }
        if (tagMap.isNullOrEmpty()) {
            return
        }

        // The window covers overloadNum - 1 questions on each side of position. For example,
        // position 10 with the default of 5 gives indexes 6 through 14. Indexes below 0 or at or
        // past the list size are skipped.
        for (index in (position - (overloadNum - 1)) until (position + overloadNum) ) {
            if (index < 0) {
                continue
            }
            if (index >= list.size) {
                continue
            }
            val bean = list[index]
            if (tagGetHistoryFlagList.contains(bean.question_id)){
                continue
            }
            // Questions whose tab_key is "sheet" use the sheet endpoint with this view model's
            // sheetTypeId. All other questions pass their own tab_key instead.
            val tagList = if (bean.tab_key == "sheet"){
                AllModelSingleton.iiKuLineModel.getSheetDetailTag(
                    bean.app_id, bean.questionTiType,
                    bean.user_id, bean.question_id,sheetTypeId)
            }else{
                AllModelSingleton.iiKuLineModel.getDetailTag(
                    bean.app_id, bean.questionTiType,
                    bean.tab_key, bean.user_id, bean.question_id)
            }
            val disposable = tagList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This runs on the main thread because of observeOn, so the flag list is only
                    // changed there.
                    tagGetHistoryFlagList.add(bean.question_id)
                    tagMap[bean.question_id]?.postValue(it)
                }, { it.printStackTrace() })
            compositeDisposable.add(disposable)
        }
    }


    override fun onCleared() {
        // Disposing the container cancels every tag request still in flight, so none of them
        // delivers into tagMap after the view model is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }


}
