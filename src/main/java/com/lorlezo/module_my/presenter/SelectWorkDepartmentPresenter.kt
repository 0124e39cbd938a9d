/*
 * Fetches the list of work departments from the user model when the view calls refresh. The
 * request runs on an IO thread and the result reaches the view on the main thread. The last list
 * received is also kept in mList, and a failure is shown as a short toast instead.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.personal.WorkDepartmentData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.SelectWorkDepartmentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class SelectWorkDepartmentPresenter : BasePresenter<SelectWorkDepartmentContract.View>(), SelectWorkDepartmentContract.Presenter {


    private val mUserModel = AllModelSingleton.getUserModel()
    /**
     * Replaced as a whole by each successful load, and stays empty until the first one arrives.
     */
    var mList = ArrayList<WorkDepartmentData>()
    override fun refresh() {
        getWorkDepartment()
    }

    @SuppressLint("CheckResult")
    private fun getWorkDepartment() {
        mUserModel.getWorkDepartment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mList = it
                    mView.showData(it)
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }
}
