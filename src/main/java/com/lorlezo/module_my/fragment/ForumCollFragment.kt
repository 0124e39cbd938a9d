/*
 * Hosts two pages, one for experience collections and one for circle collections, in a ViewPager
 * driven by a CommonTabLayout. Both lists are filled in initView in the same order, so index 0 is
 * the experience page and tab, and index 1 is the circle page and tab. The tab and pager stay in
 * step both ways: selecting a tab moves the pager, and swiping the pager selects the matching tab.
 */
package com.lorlezo.module_my.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ViewPagerAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.module_my.R

@Route(path = "/forum/ForumCollFragment")
class ForumCollFragment:BaseFragment() {
    private var currentPosition = 0
    private var mViewPagerAdapter: ViewPagerAdapter? = null
    /**
     * Tab labels, index-aligned with mFragmentList; the tab position is used directly as the pager
     * item.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var experienceFragment: MyExperienceCollFragment = MyExperienceCollFragment()
    private var circleFragment: MyCircleCollFragment = MyCircleCollFragment()
    /**
     * Pages handed to the adapter; the order must match mTabEntities.
     */
    private var mFragmentList = ArrayList<Fragment>()
    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_coll_child
    }

    override fun initView() {
        mTabEntities.add(TabEntity("经验", 0, 0))
        mTabEntities.add(TabEntity("圈子", 0, 0))
        mFragmentList.add(experienceFragment)
        mFragmentList.add(circleFragment)
        requireView().findViewById<CommonTabLayout>(R.id.my_forum_coll_child_tab).setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.my_forum_coll_child_tab).setOnTabSelectListener(object: OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab tap to page: the tab index doubles as the page index.
                requireView().findViewById<ViewPager>(R.id.forum_coll_view_pager).currentItem = position
            }

            // Tapping the current tab again does nothing.
            override fun onTabReselect(position: Int) {
            }
        })
        requireView().findViewById<ViewPager>(R.id.forum_coll_view_pager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Swipe to tab: setting currentTab here keeps the highlight on the visible page.
                requireView().findViewById<CommonTabLayout>(R.id.my_forum_coll_child_tab).currentTab = position
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The adapter is built on childFragmentManager, so the pages are registered with this
        // fragment.
        mViewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        // The list is passed after both fragments were added, so the adapter sees exactly two
        // pages.
        mViewPagerAdapter?.setContentData(mFragmentList)
        requireView().findViewById<ViewPager>(R.id.forum_coll_view_pager).adapter = mViewPagerAdapter
    }
}
