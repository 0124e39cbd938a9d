/*
 * Shows majors sorted by NameUtils catalog, with an index header over the first row of each
 * catalog group, and forwards taps on a name to the listener from setOnClickListener. The sort
 * runs once in init on the passed list, which setNewInstance then uses as the adapter data, so
 * convert can read the previous row straight from names.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class MajorListAdapter(private val names: MutableList<OnLineMajorData>) :
    BaseQuickAdapter<OnLineMajorData, BaseViewHolder>(R.layout.adapter_major_list) {
    private var mListener: ((bean: OnLineMajorData) -> Unit)? = null


    init {
        names.sortWith(Comparator { name1: OnLineMajorData?, name2: OnLineMajorData? ->
            NameUtils.getCatalog(name1?.major_title?.toLowerCase())
                .compareTo(NameUtils.getCatalog(name2?.major_title?.toLowerCase()))
        })
        setNewInstance(names)
    }

    fun setOnClickListener(listener: ((bean: OnLineMajorData) -> Unit)?) {
        mListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: OnLineMajorData) {
        val catalog: String = NameUtils.getCatalog(item.major_title)

        // 判断是否显示Head
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.text_index, false)
            helper.setText(R.id.text_index, catalog)
        } else {
            val previousCatalog: String =
                NameUtils.getCatalog(names[helper.adapterPosition - 1].major_title)
            LogUtils.d("---------->previousCatalog : $previousCatalog")
            if (previousCatalog == catalog) {
                helper.setGone(R.id.text_index, true)
            } else {
                helper.setGone(R.id.text_index, false)
                //显示Head
                helper.setText(R.id.text_index, catalog)
            }
        }

        helper.setText(R.id.text_name, item.major_title)
        // Only the name text is clickable, not the header.
        helper.getView<TextView>(R.id.text_name).clickWithTrigger {
            mListener?.invoke(item)
        }
    }
}
