/*
 * Wraps one SelectableTextHelper created with the view. initView must be called before the marking
 * menu exists. Marks drawn through addHighLight and marks made from the menu share the helper's
 * single list, so a later cancel can remove stored marks too.
 */
package com.lorlezo.lib_model.widget.highlight_text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Text (a question's material) in which the reader selects passages and marks them: the
 * selection menu offers "划线" and "取消划线" (SelectableTextHelper), and addHighLight draws the
 * stored marks again.
 */
public class SelectableTextView extends AppCompatTextView {

    private final SelectableTextHelper mSelectableTextHelper;

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectableTextHelper = new SelectableTextHelper(this);
    }

    /** Makes the text selectable with the marking menu. */
    public void initView() {
        mSelectableTextHelper.init();
    }

    /**
     * Gives callers the helper, for example to set its listener.
     */
    public SelectableTextHelper getmSelectableTextHelper() {
        return mSelectableTextHelper;
    }

    /** Draws these marks over the current text, replacing the ones drawn before. */
    public void addHighLight(List<SelectData> selectDataList) {
        mSelectableTextHelper.setHighLights(selectDataList);
    }
}
