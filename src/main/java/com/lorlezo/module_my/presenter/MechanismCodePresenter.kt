/*
 * Loads, shows and checks the user's institution code. refresh checks connectivity and then starts
 * the code lookup and the explanation request together, while commitCode verifies a typed code.
 * Each request subscribes on the io scheduler, delivers on the main thread and is passed to
 * addDispose. The lookup stores the allowed subject count and the code in public fields, and sets
 * the view's unlock state and whether the code can be edited.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.CheckMechanismCodeBean
import com.lorlezo.lib_model.bean.personal.UserMechanismCodeBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.MechanismCodeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MechanismCodePresenter : BasePresenter<MechanismCodeContract.View>(),
        MechanismCodeContract.Presenter {
    private var mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    override fun refresh() {
        if (NetworkUtils.isConnected()) {
            getUserMechanismCode()
            getMechanismExplain()
        } else {
            // Without a network, the error view's retry reruns the whole refresh.
            mView.showLoadDataNetError { refresh() }
        }
    }

    /**
     * Stays "0" until a lookup returns code "200".
     */
    var canSelectNum: String = "0"//机构允许选择的科目数量
    var mechanismCode = ""
    override fun getUserMechanismCode() {
        // The wait dialog opened here is hidden in both the success branch and the error branch.
        mView.showWaitDialog("")
        val disposable = mainModel.getUserMechanismCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<UserMechanismCodeBean>> {
                    mView.hideDialog()
                    // These defaults are applied before the response is read: state 3 and
                    // editable. They remain when the code is not "200" or instit_code is empty.
                    mView.showToUnlockState(3)
                    mView.setCodeEdit(true)
                    if (it.code == "200"){
                        canSelectNum = it.data.tiku_num
                        mechanismCode = it.data.instit_code
                        if (it.data.instit_code.checkNotEmpty()) {
                            mView.setCode(it.data.instit_code)
                            // Editing is turned off only when code_status is "0".
                            mView.setCodeEdit(it.data.code_status != "0")
                            // The unlock state follows code_status: "1" gives 0. Any other value
                            // gives 1 if app_type is non-empty, and 2 otherwise.
                            if (it.data.code_status == "1"){
                                mView.showToUnlockState(0)
                            }else{
                                if(it.data.app_type.checkNotEmpty()){
                                    mView.showToUnlockState(1)
                                }else{
                                    mView.showToUnlockState(2)
                                }
                            }
                        }
                    }
                }, Consumer {
                    mView.hideDialog()
                    // A failed lookup shows the network error, and its retry reruns refresh, which
                    // also fetches the explanation again.
                    mView.showLoadDataNetError { refresh() }
                })
        addDispose(disposable)
    }

    override fun getMechanismExplain() {
        val disposable = mainModel.getMechanismExplain()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ArrayList<String>> {
                    mView.showExplain(it)
                }, Consumer {
                   // On failure the view still gets an empty list instead of an error.
                   mView.showExplain(ArrayList())
                })
        addDispose(disposable)
    }

    override fun commitCode(code: String) {
        mView.showWaitDialog("")
        val disposable = mainModel.checkMechanismCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CheckMechanismCodeBean> {
                    // The verified code and its subject count go straight to the view, and the
                    // fields above are not updated.
                    mView.goToSelectTiKu(it.instit_code, it.tiku_num)
                    mView.hideDialog()
                }, Consumer {
                    mView.hideDialog()
                    // The error text for the short toast comes from WebManager.setThrowable.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }
}
