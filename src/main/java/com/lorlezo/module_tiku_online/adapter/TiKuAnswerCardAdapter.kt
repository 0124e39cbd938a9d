/*
 * Binds answer-card cells for a question list: each cell shows a question number, a background
 * marking the answer as right, wrong or unanswered, and an optional continue marker. tab_type is
 * fixed at construction and picks where the number comes from. Binding runs inside a try block, so
 * an item that throws only prints a stack trace and leaves that cell partly bound.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuAnswerCardAdapter(
    val tab_type: String
) : BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_tiku_online_answer_card) {
    private var isFromHistoryCase: Boolean = false
    var type: Int = 0
    lateinit var doingQuestionID: String

    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        try {

            holder.getView<ConstraintLayout>(R.id.cart_root_layout).post {
            }
            var mTvNum: String
            // Tab "5", and any tab other than "1", shows the item's own s_num; only tab "1"
            // numbers cells by their position.
            if (tab_type == "5") {
                mTvNum = item.s_num.toString() + ""
                holder.setText(R.id.tv_num, mTvNum)
            } else if (tab_type == "1") {
                // With a header, the first question sits at adapter position 1, so the position is
                // shown as is; without one it sits at 0 and gets +1, so the first cell reads "1"
                // in both cases.
                if (hasHeaderLayout()) {
                    mTvNum = "" + holder.adapterPosition
                    holder.setText(R.id.tv_num, mTvNum)
                } else {
                    mTvNum = "" + (holder.adapterPosition + 1)
                    holder.setText(R.id.tv_num, mTvNum)
                }
            } else {
                mTvNum = "" + item.s_num
                holder.setText(R.id.tv_num, mTvNum)
            }
            val mTvNumDrawable = holder.getView<TextView>(R.id.tv_num)

            // An answer counts as given only when user_answer is non-empty, and as right only on
            // an exact string match with answer, so any other text, even one differing only in
            // case or spacing, shows the wrong-answer background.
            if (!StringUtils.isEmpty(item.user_answer)) {
                if (item.answer == item.user_answer) {
                    //正确
                    SkinManager.get().setViewBackground(mTvNumDrawable, R.drawable.circle_bg_green)
                    SkinManager.get().setTextViewColor(mTvNumDrawable, R.color.white)
                } else {
                    //错误
                    SkinManager.get().setViewBackground(mTvNumDrawable, R.drawable.circle_bg_red)
                    SkinManager.get().setTextViewColor(mTvNumDrawable, R.color.white)
                }
            } else {
                //无答案状态
                SkinManager.get().setViewBackground(mTvNumDrawable, R.drawable.circle_bg)
                SkinManager.get().setTextViewColor(mTvNumDrawable, R.color.gray_333333)
            }

            // Both visibility states are set so a recycled cell never keeps another question's
            // marker.
            if (item.`continue`) {
                holder.setVisible(R.id.img_continue, true)
            } else {
                holder.setVisible(R.id.img_continue, false)
            }
            holder.itemView.applyClickScale()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setIsFromHistoryCase(isFromHistoryCase: Boolean) {
        this.isFromHistoryCase = isFromHistoryCase
    }
}
