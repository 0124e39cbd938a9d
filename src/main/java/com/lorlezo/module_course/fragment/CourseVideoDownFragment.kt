/*
 * Runs the screen that shows locally stored course videos: a segmented tab strip and a ViewPager
 * are kept on the same page, edit and back buttons are wired up, and a footer shows the size of
 * the video folder and the free space on external storage. The presenter drives the screen through
 * setTitles, which sets up the tabs and pages, and through setTabSelectedPosition and
 * setEditState. It also reads the host activity's intent through getIntent. EventBus string events
 * on the main thread put the edit button's label back to its edit text.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.module_course.R
import com.lorlezo.module_course.presenter.CourseVideoDownPresenter
import com.lorlezo.module_my.contract.CourseVideoDownContract
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class CourseVideoDownFragment : BasePresenterFragment<String, CourseVideoDownContract.View, CourseVideoDownContract.Presenter>(), CourseVideoDownContract.View{

    /**
     * The same instance is returned by getPresenter and called from every click and tab callback
     * below.
     */
    var mPresenter : CourseVideoDownPresenter = CourseVideoDownPresenter()
    /**
     * Assigned only in setTitles, so reading it before the presenter has called setTitles throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewPagerAdapter : CommonPagerAdapter

    override fun getPresenter(): IPresenter<CourseVideoDownContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_down
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        var  rl_title =  mView.findViewById<View>(R.id.rl_title)
        // Pushes the title bar down by the status bar height. The cast throws if the parent layout
        // is not a RelativeLayout.
        var  layoutParams =  rl_title!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin =  BarUtils.getStatusBarHeight()
        // throttleFirst(300 ms) passes the first click and drops any others within 300 ms, so a
        // double tap toggles edit mode once. The current tab index tells the presenter which page
        // to edit.
        RxView.clicks(requireView().findViewById(R.id.tv_edit)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                object : Consumer<Any> {
                    @Throws(Exception::class)
                    override fun accept(o: Any) {
                        mPresenter.onEditClick(requireView().findViewById<SegmentTabLayout>(R.id.stl_title)!!.getCurrentTab())
                    }
                })
        RxView.clicks(requireView().findViewById(R.id.rl_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                object : Consumer<Any> {
                    @Throws(Exception::class)
                    override fun accept(o: Any) {
                        finishActivity()
                    }
                })
        // Keeps the pager in step with the tab strip. When a tap changes the page, onPageSelected
        // also fires, so mPresenter.onTabSelect can run twice for one tap.
        requireView().findViewById<SegmentTabLayout>(R.id.stl_title)!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPresenter.onTabSelect(position)
                requireView().findViewById<ViewPager>(R.id.view_pager)!!.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        requireView().findViewById<ViewPager>(R.id.view_pager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the tab strip in step with swipes, which reach the presenter only through this
            // callback.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<SegmentTabLayout>(R.id.stl_title)!!.setCurrentTab(position)
                mPresenter.onTabSelect(position)
            }
        })
        setVideoMemoryText()
    }

    fun setVideoMemoryText() {
        //已下载视频占用的大小
        val size = FileUtils.getSize(AppTypeUtil.getVideoDownLoadPath())
        //外部存储可用空间（GB）
        val sdcardDir = Environment.getExternalStorageDirectory()
        val sf = StatFs(sdcardDir.getPath())
        val blockSize = sf.getBlockSizeLong()
        val availCount = sf.getAvailableBlocksLong()
        // 1073741824 is 1024³ bytes. For example, 5,000,000 free blocks × 4096 bytes =
        // 20,480,000,000 bytes, which gives about 19.07, shown as "19.1".
        val availDouble = (availCount * blockSize)/1073741824f
        val decimalFormat = DecimalFormat("0.0")
        val result = decimalFormat.format(availDouble)
        // The folder size is inserted exactly as FileUtils returns it. The free space alone gets a
        // "GB" suffix.
        requireView().findViewById<TextView>(R.id.bottom_tv)!!.text = "已下载课程"+size+"，可用空间" + result+"GB"
        LogUtils.d("dev_tag", this,"CourseVideoDownFragment.initView", "size",size)
    }

    override fun setTitles(titles: Array<String>, fragments: java.util.ArrayList<Fragment>) {
        requireView().findViewById<SegmentTabLayout>(R.id.stl_title)!!.setTabData(titles)
        // Uses childFragmentManager, so the page fragments belong to this fragment rather than to
        // the activity.
        mViewPagerAdapter = CommonPagerAdapter(childFragmentManager, titles, fragments)
        requireView().findViewById<ViewPager>(R.id.view_pager)!!.setAdapter(mViewPagerAdapter)
    }

    /**
     * Sets both widgets directly. If the page changes, setCurrentItem still fires onPageSelected,
     * which notifies the presenter again.
     */
    override fun setTabSelectedPosition(position: Int) {
        requireView().findViewById<SegmentTabLayout>(R.id.stl_title)!!.setCurrentTab(position)
        requireView().findViewById<ViewPager>(R.id.view_pager)!!.setCurrentItem(position)
    }

    override fun setEditState(isEdit: Boolean) {
        if (isEdit) {
            requireView().findViewById<TextView>(R.id.tv_edit)!!.setText("取消")
        } else {
            requireView().findViewById<TextView>(R.id.tv_edit)!!.setText("编辑")
        }
    }

    override fun getIntent(): Intent {
        return getMActivity().getIntent()
    }
    /**
     * MAIN mode delivers the event on the UI thread so the view can be touched. Both known strings
     * reset the label, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(event: String){
        when(event){
            "video_local_delete_success"->{
                requireView().findViewById<TextView>(R.id.tv_edit)!!.text = "编辑"
            }
            "video_down_delete_success"->{
                requireView().findViewById<TextView>(R.id.tv_edit)!!.text = "编辑"

            }
        }
    }

}
