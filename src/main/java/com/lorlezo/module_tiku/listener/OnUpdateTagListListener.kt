/*
 * Callback that passes a position with an updated list of question tags.
 */
package com.lorlezo.module_tiku.listener

import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean

interface OnUpdateTagListListener {
    fun UpdateTagList(position: Int,tagBeans:ArrayList<TiKuQuestionTagBean>)
}
