/*
 * Shows a forum category's detail screen: a collapsing header with the category's icon, title and
 * counts, a follow button, a sort toggle and a tab strip bound to a ViewPager of child pages.
 * initView hands the fragment arguments to the presenter and sets up the pager and click handlers,
 * then initData asks the presenter for the category info. showCateInfo, showAttentionStatus and
 * showTab are the view callbacks that fill the screen. The sort toggle's view tag holds the
 * current order key, which is pushed to the visible CircleItemFragment on every toggle and every
 * page change. When the view is destroyed, an EventBus message is posted if the presenter's two
 * attention status values differ.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.AttentionInfoBean
import com.lorlezo.lib_model.bean.Forum.CircleHomeItemTabBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.CircleHomeFragmentAdapter
import com.lorlezo.module_forum.contract.AttentionDetailContract
import com.lorlezo.module_forum.presenter.AttentionDetailPresenter
import kotlinx.android.synthetic.main.fragment_attention_detail.*

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class AttentionDetailFragment : BasePresenterFragment<String, AttentionDetailContract.View, AttentionDetailContract.Presenter>(), AttentionDetailContract.View{

    lateinit var mAdapter: CircleHomeFragmentAdapter
    /**
     * Holds the fragment only through a weak reference, so page events reach it only while it is
     * still alive.
     */
    lateinit var tabChangeListener: OnTabPageChangeListener

    override fun getPresenter(): IPresenter<AttentionDetailContract.View> {
        return mPresenter
    }

    companion object {
        /**
         * The category id is stored under "attention_id", and initView passes this bundle to the
         * presenter.
         */
        fun getInstance(cateId: String): AttentionDetailFragment{
            return AttentionDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("attention_id", cateId)
                }
            }
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_attention_detail
    }

    /**
     * Created with the fragment, so getPresenter and every other call use this one instance.
     */
    var mPresenter:AttentionDetailPresenter = AttentionDetailPresenter()

    override fun initView() {
        // Runs first so that the presenter has the bundle before initData asks it for category
        // info.
        mPresenter.setBundle(arguments)
        tabChangeListener = OnTabPageChangeListener(this)
        mAdapter = CircleHomeFragmentAdapter(childFragmentManager)
        view_pager.adapter = mAdapter
        setListener()
    }

    override fun initData() {
        mPresenter.getCateInfo()
    }

    private fun setListener() {
        // The tag is both the toggle's state and the order key sent to the page. Starting from
        // "comment_desc", the first tap sets the tag to "create_desc" and the label to post time,
        // then sends "create_desc".
        tv_comment_state.tag = "comment_desc"
        tv_comment_state.clickWithTrigger {
            if ("comment_desc" == tv_comment_state.tag) {
                //回帖时间排序
                tv_comment_state.tag = "create_desc"
                tv_comment_state.text = "发帖时间"
            } else {
                //发帖时间排序
                tv_comment_state.tag = "comment_desc"
                tv_comment_state.text = "回复时间"
            }
            chaneCurrentOrderState(tv_comment_state.tag as String)
        }
        tv_to_top.clickWithTrigger {
            // Acts only on the page at the current position, and only if that page is a
            // CircleItemFragment.
            val fragment = mAdapter.getFragment(view_pager.currentItem)
            if (fragment is CircleItemFragment) {
                fragment.scrollToTop()
            }
        }
        tv_send_circle.clickWithTrigger {
            // A user who is not logged in gets no navigation at all.
            if (!UserUtils.isLogin()) {
                return@clickWithTrigger
            }
            ARouter.getInstance()
                .build("/module_forum/SendCircleDetailsActivity")
                .withString("attention_id",  mPresenter.cateId)
                .withString("name", titleStr)
                .navigation()
        }
        view_pager.addOnPageChangeListener(tabChangeListener)
        rl_back.clickWithTrigger {
            finishActivity()
        }
        tv_state.clickWithTrigger {
            mPresenter.concernCate()
        }
        ll_search.clickWithTrigger {
            ARouter.getInstance()
                .build("/module_forum/ForumSearchCircleActivity")
                .withString("attention_id",  mPresenter.cateId)
                .navigation()
        }
        // Only the fully expanded and fully collapsed states change the small title. Any other
        // state leaves it as it was.
        app_bar_layout?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state == State.EXPANDED) {
                    titleName.gone()
                } else if (state == State.COLLAPSED) {
                    titleName.visible()
                }
            }
        })
    }

    /**
     * Cached so the send-post route can pass the category title along.
     */
    private var titleStr = ""
    override fun showCateInfo(info: AttentionInfoBean) {
        Glide.with(mActivity).load(info.icon).apply(GlideHelp.appLabelOptions()).into(riv_icon)
        title.text = info.title
        titleName.text = info.title
        titleStr = info.title
        tv_circle_num.text = "${info.circle_num}帖子"
        tv_common_num.text = "${info.comment_num}讨论"
        tv_follow_num.text = "${info.follow_num}关注"
    }

    override fun showAttentionStatus(attentionStatus: String) {
        // Only the exact string "1" counts as followed. Any other value, including an empty one,
        // shows the follow button.
        if (attentionStatus == "1") {
            tv_state.text = "已关注"
            tv_state.setTextColor(resources.getColor(R.color.gray_A3A7B7))
            tv_state.background = resources.getDrawable(R.drawable.shape_gray_ract_radius_12_1)
        } else {
            tv_state.text = "+关注"
            tv_state.setTextColor(resources.getColor(R.color.white_ffffff))
            tv_state.background = resources.getDrawable(R.drawable.shape_blue_ract_radius_12)
        }
    }

    override fun showTab(tabList: List<CircleHomeItemTabBean>, titles: Array<String>, cateId: String) {
        mAdapter.changeData(tabList.toMutableList(), cateId, false)
        common_tab.setViewPager(view_pager, titles)
        // Keeps every tab page alive, so each page keeps its scroll and order state. For example,
        // with 4 tabs the limit is 4.
        view_pager.offscreenPageLimit = tabList.size
        // Resets the tab highlight to the first tab after the pager is rebound.
        CommonUtils.setTabStyle(common_tab, 0)
    }

    /**
     * 改变当前的排序状态
     */
    private fun chaneCurrentOrderState(orderState: String) {
        val position = view_pager.currentItem
        // The page fragment is looked up through the adapter by page position, so an
        // out-of-range item does nothing.
        if (position < mAdapter.count) {
            val fragment = mAdapter.getFragment(position)
            if (fragment is CircleItemFragment) {
                fragment.updateOrderState(orderState)
            }
        }
    }

    class OnTabPageChangeListener(fragment: AttentionDetailFragment) : ViewPager.OnPageChangeListener {
        /**
         * If the fragment has been collected, onPageSelected simply does nothing.
         */
        var weakReference: WeakReference<AttentionDetailFragment> = WeakReference(fragment)

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            weakReference.get()?.let {
                it.onTabSelected(position)
                // Re-applies the toggle's current order key to the newly shown page, so that the
                // page matches the label the user sees.
                it.chaneCurrentOrderState(it.tv_comment_state.tag as String)
                CommonUtils.setTabStyle(it.common_tab, position)
            }
        }
    }

    private fun onTabSelected(position: Int) {
        val fragment = mAdapter.getFragment(position)
        if (fragment is CircleItemFragment) {
            // The to-top button's visibility follows the flag of the page just selected. Pages
            // that are not a CircleItemFragment leave it unchanged.
            showToTopView(fragment.isShowToTopView)
        }
        CommonUtils.setTabStyle(common_tab, position)
    }

    /**
     * Public so that child pages can toggle the button as they scroll.
     */
    fun showToTopView(isShow: Boolean) {
        if (isShow) {
            tv_to_top.visibility = View.VISIBLE
        } else {
            tv_to_top.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Compares the presenter's two status values and notifies listeners only when they differ.
        // This runs before super.onDestroyView.
        if(mPresenter.attentionStatus != mPresenter.attentionDetailStatus){
            EventBus.getDefault().post("refresh_attention_data")
        }
        super.onDestroyView()
    }
}
