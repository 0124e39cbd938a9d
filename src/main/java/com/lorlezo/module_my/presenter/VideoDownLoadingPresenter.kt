/*
 * Tracks edit mode for the downloading-videos list and lets the view switch it on and off.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.VideoDownLoadingContract

class VideoDownLoadingPresenter : BasePresenter<VideoDownLoadingContract.View>(), VideoDownLoadingContract.Presenter {

    @SuppressLint("CheckResult")
    override fun refresh() {

    }
    var isAllDown:Boolean = false
    var isVideoEdit:Boolean = false

    override fun onEditClick():Boolean {
        // With no data, edit mode stays unchanged and false is returned to the caller.
        if (getMView().haveData){
            isVideoEdit = !isVideoEdit
            getMView().showEdit(isVideoEdit)
            return true
        }
        return false
    }
}
