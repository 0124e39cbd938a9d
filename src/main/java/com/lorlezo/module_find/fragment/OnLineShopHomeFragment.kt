/*
 * Shows a shop's goods as one vertical list grouped under category tabs, and keeps the tab strip
 * and the list in step in both directions. The presenter reads the arguments bundle, loads the
 * data, and calls back into setTabData, scrollToPosition and setCurrentTabByPosition. It also
 * turns tab indexes into list positions, so the fragment mostly routes events to it. The tab and
 * scroll listeners share two flags, isTabClick and isSlide, so that a scroll started by a tap and
 * a tab change driven by scrolling do not feed back into each other. An activity-scoped
 * HomePageViewModel can ask for a jump to a category, and tapping a goods row opens one of two
 * detail screens.
 */
package com.lorlezo.module_find.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.app.HomeJumpBean
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ShopGoodsListAdapter
import com.lorlezo.module_find.contract.OnLineShopHomeContract
import com.lorlezo.module_find.presenter.OnLineShopHomePresenter
import kotlinx.android.synthetic.main.fragment_online_shop_home.*

/**
 * 在线商城
 */
class OnLineShopHomeFragment : RealVisibleHintBaseFragment<String, OnLineShopHomeContract.View, OnLineShopHomeContract.Presenter>(), OnLineShopHomeContract.View {

    private var topSmoothScroller: TopSmoothScroller? = null
    // True while the list is dragging or settling; onTabSelect then returns before asking the
    // presenter to scroll.
    var isSlide = false
    private var isTabClick = false
    private var viewModel: HomePageViewModel? = null
    // Created in the field initializer, so getPresenter and initView always see the same instance.
    private var mPresenter = OnLineShopHomePresenter()
    override fun getPresenter(): OnLineShopHomePresenter {
        return mPresenter
    }

