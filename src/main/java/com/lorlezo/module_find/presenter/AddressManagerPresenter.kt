/*
 * Loads, saves, deletes and marks the default user address, and loads city data for the address
 * form. Each method runs its model call on the io scheduler and handles the result on the Android
 * main thread. Results go to the view, and every failure becomes a short toast built by
 * WebManager.setThrowable. After a delete or a default change succeeds, the address list is
 * fetched again so the view shows the server's current state.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.module_find.contract.AddressManagerContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressManagerPresenter : BasePresenter<AddressManagerContract.View>(), AddressManagerContract.Presenter {
    /**
     * Serves the address list, save, delete and set-default requests; mUserModel below serves only
     * the city data.
     */
    private var model: FindModel = AllModelSingleton.getFindModel()
    private var mUserModel: UserModel = AllModelSingleton.getUserModel()
    private var mMainModel: MainModel = AllModelSingleton.getMainModel()

    /**
     * The Disposable returned by subscribe is not kept, which is why the lint check is suppressed
     * on each request method.
     */
    @SuppressLint("CheckResult")
    override fun getUserAddressList() {
        model.getUserAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The !! throws if the emitted response is null; the data field is passed to
                    // the view as it is.
                    mView.setAddressList(it!!.data)
                }, {
                    // The view is not told about the failure, so it keeps whatever list it showed
                    // before.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getCityData() {
        mUserModel.getCityData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setCitiesData(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun addOrEditUserAddress(addr_name: String, addr_mobile: String,
                                      addr_province: String, province_id: String,
                                      addr_city: String, city_id: String,
                                      addr_region: String, region_id: String,
                                      addr_detail: String, addr_code: String,
                                      default: String, addr_id: String) {
        // All twelve fields go to the model unchanged and in the same order as this method's
        // parameters.
        model.addOrEditUserAddress(addr_name, addr_mobile, addr_province, province_id,
                addr_city, city_id, addr_region, region_id, addr_detail,
                addr_code, default, addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the server's message is shown and the screen is closed; on
                    // failure it stays open with the user's input.
                    ToastUtils.showShort(it!!.message)
                    mView.finishView()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun deleteAddress(addr_id: String) {
        model.deleteAddress(addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A second request rather than a local removal, so a failing reload toasts on
                    // its own even though the delete succeeded.
                    getUserAddressList()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun setDefaultAddress(addr_id: String) {
        model.setDefaultAddress(addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reloading lets the view show the new default flag as the server reports it.
                    getUserAddressList()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * Does nothing, so calling it neither reloads addresses nor reloads cities.
     */
    override fun refresh() {

    }

}
