/*
 * Builds a ranking screen with a collapsing header that shows the current user's name, avatar and
 * overall rank above a tabbed pager of ranking lists. initView sizes the header around the status
 * bar, reads the exam id from the host activity's intent and adds two school ranking pages when
 * the current question bank is flagged as postgraduate. Tab and pager listeners mirror each
 * other's selection. initData asks the presenter for the user's rank, and setUserRank writes it
 * into the header.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lorlezo.lib_model.adapter.CommonFragmentPageAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.RankContract
import com.lorlezo.module_find.presenter.RankPresenter
import kotlin.math.abs

class RankFragment : BasePresenterFragment<String, RankContract.View, RankContract.Presenter>(), RankContract.View, View.OnClickListener {

    /**
     * The same instance is handed out by getPresenter.
     */
    var mPresenter = RankPresenter()
    /**
     * Starts empty and keeps that value when the intent carries no exam id.
     */
    var examId = ""
    /**
     * All three list fragments are built up front, but the last two reach the pager only for
     * postgraduate banks.
     */
    var allRankFragment = AllRankListFragment()
    var colleagerankFragment = ColleageRankListFragment()
    var postRankFragment = PostgraduateRankLlistFragment()

    /**
     * Tab index i must label pager page i, so tabs and fragments are added in the same order.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun getPresenter(): RankPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank
    }

    override fun initView() {
        super.initView()
        val titleBarLayout = mView.findViewById<View>(R.id.rl_title_bar).layoutParams as LinearLayout.LayoutParams
        titleBarLayout.topMargin = BarUtils.getStatusBarHeight()
        // Adding the status bar height keeps the collapsed toolbar below the status bar, matching
        // the top margin set on the title bar.
        view!!.findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout).minimumHeight = view!!.findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout).minimumHeight + BarUtils.getStatusBarHeight()
        examId = mActivity.intent.getStringExtra("find_exam_id") ?: examId
        // The all-candidates page is always page 0.
        val mFragmentList: ArrayList<Fragment> = arrayListOf(allRankFragment)
        mTabEntities.add(TabEntity("全部考生", 0, 0))
        // Postgraduate question banks get two extra school ranking tabs
        val isKaoyan = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.is_kaoyan?:""
        if (isKaoyan == "1") {
            mTabEntities.add(TabEntity("考研院校", 0, 0))
            mTabEntities.add(TabEntity("本科院校", 0, 0))
            // Added in the same order as the two tabs above.
            mFragmentList.add(postRankFragment)
            mFragmentList.add(colleagerankFragment)
        }
        view!!.findViewById<ViewPager>(R.id.viewpager).adapter = CommonFragmentPageAdapter(childFragmentManager, mFragmentList)
        // With at most three pages, this limit keeps every page alive once the pager has created
        // them.
        view!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 3
        view!!.findViewById<CommonTabLayout>(R.id.rank_tab_layout).setTabData(mTabEntities)
        view!!.findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The background fades in as the header collapses: with a scroll range of 300, an
                // offset of -150 gives alpha 0.5 and -300 gives 1.
                view!!.findViewById<ImageView>(R.id.iv_title_bg).alpha = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange.toFloat()
            }
        })
        // This listener and the page listener below keep the tab strip and the pager in step
        // whichever one the user moves.
        view!!.findViewById<CommonTabLayout>(R.id.rank_tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }

        })
        view!!.findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                view!!.findViewById<CommonTabLayout>(R.id.rank_tab_layout).currentTab = position
            }
        })
        view!!.findViewById<TextView>(R.id.rank_user_name).text = UserUtils.getUserName()
        Glide.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultOptions()).into(view!!.findViewById<CircleImageView>(R.id.rank_user_icon))
        view!!.findViewById<ImageView>(R.id.rank_back).setOnClickListener(this)
    }

    /**
     * Returns the id read from the intent, or empty when none was given.
     */
    override fun getCurrentExamID(): String {
        return examId
    }

    override fun setRankData(rankDataList: ArrayList<RankItemData>) {

    }

    override fun initData() {
        // Both arguments are passed as empty strings.
        mPresenter.getUserRank("", "")
    }

    override fun setUserRank(userRank: UserRankData) {
        // Shows "--" when the returned total ranking is empty.
        view!!.findViewById<TextView>(R.id.tv_top_tips).text = if (StringUtils.isEmpty(userRank.total_ranking)) "--" else userRank.total_ranking
    }

    override fun showNeedEditUserInfo() {

    }

    /**
     * Only the back arrow is registered here, and it closes the host activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rank_back -> {
                mActivity.finish()
            }
        }
    }
}
