/*
 * Hosts the forum circle home page: a tabbed ViewPager whose pages come from
 * CircleHomeFragmentAdapter. On first visibility it asks the presenter for tabs and wires up the
 * adapter, the click handlers and a page-change listener; the tab list then arrives through
 * showTab. The sort-order label keeps its state in its view tag, and that tag is pushed to the
 * current page on each toggle and on each page change. Page-specific actions reach
 * CircleItemFragment pages only by looking them up through the adapter by position.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleHomeItemTabBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.CircleHomeFragmentAdapter
import com.lorlezo.module_forum.presenter.CircleHomePresenter
import com.lorlezo.module_my.contract.CircleHomeContract
import kotlinx.android.synthetic.main.fragment_circle.*

import java.lang.ref.WeakReference

/**
 * Description :圈子首页
 */
class CircleHomeFragment : RealVisibleHintBaseFragment<String, CircleHomeContract.View,
        CircleHomeContract.Presenter>(), CircleHomeContract.View {

    companion object {
        /**
         * Builds the fragment with an empty arguments Bundle.
         */
        fun getInstance(): CircleHomeFragment {
            val args = Bundle()
            val fragment = CircleHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var mPresenter: CircleHomePresenter = CircleHomePresenter()
    override fun getPresenter(): IPresenter<CircleHomeContract.View> {
        return mPresenter
    }

    /**
     * Defaults to page 1 when no tab is marked as recommended.
     */
    private var currentPosition = 1
    lateinit var mAdapter: CircleHomeFragmentAdapter
    /**
     * Created only in onFragmentFirstVisible, which is why onDestroyView checks whether it is
     * initialized.
     */
    lateinit var tabChangeListener: OnTabPageChangeListener


    override fun initLayoutId(): Int {
        return R.layout.fragment_circle
    }

    /**
     * Sets up mAdapter here, which showTab depends on when the tab list arrives.
     */
    override fun onFragmentFirstVisible() {
        mPresenter.getTab()
        tabChangeListener = OnTabPageChangeListener(this)
        mAdapter = CircleHomeFragmentAdapter(childFragmentManager)
        view_pager.adapter = mAdapter
        setListener()
    }

    override fun showTab(tabList: List<CircleHomeItemTabBean>, titles: Array<String>) {
        showLoadDataNetSuccess()
        mAdapter.changeData(tabList.toMutableList())
        common_tab.setViewPager(view_pager, titles)
        // Keeps every tab page alive, so pages keep their state when the user switches tabs.
        view_pager.offscreenPageLimit = tabList.size
        // Selects the first tab whose is_recommend is "1". For example, with flags
        // ["0","0","1","1"], currentPosition becomes 2.
        for (i in tabList.indices) {
            if (tabList[i].is_recommend == "1") {
                currentPosition = i
                break
            }
        }
        view_pager.currentItem = currentPosition
        CommonUtils.setTabStyle(common_tab, currentPosition)
    }

    private fun setListener() {
        // The tag stores the sort state, either "comment_desc" or "create_desc". Each click swaps
        // it and the label, so the first click sends "create_desc".
        tv_comment_state.tag = "comment_desc"
        tv_comment_state.clickWithTrigger {
            if (tv_comment_state.tag == "comment_desc") {
                tv_comment_state.tag = "create_desc"
                tv_comment_state.text = "发帖时间"
            } else {
                tv_comment_state.tag = "comment_desc"
                tv_comment_state.text = "回复时间"
            }
            chaneCurrentOrderState(tv_comment_state.tag as String)
        }
        // Scrolls only the visible page, and only if it is a CircleItemFragment.
        tv_to_top.clickWithTrigger {
            val item = mAdapter.getFragment(view_pager.currentItem)
            when (item) {
                is CircleItemFragment -> {
                    item.scrollToTop()
                }
            }
        }
        // Does nothing when the user is not logged in.
        tv_send_circle.clickWithTrigger {
            if (UserUtils.isLogin()) {//判断登录状态
                ARouter.getInstance().build("/module_forum/SendCircleDetailsActivity").navigation(mActivity)
            }
        }
        view_pager.addOnPageChangeListener(tabChangeListener)
    }

    private fun chaneCurrentOrderState(orderState: String) {
        // Looks up the page fragment through the adapter by page position, so the guard avoids an
        // out-of-range read when the adapter holds fewer pages than the position.
        if (view_pager.currentItem < mAdapter.count) {
            val fragment = mAdapter.getFragment(view_pager.currentItem)
            when (fragment) {
                is CircleItemFragment -> {
                    fragment.updateOrderState(orderState)
                }
            }
        }
    }

    fun showToTopView(isShow: Boolean) {
        if (isShow) {
            tv_to_top.visibility = View.VISIBLE
        } else {
            tv_to_top.visibility = View.GONE
        }
    }

    /**
     * Shows or hides the to-top button to match the newly selected page's own isShowToTopView
     * flag.
     */
    private fun onTabSelected(position: Int) {
        val fragment = mAdapter.getFragment(position)
        when (fragment) {
            is CircleItemFragment -> {
                showToTopView(fragment.isShowToTopView)
            }
        }
    }

    class OnTabPageChangeListener(fragment: CircleHomeFragment) : ViewPager.OnPageChangeListener {
        /**
         * Holds the fragment weakly, so the ViewPager's listener list does not keep the fragment
         * alive. Page events after the fragment is collected are ignored.
         */
        var weakReference: WeakReference<CircleHomeFragment> = WeakReference(fragment)

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            val fragment = weakReference.get()
            if (fragment != null) {
                fragment.onTabSelected(position)
                // Reapplies the current sort tag to the newly selected page, so every page follows
                // the same order. Then it records the position and restyles the tab bar.
                fragment.chaneCurrentOrderState(fragment.tv_comment_state.tag as String)
                fragment.currentPosition = position
                CommonUtils.setTabStyle(fragment.common_tab, fragment.currentPosition)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener exists only if the fragment was ever shown; reading it before that would
        // throw UninitializedPropertyAccessException.
        if (::tabChangeListener.isInitialized) {
            view_pager.removeOnPageChangeListener(tabChangeListener)
        }
    }

    override fun isUseEmptyView(): Boolean{
        return true
    }
}
