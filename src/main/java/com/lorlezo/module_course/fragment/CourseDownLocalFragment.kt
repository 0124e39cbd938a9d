/*
 * Hosts two pages of locally stored video and audio lists inside CourseLocalVideoListActivity, and
 * drives that activity's title and right-hand edit button. The tab strip and the pager mirror each
 * other's selection, and every switch re-reads the current page presenter's isEdit flag to relabel
 * the button. A button click toggles edit mode on the current page, and delete-success events
 * reset the label. initView must run before initData or any tab callback, because both read the
 * lateinit fragments.
 */
package com.lorlezo.module_course.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseLocalVideoListActivity
import com.lorlezo.module_course.contract.CourseDownLocalContract
import com.lorlezo.module_my.fragment.CourseLocalAudioListFragment
import com.lorlezo.module_my.presenter.CourseDownLocalPresenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_course_down_local.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseDownLocalFragment : BasePresenterFragment<String, CourseDownLocalContract.View, CourseDownLocalContract.Presenter>(), CourseDownLocalContract.View {

    /**
     * Insertion order fixes the page indices, 0 for video and 1 for audio, which the adapter and
     * every when branch below rely on.
     */
    private val mFragments = ArrayList<Fragment>()
    private lateinit var mTitles: Array<String>
    private lateinit var mCourseLocalVideoFragment: CourseLocalVideoListFragment
    private lateinit var mCourseLocalAudioFragment: CourseLocalAudioListFragment

    var mPresenter: CourseDownLocalPresenter = CourseDownLocalPresenter()
    override fun getPresenter(): IPresenter<CourseDownLocalContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_down_local
    }

    override fun initView() {
        super.initView()
        // The title is overridden only when the launching intent carries cate_name, and the cast
        // throws if the host activity is of another type.
        if(mActivity.intent.getStringExtra("cate_name") != null){
            (mActivity as CourseLocalVideoListActivity).setDefaultTitle(mActivity.intent.getStringExtra("cate_name"))
        }
        mTitles = arrayOf("视频","音频")
        mCourseLocalVideoFragment = CourseLocalVideoListFragment()
        mCourseLocalAudioFragment = CourseLocalAudioListFragment()
        mFragments.add(mCourseLocalVideoFragment)
        mFragments.add(mCourseLocalAudioFragment)
        viewPager.adapter = MyPagerAdapter(childFragmentManager)
        // With only two pages, a limit of 2 keeps both pages attached while switching.
        viewPager.offscreenPageLimit = 2
        tl_tab.setViewPager(viewPager, mTitles)
        // Styles tab 0 to match the pager's starting page; later changes are restyled in
        // onPageSelected.
        CommonUtils.setTabStyle(tl_tab, 0)
        tl_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                onTabSelected(position)
                // Changing currentItem also fires onPageSelected, so a tab click runs
                // onTabSelected twice, setting the same label both times.
                viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(position: Int) {
                tl_tab.currentTab = position
                CommonUtils.setTabStyle(tl_tab, position)
                onTabSelected(position)
            }

        })
    }

    override fun initData() {
        super.initData()
        (mActivity as CourseLocalVideoListActivity).setDefaultRightText("编辑", R.color.black_000000,  Consumer {
            // onEditClick runs before isEdit is read, so the label follows whatever state the
            // presenter ends in; positions other than 0 and 1 do nothing.
            when(tl_tab.currentTab){
                0->{
                    mCourseLocalVideoFragment.mPresenter.onEditClick()
                    setEditState(mCourseLocalVideoFragment.mPresenter.isEdit)
                }
                1->{
                    mCourseLocalAudioFragment.mPresenter.onEditClick()
                    setEditState(mCourseLocalAudioFragment.mPresenter.isEdit)
                }
            }
        })
    }

    /**
     * Each page keeps its own edit flag, so leaving the audio page in edit mode for a video page
     * that isn't shows the edit label again.
     */
    private fun onTabSelected(position: Int) {
        when(position){
            0->{
                setEditState(mCourseLocalVideoFragment.mPresenter.isEdit)
            }
            1->{
                setEditState(mCourseLocalAudioFragment.mPresenter.isEdit)
            }
        }
    }

    /**
     * True shows the cancel label and false shows the edit label.
     */
    fun setEditState(isEdit: Boolean){
        if(isEdit){
            (mActivity as CourseLocalVideoListActivity).setDefaultRightText("取消")
        }else{
            (mActivity as CourseLocalVideoListActivity).setDefaultRightText("编辑")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(event: String) {
        // A delete on either page resets the label to edit whichever tab is showing; any other
        // event string is ignored.
        when(event){
            "video_local_delete_success", "audio_local_delete_success"->{
                (mActivity as CourseLocalVideoListActivity).setDefaultRightText("编辑")
            }
        }
    }
    /**
     * Returns the fragment instances already held in mFragments instead of creating new ones, so
     * mFragments and mTitles must stay the same length.
     */
    private inner class MyPagerAdapter(fm: androidx.fragment.app.FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            return mFragments[position]
        }
    }
}
