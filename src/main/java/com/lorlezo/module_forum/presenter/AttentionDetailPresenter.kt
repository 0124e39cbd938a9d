/*
 * Drives a category detail screen: setBundle stores the category id, getCateInfo then fires two
 * independent requests for the category's info and its tab list, and concernCate toggles the
 * follow state. All three share cateId, so setBundle must run first or getCateInfo closes the
 * screen with a failure toast. Results arrive on the main thread, and each subscription is passed
 * to addDispose.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import android.text.TextUtils

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.AttentionDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AttentionDetailPresenter : BasePresenter<AttentionDetailContract.View>(), AttentionDetailContract.Presenter{

    override fun refresh() {

    }

    val lineModel = AllModelSingleton.getIiKuLineModel()

    var cateId = ""

    var attentionStatus = "0"


    /**
     * Holds the follow state as first loaded; concernCate changes only attentionStatus, so the two
     * differ after an odd number of toggles.
     */
    var attentionDetailStatus = "0"

    override fun setBundle(bundle: Bundle?) {
        if(bundle != null){
            // A missing key gives the empty default, which getCateInfo treats as failure; a null
            // bundle keeps the previous id.
            cateId = bundle.getString("attention_id","")
        }
    }

    override fun getCateInfo() {
        if(TextUtils.isEmpty(cateId)){
            ToastUtils.showShort("获取分类详情失败")
            mView.finishActivity()
            return
        }
        mView.showWaitDialog("")
        val disposable1 = lineModel.getCateInfo(cateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    attentionStatus = it.attention_status
                    attentionDetailStatus = it.attention_status
                    mView.hideDialog()
                    mView.showCateInfo(it)
                    mView.showAttentionStatus(attentionStatus)

                },Consumer{
                    mView.hideDialog()
                    ToastUtils.showShort("获取分类详情失败")
                    mView.finishActivity()
                })
        addDispose(disposable1)

        // Runs independently of the info request, and its errors are ignored, so the screen can
        // show info without tabs. Tab titles are copied into an array parallel to cate_list, index
        // for index.
        val disposable2 = lineModel
                .getCircleCategory(cateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val arr = Array(it.cate_list.size){ i->
                        it.cate_list[i].title
                    }
                    mView.showTab(it.cate_list, arr,cateId)
                },Consumer {

                })
        addDispose(disposable2)

    }

    override fun concernCate() {
        mView.showWaitDialog("")
        val disposable = lineModel
                .concernCate(cateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.hideDialog()
                    // The response body is not read; the local flag is flipped instead, so "0"
                    // becomes "1" and any other value becomes "0".
                    attentionStatus = if (attentionStatus == "0"){
                        "1"
                    }else{
                        "0"
                    }
                    mView.showAttentionStatus(attentionStatus)
                }, Consumer {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

}