    private var mAdapter: ShopGoodsListAdapter = ShopGoodsListAdapter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_online_shop_home
    }

    override fun initView() {
        mPresenter.setBundle(arguments)
        // Scoping the ViewModel to the activity lets jump requests posted elsewhere in that
        // activity reach this fragment.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
        viewModel?.jump?.observe(this, object : Observer<HomeJumpBean> {
            override fun onChanged(bean: HomeJumpBean) {
                // A jump is ignored unless it matches this fragment's app type and carries a
                // category id. For example, a matching appType with cateId "x" scrolls to the
                // index of the first tab whose cate_id is "x".
                if (mPresenter.currentAppType == bean.appType && bean.cateId.checkNotEmpty()) {
                    // only the first tab with the matching category is used
                    for (data in mPresenter.tabList) {
                        if (data.cate_id == bean.cateId) {
                            mPresenter.scrollToPosition(mPresenter.tabList.indexOf(data), mAdapter.data)
                            return
                        }
                    }
                }
            }
        })
        recyclerView.linear().setAdapter(mAdapter)
        mAdapter.setEmptyView(showNullDataView())
        // Starts from an empty list, so mAdapter.data can be read before the presenter delivers
        // anything.
        mAdapter.setNewInstance(arrayListOf())
        // One scroller is reused for every jump; scrollToPosition only changes its target.
        topSmoothScroller = TopSmoothScroller(mActivity as Context)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { mPresenter.refreshData() }
        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // If an earlier tap's scroll is still running, the strip is set straight to the
                // newly tapped tab.
                if (isTabClick) {
                    slidingTabLayout.currentTab = position
                }
                if (isSlide) {
                    return
                }
                // Set before scrolling, so onScrolled stops moving the tabs until the list goes
                // idle.
                isTabClick = true
                mPresenter.scrollToPosition(position, mAdapter.data)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = manager.findFirstVisibleItemPosition()
                // isTabClick stays true from a tab tap until the list goes idle, so the smooth
                // scroll that a tap starts does not push the tabs back through the items it
                // passes. The bounds checks skip the update when the list is empty or the first
                // visible position is -1 or beyond the data.
                if (!isTabClick && firstVisiblePosition >= 0 && mAdapter.data.size > firstVisiblePosition) {
                    val itemShopGoodsBean = mAdapter.data[firstVisiblePosition]
                    mPresenter.changeTabByCateId(itemShopGoodsBean.cate_id)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Both dragging and settling count as sliding.
                isSlide = newState != RecyclerView.SCROLL_STATE_IDLE
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isTabClick = false
                }
            }
        })
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Header rows, and rows without itemGoods, do nothing when tapped.
                val itemShopGoodsBean = adapter.getItem(position) as ItemShopGoodsBean
                if (itemShopGoodsBean.isHeader) {
                    return
                }
                val itemData = itemShopGoodsBean.itemGoods ?: return
                // The app id and type are stored in the helper before navigating.
                TiKuOnLineHelper.setPayCourseAppIdType(mPresenter.currentAppId, mPresenter.currentAppType)
                // A courseType of "1" opens the course detail screen, with a null cate_id passed
                // as an empty string. Every other type opens the general goods detail screen.
                if ("1" == itemData.courseType) {
                    ARouterUtils.goToCourseShopDetailActivity(itemData.cate_id ?: "", itemData.is_chapter, itemData.goods_name, itemData.goods_id, false, "0", mPresenter.currentAppId, mPresenter.currentAppType)
                } else {
                    ARouterUtils.goToShopDetailActivity(itemData.goods_id, 0, mPresenter.currentAppId, mPresenter.currentAppType, itemData.qtt_service_ids)
                }
            }
        })


    }


    override fun hideDialog() {
        // Ends the pull-to-refresh indicator once the presenter finishes a load.
        refreshLayout.finishRefresh()
    }

    override fun setTabData(tabList: ArrayList<String>, tabDataList: List<ItemShopGoodsBean>, tabPosition: Int) {
        // With no tabs or no items, the strip is hidden but the adapter is still replaced, so the
        // empty view can show.
        if (tabList.isEmpty() || tabDataList.size <= 0) {
            slidingTabLayout.visibility = View.GONE
            mAdapter.setNewInstance(tabDataList.toMutableList())
        } else {
            slidingTabLayout.visibility = View.VISIBLE
            mAdapter.setNewInstance(tabDataList.toMutableList())
            slidingTabLayout.setNewData(tabList)
            // Only positive positions inside the tab count trigger a scroll. For example, with 5
            // tabs, position 2 scrolls, while 0 and 5 do not.
            if (tabPosition > 0 && slidingTabLayout.tabCount > tabPosition) {
                mPresenter.scrollToPosition(tabPosition, mAdapter.data)
            }
        }
    }

    override fun scrollToPosition(position: Int) {
        topSmoothScroller?.setTargetPosition(position)
        // The safe call skips the scroll when the synthetic recyclerView is null.
        val moreLayoutManager = recyclerView?.layoutManager
        moreLayoutManager?.startSmoothScroll(topSmoothScroller)
    }

    override fun setCurrentTabByPosition(position: Int) {
        // Positions at or past the tab count are ignored.
        if (slidingTabLayout.tabCount > position) {
            slidingTabLayout.currentTab = position
        }
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    override fun onEventResume() {
        // Reloads through the presenter each time the base class reports onEventResume.
        mPresenter.refreshData()
    }

    companion object {
        /**
         * A null id or type is left out of the bundle instead of being stored as null; the
         * presenter receives the bundle in initView through setBundle.
         */
        fun getInstance(app_id: String?, app_type: String?): OnLineShopHomeFragment {
            val f = OnLineShopHomeFragment()
            val bundle = Bundle()
            if (app_id != null) {
                bundle.putString("app_id", app_id)
            }
            if (app_type != null) {
                bundle.putString("app_type", app_type)
            }
            f.arguments = bundle
            return f
        }
    }
}
