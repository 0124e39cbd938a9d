/*
 * Shows exam categories as a four-column grid of sections and opens the issue list for a tapped
 * item. initView reads the title argument and sets it on the hosting activity, which is cast to
 * BaseFragmentActivity, then builds the grid and its click listener. showData flattens the
 * categories it receives into header and item sections and replaces the adapter contents. A tap on
 * an item sends its category id and title, the screen title, and the current app id and type to
 * the issue list route.
 */
package com.lorlezo.module_my.fragment.customer

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomExamBean
import com.lorlezo.lib_model.bean.personal.CustomExamSection
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CustomExamSectionAdapter
import com.lorlezo.module_my.contract.CustomExamCategoryContract
import com.lorlezo.module_my.presenter.CustomExamCategoryPresenter
import kotlinx.android.synthetic.main.fragment_custom_exam_category.*

class CustomExamCategoryFragment : BasePresenterFragment<String, CustomExamCategoryContract.View,
        CustomExamCategoryContract.Presenter>(), CustomExamCategoryContract.View {

    var mPresenter = CustomExamCategoryPresenter()
    var mAdapter = CustomExamSectionAdapter()
    var title = ""

    override fun getPresenter(): IPresenter<CustomExamCategoryContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_custom_exam_category
    }

    override fun initView() {
        arguments?.apply {
            title = getString("title", "")
        }
        (mActivity as BaseFragmentActivity).setDefaultTitle(title)
        initRecyclerView()
        addListener()
    }

    private fun addListener() {
        // Only item sections get t assigned in showData, so the safe cast and null check skip any
        // tap where no bean is found.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = (adapter.data[position] as? CustomExamSection)?.t
            bean?.apply {
                ARouter.getInstance().build("/my/CustomIssueListActivity")
                        .withString("title", title)
                        .withString("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                        .withString("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                        .withString("sub_title", category_title)
                        .withString("category_id", category_id)
                        .navigation()
            }
        }
    }


    private fun initRecyclerView() {
        val recyclerView = rv_list.grid(4)
        // The empty view is set before the adapter is attached, so an empty section list shows the
        // placeholder instead of a blank grid.
        mAdapter.setEmptyView(showNullDataView())
        recyclerView.adapter(mAdapter)
    }


    // Two categories with three and one children give six sections: header, item, item, item,
    // header, item. A null result gives an empty list, so setList clears the previous grid.
    override fun showData(result: List<CustomExamBean>?) {
        val mutableList = mutableListOf<CustomExamSection>()
        // One header section per category, followed by its child items
        result?.apply {
            forEach {
                val header = CustomExamSection(true)
                header.title = it.category_title
                mutableList.add(header)
                it.category.forEach { bean ->
                    val item = CustomExamSection(false)
                    item.t = bean
                    mutableList.add(item)
                }
            }
        }
        mAdapter.setList(mutableList)
    }
}
