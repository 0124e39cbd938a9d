/*
 * Copies attention_id and keyword from the bundle into cateId and keyword and passes both to the
 * view. Without a bundle the view still receives both as empty strings.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.ForumSearchCircleContract

/**
 * 说明：搜索圈子
 */

class ForumSearchCirclePresenter: BasePresenter<ForumSearchCircleContract.View>(), ForumSearchCircleContract.Presenter {

    var cateId = ""
    var keyword = ""

    override fun setBundle(b: Bundle?) {
        if(b!=null) {
            cateId = b.getString("attention_id", "")
            keyword = b.getString("keyword", "")
        }
        mView.showData(cateId, keyword)
    }
    override fun refresh() {

    }
}
