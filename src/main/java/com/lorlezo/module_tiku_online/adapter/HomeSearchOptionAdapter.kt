/*
 * Shows one option as key.value with each search term highlighted in red, skipping a term whenever
 * oldContain reports it for that index.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Build
import android.text.Html
import androidx.annotation.RequiresApi
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HomeSearchOptionAdapter(private var searchContent: MutableList<String>) : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_tiku_search_options) {

    @RequiresApi(Build.VERSION_CODES.N)
    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        var optionTitle = "${item.key}.${item.value}"
        for (i in searchContent.indices) {
            val search = searchContent[i]
            if (!oldContain(i, search)) {
                // Matches are first wrapped in '\u0001' and '\u0002' markers, which are then turned into
                // font tags in one pass.
                optionTitle = optionTitle.replace(search, "\u0001$search\u0002")
            }
        }
        // Swapping in the tags last keeps a later term from matching text inside tags already
        // inserted, such as font or color.
        optionTitle = optionTitle.replace("\u0001", "<font color='#f16e69'>").replace("\u0002", "</font>")
        holder.setText(R.id.tv_option, Html.fromHtml(optionTitle))
    }

    /**
     * Starts at the last index of searchContent and counts down while i is below index. It returns
     * true once a visited term contains search, otherwise false.
     */
    private fun oldContain(index: Int, search: String): Boolean {
        var i = searchContent.size - 1
        while (i < index) {
            if (searchContent[i].contains(search)) {
                return true
            }
            i--
        }
        return false
    }
}
