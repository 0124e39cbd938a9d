/*
 * Lists a question's answer options as "key.value" rows and shows a selected icon on each option
 * whose key is among the correct answers passed to the constructor. The text size follows the
 * shared scale from TiKuOnLineHelper unless isChangeFontSize(false) is called before rows are
 * bound.
 */
package com.lorlezo.lib_model.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.help.TiKuOnLineHelper;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class TiKuNoteOptionsAdapter<T extends OptionBean> extends BaseQuickAdapter<T, BaseViewHolder> {

    private boolean isChangeFontSize = true;
    private List<String> answers = new ArrayList<>();

    /**
     * The answer string is split on commas without trimming: "A,C" gives keys A and C, "B" gives
     * B, and null leaves the list empty so no option is marked. A spaced "A, C" yields " C", which
     * does not match the key "C".
     */
    public TiKuNoteOptionsAdapter(String answerStr) {
        super(R.layout.item_question_note_options);
        if (answerStr != null) {
            if (answerStr.contains(",")) {
                String[] answers_str = answerStr.split(",");
                if (answers_str != null && answers_str.length > 0) {
                    for (int i = 0; i < answers_str.length; i++) {
                        answers.add(answers_str[i]);
                    }
                }
            } else {
                answers.add(answerStr);
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, T option) {
        if (option != null) {
            holder.setText(R.id.item_tv_content, option.getKey() + "." + option.getValue());
            if (isChangeFontSize) {
                // The scale multiplies a base of 14 sp; for example, a scale of 1.5 gives 21 sp.
                holder.<TextView>getView(R.id.item_tv_content).setTextSize(TiKuOnLineHelper.INSTANCE.getFontSize() * 14);
            }
            // Matching is exact string equality against each option key.
            if (answers.contains(option.getKey())) {
                SkinManager.get().setImageDrawable(holder.getView(R.id.item_img_select),R.drawable.icon_options_select_yes);
            } else {
                SkinManager.get().setImageDrawable(holder.getView(R.id.item_img_select),R.drawable.icon_options_select_no);
            }
        }
    }

    public void isChangeFontSize(boolean isChangeFontSize) {
        this.isChangeFontSize = isChangeFontSize;
    }
}
