/*
 * Binds each TiKuQuestionTagBean to the one text view in item_tiku_question_tag; the adapter keeps
 * no state beyond BaseQuickAdapter's data.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

/**
 * The tags of a question under its analysis: each chip shows the tag's name and how many users
 * gave it. ExplainLayout binds the list and opens the add-tag dialog on a tap.
 */
class TiKuQuestionTagAdapter : BaseQuickAdapter<TiKuQuestionTagBean, BaseViewHolder>(R.layout.item_tiku_question_tag) {
    override fun convert(holder: BaseViewHolder, item: TiKuQuestionTagBean) {
        // Nulls become empty and trim removes the leftover space: name "Easy" with number "12"
        // shows "Easy 12", and with a null number just "Easy".
        holder.setText(R.id.tv_tag, "${item.tags_name ?: ""} ${item.number ?: ""}".trim())
    }
}
