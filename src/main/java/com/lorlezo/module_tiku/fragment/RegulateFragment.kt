/*
 * A fragment that shows a searchable, paged list of InformationData items, with an optional header
 * list of top items above it. initView passes the fragment arguments to the presenter, then builds
 * both lists and wires their listeners. Refresh, load-more, the keyboard search action and the
 * cancel button all call presenter.updateData with the trimmed query and an append flag. The
 * presenter answers through showNewData, showMoreData, showTopData and showSearch. Tapping an item
 * opens shop detail when it is locked and a web view when it is unlocked; a "pay_sucess" event
 * unlocks every loaded item.
 */
package com.lorlezo.module_tiku.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TiKuRegulateAdapter
import com.lorlezo.module_tiku.adapter.TiKuRegulateHeaderAdapter
import com.lorlezo.module_tiku.contract.RegulateContract
import com.lorlezo.module_tiku.presenter.RegulatePresenter
import kotlinx.android.synthetic.main.fragment_regulate.*

class RegulateFragment : BasePresenterFragment<String, RegulateContract.View, RegulateContract.Presenter>(), RegulateContract.View {

    // Created eagerly so getPresenter always returns this same instance, which also holds the type
    // and app id/type that initView sets.
    private val mPresenter = RegulatePresenter()
    override fun getPresenter(): RegulateContract.Presenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_regulate
    }

    private lateinit var adapter: TiKuRegulateAdapter

    private lateinit var mHeaderView: View
    private lateinit var mHeaderAdapter: TiKuRegulateHeaderAdapter
    private lateinit var mHeaderRecyclerView: RecyclerView

    companion object {
        /**
         * initView reads the type back with a default of 1 when the key is missing; appId and
         * appType may be null.
         */
        fun getInstance(type: Int, appId: String?, appType: String?): RegulateFragment {
            val reg = RegulateFragment()
            val bundle = Bundle()
            bundle.putInt("regulate_key", type)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            reg.arguments = bundle
            return reg
        }
    }

    override fun initView() {
        super.initView()
        // When arguments are null, neither setType nor setAppIdType is called. Type 3 only swaps
        // the search hint text.
        arguments?.let {
            mPresenter.setType(it.getInt("regulate_key", 1))
            mPresenter.setAppIdType(it.getString("app_id"), it.getString("app_type"))
            if (it.getInt("regulate_key", 1) == 3) {
                et_search.hint = "请输入院校关键词"
            }
        }
        // Must run before addListener, which dereferences the lateinit adapter and mHeaderAdapter;
        // reversing the order would throw UninitializedPropertyAccessException.
        initRecyclerView()
        addListener()
    }

    private fun initRecyclerView() {
        // Inflated with no parent and kept detached until showTopData adds it as a header of the
        // main adapter.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_regulate, null)
        mHeaderRecyclerView = mHeaderView.findViewById(R.id.rv_header)
        adapter = TiKuRegulateAdapter()
        mHeaderAdapter = TiKuRegulateHeaderAdapter()
        recyclerView.linear().adapter(adapter)
        mHeaderRecyclerView.linear().adapter(mHeaderAdapter)
        adapter.setEmptyView(showLogoNullDataView("暂无数据"))
        // Both branches draw the same 12dp divider and differ only in colour, which is chosen once
        // at setup.
        if (NightModeUtil.isNightMode()) {
            recyclerView.addItemDecoration(RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(12f), mActivity.resources.getColor(R.color.black_000000)))
        } else {
            recyclerView.addItemDecoration(RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(12f), mActivity.resources.getColor(R.color.color_f8f8f8)))
        }
    }

    private fun addListener() {
        // Refresh sends append=false and load-more sends true; both read the current search text,
        // so paging keeps the active query.
        smart_refresh?.setOnRefreshListener {
            mPresenter.updateData(et_search.text.toString().trim(), false)
        }
        smart_refresh?.setOnLoadMoreListener {
            mPresenter.updateData(et_search.text.toString().trim(), true)
        }
        adapter.setOnItemClickListener { _, _, position ->
            itemClick(adapter.data[position])
        }
        mHeaderAdapter.setOnItemClickListener { _, _, position ->
            itemClick(mHeaderAdapter.data[position])
        }

        // Returning true consumes the search action; any other IME action returns false and gets
        // default handling.
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)
                mPresenter.updateData(et_search.text.toString().trim(), false)
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })

        // The cancel button is visible exactly while the field holds text.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    tv_cancel.visibility = View.VISIBLE
                } else {
                    tv_cancel.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        // Focus is enabled only on tap, because tv_cancel turns it off again, so the field takes
        // input only after being tapped.
        et_search.clickWithTrigger {
            et_search.isFocusable = true
            et_search.isFocusableInTouchMode = true
            et_search.requestFocus()
            mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            KeyboardUtils.showSoftInput()
        }
        tv_cancel.setOnClickListener {
            // Clearing the text also fires onTextChanged, which hides tv_cancel as well; the list
            // then reloads with an empty query.
            et_search.setText("")
            tv_cancel.visibility = View.GONE
            et_search.isFocusable = false
            KeyboardUtils.hideSoftInput(et_search)
            mPresenter.updateData("", false)
        }
    }

    override fun showSearch(vis: Int) {
        ll_search.visibility = vis
    }

    override fun showNewData(list: MutableList<InformationData>) {
        // The query is set before the new list so items bind with the current search text;
        // finishRefresh ends the pull-to-refresh state.
        adapter.setSearchText(et_search.text.toString().trim())
        adapter.setNewInstance(list)
        smart_refresh?.finishRefresh()
    }

    override fun showTopData(list: MutableList<InformationData>) {
        // The header is attached at most once: only when none exists and the list is non-empty. An
        // empty list leaves earlier header data in place.
        if (adapter.headerLayoutCount <= 0 && list.size > 0) {
            adapter.addHeaderView(mHeaderView)
        }
        if (list.size > 0) {
            mHeaderAdapter.setNewInstance(list)
        }
    }

    override fun showMoreData(list: MutableList<InformationData>, haveMore: Boolean) {
        adapter.addData(list)
        // When haveMore is false, the refresh layout switches to its no-more-data state.
        if (haveMore) {
            smart_refresh?.finishLoadMore()
        } else {
            smart_refresh?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this exact string unlocks items, and only those in the main adapter; header items
        // keep their value.
        if (selectTagEvent == "pay_sucess") {
            for (data in adapter.data) {
                data.is_unlock = "1"
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun itemClick(item: InformationData) {
        // Any value other than "1", including null, counts as locked. In night mode, a url such as
        // "a?id=5" becomes "a?id=5&is_night=1".
        if (item.is_unlock != "1") {
            ARouterUtils.goToShopDetailActivity(item.service_id, 1, mPresenter.getAppId(), mPresenter.getAppType(), item.qtt_service_ids)
        } else {
            ARouter.getInstance().build("/module_model/WebViewActivity")
                    .withString("web_view_title", "查看详情")
                    .withString("web_view_url", if (NightModeUtil.isNightMode()) "${item.url}&is_night=1" else item.url)
                    .navigation()
        }
    }
}
