/*
 * Keeps a tree of TiKuOnLineGroupBean groups, where each node may hold a nested list of child
 * nodes. It looks up child lists by parent id and counts the checked nodes by walking that tree
 * recursively.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

class TiKuOnlineChooseViewModel: ViewModel() {

    var list:MutableList<TiKuOnLineGroupBean> = mutableListOf()

    var selectList:MutableList<TiKuOnLineGroupBean> = mutableListOf()


    /**
     * 根据父级id找到子级列表
     */
    fun getListByPid(pid: String,list: MutableList<TiKuOnLineGroupBean>?): MutableList<TiKuOnLineGroupBean>? {

        // The search is depth-first and checks each node before its children, so the first node
        // with a matching id wins. It returns null if no node matches, and also if the matching
        // node's list is null.
        list?.forEach {
            if (it.id == pid) {
                return it.list
            }
            if (it.list != null && it.list!!.isNotEmpty()){
                // A null result only means the id is not in this subtree, so the search goes on
                // with the next sibling.
                val getListByPid = getListByPid(pid,it.list)
                if (getListByPid != null){
                    return getListByPid
                }
            }
        }
        return null
    }

    /**
     * 获取选中的子集的和
     */
    fun getAllSelectNum():Int{
        var all = 0
        // Each top-level node is counted along with all of its descendants, so every checked node
        // in the tree is counted exactly once.
        list.forEach {
            all += getChildrenSelectNum(it)
        }
        return all
    }

    /**
     * 获取每个子集选中的数量
     */
    fun getChildrenSelectNum(item:TiKuOnLineGroupBean):Int{
        var num = 0
        // A node counts itself when checked, as well as its children. For example, a checked
        // parent with two checked children gives 3.
        if (item.isCheck) {
            num += 1
        }
        if (item.list != null && item.list!!.isNotEmpty()) {
            item.list!!.forEach {
                num += getChildrenSelectNum(it)
            }
        }
        return num
    }
}
