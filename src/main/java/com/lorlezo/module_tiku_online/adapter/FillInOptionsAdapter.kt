/*
 * Lists options in the answer view, colouring the option whose key equals rightAnswer one colour
 * and every other option another. Text size is scaled by a font factor that applyFontSizeChange
 * can update later.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class FillInOptionsAdapter(private val rightAnswer: String, private var fontChange:Float) :
    BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.adapter_right_wrong_item) {

    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        item?.let {
            // Scaling applies only from 1 upward, e.g. 1.2 gives 15 × 1.2 = 18sp; a smaller factor
            // leaves the layout's size.
            if (fontChange >= 1) {
                holder.getView<TextView>(R.id.tv_right_wrong).textSize =
                    15 * fontChange
            }
            holder.setText(R.id.tv_right_wrong, it.value)

            // A null key always takes the second colour.
            if (null != it.key && rightAnswer == it.key) {
                SkinManager.get().setTextViewColor(
                    holder.getView<TextView>(R.id.tv_right_wrong),
                    R.color.color_62C598
                )

            } else {
                SkinManager.get().setTextViewColor(
                    holder.getView<TextView>(R.id.tv_right_wrong),
                    R.color.color_F16E69
                )
            }
        }


    }

    /**
     * Stores the new factor and rebinds every row so the size applies at once.
     */
    fun applyFontSizeChange(change:Float){
        fontChange = change
        this.notifyDataSetChanged()
    }

}
