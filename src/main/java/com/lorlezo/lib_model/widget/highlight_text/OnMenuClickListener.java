/*
 * SelectableTextHelper calls onHighLight after adding a mark and onCancelHighLight after removing
 * overlapping marks; type is the menu item id.
 */
package com.lorlezo.lib_model.widget.highlight_text;

import java.util.List;

/**
 * Menu callbacks of a highlightable text: each hands back the text's whole highlight list after
 * the change, to be stored.
 */
public interface OnMenuClickListener {
    void onHighLight(int type, List<SelectData> selectDataList);

    void onCancelHighLight(int type, List<SelectData> selectDataList);
}
