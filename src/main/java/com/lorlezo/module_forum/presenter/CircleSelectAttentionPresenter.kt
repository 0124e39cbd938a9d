/*
 * Loads a nested column list from TiKuLineModel on the io scheduler and hands it to the view on
 * the main thread. The whole top-level list fills the left list. The right list shows the children
 * of the first entry, or, when those children have children of their own, all their grandchildren
 * merged into one list with the flag true. getChildPosition makes the same choice for whichever
 * entry it is given, and isTreeList decides between the two shapes.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_forum.contract.CircleSelectAttentionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CircleSelectAttentionPresenter : BasePresenter<CircleSelectAttentionContract.View>(),CircleSelectAttentionContract.Presenter {

    var lineTiKuModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun refresh() {
        // The subscription is passed to addDispose. On success the left list gets the full result
        // before the right list is filled from the first entry.
        addDispose(lineTiKuModel.getCircleColumns("1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.showAttentionList(it)
                    if (it.size > 0){
                        // Tree case: if the first entry's children are A with 2 sons and B with 3
                        // sons, the right list receives those 5 beans, A's first, with the flag
                        // true.
                        if (isTreeList(it[0])){
                            val mList = ArrayList<CircleAttentionBean>()
                            it[0].son.forEach {item->
                                mList.addAll(item.son)
                            }
                            mView.showRightAttentionList(mList,true)
                        }else{
                            mView.showRightAttentionList(it[0].son,false)
                        }
                    }else{
                        // An empty result still sends an empty right list with the flag false.
                        mView.showRightAttentionList(ArrayList(),false)
                    }
                }, Consumer {
                    // On error both lists are reset to empty.
                    mView.showAttentionList(ArrayList())
                    mView.showRightAttentionList(ArrayList(),false)
                }))
    }

    /**
     * Applies the refresh logic to the given bean instead of the first entry, so only this bean's
     * children decide the shape.
     */
    override fun getChildPosition(bean: CircleAttentionBean){
        if (isTreeList(bean)){
            val mList = ArrayList<CircleAttentionBean>()
            val titleList = ArrayList<String>()
            bean.son.forEach {item->
                titleList.add(item.title)
                mList.addAll(item.son)
            }
            mView.showRightAttentionList(mList,true)
        }else{
            mView.showRightAttentionList(bean.son,false)
        }
    }

    //判断当前数据是树形结构还是平铺结构
    private fun isTreeList(bean: CircleAttentionBean): Boolean{
        // Returns true at the first child whose son list is non-empty. A bean with no children, or
        // whose children all have empty son lists, gives false.
        for (i in 0 until bean.son.size){
            if (bean.son[i].son.size > 0){
                return true
            }
        }
        return false
    }
}
