/*
 * Binds the top level of a category tree as a selectable list, with selectIndex marking the
 * highlighted row. Each row shows how many nodes in its subtree are checked. Tapping a row moves
 * the selection, hands that row's children to the registered Listener, and redraws the list.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuOnlineChooseGroupAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(R.layout.item_tiku_online_choose_group) {

    private var typeListener: Listener? = null
    private var selectIndex = 0

    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        val mTvName = holder.getView<TextView>(R.id.tv_name)
        val mTvChooseNum = holder.getView<TextView>(R.id.tv_choose_group_num)
        val mLlItem = holder.getView<LinearLayout>(R.id.ll_item)

        mTvName.text = item.title
        if (holder.adapterPosition == selectIndex) {
            SkinManager.get().setTextViewColor(mTvName, R.color.blue_3982f7)
            SkinManager.get().setTextViewColor(mTvChooseNum, R.color.blue_3982f7)
            SkinManager.get().setViewBackground(mLlItem, R.drawable.shape_radius_gray_ract_6)
        } else {
            SkinManager.get().setTextViewColor(mTvName, R.color.color_333333)
            SkinManager.get().setTextViewColor(mTvChooseNum, R.color.color_333333)
            SkinManager.get().setViewBackground(mLlItem, R.drawable.shape_radius_write_ract_6)
        }
        // Rows flagged is_hot never show a count; other rows show the count, or nothing when it is
        // zero.
        if (item.is_hot) {
            holder.setText(R.id.tv_choose_group_num, "")
        } else {
            holder.setText(
                R.id.tv_choose_group_num, "" +
                        if (getChildrenSelectNum(item) > 0) getChildrenSelectNum(item) else ""
            )
        }
        holder.itemView.setOnClickListener {
            setSelect(holder.adapterPosition)
            this@TiKuOnlineChooseGroupAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Counts the node itself if it is checked, then recurses into each child. For example, an
     * unchecked node whose first child is checked and whose second child has one checked child
     * gives 2.
     */
    private fun getChildrenSelectNum(item: TiKuOnLineGroupBean): Int {
        var num = 0
        if (item.isCheck) {
            num += 1
        }
        if (item.list.isNullOrEmpty().not()) {
            for (data in item.list) {
                num += getChildrenSelectNum(data)
            }
        }

        return num
    }

    /**
     * index must be a valid position in data, since data[index] is read without a bounds check;
     * the listener, if one is set, is called before the redraw.
     */
    fun setSelect(index: Int) {
        selectIndex = index
        typeListener?.apply {
            val group = data[index].list
            this.onItemSelect(index, group)
        }
        notifyDataSetChanged()
    }

    fun setGroupListener(listener: Listener) {
        this.typeListener = listener
    }


    /**
     * Receives the selected row's position and its child list, which may be null.
     */
    interface Listener {
        fun onItemSelect(position: Int, category: List<TiKuOnLineGroupBean>?)
    }
}
