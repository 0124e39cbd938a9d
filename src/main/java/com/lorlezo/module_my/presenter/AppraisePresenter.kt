/*
 * Posts a goods review, optionally with photos. uploadImgs sends the picked files as multipart
 * parts first and, on success, calls addGoodsComment with the upload response's data as the img
 * value. With no files it posts the comment directly with an empty img. Each network call runs on
 * the IO scheduler and reports back on the main thread, through appraiseSuccess on the view or a
 * short toast of the error text.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.AppraiseContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AppraisePresenter : BasePresenter<AppraiseContract.View>(), AppraiseContract.Presenter {
    private val uploadModel: UploadModel = AllModelSingleton.getPayUploadModel()
    private val findModel: FindModel = AllModelSingleton.getFindModel()
    override fun refresh() {}

    @SuppressLint("CheckResult")
    override fun addGoodsComment(content: String, goods_id: String, order_id: String, star:  String, img: String, nickname: String) {
        findModel.addGoodsComment(content,goods_id,order_id, star, img,nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.appraiseSuccess()
                }){
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
    }

    @SuppressLint("CheckResult")
    override fun uploadImgs(mList: ArrayList<String>, content: String, goods_id: String, order_id: String, star: String, img: String, nickname: String) {
        // The img and nickname parameters are ignored on both branches. The image value is empty
        // here or comes from the upload, and the nickname is always taken from UserUtils.
        if (mList.isEmpty()){
            findModel.addGoodsComment(content,goods_id,order_id, star,"",  UserUtils.getUserName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.appraiseSuccess()
                    }){
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }
        }else{
            // upload the images first, then post the comment with the returned image data
            uploadModel.uploadGoodsCommentImg(filesToMultipartBody(mList))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // it.data from the upload response becomes the comment's img field. If the
                        // upload fails, only a toast is shown and no comment is posted.
                        addGoodsComment(content, goods_id, order_id, star, it.data, UserUtils.getUserName())
                    }){
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }

        }

    }



    /**
     * Each path becomes a form part named "img" carrying the file's own name, so three paths give
     * three parts in the same order. The files are not checked for existence here.
     */
    fun filesToMultipartBody(filePath: List<String>): MutableList<MultipartBody.Part> {
        val list = mutableListOf<MultipartBody.Part>()
        filePath.forEach {
            val file = File(it)
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            list.add(MultipartBody.Part.createFormData("img", file.name, requestBody))
        }
        return list
    }
}
