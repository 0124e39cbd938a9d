/*
 * Binds a child row of the subject-two list from a SubjectTwoChildBean, filling in only the title
 * from its name. The row uses view type 1 and the item_child_matter layout.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.widget.TextView

import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.TikuSubjectTwoListAdapter
import com.lorlezo.module_tiku_online.bean.SubjectTwoChildBean

class TikuSubjectTwoListAdapterChildProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_child_matter

    /**
     * Only tv_title is written, so every other view in the shared layout keeps its layout
     * defaults.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as SubjectTwoChildBean
        val adapter = getAdapter() as TikuSubjectTwoListAdapter
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        tvTitle.text = entity.name
    }


}
