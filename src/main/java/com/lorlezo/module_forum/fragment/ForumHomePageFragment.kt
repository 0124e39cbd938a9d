package com.lorlezo.module_forum.fragment

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.ForumHomeFragmentAdapter
import com.lorlezo.module_forum.contract.ForumHomePageContract
import com.lorlezo.module_forum.presenter.ForumHomePagePresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 *
 *
 * 圈子模块
 *
 */
class ForumHomePageFragment : RealVisibleHintBaseFragment<String, ForumHomePageContract.View, ForumHomePageContract.Presenter>(), ForumHomePageContract.View, View.OnClickListener {
    private var ll_title_right: LinearLayout? = null
    private var stl_layout: SegmentTabLayout? = null
    private var rl_search_layout: RelativeLayout? = null
    private var rl_title_layout: RelativeLayout? = null
    private var view_pager: ViewPager? = null
    private var search_view: SearchView? = null
    private var iv_customer_search_layout: LinearLayout? = null
    private var ll_personal_layout: RelativeLayout? = null
    private var ll_personal: RelativeLayout? = null

    var contactBadge: Badge? = null
    var contactBadge1: Badge? = null
    private var viewModel: HomePageViewModel? = null
    private var forumViewModel: ForumViewModel? = null
    var mPresenter = ForumHomePagePresenter()
    private val titles = arrayOf("圈子", "经验")
    private var mViewPagerAdapter: ForumHomeFragmentAdapter? = null

