/*
 * Marks live in one SelectableTextHelper list. Menu actions and addHighLight change that list,
 * draw then rebuilds the text's spans from it, and the listener receives a copy. initView must run
 * before the custom menu appears. The TYPE constants serve both as menu item ids and as the type
 * given to the listener and stored in each mark.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView
import com.lorlezo.lib_model.widget.highlight_text.OnMenuClickListener
import com.lorlezo.lib_model.widget.highlight_text.SelectData

/**
 * The material text of a case question: the reader selects a stretch of it and marks it
 * ("高亮") or clears the marks in it ("取消高亮"); the marks are drawn as a background colour and
 * handed, all of them, to the listener of [getmSelectableTextHelper] to be stored.
 */
class HighlightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** the marks of the text and the listener told of each change */
    class SelectableTextHelper {
        var listener: OnMenuClickListener? = null
        /**
         * Marks may overlap or repeat; nothing merges them.
         */
        val selectList = ArrayList<SelectData>()

        fun setOnNotesClickListener(listener: OnMenuClickListener?) {
            this.listener = listener
        }
    }

    private val helper = SelectableTextHelper()

    fun getmSelectableTextHelper(): SelectableTextHelper = helper

    /** makes the text selectable, with the mark and clear items in the selection menu */
    fun initView() {
        setTextIsSelectable(true)
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.add(Menu.NONE, TYPE_HIGHLIGHT, 0, "高亮")
                menu.add(Menu.NONE, TYPE_CANCEL, 1, "取消高亮")
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // A selection dragged backwards has its start after its end, so the two are
                // ordered first; start is negative when nothing is selected, and an empty range
                // does nothing.
                val start = minOf(selectionStart, selectionEnd)
                val end = maxOf(selectionStart, selectionEnd)
                if (start < 0 || start == end) return false
                if (item.itemId == TYPE_HIGHLIGHT) {
                    helper.selectList.add(SelectData(start, end, TYPE_HIGHLIGHT, text.substring(start, end)))
                    draw()
                    // The listener gets a copy of the whole list, so later changes here leave what
                    // it holds unchanged.
                    helper.listener?.onHighLight(TYPE_HIGHLIGHT, ArrayList(helper.selectList))
                } else if (item.itemId == TYPE_CANCEL) {
                    // Any mark touching the selection is dropped whole: mark 5..10 with selection
                    // 8..12 goes, since 5 < 12 and 10 > 8, even though 5..8 was not selected.
                    helper.selectList.removeAll { it.start < end && it.end > start }
                    draw()
                    helper.listener?.onCancelHighLight(TYPE_CANCEL, ArrayList(helper.selectList))
                } else {
                    return false
                }
                // Closes the selection menu after a handled item.
                mode.finish()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
    }

    /** shows these marks (the stored ones of the material) in place of the current ones */
    fun addHighLight(list: List<SelectData?>?) {
        helper.selectList.clear()
        // Null entries are dropped, and a null list just clears the marks.
        list?.filterNotNull()?.let { helper.selectList.addAll(it) }
        draw()
    }

    private fun draw() {
        // The text is rebuilt from the plain string, so old spans vanish and only the list's marks
        // show.
        val spannable = SpannableString(text.toString())
        helper.selectList.forEach {
            // Marks beyond the text stay in the list but are not drawn; e.g. a mark at 40..60 on a
            // 50-character text.
            if (it.start >= 0 && it.end <= spannable.length && it.start < it.end) {
                spannable.setSpan(BackgroundColorSpan(HIGHLIGHT_COLOR), it.start, it.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        text = spannable
    }

    companion object {
        const val TYPE_CANCEL = 0
        const val TYPE_HIGHLIGHT = 1
        private val HIGHLIGHT_COLOR = Color.parseColor("#FFE58F")
    }
}
