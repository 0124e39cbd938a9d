/*
 * Shows an expandable list of textbook groups (view type 0) and their child entries (view type 1).
 * Tapping an unlocked group with content expands or collapses it, keeping at most one group opened
 * through this code. Tapping a locked group hands it to the group listener instead. Tapping a
 * child forwards it to the child listener, throttled against rapid repeats. proOneExpandPosition
 * is the shared state that lets a new expansion first collapse the previous one.
 */
package com.lorlezo.module_tiku.adapter

import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit

/**
 * The base adapter starts with an empty list, and the integer keys registered below must match
 * each item's item type.
 */
class TextbooksAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {
    init {
        addItemType(0, R.layout.item_group_matter_1)
        addItemType(1, R.layout.item_child_matter_1)
    }

    /**
     * Holds the adapter position of the group last expanded here, and is -1 when none is recorded.
     * It is read before every expand so that the earlier group can be collapsed first.
     */
    var proOneExpandPosition: Int = -1
    private var mChildClickListener: ((ItemTextBooksChildBean) -> Unit)? = null
    private var mGroupClickListener: ((ItemTextBooksBean) -> Unit)? = null
    fun setGroupClickListener(listener: ((ItemTextBooksBean) -> Unit)?) {
        mGroupClickListener = listener
    }

    fun setChildClickListener(listener: ((ItemTextBooksChildBean) -> Unit)?) {
        mChildClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            0 -> {
                val item1 = item as ItemTextBooksBean
                val title = helper.setText(R.id.tv_title, item1.title)
                // A group without lectureSection entries is greyed out and has its click listener
                // cleared. Because views are recycled, a stale listener from a previous binding
                // does not survive.
                if (item1.lectureSection.isNullOrEmpty()) {
                    SkinManager.get().setTextViewColor(title.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(title.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener(View.OnClickListener {
                        // When is_unlock is "0", the group is treated as locked and is never
                        // expanded. The click goes to the group listener instead.
                        if ("0" ==item1.is_unlock){
                            mGroupClickListener?.invoke(item1)
                        }else {
                            val adapterPosition = helper.adapterPosition
                            var adapter = adapterPosition
                            // Collapsing an earlier group removes its children, which shifts every
                            // row below it. For that reason the clicked group's position is
                            // recomputed as its index in data plus one. For example, if the
                            // group's data index becomes 6 after the collapse, the position used
                            // is 7.
                            if (proOneExpandPosition != -1 && proOneExpandPosition != adapter) {
                                collapse(proOneExpandPosition, false)
                                proOneExpandPosition = -1
                                adapter = data.indexOf(item1) + 1
                            }
                            if (item1.isExpanded) {
                                collapse(adapter, false)
                            } else {
                                expand(adapter, false)
                                // The expanded position is recorded so that the next click on a
                                // different group collapses this one first.
                                proOneExpandPosition = adapter
                            }
                        }
                    })
                }
                // In the locked case the lock label is toggled one way and the iv_j_t view the
                // opposite way, so exactly one of the two setGone calls receives true.
                if (null!=item1.is_unlock && "0" ==item1.is_unlock){
                    helper.setGone(R.id.tv_lock,true)
                    helper.setGone(R.id.iv_j_t,false)
                }else{
                    helper.setGone(R.id.tv_lock,false)
                    helper.setGone(R.id.iv_j_t,true)
                }
                // The arrow icon reflects isExpanded at bind time, with the up icon for expanded
                // and the down icon for collapsed.
                if (item1.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.ico_ti_ku_top)
                }else{
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.ico_ti_ku_down)
                }
            }
            1 -> {
                val item2 = item as ItemTextBooksChildBean
                helper.setText(R.id.tv_title, item2.title)
                // throttleFirst passes the first click and drops any further clicks within the
                // next 300 ms.
                RxView.clicks(helper.itemView)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe {
                            mChildClickListener?.invoke(item2)
                        }
            }
        }
    }
}
