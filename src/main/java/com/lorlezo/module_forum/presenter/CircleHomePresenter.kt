/*
 * Loads the forum's category tabs. getTab shows a wait dialog, fetches the categories on the io
 * scheduler and handles the result on the main thread. It builds a title array that lines up with
 * the category list and passes both to the view. On failure it offers a retry that runs getTab
 * again, and the subscription is registered through addDispose.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CircleHomeTabBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.CircleHomeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CircleHomePresenter: BasePresenter<CircleHomeContract.View>(), CircleHomeContract.Presenter{

    val lineTiKuModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()


    override fun refresh() {
    }

    override fun getTab() {
        mView.showWaitDialog("")
        lineTiKuModel.getCircleCategory("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: CircleHomeTabBean? ->
                    val mTabTitles = Array(bean!!.cate_list.size) { i -> "" }
                    // Titles are filled by index, so mTabTitles[i] always matches cate_list[i]; a
                    // response with three categories gives a three-element array.
                    for (i in bean.cate_list.indices){
                        mTabTitles[i] = bean.cate_list[i].title
                    }
                    mView.showTab(bean.cate_list, mTabTitles)
                    mView.hideDialog()
                }) { t: Throwable? ->
                    mView.hideDialog()
                    // A retry re-enters getTab, which shows the dialog again and starts a fresh
                    // subscription.
                    mView.showLoadDataNetError {
                        //点击了重新加载
                        getTab()
                    }
                }.let { addDispose(it) }
    }
}
