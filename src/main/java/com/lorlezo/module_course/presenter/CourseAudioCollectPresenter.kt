/*
 * Presenter for the collected-audio list: refresh() reads the launching Intent's "action" extra,
 * then getRefreshList() loads the collected audio on an IO thread and hands it to the view on the
 * main thread. When action is 2, it also opens the player once for the "media_id" passed in. It
 * also tracks an edit toggle and sends batch un-collect requests, showing a wait dialog around
 * them.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_my.contract.CourseAudioCollectContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseAudioCollectPresenter : BasePresenter<CourseAudioCollectContract.View>(), CourseAudioCollectContract.Presenter {
    /**
     * Filled in by refresh(); -1 means the Intent carried no "action" extra, and only 2 triggers
     * the jump to the player.
     */
    var mAction = -1
    var isAudioEdit: Boolean = false
    lateinit var mIntent: Intent
    /**
     * One-shot guard, so the player opens only after the first successful load that finds the
     * media; later refreshes just redraw the list.
     */
    var isGoToDetails = true
    lateinit var mMediaId: String
    var mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Must run before getRefreshList(): it assigns the lateinit mIntent, which is read there when
     * mAction is 2.
     */
    override fun refresh() {
        mIntent = mView.getIntent()
        mAction = mIntent.getIntExtra("action",-1)
    }

    /**
     * Every item gets is_coll set to "1" before the view receives the list. With action 2 and a
     * media_id that matches, for example, the third item, position becomes 2 and the player opens
     * at that index.
     */
    @SuppressLint("CheckResult")
    fun getRefreshList() {
        mModel.getCollectAudioList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    it.forEach {
                        it.is_coll = "1"
                    }
                mView.showRefreshList(it)
                if (mAction ==2 && isGoToDetails){
                    mMediaId = mIntent.getStringExtra("media_id")
                    // locate the requested media in the collected list
                    var position = -1
                    for (i in 0 until it.size)
                        if (it[i].id==mMediaId){
                            position=i
                            break
                        }
                    if (position!=-1){
                        // The whole list is stored as JSON before navigating, so the player gets
                        // every item, not only the selected one.
                        QuestionConstants.setAudioListJson(Gson().toJson(it))
                        ARouter.getInstance().build("/course/NetAudioPlayActivity")
                            .withInt("position", position)
                            .withInt("type", 3)
                        .withString("cate_name",it[position].cate_name).navigation()
                        // Cleared only when the media was found; if the id is missing, the next
                        // refresh tries again.
                        isGoToDetails = false
                    }
                }
        }
            ) {
                // On failure the view still gets an empty list, so it leaves its loading state
                // instead of keeping stale rows.
                mView.showError(WebManager.setThrowable(it))
                mView.showRefreshList(ArrayList())
            }

    }

    /**
     * Each call flips the flag, and the view is always told the new state.
     */
    override fun onEditClick() {
        isAudioEdit =!isAudioEdit
        mView.showEdit(isAudioEdit)
    }

    @SuppressLint("CheckResult")
    override fun cancelAudioCollect(audioList: ArrayList<ItemAudioDetailsBean>) {
        // An empty selection returns here, before the wait dialog is shown or a request is sent.
        if (audioList.size==0)
            return
        mView.showWaitDialog("加载中")
        mModel.cancelCollectAudioList(audioList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.cancelSuccess()
                mView.hideDialog()
            },{
                mView.hideDialog()
                mView.showError(WebManager.setThrowable(it))
            })

    }

}
