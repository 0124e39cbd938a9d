/*
 * Shows course categories as a ViewPager with a sliding tab strip and a selection popup, and keeps
 * all three in step through the activity-scoped HomePageViewModel's currentCourseCateId. Tab data
 * goes from viewModel.tabList into the presenter's getCourseHomeTabList, which answers through
 * setTabListData, and refreshTabView then rebuilds the adapter, titles and popup. Tab taps, page
 * swipes and popup picks only post a category id, and the observer in bindVM maps that id back to
 * a tab index. A parent fragment can call checkIsNeedRefresh to ask the presenter whether the tab
 * data has changed.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.Gravity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lib_model.widget.CourseTabSelectPopupWindow2
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.AllCourseFragmentAdapter
import com.lorlezo.module_course.contract.ReCommentContract
import com.lorlezo.module_course.fragment.base.ICheckParentRefresh
import com.lorlezo.module_course.presenter.ReCommentPresenter

import kotlinx.android.synthetic.main.fragment_recomment.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReCommentFragment : BasePresenterFragment<String, ReCommentContract.View, ReCommentContract.Presenter>(),
    ReCommentContract.View, ICheckParentRefresh {

    /**
     * Last list delivered by the presenter; it is null until the first setTabListData, so every
     * index lookup checks it for null and bounds-checks against its size.
     */
    var courseTabList: List<CourseHomeTabBean>? = null

    var mPresenter: ReCommentPresenter = ReCommentPresenter()
    lateinit var mPageAdapter: AllCourseFragmentAdapter
    var courseTabSelectPopupWindow: CourseTabSelectPopupWindow2? = null
    lateinit var viewModel: HomePageViewModel
    override fun getPresenter(): IPresenter<ReCommentContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_recomment
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Scoped to the activity, so other fragments of the same activity see the same LiveData
        // and flags.
        viewModel = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        bindVM()
        mPageAdapter = AllCourseFragmentAdapter(childFragmentManager)
        viewPager.adapter = mPageAdapter
        // Keeps two pages on each side of the current one alive, so nearby category pages are not
        // rebuilt on every swipe.
        viewPager.offscreenPageLimit = 2
        courseTabSelectPopupWindow = CourseTabSelectPopupWindow2(mActivity)
        // Falls back to an empty list when tabList holds no value yet; the tabList observer below
        // also receives any held value once the fragment is started.
        mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
        addListener()
    }

    private fun bindVM() {
        // Finds the index of the posted id; with ids [a, b, c] and id b, select ends at 1. An
        // unknown id leaves select at -1, so the strip is not moved, though the popup is still
        // updated.
        viewModel.currentCourseCateId.observe(this, Observer {
            courseTabSelectPopupWindow?.setCurrentSelectTabID(it)
            courseTabList?.let { list ->
                var select = -1
                list.forEachIndexed { index, d ->
                    if (d.id == it) {
                        select = index
                    }
                }
                if (list.size > select && select != -1) {
                    tab_all_course.currentTab = select
                    CommonUtils.setTabStyle(tab_all_course, select)
                }
            }
        })
        viewModel.tabList.observe(this, Observer {
            mPresenter.getCourseHomeTabList(it ?: arrayListOf())
        })
        // Only value 1 is handled. If courseTabChange is set, the tabs are reloaded. Otherwise the
        // fragment selects a type "1" tab whose app_types holds the current app type.
        viewModel.homeCurrentPosition.observe(this, Observer {
            when (it) {
                1 -> {
                    if (viewModel.courseTabChange) {
                        mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
                    } else {
                        var isFind = false
                        courseTabList?.forEach { d ->
                            if (d.type == "1") {
                                for (e in d.app_types) {
                                    if (e == TiKuOnLineHelper.getCurrentAppType()) {
                                        isFind = true
                                        viewModel.currentCourseCateId.postValue(d.id)
                                        // This break only leaves the inner loop, so later matching
                                        // tabs post again; since postValue delivers only the
                                        // latest pending value, the last match wins.
                                        break
                                    }
                                }
                            }
                        }
                        // When no tab matches the app type, the first tab is chosen; an empty list
                        // posts nothing.
                        if (!isFind) {
                            courseTabList?.let { list ->
                                if (list.size > 0) {
                                    viewModel.currentCourseCateId.postValue(list[0].id)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    private fun addListener() {
        iv_course_tab_select.clickWithTrigger {
            // The popup opens only for a logged-in user and is not reopened while it is already
            // showing.
            if (UserUtils.isLogin()) {
                if (courseTabSelectPopupWindow?.isShowing != true) {
                    courseTabSelectPopupWindow?.setPopupGravity(Gravity.BOTTOM)
                    courseTabSelectPopupWindow?.setAlignBackground(true)
                    courseTabSelectPopupWindow?.showPopupWindow(ll_anchor)
                }
            }
        }
        // The posted id reaches the currentCourseCateId observer, which moves the strip to the
        // matching tab.
        courseTabSelectPopupWindow?.setOnItemClickListener { _, id ->
            viewModel.currentCourseCateId.postValue(id)
        }
        tab_all_course.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
                mPresenter.setCurrentSelectTab(position)
            }

            // Positions outside courseTabList post nothing, but the style is still applied to the
            // tapped position.
            override fun onTabSelect(position: Int) {
                if (null != courseTabList) {
                    if (courseTabList!!.size > position) {
                        viewModel.currentCourseCateId.postValue(courseTabList!![position].id)
                    }
                }
                CommonUtils.setTabStyle(tab_all_course, position)
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swiping takes the same path as a tab tap, so the strip, the page and the shared id
            // stay aligned.
            override fun onPageSelected(position: Int) {
                if (null != courseTabList) {
                    if (courseTabList!!.size > position) {
                        viewModel.currentCourseCateId.postValue(courseTabList!![position].id)
                    }
                }
                CommonUtils.setTabStyle(tab_all_course, position)
            }

        })
    }


    /**
     * Example: for tabs [A type "0", B type "1" whose app_types holds the current app type],
     * titles are [A, B], firstID is A's id, currentID is B's id and select is 1. With no match,
     * currentID stays empty and emptyWithDefault is given firstID as the fallback.
     */
    fun refreshTabView() {
        //设置课程Tab分类数据
        courseTabList?.run {
            // Cleared so that the parent's next check at position 0 only re-arms the flag instead
            // of querying the presenter.
            isNeedCheckRefresh = false
            viewModel.courseTabList = this as MutableList<CourseHomeTabBean>
            var firstID = ""
            var currentID = ""
            val titles = arrayListOf<String>()
            var select = 0
            forEach { d ->
                if (indexOf(d) == 0) {
                    firstID = d.id
                }
                titles.add(d.title ?: "未知")
                if (d.type == "1") {
                    d.app_types.forEach { e ->
                        if (e == TiKuOnLineHelper.getCurrentAppType()) {
                            // Later matching tabs overwrite select, so the last matching tab
                            // decides the highlighted index.
                            select = indexOf(d)
                            currentID = d.id
                        }
                    }
                }
            }
            mPageAdapter.init(this)
            tab_all_course.setViewPager(viewPager, titles.toTypedArray())
            courseTabSelectPopupWindow?.setData(this)

            // Tab 0 is styled at once. Styling of the chosen tab is posted to the strip's message
            // queue, so it runs after this call returns.
            CommonUtils.setTabStyle(tab_all_course, 0)
            viewModel.currentCourseCateId.postValue(
                currentID.emptyWithDefault(
                    firstID
                )
            )

            courseTabSelectPopupWindow?.setCurrentSelectTabID(
                currentID.emptyWithDefault(
                    firstID
                )
            )
            if (titles.size > select) {
                tab_all_course.post {
                    CommonUtils.setTabStyle(tab_all_course, select)
                }
            }
        }
    }

    override fun setTabListData(tabs: List<CourseHomeTabBean>) {
        showLoadDataNetSuccess()
        this.courseTabList = tabs as? MutableList<CourseHomeTabBean>
        // Cleared so that the next homeCurrentPosition value of 1 re-selects a tab instead of
        // reloading the list.
        viewModel.courseTabChange = false
        refreshTabView()
    }

    override fun showLoadFailed() {
        // The error view's retry reloads the tabs from the current tabList value.
        showLoadDataNetError {
            mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        // Other event strings are ignored; only this one triggers a reload.
        if (event == "register_success") {
            mPresenter.getCourseHomeTabList(viewModel.tabList.value ?: arrayListOf())
        }
    }

    override var isNeedCheckRefresh = false

    /**
     * Only position 0 is checked. The first call there arms isNeedCheckRefresh and reports no
     * need. Later calls ask the presenter, and when it reports a difference, noNeed is not
     * invoked.
     */
    override fun checkIsNeedRefresh(position: Int, noNeed: () -> Unit) {
        LogUtils.d("devtag", "ReCommentFragment.checkIsNeedRefresh", "父fragment接到检查通知", "当前position", position, "isNeedCheckRefresh", isNeedCheckRefresh)
        if (position == 0) {
            if (isNeedCheckRefresh) {
                mPresenter.checkTabData {
                    if (it) {//与当前数据状态不同
                        LogUtils.d("devtag", "ReCommentFragment.checkIsNeedRefresh", "有差异，重载tab与子页面")
                    } else {
                        noNeed()
                    }
                }
            } else {
                isNeedCheckRefresh = true//需要检查是否应该刷新
                noNeed()
            }
        } else {
            noNeed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismissing the popup here keeps it from staying open after the configuration change.
        courseTabSelectPopupWindow?.dismiss()
    }
}
