/*
 * Shows a list of strings in which one row is drawn with the selected skin background, white text
 * and the selected icon, and every other row with the plain style. The highlighted row is chosen
 * by comparing each holder's adapterPosition with a stored position, which is set at construction
 * or through notifyChanged. notifyChanged redraws all rows, so the old highlight is cleared when
 * the selection moves.
 */
package com.lorlezo.module_tiku_online.adapter

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuPreparationAdapter : BaseQuickAdapter<String, BaseViewHolder>{

    private val context: Context
    /**
     * Adapter position of the highlighted row, compared against each holder's adapterPosition in
     * convert.
     */
    private var position: Int = 0

    constructor(context: Context, position: Int) : super(R.layout.item_pop_select_question){
        this.context = context
        this.position = position
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        // Rows whose string is null or empty are not bound at all.
        if (!TextUtils.isEmpty(item)) {
            helper.setText(R.id.tv_title,item)
            if (position == helper.adapterPosition){
                LogUtils.d("current position ------>${position}")
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_title), R.drawable.lable_selected_bg)
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.white_ffffff)
                helper.setGone(R.id.selected_icon,true)
            }else{
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_title), R.drawable.item_experience_tab_bg)
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.color_999999)
                helper.setGone(R.id.selected_icon,false)
            }
        }
    }

    fun notifyChanged(position: Int){
        this.position = position
        notifyDataSetChanged()
    }
}
