/*
 * Shows two course-collection lists in one ViewPager with a CommonTabLayout above it, and keeps
 * the tab and the page in step. initView builds a tab list and a fragment list in the same order,
 * so tab index i always maps to page i. Selecting a tab moves the pager, and swiping a page moves
 * the tab. The adapter is created and given the fragment list only after both listeners are
 * attached.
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
import com.lorlezo.module_course.fragment.CourseVideoCollectFragment
import com.lorlezo.module_my.R

//个人中间->我的--课程收藏
@Route(path = "/my/CourseCollFragment")
class CourseCollFragment : BaseFragment() {
    private var mViewPagerAdapter: com.lorlezo.lib_model.adapter.ViewPagerAdapter? = null
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_coll_child
    }
    /**
     * Tab entries, filled in initView; each index must line up with the fragment at the same index
     * in mFragmentList.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var currentPosition = 0
    /**
     * Both child fragments are created when this fragment is constructed, so they exist before
     * initView adds them to the page list.
     */
    private var courseVideoCollFragment = CourseVideoCollectFragment()
    private var courseAudioCollFragment = CourseAudioCollectFragment()
    private var mFragmentList = ArrayList<Fragment>()
    override fun initView() {
        // These two adds and the two fragment adds below must stay in the same order, or a tab
        // would open the wrong page.
        mTabEntities.add(TabEntity("视频", R.drawable.blue_btn_clickable_radius_6_bg,R.drawable.blue_btn_unclicked_radius_6_bg))
        mTabEntities.add(TabEntity("音频", R.drawable.blue_btn_clickable_radius_6_bg,R.drawable.blue_btn_unclicked_radius_6_bg))
        mFragmentList.add(courseVideoCollFragment)
        mFragmentList.add(courseAudioCollFragment)
        requireView().findViewById<CommonTabLayout>(R.id.my_course_coll_child_tab).setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.my_course_coll_child_tab).setOnTabSelectListener(object :
                OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Moves the pager to the page whose index matches the tapped tab.
                requireView().findViewById<ViewPager>(R.id.course_coll_view_pager).currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }

        })

        requireView().findViewById<ViewPager>(R.id.course_coll_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Runs when the user swipes, so the tab bar follows the page as well as the other
                // way round.
                if (requireView().findViewById<CommonTabLayout>(R.id.my_course_coll_child_tab) != null) {
                    requireView().findViewById<CommonTabLayout>(R.id.my_course_coll_child_tab).currentTab = position
                }
            }
        })

        // The adapter uses this fragment's child fragment manager.
        mViewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        // The content is set before the adapter is attached, so the pager sees both pages when it
        // first lays them out.
        mViewPagerAdapter?.setContentData(mFragmentList)
        requireView().findViewById<ViewPager>(R.id.course_coll_view_pager).adapter = mViewPagerAdapter
    }
}
