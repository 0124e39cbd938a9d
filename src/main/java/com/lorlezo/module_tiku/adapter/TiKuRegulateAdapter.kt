/*
 * Binds admission-information rows. It highlights the current search text in the school name and
 * in the joined major names by wrapping each match in a coloured font tag, then renders the result
 * through Html.fromHtml. The search text is set by setSearchText and is applied to every row bound
 * afterwards.
 */
package com.lorlezo.module_tiku.adapter

import android.text.Html

import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R

class TiKuRegulateAdapter : BaseQuickAdapter<InformationData, BaseViewHolder>(R.layout.item_regulate) {

    private var search = ""
    fun setSearchText(text:String) {
        search = text
    }

    override fun convert(helper: BaseViewHolder, bean: InformationData) {
        if (checkNotEmpty(search)){
            // String.replace marks every occurrence of the search text. The marked-up name is
            // stored back into bean.school_name, so after binding the bean itself holds the tags.
            bean.school_name = bean.school_name.replace(search,"<font color='#f16e69'>$search</font>")
        }
        helper.setText(R.id.tv_title, Html.fromHtml(bean.school_name))
        helper.setText(R.id.tv_num,"招生人数："+bean.num)
        helper.setText(R.id.tv_date, bean.ctime)
        helper.setText(R.id.tv_des, bean.title)
        helper.setGone(R.id.tv_des, checkEmpty(bean.title))
        // The lock label shows only when is_unlock is non-blank and equals "0". It uses
        // setVisible, so the label keeps its space when hidden.
        if (!StringUtils.isTrimEmpty(bean.is_unlock) && "0" ==bean.is_unlock){
            helper.setVisible(R.id.tv_lock,true)
        }else{
            helper.setVisible(R.id.tv_lock,false)
        }
        if (bean.major.size>0){
            var majorName = StringBuilder("专业:")
            // Each major name is followed by "、", which leaves one trailing separator to strip.
            majorName = bean.major.let {
                for (i in 0 until it.size){
                    majorName.append(it[i].major_name).append("、")
                }
                majorName
            }
            // The first substring drops the trailing "、". For example, "专业:A、B、" (7 chars) becomes
            // "专业:A、B" (6 chars). The second substring uses the same end index, 6, so it returns
            // that string unchanged.
            var major = majorName.substring(0,majorName.length-1).toString().substring(0,majorName.length-1)
            if (checkNotEmpty(search)){
                major = major.replace(search,"<font color='#f16e69'>$search</font>")
            }
            helper.setText(R.id.tv_major,Html.fromHtml(major))
            // The major line appears only when at least one major exists. Otherwise it is hidden.
            helper.setGone(R.id.tv_major,false)
        }else{
            helper.setGone(R.id.tv_major,true)
        }
    }
}
