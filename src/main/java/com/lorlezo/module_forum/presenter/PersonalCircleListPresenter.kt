/*
 * Drives a personal circle list screen: each public method starts one request on the shared line
 * model, runs it on the RxJava io scheduler and delivers the outcome to the view on the Android
 * main thread. Listing results go to showData. The opposition, digg, collection and delete actions
 * report back through showDataIcon with a type string that tells the view which action finished.
 * Most failures surface as a short toast built by WebManager.setThrowable. The view is read
 * through mView from BasePresenter, both when a request starts and when its result arrives.
 */
package com.lorlezo.module_forum.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.PersonalCircleListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonalCircleListPresenter : BasePresenter<PersonalCircleListContract.View>(), PersonalCircleListContract.Presenter{

    /**
     * Taken from the app-wide model singleton when the presenter is created; every request in this
     * presenter goes through it.
     */
    var mLineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel

    override fun refresh() {
    }

    /**
     * Fetches one page of circle posts for authorId. The current user's id is looked up from appID
     * through UserUtils and passed as the last argument. The disposable goes to addDispose so the
     * base presenter can track it.
     */
    override fun personCircle(authorId: String,
                              circleId: String?,
                              programKey: String?,
                              page: Int,
                              pageSize: Int,
                              lastTime: String,
                              isCollect: String,
                              appType: String,
                              appID: String) {
        mLineModel.personCircle(authorId,circleId,programKey,page,pageSize,isCollect,appType, appID, UserUtils.getUserIDByAppId(appID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mView.showData(result)
                }, { error ->
                    ToastUtils.showShort(WebManager.setThrowable(error))
                }).let { addDispose(it) }
    }

    /**
     * Picks the request by the type string. A null type, or any value other than the three handled
     * below, sends no request and calls nothing on the view. On success the same circleId and type
     * are passed back, so the view can update that one item.
     */
    override fun getCircleIcon(circleId: String,type:String?) {
        type?.also {
            if(it == "circle_opposition"){
                // Only this branch asks the view for its app type and app id, and it does so when
                // the call is made.
                mLineModel.opposCircle(circleId,mView.getAppType(),mView.getAppID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            mView.showDataIcon(circleId,type)
                        },{ error ->
                            ToastUtils.showShort(WebManager.setThrowable(error))
                        })
                        .let { addDispose(it) }
            }else if(it == "circle_give_up"){
                mLineModel.diggCircle(circleId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            mView.showDataIcon(circleId,type)
                        },{ error ->
                            ToastUtils.showShort(WebManager.setThrowable(error))
                        })
            }else if(it == "circle_collection"){
                mLineModel.collectionCircle(circleId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            mView.showDataIcon(circleId,type)
                        },{
                            mView.showDataIcon(circleId,type)
                        })
            }
        }

    }

    /**
     * Deletes a circle and reports it through showDataIcon with the fixed type circle_delete, so
     * the view handles deletion on the same path as the icon actions.
     */
    @SuppressLint("CheckResult")
    fun delCircle(circleId: String){
        mLineModel.deleteCircle(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showDataIcon(circleId,"circle_delete")
                }, { error ->
                    ToastUtils.showShort(WebManager.setThrowable(error))
                }).let { addDispose(it) }
    }
}
