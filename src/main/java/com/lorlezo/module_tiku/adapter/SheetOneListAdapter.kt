/*
 * Binds one numbered circle per question on an answer card, coloured by the question's answered
 * state. A neutral circle means unanswered, green means is_right is "1", and red means is_right is
 * "0". The isUnlock flag is shared by every row and decides whether each row's unlock layout is
 * shown. Callers change that flag through setIsUnlock.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

/**
 * isUnlock is held as a string and compared only against "0". Changing it through setIsUnlock
 * affects rows bound afterwards.
 */
class SheetOneListAdapter(private var isUnlock : String) : BaseQuickAdapter<OnlineQuestionBean, BaseViewHolder>(R.layout.item_tiku_answer_card) {
    override fun convert(helper: BaseViewHolder, item: OnlineQuestionBean?) {
        helper.setText(R.id.tv_num, item?.s_num)
        val view = helper.getView<TextView>(R.id.tv_num)
        // Every row gets the same visibility for the unlock layout, since it depends only on the
        // adapter-wide flag and not on the item.
        helper.setGone(R.id.unLock_layout,"0"==isUnlock)
        // A null or empty user_answer counts as unanswered, whatever is_right holds. Only the
        // exact strings "1" and "0" give green and red, and any other is_right value falls back to
        // the neutral style.
        if (item?.user_answer.isNullOrEmpty()) {
            SkinManager.get().setViewBackground(view, R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(view, R.color.gray_333333)
        } else if ("1" == item?.is_right) {
            SkinManager.get().setViewBackground(view, R.drawable.circle_bg_green)
            SkinManager.get().setTextViewColor(view, R.color.white)
        } else if ("0" == item?.is_right) {
            SkinManager.get().setViewBackground(view, R.drawable.circle_bg_red)
            SkinManager.get().setTextViewColor(view, R.color.white)
        } else {
            SkinManager.get().setViewBackground(view, R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(view, R.color.gray_333333)
        }
    }

    /**
     * Nothing here redraws rows, so visible items keep their old unlock layout until the caller
     * triggers a rebind.
     */
    fun setIsUnlock(isUnlock:String){
        this.isUnlock = isUnlock
    }
}
