/*
 * Runs a question search screen: typed keywords are read by the presenter through getKeyWords
 * whenever a search, pull-to-refresh or load-more asks it for data. The presenter then calls back
 * refreshSuccess, loadMoreSuccess and showSearchResult to stop the refresh animations and show
 * results. Results are shown with the split keywords passed to the adapter. Tapping a result turns
 * it into a single QuestionBean, stores that as the current question list in QuestionConstants,
 * and opens the detail route for its chapter.
 */
package com.lorlezo.module_tiku_online.fragment

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.SearchView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.HomeSearchAdapter
import com.lorlezo.module_tiku_online.contract.HomeSearchContract
import com.lorlezo.module_tiku_online.presenter.HomeSearchPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_tiku_search.*

class HomeSearchFragment : BasePresenterFragment<String, HomeSearchContract.View, HomeSearchContract.Presenter>(), HomeSearchContract.View {

    // The same instance is returned by getPresenter and called directly by the listeners below.
    private var mPresenter = HomeSearchPresenter()

    // Set while initRecycleView builds the adapter; showSearchResult uses it through safe calls.
    private var mAdapter : HomeSearchAdapter? = null

    override fun getPresenter(): HomeSearchPresenter {
        return mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_search
    }

    override fun getKeyWords(): String {
        // search_src_text is the EditText inside the appcompat SearchView; its text is trimmed
        // before the presenter uses it.
        val searchTextId = search_view.findViewById<EditText>(R.id.search_src_text)
        return searchTextId.text.trim().toString()
    }

    override fun initView() {
        super.initView()
        // The cast assumes the title bar sits in a FrameLayout; its top margin equals the status
        // bar height, so the bar is drawn below the status bar.
        val layoutParams = ll_title_bar.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        val searchTextId = search_view.findViewById<EditText>(R.id.search_src_text)
        // Clears the EditText background so SearchView's default underline is not drawn.
        searchTextId.background = null
        search_view.findViewById<EditText>(R.id.search_src_text).hint = mActivity.resources.getString(R.string.search_edit_hint)
        SkinManager.get().setTextViewColor(search_view.findViewById<View>(R.id.search_src_text), R.color.black_333333)
        // The hint colour follows night mode: color_666666 at night and color_999999 by day.
        if (NightModeUtil.isNightMode()){
            search_view.findViewById<EditText>(R.id.search_src_text).setHintTextColor(mActivity.resources.getColor(R.color.color_666666))
        }else{
            search_view.findViewById<EditText>(R.id.search_src_text).setHintTextColor(mActivity.resources.getColor(R.color.color_999999))
        }
        initRecycleView()
        addListener()
    }

    override fun refreshSuccess() {
        // The safe call skips this when the layout view is gone; it only ends the refresh
        // animation.
        refreshLayout?.run {
            finishRefresh()
        }
    }

    override fun loadMoreSuccess() {
        refreshLayout?.run {
            finishLoadMore()
        }
    }

    override fun showSearchResult(mList: ArrayList<OnlineQuestionBean>) {
        // toDBC turns full-width characters into half-width ones before splitting on spaces. For
        // example, "a  b" splits into "a", "" and "b", and the filter below drops the empty piece.
        var key = StringUtils.toDBC(mView.findViewById<EditText>(R.id.search_src_text).text.toString().trim()).split(" ")
        key = key.filter {
            !it.isEmpty()
        }
        // Keywords are set before the list, so rows are bound with the current search terms.
        mAdapter?.setSearchContent(key.toMutableList())
        mAdapter?.setList(mList)
    }

    private fun addListener() {

        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                mPresenter.refreshData()
                // Returning false leaves SearchView to run its own submit handling after the
                // refresh request.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone never starts a search; only submit, refresh or the search button
                // does.
                return false
            }
        })

        refreshLayout.run {
            setOnRefreshListener {
                mPresenter.refreshData()
            }
            setOnLoadMoreListener {
                mPresenter.loadMoreData()
            }
        }

        rl_back.clickWithTrigger {
            mActivity.finish()
        }

        rl_search.clickWithTrigger {
            mPresenter.refreshData()
        }
    }

    private fun initRecycleView() {
        recycler_result.apply {
            linear().adapter(HomeSearchAdapter().apply {
                mAdapter = this
                // The placeholder view is shown when the result list is empty.
                setEmptyView(showLogoNullDataView("暂无数据"))
                setItemClick {
                    QuestionConstants.setQuestionList(mutableListOf<QuestionBean>().apply {
                        // If the conversion returns null, the stored list stays empty; otherwise
                        // it holds just the tapped question.
                        TransUtils.onlineQuestionBeanToQuestionBean(TiKuOnLineHelper.getCurrentAppType(), TiKuOnLineHelper.getCurrentAppId(), UserUtils.getUserID(), "chapter", "4", it)?.run {
                            this@apply.add(this)
                        }
                    })
                    // Opens the detail page for the tapped result's chapter, with null title, ids
                    // and app values replaced by empty strings.
                    ARouterUtils
                            .getDetailRoute(it.chapter_title ?: "", TiKuOnLineHelper.getCurrentAppId()
                                    ?: "", TiKuOnLineHelper.getCurrentAppType()
                                    ?: "", 0, it.chapter_id?:"", it.chapter_parent_id?:"", "4", "chapter", "",
                                    "default", "default", "", "", 0.0, "", 0L, 0L, "", false).navigation()
                }
            })
        }
    }
}
