/*
 * A SearchView that restyles its own query field when it is built: 13sp text, a gray hint and
 * black text. The styling runs from the three-argument constructor, which the two-argument
 * constructor delegates to with the default searchViewStyle.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.util.NightModeUtil

class CommonSearchView: SearchView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.searchViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }

    private fun initView() {
        // search_src_text is the id of the SearchView's built-in SearchAutoComplete field, found
        // in the layout the superclass has already inflated.
        val mSearchHint = findViewById<SearchAutoComplete>(R.id.search_src_text)
        // A Float passed to textSize is taken as scaled pixels (sp).
        mSearchHint.textSize = 13f
        if (NightModeUtil.isNightMode()) {
            mSearchHint.setHintTextColor(resources.getColor(R.color.gray_999999))
            mSearchHint.setTextColor(resources.getColor(R.color.black_000000))
        } else {
            mSearchHint.setHintTextColor(resources.getColor(R.color.gray_999999))
            mSearchHint.setTextColor(resources.getColor(R.color.black_000000))
        }
    }
}
