/*
 * Hosts three RegulateFragment pages in a ViewPager2 and keeps a tab strip and the keyboard in
 * step with page changes. initView builds the pages from the app_id and app_type arguments set by
 * getInstance, attaches the adapter and registers a PageChange callback. PageChange forwards each
 * selected position to onPageSelect. The presenter supplies tab titles through setTabData.
 * onDestroyView unregisters the callback.
 */
package com.lorlezo.module_tiku.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.DispensingNewsActivity
import com.lorlezo.module_tiku.contract.DispensingNewsContract
import com.lorlezo.module_tiku.presenter.DispensingNewsPresenter
import kotlinx.android.synthetic.main.fragment_dispensing_news.*
import kotlinx.android.synthetic.main.fragment_dispensing_news.view.*

import java.lang.ref.WeakReference

class DispensingNewsFragment : BasePresenterFragment<String, DispensingNewsContract.View,
        DispensingNewsContract.Presenter>(), DispensingNewsContract.View {
    override fun initLayoutId(): Int {
        return R.layout.fragment_dispensing_news
    }

    private val mPresenter = DispensingNewsPresenter()

    override fun getPresenter(): IPresenter<DispensingNewsContract.View> {
        return mPresenter
    }

    /**
     * Requires the host to be DispensingNewsActivity; any other activity makes the cast throw
     * ClassCastException.
     */
    override fun initView() {
        super.initView()
        (mActivity as DispensingNewsActivity).setDefaultTitle(getString(R.string.dispensing_news))
        mFragments = mutableListOf()
        // Pages use type codes 1, 3, 2 in that order, so position 1 shows type 3, and all share
        // the same app_id and app_type.
        mFragments.add(RegulateFragment.getInstance(1, arguments?.getString("app_id")
                , arguments?.getString("app_type")))
        mFragments.add(RegulateFragment.getInstance(3, arguments?.getString("app_id")
                , arguments?.getString("app_type")))
        mFragments.add(RegulateFragment.getInstance(2, arguments?.getString("app_id")
                , arguments?.getString("app_type")))
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        mViewPagerAdapter.setData(mFragments)
        news_viewpager.adapter = mViewPagerAdapter
        // With three pages and a limit of 3, every page stays created, so swiping back does not
        // rebuild a page.
        news_viewpager.offscreenPageLimit = 3
        mPageChangeLis = PageChange(this)
        news_viewpager.registerOnPageChangeCallback(mPageChangeLis)
    }

    private lateinit var mFragments: MutableList<Fragment>
    private lateinit var mViewPagerAdapter: ViewPager2FragmentAdapter

    /**
     * The guard covers a view destroyed before initView ran, when mPageChangeLis was never
     * assigned and reading it would throw.
     */
    override fun onDestroyView() {
        if (this::mPageChangeLis.isInitialized) {
            view?.news_viewpager?.unregisterOnPageChangeCallback(mPageChangeLis)
        }
        super.onDestroyView()
    }

    override fun setTabData(list: Array<String>) {
        // Titles are matched to pages by index, so the list is expected to follow the page order
        // built in initView.
        view?.news_tab?.setViewPager(news_viewpager, list)
    }

    private lateinit var mPageChangeLis: PageChange
    /**
     * Restyles the tabs for the newly selected position and hides any open soft keyboard left from
     * the previous page.
     */
    private fun onPageSelect(position: Int) {
        CommonUtils.setTabStyle18To15(news_tab, position)
        KeyboardUtils.hideSoftInput(mActivity)
    }

    class PageChange(f: DispensingNewsFragment) : ViewPager2.OnPageChangeCallback() {
        val fragment: DispensingNewsFragment? = WeakReference(f).get()
        override fun onPageSelected(position: Int) {
            fragment?.onPageSelect(position)
        }
    }

    companion object {
        /**
         * Both values may be null; they are stored under the keys initView reads back.
         */
        fun getInstance(appId: String?, appType: String?): DispensingNewsFragment {
            val fragment = DispensingNewsFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
