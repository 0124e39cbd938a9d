/*
 * Shows an experience list as a tab strip over a ViewPager, with one ExperienceItemFragment page
 * per category returned through showData. The arguments built by getInstance go to the presenter
 * in initView, and initData asks it for categories. The view callbacks fill in the title, the
 * pages, the category bean used by the add-tab button and the collect icon. An "EventBus_Tab"
 * event sets isUpDataTab and reloads, so the rebuilt pager jumps back to the first tab.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.ViewMaterialFragmentPagerAdapter
import com.lorlezo.module_forum.presenter.ExperiencePresenter
import com.lorlezo.module_my.contract.ExperienceContract
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_experience.*

/**
 * Description:经验中心列表页
 */
class ExperienceFragment : BasePresenterFragment<String, ExperienceContract.View, ExperienceContract.Presenter>(), ExperienceContract.View {

    var mPresenter: ExperiencePresenter= ExperiencePresenter()
    private var mCategoryBean: CategoryBean?=null
    private val fragments = java.util.ArrayList<Fragment>()
    // Parallel to fragments: titles[i] labels page fragments[i].
    private var titles: Array<String?>? = null
    private var mViewPagerAdapter: ViewMaterialFragmentPagerAdapter? = null
    private var tv_add_tab:ImageView?=null
    // Last selected page, kept so that each showData call restyles the same tab.
    private var currentPosition = 0
    // Set only by receiveEvent and cleared once showData has reset the strip to tab 0.
    private var isUpDataTab = false //是否更新标签数据

    override fun getPresenter(): IPresenter<ExperienceContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_experience
    }

    override fun initView() {
        super.initView()
        // The presenter needs the arguments before getCategory runs, because page creation and
        // navigation read appId and appType back from it.
        mPresenter.setBundle(arguments)
        val linearParams = rl_title_bar.layoutParams as LinearLayout.LayoutParams
        // The cast requires the title bar's parent to be a LinearLayout.
        linearParams.topMargin = BarUtils.getStatusBarHeight()// 标题栏下移出状态栏高度
        tv_add_tab = mView.findViewById(R.id.tv_add_tab)
        addListener()
    }

    override fun initData() {
        super.initData()
        mPresenter.getCategory()
    }

    private fun addListener() {
        tv_add_tab?.setOnClickListener {
            // For a user who is not logged in, the click does nothing here.
            if (!UserUtils.isLogin())return@setOnClickListener
            // mCategoryBean stays null until showCateData has been called, and it is passed on as
            // it is.
            ARouter.getInstance().build("/module_forum/EditingExperienceTabActivity")
                .withSerializable("mCategoryBean", mCategoryBean)
                .withString("app_id",mPresenter.appId)
                .withString("app_type",mPresenter.appType)
                .navigation(mActivity)
        }
        rl_back.clickWithTrigger {
            finishActivity()
        }
        rl_search.clickWithTrigger {
            mPresenter.goToForumSearch()
        }
        rl_collection.clickWithTrigger {
            if (!UserUtils.isLogin())return@clickWithTrigger
            mPresenter.onCollectClick()
        }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // If this is not stored, a later showData would restyle a stale tab.
                currentPosition = position
                CommonUtils.setTabStyle(common_tab, currentPosition)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun showTitle(title: String) {
        tv_title.text = title
    }

    override fun showData(list: List<CategoryBean.DefaultCateBean>) {
        // An empty list keeps the current pages and only restyles the tab.
        if (list.isNotEmpty()){
            // Old pages are dropped and a fresh adapter is built, so repeated loads never stack
            // pages. For example, three categories give three titles and three fragments.
            view_pager.removeAllViews()
            fragments.clear()
            titles = arrayOfNulls(list.size)
            for (i in list.indices){
                titles!![i] = list[i].title
                fragments.add(ExperienceItemFragment.getInstance(list[i].id,list[i].type,mPresenter.appId,mPresenter.appType))
            }
            mViewPagerAdapter = ViewMaterialFragmentPagerAdapter(childFragmentManager, mActivity, fragments)
            view_pager.adapter = mViewPagerAdapter
            // Binding the tab strip after the adapter is set lets it read the page count and
            // titles.
            common_tab?.setViewPager(view_pager,titles)
            mViewPagerAdapter!!.notifyDataSetChanged()
            //如果是更新标签，回到第一个标签
            if (isUpDataTab){
                // Resets the strip to the first tab after a tag edit, because the old index may no
                // longer match the new category list.
                common_tab.currentTab = 0
                common_tab.notifyDataSetChanged()
                isUpDataTab = false
            }


        }
        // This runs for empty lists too, reapplying the style for currentPosition.
        CommonUtils.setTabStyle(common_tab, currentPosition)
    }

    override fun showCateData(categoryBean: CategoryBean) {
        mCategoryBean = categoryBean
    }

    override fun showCollectionState(isCollection: Boolean) {
        // The icon swaps between the collected and uncollected drawable through SkinManager, so it
        // follows the active skin.
        if (!isCollection) SkinManager.get().setViewBackground(tv_collection, R.drawable.ico_circle_collect_title_n)
        else SkinManager.get().setViewBackground(tv_collection, R.drawable.ico_circle_collect_title_h)
    }

    /**
     * 接收EventBus事件，标签变更后重新加载数据
     */
    override fun receiveEvent(selectTagEvent: String) {
        // Any other string is ignored.
        if (selectTagEvent == "EventBus_Tab"){
            isUpDataTab = true
            initData()
        }
    }


    companion object {
        fun getInstance(title: String?, appId: String?, appType: String?): ExperienceFragment {
            val fragment = ExperienceFragment()
            val bundle = Bundle()
            // Null values are left out, so the key is simply absent from the bundle.
            if (title!=null) bundle.putString("title",title)
            if (appId!=null) bundle.putString("app_id",appId)
            if (appType!=null) bundle.putString("app_type",appType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
