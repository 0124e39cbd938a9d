/*
 * Renders each school detail item as a title, a TabLayout and a paged VpRecyView, all built from
 * the item's child list, and keeps tab selection and page position in step both ways. The title
 * colors the year part of the name. A go_major_detail link, shown or hidden by setFrom, passes the
 * item's info.id to the listener given to setMajorDetailListener.
 */
package com.lorlezo.module_fushi.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.fushi.SchoolDetailItemBean
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.VpRecyView
import com.lorlezo.module_fushi.R
import java.util.concurrent.TimeUnit

class SchoolDetailAdapter : BaseQuickAdapter<SchoolDetailItemBean, BaseViewHolder>(R.layout.item_chushi_school_detail){

    private var majorDetailLis:((String)->Unit)? = null
    fun setMajorDetailListener(lis:((String)->Unit)?){
        this.majorDetailLis = lis
    }

    override fun convert(helper: BaseViewHolder, item: SchoolDetailItemBean?) {
        item?.let { itemBean ->
            val itemName = itemBean.info.name
            // A null or empty year becomes "". Then contains succeeds and replace leaves the name
            // unchanged, so the whole name shows as the plain title.
            val itemYear = if(itemBean.info.year.isNullOrEmpty()) "" else itemBean.info.year?:""
            if(itemName.isNotEmpty()){
                if(itemName.contains(itemYear)){
                    // replace removes every occurrence of the year, and the year is then appended
                    // once at the end in yellow_ff8200. For example, name "Foo 21" with year "21"
                    // shows "Foo " plain followed by a colored "21".
                    val title = itemName.replace(itemYear, "")
                    helper.getView<TextView>(R.id.tv_title).text = SpanUtils()
                        .append(title)
                        .append(itemYear)
                        .setForegroundColor(SkinManagerUtils.getColor(mContext,R.color.yellow_ff8200))
                        .create()
                }else{
                    helper.getView<TextView>(R.id.tv_title).text = itemBean.info.name
                }
            }else{
                helper.getView<TextView>(R.id.tv_title).text = itemBean.info.name
            }

            val tab = helper.getView<TabLayout>(R.id.tab_layout)
            val recyview = helper.getView<VpRecyView>(R.id.rv_list)
            val mTitles: MutableList<String?> = mutableListOf()
            // Tabs are cleared first because the holder may still carry another item's tabs. One
            // tab is then added per child entry, titled with its info.name.
            tab.removeAllTabs()
            itemBean.list.forEach {
                mTitles.add(it.info.name)
                val newTab = tab.newTab()
                newTab.text = it.info.name
                tab.addTab(newTab)
            }
            // The strip is hidden only for a single tab with an empty or null title; zero children
            // leave it visible with no tabs.
            if(mTitles.size == 1 && StringUtils.isEmpty(mTitles[0])){
                tab.visibility = View.GONE
            }else{
                tab.visibility = View.VISIBLE
            }
            // whereFrom defaults to "major_detail", which hides go_major_detail; any other value
            // set through setFrom shows it (setGone's second argument means visible).
            if ("major_detail" == whereFrom) {
                helper.setGone(R.id.go_major_detail, false)
            } else {
                helper.setGone(R.id.go_major_detail, true)
            }
            // If no listener was set, the click is still received but nothing is called.
            RxView.clicks(helper.getView(R.id.go_major_detail)).throttleFirst(300L,TimeUnit.MILLISECONDS).subscribe {
                majorDetailLis?.invoke(itemBean.info.id)
            }
            // A new page adapter is built on each bind from the same child list as the tabs, so a
            // tab position is used directly as a page position below.
            val vpAdapter = SchoolDetailVpListAdapter(itemBean.info)
            vpAdapter.setNewData(itemBean.list)
            recyview.adapter = vpAdapter
            tab.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    LogUtils.d("devuser", "onTabReselected", tab?.position)
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    LogUtils.d("devuser", "onTabUnselected", tab?.position)
                }
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        LogUtils.d("devuser", "onTabSelected", it.position)
                        // The scroll is skipped when the pager already reports this position, as
                        // happens when the selection came from the pager's own page change.
                        if(recyview.onPagerPosition != it.position){
                            recyview.scrollToPosition(it.position)
                        }
                    }
                }
            })
            recyview.setOnPagerChageListener (object :VpRecyView.onPagerChageListener{
                    override fun onPagerChage(position: Int) {
                        LogUtils.d("devuser", "setOnPagerChageListener", position)
                        // Selecting the matching tab fires onTabSelected, whose position check
                        // then avoids scrolling the pager back.
                        tab.getTabAt(position)?.select()
                    }
                })
        }
    }



    /**
     * Read on every bind, so a new value affects only rows bound after setFrom is called.
     */
    private var whereFrom = "major_detail"
    fun setFrom(whereFrom: String) {
       this.whereFrom = whereFrom
    }
}
