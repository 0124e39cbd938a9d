/*
 * Serves a ViewPager with fragments and titles taken from two parallel collections, matched by
 * index. The page count comes only from fragmentList. This means titleList needs at least as many
 * entries, or getPageTitle throws.
 */
package com.lorlezo.lib_model.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    var titleList: Array<String> = arrayOf()
    var fragmentList: ArrayList<Fragment> = arrayListOf()

    constructor(
        fm: FragmentManager,
        titleList: Array<String>,
        fragmentList: ArrayList<Fragment>
    ) : this(fm) {
        this.titleList = titleList
        this.fragmentList = fragmentList
    }

    override fun getItem(p0: Int): Fragment {
        // Returns the stored instance itself, so each position always maps to the fragment at that
        // index.
        return fragmentList[p0]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position]
    }

    fun setTitleData(titleList: Array<String>) {
        this.titleList = titleList
    }

    /**
     * Replaces the list's contents in place. The adapter is not notified, so the pager shows the
     * change after the caller calls notifyDataSetChanged.
     */
    fun setContentData(contentList: List<Fragment>) {
        fragmentList.clear()
        fragmentList.addAll(contentList)
    }

    // Pages are kept alive: the default destroy is skipped
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

}
