/*
 * Binds group rows of the subject-two list from SubjectTwoParentBean nodes with view type 0. Each
 * row shows the group's name and an arrow whose angle reflects whether the group is expanded. A
 * tap toggles the group through the adapter, and expanding uses expandAndCollapseOther with
 * animation turned off.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.TikuSubjectTwoListAdapter
import com.lorlezo.module_tiku_online.bean.SubjectTwoParentBean

class TikuSubjectTwoListAdapterParentProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.item_group_matter

    /**
     * The arrow is set without animation, so rebinding after a toggle shows the new angle at once.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as SubjectTwoParentBean
        val adapter = getAdapter() as TikuSubjectTwoListAdapter
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        tvTitle.text = entity.name
        setArrowSpin(helper, item, false)
    }

    /**
     * Payload updates go straight to the base provider, with no extra handling in this class.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        super.convert(helper, item, payloads)
    }

    /**
     * The choice depends on isExpanded at the moment of the tap: expanded groups collapse through
     * collapse(position, false), and collapsed ones expand with animate set to false.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val entity = data as SubjectTwoParentBean
        if (entity.isExpanded) {
            getAdapter()?.collapse(position, false)
        } else {
            getAdapter()?.expandAndCollapseOther(position, animate = false)
        }
    }

    /**
     * An expanded group points the arrow at 0 degrees and a collapsed one at 90. The animated
     * branch reaches the same angles over 200 with a decelerating curve.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as SubjectTwoParentBean
        val imageView = helper.getView<ImageView>(R.id.iv_open_type)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                imageView.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(90f)
                    .start()
            } else {
                imageView.rotation = 90f
            }
        }
    }
}
