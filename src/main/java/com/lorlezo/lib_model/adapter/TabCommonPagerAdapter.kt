/*
 * Serves fragments and tab titles from two parallel lists, with a page's title taken from the
 * tabTitle at the same index. destroyItem is a no-op, so pages scrolled away are never removed by
 * the pager. clear() removes them explicitly by rebuilding the tags FragmentPagerAdapter gives its
 * fragments. Only the three-argument constructor stores the FragmentManager; with the one-argument
 * constructor every manager call in clear() is skipped.
 */
package com.lorlezo.lib_model.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction

import com.flyco.tablayout.listener.CustomTabEntity

class TabCommonPagerAdapter : FragmentPagerAdapter {
    private var mCurTransaction: FragmentTransaction?=null
    var titleList = ArrayList<CustomTabEntity>()
    var fragmentList = ArrayList<Fragment>()
    private var mFragmentManager:FragmentManager?=null


    constructor(fm: FragmentManager) : super(fm)
    constructor(fm: FragmentManager, titleList: ArrayList<CustomTabEntity> , fragmentList: ArrayList<Fragment>) : super(fm) {
        mFragmentManager = fm
        this.titleList=titleList
        this.fragmentList=fragmentList
    }
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position].tabTitle
    }

    fun setTitleData(titleList: ArrayList<CustomTabEntity>){
        // Replaces the list reference, whereas setContentData below copies into the existing
        // fragment list.
        this.titleList = titleList
    }
    fun setContentData(contentList: List<Fragment>){
        fragmentList.clear()
        fragmentList.addAll(contentList)
    }

    /**
     * Skipping the superclass call keeps each page's fragment attached after it leaves the pager's
     * range.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        //返回即可
    }

    fun clear(container: ViewGroup){
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager?.beginTransaction()
        }
        val count = fragmentList.size
        for (i in 0 until count) {
            // FragmentPagerAdapter's default item id is the position, unless getItemId is
            // overridden.
            val itemId: Long = getItemId(i)
            // Matches the tag format FragmentPagerAdapter uses. With container id 7 and item id 2,
            // the tag is "android:switcher:7:2".
            val name = makeFragmentName(container.id, itemId)
            val fragment: Fragment? = mFragmentManager?.findFragmentByTag(name)
            if (fragment != null) {
                mCurTransaction?.remove(fragment)
            }
        }
        // Commits synchronously even after state is saved. The transaction is then dropped so the
        // next clear starts a new one.
        mCurTransaction?.commitNowAllowingStateLoss()
        mCurTransaction = null
    }
    private fun makeFragmentName(viewId: Int, id: Long): String {
        return ("android:switcher:$viewId:$id")
    }
}
