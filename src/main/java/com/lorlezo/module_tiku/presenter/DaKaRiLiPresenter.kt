/*
 * Loads and submits check-in calendar data for a fragment view, and schedules a one-off change of
 * the share icon. Each request is built by MainModel, runs on the io scheduler and delivers on the
 * main thread. Network results are bound to the fragment's DESTROY_VIEW event and also registered
 * through addDispose. The view must be an RxFragment, or the casts throw a ClassCastException.
 */
package com.lorlezo.module_tiku.presenter

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.DaKaBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.DaKaRiLiContract
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 打卡日历
 */
class DaKaRiLiPresenter : BasePresenter<DaKaRiLiContract.View>(), DaKaRiLiContract.Presenter {

    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }

    override fun startShareIconTransform() {
        // Observable.timer emits once after 5 seconds; because observeOn switches to the main
        // thread, the view callback runs on the UI thread.
        val shareIconTransformDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mView.onShareIconShouldBeChanged()
                }
        addDispose(shareIconTransformDisposable)
    }

    override fun getDaKaData(id: String) {
        val disposable = mainModel.getDaKaData(id, UserUtils.getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The binding ends the stream when the fragment's view is destroyed, so a late response
        // never reaches a view that no longer exists.
        val subscribe = disposable.compose((mView as RxFragment).bindUntilEvent<DaKaBean>(FragmentEvent.DESTROY_VIEW))
                .subscribe({
                    LogUtils.json(it)
                    if (it != null) {
                        mView.showDaKaData(it)
                    }
                }, {
                    // Load failures are only printed; the view gets no callback and keeps whatever
                    // it showed before.
                    it.printStackTrace()
                })
        addDispose(subscribe)
    }

    override fun commitDaKa(id: String, time: String) {
        val disposable = mainModel.commitDaKa(id, UserUtils.getUserID(), time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val subscribe = disposable.compose((mView as RxFragment).bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
                .subscribe({
                    mView.dakaSuccess()
                }, {
                    // On failure dakaSuccess is not called; WebManager.setThrowable turns the
                    // error into the toast text instead.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(subscribe)
    }

}
