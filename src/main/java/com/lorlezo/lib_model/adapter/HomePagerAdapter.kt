/*
 * Serves a ViewPager from a plain list of fragments. Fragments must be added through addFragment
 * in order, since both position lookups and the page count read that list directly.
 */
package com.lorlezo.lib_model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomePagerAdapter(var manager: FragmentManager) : FragmentPagerAdapter(manager) {

    var mFragmentList: ArrayList<Fragment> = arrayListOf()


    override fun getItem(position: Int): Fragment {
        return  mFragmentList[position]
    }

    override fun getCount(): Int {
        return  mFragmentList.size
    }

    fun addFragment(fragment: Fragment) {
        this.mFragmentList.add(fragment)
    }

    fun getFragment():ArrayList<Fragment>{
        return this.mFragmentList
    }

}
