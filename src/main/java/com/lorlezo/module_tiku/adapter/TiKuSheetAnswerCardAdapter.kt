/*
 * Binds one numbered circle per question on an answer card. The circle is green when the user's
 * answer exactly equals the correct answer, red when it differs, and neutral when unanswered.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class TiKuSheetAnswerCardAdapter : BaseQuickAdapter<OnlineQuestionBean, BaseViewHolder>(R.layout.item_tiku_answer_card) {
    override fun convert(helper: BaseViewHolder, item: OnlineQuestionBean) {
        helper.setText(R.id.tv_num, "" + item.s_num)
        val view = helper.getView<TextView>(R.id.tv_num)
        val user_answer = item.user_answer
        // isTrimEmpty treats a null or whitespace-only user_answer as unanswered, so such rows get
        // the neutral grey style.
        if (!StringUtils.isTrimEmpty(user_answer)) {
            // Correctness comes from exact string equality with item.answer, not from any stored
            // right or wrong flag. Case or spacing differences therefore show as wrong.
            if (item.answer == user_answer) {
                SkinManager.get().setViewBackground(view, R.drawable.circle_bg_green)
                SkinManager.get().setTextViewColor(view, R.color.white)
            } else {
                SkinManager.get().setViewBackground(view, R.drawable.circle_bg_red)
                SkinManager.get().setTextViewColor(view, R.color.white)
            }
        } else {
            SkinManager.get().setViewBackground(view, R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(view, R.color.gray_333333)
        }
    }

}
