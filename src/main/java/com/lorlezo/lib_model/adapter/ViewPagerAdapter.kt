/*
 * Pages category fragments in a FragmentPagerAdapter, pairing each fragment with the Category at
 * the same index and using its cate_name as the page title. The setters replace both lists'
 * contents in place.
 */
package com.lorlezo.lib_model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lorlezo.lib_model.bean.find.Category

class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    var titleList = ArrayList<Category>()
    var contentList = ArrayList<Fragment>()
    override fun getItem(position: Int): Fragment {
        return contentList[position]
    }

    override fun getCount(): Int {
        return contentList.size
    }

    /**
     * titleList must be at least as long as contentList, or this lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position].cate_name
    }

    fun setTitleData(titleList: List<Category>){
        this.titleList.clear()
        this.titleList.addAll(titleList)
    }
    fun setContentData(contentList: List<Fragment>){
        this.contentList.clear()
        this.contentList.addAll(contentList)
    }
}
