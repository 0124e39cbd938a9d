/*
 * Fetches the circle message count through the line model on an IO thread, then updates the view's
 * badge on the main thread. It mirrors the shown count in messageCount, which is 0 whenever the
 * badge is hidden.
 */
package com.lorlezo.module_forum.presenter

import android.text.TextUtils

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.ForumHomePageContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumHomePagePresenter: BasePresenter<ForumHomePageContract.View>(), ForumHomePageContract.Presenter {

    var messageCount = 0
    var lineModel = AllModelSingleton.getIiKuLineModel()

    override fun getCircleMessageNum() {
        val messageCom = lineModel.getCircleMessageNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or empty message_num hides the badge. For example, "" gives
                    // hideMessageMum and a count of 0.
                    if(TextUtils.isEmpty(it.message_num)){
                        mView.hideMessageMum()
                        messageCount = 0
                    }else{
                        // A non-empty string is parsed as an Int, so "5" gives showMessageNum(5)
                        // and messageCount 5.
                        it.message_num?.let { it1 ->
                            mView.showMessageNum(it1.toInt())
                            messageCount = it1.toInt()
                        }
                    }
                }, {
                    // A failed request is handled the same way as an empty count.
                    mView.hideMessageMum()
                    messageCount = 0
                })
        addDispose(messageCom)
    }

    override fun refresh() {
    }
}
