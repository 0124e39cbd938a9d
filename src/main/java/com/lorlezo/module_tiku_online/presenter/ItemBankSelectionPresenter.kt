/*
 * Loads the question-bank classification tree and marks which banks are already selected, using
 * the server's oneself_list for a logged-in user or the locally stored tourist list otherwise. It
 * also writes a select_count onto group nodes before handing both lists to the view. changeData
 * and changeChildSelect reset counts and walk the tree through the recursive calculateCount, and
 * changeSelect lets the view recompute counts after the user edits its selection. saveTiKuTab
 * stores the selection, and only on success posts the refresh event and closes the screen.
 */
package com.lorlezo.module_tiku_online.presenter

import android.text.TextUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.ItemBankSelectionContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ItemBankSelectionPresenter : BasePresenter<ItemBankSelectionContract.View>(), ItemBankSelectionContract.Presenter {

    val tiKuLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun refresh() {
        mView.showWaitDialog("加载中")
        val disposable = tiKuLineModel.getTiKuClassify("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    if(UserUtils.isOnlyLogin()){
                        mView.showSelectTiKuData(it.oneself_list)
                        // changeData fills in counts on the same list and returns it, so this
                        // assignment keeps the same list reference.
                        it.list = changeData(it.oneself_list,it.list)
                    }else{
                        // Tourist entries are turned into group beans with id taken from tiku_id,
                        // because calculateCount matches selected banks by id.
                        val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
                        // With no stored tourist banks, showSelectTiKuData is not called and
                        // counts stay as the server sent them.
                        if(touristsTiKu != null && touristsTiKu.isNotEmpty()){
                            touristsTiKu.map {
                                val onLineGroupBean = TiKuOnLineGroupBean()
                                onLineGroupBean.id = it.tiku_id
                                onLineGroupBean.app_id = it.app_id
                                onLineGroupBean.app_type = it.app_type
                                onLineGroupBean.title = it.title
                                onLineGroupBean
                            }.toMutableList().let { selectList ->
                                mView.showSelectTiKuData(selectList)
                                it.list = changeData(selectList, it.list)
                            }
                        }
                    }
                    mView.showGroupData(it.list)
                }, {
                    mView.hideDialog()
                    it.printStackTrace()
                })
        addDispose(disposable)
    }

    /**
     * Each second-level group is passed as both the node and the counter, so its select_count ends
     * up as the number of selected leaves anywhere under it.
     */
    private fun changeData(my:List<TiKuOnLineGroupBean>,all:MutableList<TiKuOnLineGroupBean>):MutableList<TiKuOnLineGroupBean>{
        all.forEach {parent->
            parent.list.forEach {group->
                group.select_count = 0
                calculateCount(my,group,group)
            }
        }
        return all
    }

    //统计分组下已选题库数量
    private fun calculateCount(my:List<TiKuOnLineGroupBean>,parent:TiKuOnLineGroupBean,group:TiKuOnLineGroupBean){
        // A leaf is a node with no children and a non-empty app_type; a childless node with empty
        // app_type counts nothing. The return stops at the first id match, so a duplicate id in my
        // still counts once.
        if(parent.list.size<=0&&!TextUtils.isEmpty(parent.app_type)){
            my.forEach {
                if(it.id == parent.id){
                    parent.select_count++
                    group.select_count++
                    return
                }
            }
        }else{
            // Intermediate nodes are reset to 0 and never incremented; only leaves and the top
            // counter receive counts.
            parent.list.forEach {
                it.select_count = 0
                calculateCount(my,it,group)
            }
        }
    }

    override fun saveTiKuTab(list: MutableList<TiKuOnLineGroupBean>) {
        val disposable = TiKuOnLineHelper.saveSelectTiKuTab(list) {
            if (it) {
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                mView.finishActivity()
            }
        }
        // The helper may return null, and then there is nothing to dispose.
        if (disposable != null) {
            addDispose(disposable)
        }
    }

    override fun changeSelect(my:MutableList<TiKuOnLineGroupBean>,all:MutableList<TiKuOnLineGroupBean>) {
        changeData(my,all)
    }

    /**
     * This starts one level higher than changeData, so each top-level entry acts as its own
     * counter.
     */
    override fun changeChildSelect(my: MutableList<TiKuOnLineGroupBean>,all: MutableList<TiKuOnLineGroupBean>):MutableList<TiKuOnLineGroupBean>{
        all.forEach {
            it.select_count = 0
            calculateCount(my,it,it)
        }
        return all
    }
}