    override fun getPresenter(): IPresenter<ForumHomePageContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_home
    }

    override fun initView() {
        forumViewModel = ViewModelProvider(mActivity).get(ForumViewModel::class.java)
        viewModel = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        bindVM()
        mView!!.findViewById<View>(R.id.title_layout_forum).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        view_pager = mView!!.findViewById(R.id.view_pager)
        ll_personal_layout = mView!!.findViewById(R.id.ll_personal_layout)
        stl_layout = mView!!.findViewById(R.id.stl_layout)
        iv_customer_search_layout = mView!!.findViewById(R.id.iv_customer_search_layout)
        rl_title_layout = mView!!.findViewById(R.id.rl_title_layout)
        rl_search_layout = mView!!.findViewById(R.id.rl_search_layout)
        search_view = mView!!.findViewById(R.id.search_view)
        ll_personal = mView!!.findViewById(R.id.ll_personal)
        ll_title_right = mView!!.findViewById(R.id.ll_title_right)
        // The shared activity-scoped ForumViewModel lets other screens switch this header between
        // the search bar and the title bar.
        forumViewModel?.getShowSearch()?.observe(this, Observer {
            showSearch(it)
        })
        // Two badges show the same count, one on each personal entry, so showMessageNum and
        // hideMessageMum always update both.
        contactBadge = QBadgeView(mActivity).bindTarget(ll_personal_layout)
        contactBadge?.setBadgeGravity(Gravity.END or Gravity.TOP)
        // The true flag gives the size in dp rather than pixels.
        contactBadge?.setBadgeTextSize(6f, true)
        contactBadge1 = QBadgeView(mActivity).bindTarget(ll_personal)
        contactBadge1?.setBadgeGravity(Gravity.END or Gravity.TOP)
        contactBadge1?.setBadgeTextSize(6f, true)
    }


    private fun bindVM() {
        // Jump requests come from the activity-scoped HomePageViewModel; only type 2 moves this
        // pager, and it moves without animation. It relies on initView having found view_pager
        // before any value arrives.
        viewModel?.jump?.observe(this, Observer {
            val (type, position) = it
            if (type == 2) {
                view_pager!!.setCurrentItem(position, false)
            }
        })
    }

    /**
     * Adapter, page limit and tab data are built only on first real visibility, not in initView,
     * so the child pages are not created while this fragment is hidden.
     */
    override fun onFragmentFirstVisible() {
        mViewPagerAdapter = ForumHomeFragmentAdapter(childFragmentManager, titles)
        view_pager?.adapter = mViewPagerAdapter
        // With a limit of 2 and two titles, both pages stay alive once created, so switching tabs
        // never rebuilds them.
        view_pager?.offscreenPageLimit = 2
        initTabStyle()
        // Starts in the title state, which also shows both the personal entry and the search
        // entry.
        showSearch(false)
        initViewPagerData()
    }

    private fun initTabStyle() {
        CommonUtils.setTabStyle(stl_layout)
    }

    private fun initViewPagerData() {
        stl_layout!!.setTabData(titles)
        showSearchAndPersonalLayout()
    }

    override fun initData() {
        super.initData()
        addListener()
    }

    /**
     * Search mode hides the search entry icon and shows the search bar; title mode restores the
     * icon. Both paths keep the personal entry visible.
     */
    private fun showSearch(isShow: Boolean) {
        if (isShow) {
            showOnlyPersonalLayout()
            rl_search_layout?.visibility = View.VISIBLE
            rl_title_layout?.visibility = View.GONE
        } else {
            showSearchAndPersonalLayout()
            rl_search_layout?.visibility = View.GONE
            rl_title_layout?.visibility = View.VISIBLE
        }
    }

    private fun addListener() {
        initSearchView()
        search_view?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Clears the typed text before leaving, so the box is empty on return; the keyword
                // itself is passed on as "keyword".
                search_view?.findViewById<EditText>(R.id.search_src_text)?.setText("")
                ARouter.getInstance()
                        .build("/module_forum/ForumSearchCircleActivity")
                        .withString("keyword", query)
                        .navigation()
                // Returning false leaves the SearchView's default submit handling in place after
                // navigating.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        stl_layout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Selecting a tab moves the pager, whose page listener then sets the current tab
                // again; the values match, so the two stay in step.
                view_pager!!.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        view_pager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the segment tabs in step with swipes. The right title actions show only on
            // page 0, and any page change leaves search mode.
            override fun onPageSelected(position: Int) {
                stl_layout?.currentTab = position
                if (position == 0) {
                    ll_title_right?.visibility = View.VISIBLE
                } else {
                    ll_title_right?.visibility = View.GONE
                }
                showSearch(false)
            }

        })
        ll_personal_layout?.setOnClickListener(this)
        iv_customer_search_layout?.setOnClickListener(this)
        ll_personal?.setOnClickListener(this)
    }

    private fun initSearchView() {
        val textSearch = search_view!!.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        textSearch.textSize = 13f
        if (NightModeUtil.isNightMode()) {
            textSearch.setHintTextColor(resources.getColor(R.color.gray_999999))
            textSearch.setTextColor(resources.getColor(R.color.black_000000))
        } else {
            textSearch.setHintTextColor(resources.getColor(R.color.gray_999999))
            textSearch.setTextColor(resources.getColor(R.color.black_000000))
        }
    }

    override fun onClick(view: View) {
        // A user who is not logged in gets no response from the search entry; nothing else
        // happens.
        if (view.id == R.id.iv_customer_search_layout) {
            if (UserUtils.isLogin()) {
                search_view?.findViewById<EditText>(R.id.search_src_text)?.setText("")
                ARouter.getInstance()
                        .build("/module_forum/ForumSearchCircleActivity")
                        .navigation()
            }
        } else if (view.id == R.id.ll_personal_layout) {
            gotoPersonal()
        } else if (view.id == R.id.ll_personal) {
            gotoPersonal()
        }
    }

    private fun gotoPersonal() {
        // Without a login there is no user id to open a personal page for, so the click does
        // nothing.
        if (!UserUtils.isLogin()) {
            return
        }
        // The bean is built only to hold the current user's id for "to_user_id"; the other fields
        // are not passed on.
        var bean = CircleBean.ListBean().apply {
            author = UserUtils.getUserName()
            author_id = UserUtils.getUserID()
            postgraduate_name = UserUtils.getUserPostgraduateName()
            is_official = "0"
        }
        ARouter.getInstance()
                .build("/module_forum/PersonalHomePageActivity")
                .withString("to_user_id", bean.author_id)
                .withBoolean("showMessage", mPresenter.messageCount > 0)
                .withString("big_user_id", UserUtils.getBigUserID())
                .withString("program_key", "")
                .withString("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                .withString("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                .withString("tab_key", "circle")
                .navigation()
        // The badges are hidden right after opening the personal page; they are set again on the
        // next count from the presenter.
        hideMessageMum()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // The message count is fetched on every resume of this fragment, and only while logged in.
        if (UserUtils.isOnlyLogin()) {
            //获取消息通知
            mPresenter.getCircleMessageNum()
        }
    }

    fun showSearchAndPersonalLayout() {
        ll_personal_layout?.visibility = View.VISIBLE
        iv_customer_search_layout?.visibility = View.VISIBLE
    }

    fun showOnlyPersonalLayout() {
        ll_personal_layout?.visibility = View.VISIBLE
        iv_customer_search_layout?.visibility = View.GONE
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                // Tab colours come from CommonUtils, so a night mode change has to reapply them.
                initTabStyle()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing focus on resume stops the search box from taking focus and opening the keyboard
        // on return.
        search_view?.clearFocus()
    }

    /**
     * Moves with the default animation; the segment tab follows through the page listener.
     */
    fun selectTab(index: Int) {
        view_pager?.setCurrentItem(index)
    }

    override fun showMessageNum(msgNum: Int) {
        contactBadge?.setBadgeNumber(msgNum)
        contactBadge1?.setBadgeNumber(msgNum)
    }

    override fun hideMessageMum() {
        contactBadge?.hide(false)
        contactBadge1?.hide(false)
    }
}
