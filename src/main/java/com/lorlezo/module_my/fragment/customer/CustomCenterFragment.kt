/*
 * Help-centre screen made of a two-column grid of issue categories, a list of hot issues, and two
 * buttons that open pre-sale and after-sale contact sheets. initView binds both lists before it
 * adds listeners, and the presenter then fills the screen through showIssueTypeList,
 * showHotIssueList and showCustomInfo. Item clicks open other screens through ARouter paths and
 * pass ids and the presenter's appID and appType as string extras. Only showCustomInfo builds the
 * bottom sheets, so the button listeners read the sheet fields at click time rather than capturing
 * them.
 */
package com.lorlezo.module_my.fragment.customer

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomCategoryBean
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomInfoItemBean
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.CustomerUtils
import com.lorlezo.lib_model.widget.bottomsheet.BottomSheet
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CustomCategoryAdapter
import com.lorlezo.module_my.adapter.CustomIssueAdapter
import com.lorlezo.module_my.contract.CustomCenterContract
import com.lorlezo.module_my.presenter.CustomCenterPresenter

/**
 *描述：自定义的帮助栏
 **/
class CustomCenterFragment : BasePresenterFragment<String, CustomCenterContract.View, CustomCenterContract.Presenter>()
        , CustomCenterContract.View {

    override fun getPresenter(): IPresenter<CustomCenterContract.View> = mPresenter

    var mPresenter: CustomCenterPresenter = CustomCenterPresenter()

    override fun initLayoutId(): Int = R.layout.fragment_custom_center

    var categoryAdapter: CustomCategoryAdapter = CustomCategoryAdapter()
    var hotIssueAdapter: CustomIssueAdapter = CustomIssueAdapter()
    /**
     * Both stay null until showCustomInfo builds them; while one is null, the safe call means a
     * click on its button does nothing.
     */
    var beforeBottomSheet: BottomSheet? = null
    var afterBottomSheet: BottomSheet? = null

    override fun initView() {
        initRecyclerView()
        addListener()
    }

    private fun addListener() {
        requireView().findViewById<Button>(R.id.rb_before_custom).applyNightMode().clickWithTrigger {
            beforeBottomSheet?.show()
        }
        requireView().findViewById<Button>(R.id.rb_after_custom).applyNightMode().clickWithTrigger {
            afterBottomSheet?.show()
        }
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            LogUtils.d("zhoulin", this@CustomCenterFragment, "CustomCenterFragment.addListener", "setOnItemChildClickListener")
            // The data is read at click time, so the item comes from the list most recently passed
            // to setList.
            val item = adapter.data[position]
            if (item is CustomCategoryBean) {
                // A category_is_exam of "1" opens the exam category screen with only the id and
                // title; any other value, null included, opens the issue list, which also receives
                // the title as sub_title plus the presenter's app identifiers.
                if ("1" == item.category_is_exam) {
                    ARouter.getInstance()
                        .build("/my/CustomExamCategoryActivity")
                        .withString("category_id", item.category_id)
                        .withString("title", item.category_title)
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/my/CustomIssueListActivity")
                        .withString("title", item.category_title)
                        .withString("sub_title", item.category_title)
                        .withString("category_id", item.category_id)
                        .withString("app_id",mPresenter.appID)
                        .withString("app_type",mPresenter.appType)
                        .navigation()
                }
            }
        }
        hotIssueAdapter.setOnItemClickListener { adapter, view, position ->
            LogUtils.d("zhoulin", this@CustomCenterFragment, "CustomCenterFragment.addListener", "setOnItemChildClickListener")
            val item = adapter.data[position]
            if (item is CustomIssueBean) {
                // A null details_url becomes an empty string, and the web view opens only if
                // checkNotEmpty accepts the url; the page gets a fixed title.
                val url = item.details_url ?: ""
                if (checkNotEmpty(url)) {
                    ARouter.getInstance()
                        .build("/module_model/CustomerWebViewActivity")
                        .withString("web_view_title", "热门问题")
                        .withString("app_id",mPresenter.appID)
                        .withString("app_type",mPresenter.appType)
                        .withString("web_view_url", url)
                        .navigation()
                }
            }
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_issue_type_list).apply {
            grid(2).adapter(categoryAdapter)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_issue_hot_list).apply {
            linear().adapter(hotIssueAdapter)
        }
    }

    override fun showIssueTypeList(list: List<CustomCategoryBean>?) {
        // A null or empty list hides the whole category section and leaves the adapter's previous
        // data in place.
        if (list.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_issue_type).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_issue_type).visibility = View.VISIBLE
            categoryAdapter.setList(list)
        }
    }

    override fun showHotIssueList(list: List<CustomIssueBean>?) {
        // A null list keeps what is already shown, while an empty list clears it.
        list?.let {
            hotIssueAdapter.setList(it)
        }
    }

    override fun showCustomInfo(customInfo: CustomInfoBean?) {
        // Each list controls its own button: a null or empty list disables the button and leaves
        // its sheet null, and any other list builds a sheet with an empty title. A null info
        // changes nothing.
        customInfo?.let {
            if (it.preSaleList.isNullOrEmpty()) {
                requireView().findViewById<Button>(R.id.rb_before_custom).isEnabled = false
            } else {
                initBeforeBottomSheet("", it.preSaleList ?: listOf())
            }
            if (it.afterSaleList.isNullOrEmpty()) {
                requireView().findViewById<Button>(R.id.rb_after_custom).isEnabled = false
            } else {
                initAfterBottomSheet("", it.afterSaleList ?: listOf())
            }
        }
    }


    /**
     * Returns the host activity's intent, not one belonging to the fragment.
     */
    override fun getIntent(): Intent? {
        return mActivity.intent
    }

    fun initBeforeBottomSheet(title: String, list: List<CustomInfoItemBean>) {
        // The first sheet built while isShop is true consumes the flag. With isShop true and both
        // lists non-empty, the pre-sale sheet gets the shop builder with the good's name, price
        // and thumbnail and the after-sale sheet gets a plain one. If the pre-sale list is empty,
        // the after-sale sheet gets the shop variant instead.
        beforeBottomSheet = if (mPresenter.isShop) {
            mPresenter.isShop = false
            CustomerUtils.getShopBuilder(mActivity, title, list
                    , mPresenter.goodName, mPresenter.goodPrice, mPresenter.goodThumbUrl)
                    .build()
        } else {
            CustomerUtils.getSheetBuilder(mActivity, title, list).build()
        }
    }

    fun initAfterBottomSheet(title: String, list: List<CustomInfoItemBean>) {
        // Within one showCustomInfo call this runs after initBeforeBottomSheet, so it gets the
        // shop variant only when that call built no pre-sale sheet.
        afterBottomSheet = if (mPresenter.isShop) {
            mPresenter.isShop = false
            CustomerUtils.getShopBuilder(mActivity, title, list
                    , mPresenter.goodName, mPresenter.goodPrice, mPresenter.goodThumbUrl)
                    .build()
        } else {
            CustomerUtils.getSheetBuilder(mActivity, title, list).build()
        }
    }
}
