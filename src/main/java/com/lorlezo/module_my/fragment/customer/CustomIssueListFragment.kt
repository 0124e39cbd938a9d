/*
 * Lists customer service issues for one subject, with pull-to-refresh and load more, and offers
 * pre-sale and after-sale contact sheets. initView takes the app id and type from the activity
 * intent and the titles from the arguments, then wires the list and buttons; initData requests the
 * first load. Issues come back through showData and contact lists through showCustomInfo, which
 * builds a bottom sheet for each non-empty list or disables its button. getAppID and getAppType
 * return the stored intent values. Tapping an issue that has a details URL opens it in the
 * customer web view with the same app id and type.
 */
package com.lorlezo.module_my.fragment.customer

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomInfoItemBean
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.CustomerUtils
import com.lorlezo.lib_model.widget.bottomsheet.BottomSheet
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CustomIssueAdapter
import com.lorlezo.module_my.contract.CustomIssueListContract
import com.lorlezo.module_my.presenter.CustomIssueListPresenter
import kotlinx.android.synthetic.main.fragment_custom_issue_list.*

class CustomIssueListFragment : BasePresenterFragment<String, CustomIssueListContract.View,
        CustomIssueListContract.Presenter>(), CustomIssueListContract.View {

    var mPresenter = CustomIssueListPresenter()
    var mAdapter = CustomIssueAdapter()
    var title = ""
    var subTitle = ""
    private var appID = ""
    private var appType = ""

    override fun getPresenter(): IPresenter<CustomIssueListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_custom_issue_list
    }

    override fun initView() {
        // These come from the hosting activity's intent, while the titles below come from the
        // fragment arguments.
        appID = mActivity.intent.getStringExtra("app_id")
        appType = mActivity.intent.getStringExtra("app_type")
        arguments?.apply {
            // The sub title is kept so it can serve as the web view title when an issue is tapped.
            tv_title.text = getString("sub_title", "").also { subTitle = it }
            (mActivity as? BaseFragmentActivity)?.apply {
                // The labelled this is needed because inside the activity's apply block, title
                // would refer to the activity's own title.
                setDefaultTitle(getString("title", "").also { this@CustomIssueListFragment.title = it })
            }
        }
        initRecyclerView()
        addListener()
    }

    override fun initData() {
        // Pull-to-refresh passes the same true flag, while load more passes false.
        mPresenter.getData(true)
    }

    private fun addListener() {
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = (adapter.data[position] as? CustomIssueBean)
            bean?.apply {
                // Issues whose details URL fails checkNotEmpty do nothing when tapped.
                if (checkNotEmpty(details_url)) {
                    ARouter.getInstance().build("/module_model/CustomerWebViewActivity")
                            .withString("web_view_title", subTitle)
                            .withString("web_view_url", details_url)
                            .withString("app_id", appID)
                            .withString("app_type", appType)
                            .navigation()
                }

            }
        }
        // The sheets stay null until showCustomInfo builds them, so a tap before then does
        // nothing.
        rb_before_custom.applyNightMode().clickWithTrigger {
            beforeBottomSheet?.show()
        }
        rb_after_custom.applyNightMode().clickWithTrigger {
            afterBottomSheet?.show()
        }
        smart_refresh.setOnRefreshListener {
            mPresenter.getData(true)
        }
        smart_refresh.setOnLoadMoreListener {
            mPresenter.getData(false)
        }
    }

    // Built by initBeforeBottomSheet from the pre-sale list; it stays null while that list is
    // missing or empty.
    var beforeBottomSheet: BottomSheet? = null

    var afterBottomSheet: BottomSheet? = null

    // showCustomInfo passes an empty title, and the sheet is rebuilt each time new info arrives.
    fun initBeforeBottomSheet(title: String, list: List<CustomInfoItemBean>) {
        beforeBottomSheet = CustomerUtils.getSheetBuilder(mActivity, title, list).build()
    }

    fun initAfterBottomSheet(title: String, list: List<CustomInfoItemBean>) {
        afterBottomSheet = CustomerUtils.getSheetBuilder(mActivity, title, list).build()
    }

    private fun initRecyclerView() {
        val recyclerView = rv_list.linear()
        mAdapter.setEmptyView(showNullDataView())
        recyclerView.adapter(mAdapter)
    }

    // Both finish calls run for every result, so the spinner stops whichever of refresh or load
    // more started the request. A null result leaves the current list in place.
    override fun showData(result: List<CustomIssueBean>?) {
        smart_refresh.finishRefresh()
        smart_refresh.finishLoadMore()
        result?.apply {
            mAdapter.setList(this)
        }
    }

    // A null or empty list disables its button, and its sheet is never built. A null result
    // changes nothing, so both buttons keep their current state.
    override fun showCustomInfo(result: CustomInfoBean?) {
        result?.apply {
            if (!preSaleList.isNullOrEmpty()) {
                initBeforeBottomSheet("", preSaleList)
            } else {
                rb_before_custom.isEnabled = false
            }

            if (!afterSaleList.isNullOrEmpty()) {
                initAfterBottomSheet("", afterSaleList)
            } else {
                rb_after_custom.isEnabled = false
            }
        }
    }

    // Returns the value read from the intent in initView, so it is only set after initView has
    // run.
    override fun getAppID(): String {
        return appID
    }

    override fun getAppType(): String {
        return appType
    }
}
