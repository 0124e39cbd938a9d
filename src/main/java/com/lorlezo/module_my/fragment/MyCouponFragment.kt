/*
 * Hosts three coupon lists, one for each coupon state, as pages of a ViewPager with a tab strip
 * above it. The three child fragments are created along with this fragment, added to mFragments in
 * initView, and handed out by MyPagerAdapter by position.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_message.*

class MyCouponFragment : BaseFragment() {

    // Titles are matched to pages by index, so this array and mFragments must keep the same order
    // and length.
    private var titleList = arrayOf("未使用", "已使用", "已失效")
    private var mFragments = ArrayList<Fragment>()
    private var mFragment1 = MyCouponUnUseFragment()
    private var mFragment2 = MyCouponUseFragment()
    private var mFragment3 = MyCouponAbandonedFragment()


    override fun initLayoutId() = R.layout.fragment_message

    @SuppressLint("CheckResult")
    override fun initView() {

        mFragments.add(mFragment1)
        mFragments.add(mFragment2)
        mFragments.add(mFragment3)

        // Uses the child fragment manager so the pages belong to this fragment rather than to the
        // activity.
        my_message_viewpager.adapter = MyPagerAdapter(childFragmentManager)
        // With three pages, a limit of 3 keeps every page loaded while switching tabs.
        my_message_viewpager.offscreenPageLimit = 3
        my_message_tab.setViewPager(my_message_viewpager, titleList)
    }

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }

        /**
         * Returns the stored instance for that position instead of creating a new fragment.
         */
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }

}
