/*
 * Binds second-level category rows, each either a selectable leaf or a branch that leads to
 * further choices. A row is a leaf when it has no children and a non-empty app_type, and it shows
 * a check icon whose look follows isCheck. Any other row is a branch, and it shows a count text
 * instead: how many nodes under it are checked, or how many children it has when none are. Every
 * state also sets the row background and text colours, with separate night-mode colours read on
 * each bind.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuOnlineChooseSecondAdapter :
    BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(R.layout.item_tiku_online_choose_second) {
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setText(R.id.tv_title_second, item.title)
        // A node with no children and an empty app_type fails this test and is drawn as a branch
        // reading "共0个科目 >".
        if (item.list.isNullOrEmpty() && !TextUtils.isEmpty(item.app_type)) {
            // setGone(true) hides the view, so a leaf hides the count and shows the check icon;
            // the branch path does the reverse.
            holder.setGone(R.id.tv_choose_num, true)
            holder.setGone(R.id.iv_choose_right, false)
            // A checked leaf uses the same row backgrounds as a branch with selections, so
            // selected rows look alike at both levels.
            if (item.isCheck) {
                holder.setBackgroundResource(R.id.iv_choose_right, R.drawable.white_right_icon)
                SkinManager.get()
                    .setTextViewColor(holder.getView<TextView>(R.id.tv_title_second), R.color.white_ffffff)
                if (NightModeUtil.isNightMode()) {
                    holder.setBackgroundResource(R.id.rl_choose_bg, R.color.blue_4975CA)
                } else {
                    holder.setBackgroundResource(R.id.rl_choose_bg, R.color.color_3982f7)
                }

            } else {
                SkinManager.get().setViewBackground(holder.getView<View>(R.id.iv_choose_right), R.drawable.gray_right_icon)
                if (NightModeUtil.isNightMode()) {
                    holder.setBackgroundResource(R.id.rl_choose_bg, R.color.color_1a1a1a)
                    SkinManager.get()
                        .setTextViewColor(holder.getView<TextView>(R.id.tv_title_second), R.color.color_999999)
                } else {
                    holder.setBackgroundResource(R.id.rl_choose_bg, R.color.white_ffffff)
                    SkinManager.get()
                        .setTextViewColor(holder.getView<TextView>(R.id.tv_title_second), R.color.gray_333333)
                }
            }
        } else {
            holder.setGone(R.id.tv_choose_num, false)
            holder.setGone(R.id.iv_choose_right, true)
            // The count includes the item itself if it is checked, plus checked nodes at any depth
            // below it.
            val num = getChildrenSelectNum(item)
            // For example, a branch with three children of which two are checked shows "已选2 >";
            // with none checked it shows "共3个科目 >".
            if (num > 0) {
                holder.setText(R.id.tv_choose_num, "已选$num >")
                SkinManager.get()
                    .setTextViewColor(holder.getView<TextView>(R.id.tv_title_second), R.color.white_ffffff)
                SkinManager.get()
                    .setTextViewColor(holder.getView<TextView>(R.id.tv_choose_num), R.color.white_ffffff)
                if (NightModeUtil.isNightMode()) {
                    holder.setBackgroundResource(R.id.rl_choose_bg, R.color.blue_4975CA)
                } else {
                    holder.setBackgroundResource(R.id.rl_choose_bg, R.color.color_3982f7)
                }

            } else {
                // A null child list counts as zero children.
                holder.setText(R.id.tv_choose_num, "共" + (item.list?.size ?: 0) + "个科目 >")
                if (NightModeUtil.isNightMode()) {
                    holder.setBackgroundResource(R.id.rl_choose_bg, R.color.color_1a1a1a)
                    SkinManager.get()
                        .setTextViewColor(holder.getView<TextView>(R.id.tv_choose_num), R.color.color_999999)
                    SkinManager.get()
                        .setTextViewColor(holder.getView<TextView>(R.id.tv_title_second), R.color.color_999999)
                } else {
                    holder.setBackgroundResource(R.id.rl_choose_bg, R.color.white_ffffff)
                    SkinManager.get()
                        .setTextViewColor(holder.getView<TextView>(R.id.tv_choose_num), R.color.gray_333333)
                    SkinManager.get()
                        .setTextViewColor(holder.getView<TextView>(R.id.tv_title_second), R.color.gray_333333)
                }

            }
        }
    }

    /**
     * The node counts 1 if checked, plus the recursive count of each child, so a leaf gives 0 or
     * 1.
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
}
