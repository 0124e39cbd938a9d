/*
 * Draws an exam answer card as sections, using the header and item layouts passed to the
 * constructor. Header items show a title and subtitle. Question items show their number in a
 * circle, which turns blue with white text once the attached question's user_answer is non-empty
 * and stays gray otherwise.
 */
package com.lorlezo.module_tiku_online.adapter.section

import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.linetiku.ExamCardSection
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class ExamCardSectionAdapter : BaseSectionQuickAdapter<ExamCardSection,BaseViewHolder>{
    constructor() : super(R.layout.item_tiku_answer_card_exam_title,R.layout.item_tiku_answer_card_exam, ArrayList<ExamCardSection>()) {
    }

    override fun convertHeader(helper: BaseViewHolder, item: ExamCardSection) {
        helper.getView<TextView>(R.id.tv_name).text = item.title
        helper.getView<TextView>(R.id.tv_des).text = item.subTitle
    }

    override fun convert(holder: BaseViewHolder, item: ExamCardSection) {
        val time = item.t
        // Items with no attached question return early, so their holder keeps the previous number
        // and style.
        if (time == null){
            return
        }
        holder.getView<TextView>(R.id.tv_num).text = item.title
        val textview = holder.getView<TextView>(R.id.tv_num)
        if (!StringUtils.isEmpty(time.user_answer)) {
            SkinManager.get().setViewBackground(textview, R.drawable.circle_bg_blue)
            SkinManager.get().setTextViewColor(textview, R.color.white)
        } else {
            SkinManager.get().setViewBackground(textview, R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(textview, R.color.gray_333333)
        }


    }
}
