/*
 * Keeps the list of marks for one TextView and draws them. init() installs the selection menu,
 * whose clicks go to onMenu; onMenu edits mHighLights, repaints with render() and reports a copy
 * to the listener. setHighLights replaces the list and repaints without reporting. render()
 * rebuilds all spans from the list, so the list, not the TextView, holds the marks.
 */
package com.lorlezo.lib_model.widget.highlight_text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Marking of a SelectableTextView: the selection menu gets "划线" (adds the selection as a mark of
 * TYPE_HIGHLIGHT) and "取消划线" (removes the marks that overlap the selection); after each change
 * the listener receives the whole list of marks.
 */
public class SelectableTextHelper {

    /**
     * Both constants double as menu item ids, so the clicked id is passed straight to onMenu as
     * the type.
     */
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_HIGHLIGHT = 1;
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FFE082");

    private final TextView mTextView;
    /**
     * Marks are kept in the order added. Adding never merges, so overlapping marks can coexist.
     */
    private final List<SelectData> mHighLights = new ArrayList<>();
    private OnMenuClickListener mListener;

    SelectableTextHelper(TextView textView) {
        mTextView = textView;
    }

    public void setOnNotesClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    void init() {
        mTextView.setTextIsSelectable(true);
        mTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(Menu.NONE, TYPE_HIGHLIGHT, 0, "划线");
                menu.add(Menu.NONE, TYPE_CANCEL, 1, "取消划线");
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // The selection ends come reversed when the user drags backwards; min and max turn
                // ends 12 and 5 into start 5, end 12.
                int start = Math.min(mTextView.getSelectionStart(), mTextView.getSelectionEnd());
                int end = Math.max(mTextView.getSelectionStart(), mTextView.getSelectionEnd());
                // Returning false leaves the system's own menu items to their default handling.
                if (item.getItemId() != TYPE_HIGHLIGHT && item.getItemId() != TYPE_CANCEL) {
                    return false;
                }
                // An empty selection changes nothing, but the menu still closes below.
                if (end > start) {
                    onMenu(item.getItemId(), start, end);
                }
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /** Marks (TYPE_HIGHLIGHT) or unmarks (TYPE_CANCEL) characters start to end and reports the marks. */
    void onMenu(int type, int start, int end) {
        if (type == TYPE_HIGHLIGHT) {
            mHighLights.add(new SelectData(start, end, type, mTextView.getText().subSequence(start, end).toString()));
        } else {
            Iterator<SelectData> it = mHighLights.iterator();
            while (it.hasNext()) {
                SelectData data = it.next();
                // Half-open overlap test: a mark 3..8 is removed by a selection 7..10 but not by
                // 8..10. A matching mark is removed whole, never trimmed.
                if (data.getStart() < end && data.getEnd() > start) {
                    it.remove();
                }
            }
        }
        render();
        if (mListener != null) {
            // The listener gets a copy, so keeping or changing it leaves the helper's list alone.
            List<SelectData> marks = new ArrayList<>(mHighLights);
            if (type == TYPE_HIGHLIGHT) {
                mListener.onHighLight(type, marks);
            } else {
                mListener.onCancelHighLight(type, marks);
            }
        }
    }

    void setHighLights(List<SelectData> selectDataList) {
        mHighLights.clear();
        if (selectDataList != null) {
            for (SelectData data : selectDataList) {
                if (data != null) {
                    mHighLights.add(data);
                }
            }
        }
        render();
    }

    /**
     * toString drops every existing span, and then each mark gets one span. Clamping keeps stored
     * marks inside a shorter text: on 10 characters, a mark 5..20 becomes 5..10 and one at 15..20
     * becomes the empty 10..10.
     */
    private void render() {
        SpannableString text = new SpannableString(mTextView.getText().toString());
        for (SelectData data : mHighLights) {
            int start = Math.max(0, Math.min(data.getStart(), text.length()));
            int end = Math.max(start, Math.min(data.getEnd(), text.length()));
            text.setSpan(new BackgroundColorSpan(HIGHLIGHT_COLOR), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(text, TextView.BufferType.SPANNABLE);
    }
}
