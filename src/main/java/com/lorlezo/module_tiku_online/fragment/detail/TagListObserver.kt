/*
 * Passes each new tag list from one question's LiveData to the page's onTagListInit hook;
 * bindSelfData registers it with the page as lifecycle owner.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean

internal class TagListObserver(private val qb:QuestionBean,private val fragment:BaseTiKuDetailMaterialFragment<*, *, *>) : Observer<List<TiKuQuestionTagBean>> {
    override fun onChanged(t: List<TiKuQuestionTagBean>) {
        t.let { list ->
            LogUtils.d("xiaofeng", this@TagListObserver.fragment, "BaseTiKuDetailMaterialFragment.bindSelfData","监听到tag数据变化",list.size,this@TagListObserver.fragment.position)
            fragment.onTagListInit(list)
        }
    }
}
