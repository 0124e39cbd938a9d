/*
 * Backs a two-pane follow list of forum columns. refresh loads the column tree into attentionList
 * and shows the first column's children in the right pane, getChildPosition does the same for a
 * tapped column, and searchText walks that tree to build a title-deduplicated result list. Follow
 * toggles go through concernCate and flip is_follow on the clicked bean, and attentionClick also
 * copies the new state onto matching leaves of attentionList. getCircleMessageNum only feeds the
 * message badge.
 */
package com.lorlezo.module_forum.presenter

import android.text.TextUtils

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.CircleAttentionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CircleAttentionPresenter : BasePresenter<CircleAttentionContract.View>(),CircleAttentionContract.Presenter{

    /**
     * Set after any successful toggle and never reset here, so it stays true once set.
     */
    var isChangeAttention = false
    var lineTiKuModel  = AllModelSingleton .getIiKuLineModel()
    /**
     * Root of the column tree from the last successful refresh; searchText and
     * changeAttentionState both read it, so they find nothing before refresh returns.
     */
    var attentionList:MutableList<CircleAttentionBean> = mutableListOf()
    var searchAttentionList:MutableList<CircleAttentionBean> = mutableListOf()
    //消息数量
    var message_num:String? = ""

    override fun refresh() {
        val disposable1 = lineTiKuModel.getCircleColumns("0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    attentionList = it
                    mView.showAttentionList(it)
                    // If any child of the first column has children, its grandchildren are
                    // flattened into one list with the flag true; otherwise its direct children
                    // are shown. Example: children A(a1,a2) and B() yield [a1,a2].
                    if(it.size > 0){
                        if(isTreeList(it[0])){
                            val list = mutableListOf<CircleAttentionBean>()
                            it[0].son.forEach {bean->
                                list.addAll(bean.son)
                            }
                            mView.showRightAttentionList(list, true)
                        }else{
                            mView.showRightAttentionList(it[0].son, false)
                        }
                    }else{
                        mView.showRightAttentionList(mutableListOf(), false)
                    }
                },Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.showAttentionList(mutableListOf())
                    mView.showRightAttentionList(mutableListOf(), false)
                })
        addDispose(disposable1)
    }

    override fun getChildPosition(bean: CircleAttentionBean) {
        // Same selection rule as refresh, applied to the tapped column.
        if(isTreeList(bean)){
            val arr = mutableListOf<String>()
            val list = mutableListOf<CircleAttentionBean>()
            bean.son.forEach {
                arr.add(it.title)
                list.addAll(it.son)
            }
            mView.showRightAttentionList(list, true)
        }else{
            mView.showRightAttentionList(bean.son, false)
        }

    }

    override fun attentionClick(bean: CircleAttentionBean) {
        mView.showWaitDialog("")
        addDispose(lineTiKuModel.concernCate(bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The flag is flipped only after success, so a failed request leaves the bean
                    // unchanged; any value other than "1" becomes "1".
                    if(bean.is_follow == "1"){
                        bean.is_follow = "0"
                    }else{
                        bean.is_follow = "1"
                    }
                    // Copies the new state to every leaf in attentionList whose id matches.
                    changeAttentionState(bean.id,bean.is_follow, attentionList)
                    isChangeAttention = true
                    mView.hideDialog()
                    mView.attentionSuccess()

                },Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        )
    }

    override fun attentionSearchClick(bean: CircleAttentionBean) {
        mView.showWaitDialog("")
        addDispose(lineTiKuModel.concernCate(bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Unlike attentionClick, only this bean's flag is flipped; attentionList is
                    // not updated by id here.
                    if(bean.is_follow == "1"){
                        bean.is_follow = "0"
                    }else{
                        bean.is_follow = "1"
                    }
                    isChangeAttention = true
                    mView.hideDialog()
                    mView.attentionSearchSuccess()

                },Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        )
    }

    /**
     * Search reaches one to three levels below each column, depending on isTreeList, and matches
     * titles by case-sensitive substring. An empty text matches every leaf.
     */
    override fun searchText(text: String) {
        searchAttentionList.clear()
        attentionList.forEach {
            it.son.forEach {
                if(it.son.isEmpty() && it.title.contains(text)){
                    addSearchAttention(it)
                }
                it.son.forEach {
                    // A third-level item whose children have children of their own is not tested
                    // itself; its children are tested instead. Otherwise the item itself is
                    // tested.
                    if(isTreeList(it)){
                        it.son.forEach {
                            if(it.title.contains(text)){
                                addSearchAttention(it)
                            }
                        }
                    }else{
                        if(it.title.contains(text)){
                            addSearchAttention(it)
                        }
                    }

                }
            }
        }
        mView.showSearchList(searchAttentionList)
    }

    private fun addSearchAttention(attention: CircleAttentionBean){
        // Deduplicates by title, not id, so two entries sharing a title keep only the first one
        // met in tree order.
        val boo = searchAttentionList.find { attention.title == it.title}
        if(boo == null){
            searchAttentionList.add(attention)
        }
    }

    /**
     * True when any direct child has children of its own; an empty or all-leaf son list gives
     * false.
     */
    private fun isTreeList(bean:CircleAttentionBean):Boolean{
        val size = bean.son.size
        for (i in 0 until size){
            val size2 = bean.son[i].son.size
            if(size2 > 0){
                return true
            }
        }
        return false
    }

    private fun changeAttentionState(id:String, is_follow:String, list:MutableList<CircleAttentionBean>){
        list.forEach {
            // Recurses through every node with children and only rewrites leaves, so a matching id
            // on an inner node is left alone.
            if(it.son.size > 0){
                changeAttentionState(id,is_follow, it.son)
            } else{
                if(it.id == id){
                    it.is_follow = is_follow
                }
            }

        }
    }

    override fun getCircleMessageNum() {
        val disposable = lineTiKuModel
                .getCircleMessageNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // An empty or null count hides the badge and leaves message_num at its
                    // previous value; otherwise the string is stored and parsed to an int for the
                    // badge.
                    if(TextUtils.isEmpty(it.message_num)){
                        mView.hideMessageMum()
                    }else{
                        message_num = it.message_num
                        mView.showMessageNum(it.message_num?.toInt()?:0)
                    }

                },Consumer {
                    mView.hideMessageMum()
                })
        addDispose(disposable)
    }

}
