/*
 * Sends a new experience tab to TiKuLineModel with the app id, the app type and the user id for
 * that app, then closes the screen whether the call succeeds or fails. setBundle has to run before
 * addExperienceTab, because appId and appType are filled only from the bundle. On success a string
 * event is posted on the default EventBus. On failure a toast shows the error text that WebManager
 * builds from the throwable.
 */
package com.lorlezo.module_forum.presenter

import android.annotation.SuppressLint
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditingExperienceTabContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EditingExperiencePresenter : BasePresenter<EditingExperienceTabContract.View>(),
    EditingExperienceTabContract.Presenter {

    var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Filled only when the bundle holds a value under the mCategoryBean key; a missing bundle or
     * key leaves it null.
     */
    var mCategoryBean: CategoryBean? = null
    var appId: String = ""
    var appType: String = ""

    /**
     * A null bundle leaves every field unchanged. Missing keys give empty strings for appId and
     * appType.
     */
    override fun setBundle(bundle: Bundle?) {
        bundle?.let {
            appId = it.getString("app_id", "")
            appType = it.getString("app_type", "")
            it.getSerializable("mCategoryBean")?.let { categoryBean ->
                mCategoryBean = categoryBean as CategoryBean

            }
        }
    }

    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun addExperienceTab(content:  String) {
        addDispose(mLineModel.addExperienceTab(appId ,appType,content, UserUtils.getUserIDByAppId(appId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer{
                // Subscribers to String events receive EventBus_Tab before the activity is
                // finished.
                EventBus.getDefault().post("EventBus_Tab")
                mView.finishActivity()
            },Consumer{
                // The screen is closed before the toast is shown.
                mView.finishActivity()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }



}
