/*
 * Fetches ranking data for the current exam and pushes it to the view, either as the user's own
 * rank or as a rank list. Each public method picks the college and postgraduate ids to filter by,
 * taking them from its arguments or from UserUtils. Every request runs on the io scheduler,
 * delivers its result on the main thread and is registered through addDispose. Failures are shown
 * as a toast built from the throwable.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.RankContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RankPresenter : BasePresenter<RankContract.View>(), RankContract.Presenter {

    override fun refresh() {
    }
    private var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()


    @SuppressLint("CheckResult")
    override fun getUserRank(colleageID: String, postGraduateID: String) {
        // The exam id is read from the view at call time, so it follows whatever exam the view
        // currently shows.
        addDispose(mainModel.getUserRank(mView.getCurrentExamID(), colleageID, postGraduateID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setUserRank(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    @SuppressLint("CheckResult")
    override fun getUserCollegesRank() {
        // For the user's own rank, the unused filter is sent as an empty string, whereas the rank
        // list methods below send "0" for it.
        addDispose(mainModel.getUserRank(mView.getCurrentExamID(), UserUtils.userCollegesId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setUserRank(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    @SuppressLint("CheckResult")
    override fun getUserPostgraduateRank() {
        // This mirrors getUserCollegesRank: the postgraduate id comes from UserUtils and the
        // college id is empty.
        addDispose(mainModel.getUserRank(mView.getCurrentExamID(), "", UserUtils.userPostgraduateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setUserRank(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    @SuppressLint("CheckResult")
    private fun getRank(colleageID: String, postGraduateID: String) {
        // Only the a1 part of the response reaches the view.
        addDispose(mainModel.getRank(mView.getCurrentExamID(), colleageID, postGraduateID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setRankData(it.data.a1)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun getAllRank() {
        // Of the rank list methods, only this one opens the wait dialog before requesting, and it
        // sends "0" for both filters to get the unfiltered list.
        mView.showWaitDialog("加载中")
        getRank("0", "0")
    }

    override fun getCollegesRank() {
        // An id that is empty or equal to "0" counts as unset. In that case no request is made and
        // the view is asked to prompt the user to complete their info.
        if (!StringUtils.isEmpty(UserUtils.userCollegesId) && UserUtils.userCollegesId != "0") {
            getRank(UserUtils.userCollegesId, "0")
        } else {
            mView.showNeedEditUserInfo()
        }
    }

    override fun getPostgraduateRank() {
        // Uses the same unset check as getCollegesRank, applied to the postgraduate id.
        if (!StringUtils.isEmpty(UserUtils.userPostgraduateId) && UserUtils.userPostgraduateId != "0") {
            getRank("0", UserUtils.userPostgraduateId)
        } else {
            mView.showNeedEditUserInfo()
        }
    }
}
