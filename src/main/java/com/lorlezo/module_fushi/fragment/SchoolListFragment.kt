/*
 * Acts as the view of SchoolListPresenter and also supplies its query. majorId and from come from
 * the arguments, searchInfo from the search box, and twoMajorID and sort from the filter tabs.
 * initView wires the list, pull-to-refresh, load-more and search, then asks the presenter for the
 * filter lists; showPopWindowData reveals the tabs that have choices. Every search or filter
 * change calls refresh, and the presenter answers through showSchoolList and refreshSuccess or
 * loadMoreSuccess.
 */
package com.lorlezo.module_fushi.fragment

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ReTestAdData
import com.lorlezo.lib_model.bean.fushi.ReTestDirectionItemBean
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.ReTestSelectAdapter
import com.lorlezo.module_fushi.adapter.SchoolListAdapter
import com.lorlezo.module_fushi.contract.SchoolListContract
import com.lorlezo.module_fushi.presenter.SchoolListPresenter
import com.lorlezo.module_fushi.widget.ReTestSelectPopWindow
import kotlinx.android.synthetic.main.fragment_school_list.*

/**
 * The schools of one major ("major_id", opened from a major: where_from "major_detail") or of all
 * majors (where_from "school_detail", with the search box focused when "autoGetFocusable"), paged,
 * narrowed by a search and by the direction and school category the presenter loads. A tap opens
 * the detail, or the unlock of a locked school.
 */
class SchoolListFragment : BasePresenterFragment<String, SchoolListContract.View, SchoolListContract.Presenter>(),
    SchoolListContract.View {
    private val mPresenter = SchoolListPresenter()
    private val mAdapter = SchoolListAdapter()

    // Read from the arguments on each access; missing arguments or a missing key give an empty
    // string.
    override val majorId get() = arguments?.getString("major_id") ?: ""
    // Set by the profession tab's pick; empty means no direction has been chosen.
    override var twoMajorID = ""
    override var sort = ""
    override val from get() = arguments?.getString("where_from") ?: ""
    // Read from the box on each call and trimmed, so "  abc " gives "abc".
    override val searchInfo get() = et_search.text.toString().trim()

    override fun getPresenter(): IPresenter<SchoolListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_school_list

    override fun initView() {
        // Either id is null when its argument is missing.
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        recycle_view.layoutManager = LinearLayoutManager(mActivity)
        recycle_view.adapter = mAdapter
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        // the schools of one major name the major of each row
        mAdapter.isShowMajor("major_detail" == from)
        // The presenter decides whether the tapped row opens the detail or the unlock.
        mAdapter.setOnItemClickListener { _, _, position -> mPresenter.goToDetail(mAdapter.data[position]) }
        refresh_layout.setOnRefreshListener { mPresenter.refresh() }
        refresh_layout.setOnLoadMoreListener { mPresenter.loadMore() }
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The adapter gets the same trimmed text that the presenter then reads through
                // searchInfo.
                mAdapter.setSearchContent(searchInfo)
                KeyboardUtils.hideSoftInput(et_search)
                mPresenter.refresh()
            }
            // Returning false leaves the editor action to the box's default handling as well.
            false
        }
        // Only true focuses the box and opens the keyboard; a missing key reads as false.
        if (arguments?.getBoolean("autoGetFocusable") == true) {
            et_search.requestFocus()
            KeyboardUtils.showSoftInput(et_search)
        }
        // Each tab passes the presenter's current list and a setter for its own query field.
        tv_profession.clickWithTrigger { showSelect(it, mPresenter.profession) { item -> twoMajorID = item.id } }
        tv_sort.clickWithTrigger { showSelect(it, mPresenter.sort) { item -> sort = item.id } }
        mPresenter.getDirectionList()
    }

    /** the list under the tab; the item tapped becomes the tab's filter and the list reloads */
    private fun showSelect(tab: TextView, list: List<ReTestDirectionItemBean>, select: (ReTestDirectionItemBean) -> Unit) {
        // A new list and popup are built on every tap.
        val content = RecyclerView(mActivity)
        content.layoutManager = LinearLayoutManager(mActivity)
        val adapter = ReTestSelectAdapter()
        content.adapter = adapter
        adapter.setNewData(list)
        val pop = ReTestSelectPopWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pop.isOutsideTouchable = true
        adapter.setOnItemClickListener { _, _, position ->
            list.forEachIndexed { i, item -> item.isSelect = i == position }
            // The field is set before refresh runs, so the reload uses the new filter.
            select(list[position])
            tab.text = list[position].name
            pop.dismiss()
            mPresenter.refresh()
        }
        // The popup drops below the whole filter bar, not below the tapped tab.
        pop.showAsDropDown(ll_filter)
    }

    override fun showAdInfo(adInfo: ReTestAdData) {
        // Hidden when is_jump is null, empty or "0"; any other value shows the image and makes a
        // tap open jump_link.
        if (adInfo.is_jump.isNullOrEmpty() || "0" == adInfo.is_jump) {
            iv_ad.visibility = View.GONE
        } else {
            iv_ad.visibility = View.VISIBLE
            Glide.with(mActivity).load(adInfo.ad_img).into(iv_ad)
            iv_ad.clickWithTrigger { ADJumpUtils.jumpActivityNew(adInfo.jump_link, adInfo.jump_type, mActivity) }
        }
    }

    override fun showSchoolList(schoolList: List<ReTestSchoolItemData>) {
        // Replaces the adapter's whole data set with the list the presenter passes.
        mAdapter.setNewData(schoolList)
    }

    /** a tab for each filter that has choices (a major's directions, the school categories) */
    override fun showPopWindowData() {
        // A tab shows only when its list has entries; an empty profession list with a non-empty
        // sort list shows only tv_sort, and the bar hides only when both lists are empty.
        tv_profession.visibility = if (mPresenter.profession.isEmpty()) View.GONE else View.VISIBLE
        tv_sort.visibility = if (mPresenter.sort.isEmpty()) View.GONE else View.VISIBLE
        ll_filter.visibility = if (mPresenter.profession.isEmpty() && mPresenter.sort.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun refreshSuccess() {
        // Only stops the refresh indicator; the rows arrive through showSchoolList.
        refresh_layout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        refresh_layout.finishLoadMore()
    }
}
