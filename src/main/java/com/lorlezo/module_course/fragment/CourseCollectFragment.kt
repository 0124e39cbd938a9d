/*
 * Builds a collection screen where a segmented tab strip and a ViewPager track each other, and the
 * presenter drives both the pages and an edit mode. The presenter supplies the titles and child
 * fragments through setTitles and switches the edit button label through setEditState. The view
 * reports edit taps with the current tab index, and reports every tab change back to the
 * presenter. Edit and back taps are throttled to one per 300 ms.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_course.R
import com.lorlezo.module_course.presenter.CourseCollectPresenter
import com.lorlezo.module_my.contract.CourseCollectContract
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CourseCollectFragment : BasePresenterFragment<String, CourseCollectContract.View, CourseCollectContract.Presenter>(), CourseCollectContract.View{

    /**
     * Assigned only in setTitles, so reading it before the presenter calls setTitles throws.
     */
    lateinit var mViewPagerAdapter: CommonPagerAdapter
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_collect
    }


    var mPresenter = CourseCollectPresenter()

    override fun getPresenter(): IPresenter<CourseCollectContract.View> = mPresenter

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        (mView.findViewById<View>(R.id.rl_title_bar).layoutParams as RelativeLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        StatusBarUtil.setLightMode(mActivity)
        // throttleFirst lets the first tap through and drops any others for 300 ms, so taps at 0,
        // 100 and 350 ms produce two edit calls.
        RxView.clicks(requireView().findViewById(R.id.tv_edit))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.onEditClick(requireView().findViewById<SegmentTabLayout>(R.id.stl_title).currentTab)
                }
        RxView.clicks(requireView().findViewById(R.id.rl_back))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    finishActivity()
                }

        requireView().findViewById<SegmentTabLayout>(R.id.stl_title)
                .setOnTabSelectListener(object : OnTabSelectListener {
                    // Tapping a tab also changes the pager page, which fires onPageSelected and
                    // calls onTabSelect again, so the presenter can receive the same position
                    // twice.
                    override fun onTabSelect(position: Int) {
                        mPresenter.onTabSelect(position)
                        requireView().findViewById<ViewPager>(R.id.view_pager).setCurrentItem(position)
                    }

                    override fun onTabReselect(position: Int) {
                    }
                })
        requireView().findViewById<ViewPager>(R.id.view_pager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<SegmentTabLayout>(R.id.stl_title).currentTab = position
                mPresenter.onTabSelect(position)
            }

        })
    }

    /**
     * The tabs and the pages both come from the same titles array, so a tab index and a page index
     * refer to the same entry.
     */
    override fun setTitles(titles: Array<String>, fragments: ArrayList<Fragment>) {
        requireView().findViewById<SegmentTabLayout>(R.id.stl_title).setTabData(titles)
        mViewPagerAdapter = CommonPagerAdapter(
            childFragmentManager,
            titles,
            fragments
        )
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = mViewPagerAdapter
        // Keeps up to two pages on each side of the current one alive, so with three tabs no page
        // is destroyed while swiping.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 2
    }

    override fun setEditState(isEdit: Boolean) {
        if(isEdit){
            // The label reads 完成 (done) while editing and 编辑 (edit) otherwise.
            requireView().findViewById<TextView>(R.id.tv_edit).text = "完成"
        }else{
            requireView().findViewById<TextView>(R.id.tv_edit).text = "编辑"
        }
    }

}
