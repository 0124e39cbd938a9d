/*
 * Shows one course tab as a refreshable, pageable list. The tab index given to the constructor is
 * stored in the arguments and used to pick a tab bean from a view model shared across the
 * activity. Only when that bean exists are the adapter, refresh listeners and click handlers set
 * up. Refresh and load-more ask the presenter for data for that bean, and the presenter answers
 * through the view callbacks, which end the refresh state and refill the adapter.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.AllCourseItemAdapter
import com.lorlezo.module_course.contract.CourseFreeOrBoutiqueContract
import com.lorlezo.module_course.fragment.base.ICheckParentRefresh
import com.lorlezo.module_course.presenter.CourseFreeOrBoutiquePresenter
import kotlinx.android.synthetic.main.fragment_all_course_item.*

/**
 * 入口 course item页面
 */
class CourseHomeItemFragment(pos: Int = 0) :
        BasePresenterFragment<String, CourseFreeOrBoutiqueContract.View, CourseFreeOrBoutiqueContract.Presenter>(), CourseFreeOrBoutiqueContract.View {

    // Position is kept in the arguments rather than only in a field, and initView reads it back
    // from there, not from the constructor value.
    init {
        val bundle = Bundle()
        bundle.putInt("position", pos)
        arguments = bundle
    }

    var mPresenter = CourseFreeOrBoutiquePresenter()
    var position = 0

    override fun getPresenter(): IPresenter<CourseFreeOrBoutiqueContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_all_course_item
    }

    lateinit var mAdapter: AllCourseItemAdapter
    lateinit var viewModel: HomePageViewModel
    var bean: CourseHomeTabBean? = null


    override fun initView() {
        super.initView()
        arguments?.let {
            position = it.getInt("position")
        }
        // Scoped to the activity, so courseTabList and currentCourseCateId are the same instances
        // other fragments of that activity see.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
        // Bounds check: with three tabs and position 3, bean stays null, so the whole setup block
        // below is skipped and mAdapter is never assigned.
        if (viewModel.courseTabList.size > position) {
            bean = viewModel.courseTabList[position]
        }
        // Each change of the selected category scrolls this list back to its first row.
        viewModel.currentCourseCateId.observe(this, Observer {
            recycler_view.scrollToPosition(0)
        })

        bean?.run {
            // Inside bean?.run, `this` in the getData calls below is the tab bean, not the
            // fragment.
            recycler_view.linear().adapter(AllCourseItemAdapter().apply {
                this.setEmptyView(showNullDataView())
                mAdapter = this
            })
            smart_refresh.setOnRefreshListener {
                // If the parent implements ICheckParentRefresh, it decides for this position, and
                // the reload runs only inside its callback; otherwise the reload happens directly.
                if (parentFragment is ICheckParentRefresh) {
                    (parentFragment as ICheckParentRefresh).checkIsNeedRefresh(position) {
                        LogUtils.d(
                                "devtag",
                                "CourseFreeOrBoutiqueFragment.initView",
                                "检查不需要刷新父fragment"
                        )
                        //如果可以刷新，那么自动刷新传过来的数据
                        mPresenter.getData(this, true)
                    }
                } else {
                    mPresenter.getData(this, true)
                }
            }
            smart_refresh.setOnLoadMoreListener {
                // false asks the presenter for the next page instead of a reset to the first.
                mPresenter.getData(this, false)
            }

            //置顶按钮点击
            mAdapter.setTopClickListener {
                it?.run {
                    // The app id and type are recorded only when both are non-empty, but
                    // navigation still happens, with empty strings for any missing field.
                    if (!StringUtils.isEmpty(app_type) && !StringUtils.isEmpty(app_id)) {
                        TiKuOnLineHelper.setPayCourseAppIdType(app_id!!, app_type!!)
                    }
                    ARouterUtils.goToCourseShopDetailActivity(
                            media_id ?: "",
                            is_chapter ?: "",
                            goods_name ?: "",
                            goods_id ?: "",
                            appId = app_id ?: "",
                            appType = app_type ?: ""
                    )
                }
            }
            //免费试听
            mAdapter.setFreeSeeClickListener {
                it?.run {
                    if (!StringUtils.isEmpty(app_type) && !StringUtils.isEmpty(app_id)) {
                        TiKuOnLineHelper.setPayCourseAppIdType(app_id!!, app_type!!)
                    }
                    // Same as the top-button handler except for the extra positional true
                    // argument.
                    ARouterUtils.goToCourseShopDetailActivity(
                            media_id ?: "",
                            is_chapter ?: "",
                            goods_name ?: "",
                            goods_id ?: "",
                            true,
                            appId = app_id ?: "",
                            appType = app_type ?: ""
                    )
                }
            }

            //去直播
            mAdapter.setLiveClickListener {
                it?.run {
                    if (!StringUtils.isEmpty(app_type) && !StringUtils.isEmpty(app_id)) {
                        TiKuOnLineHelper.setPayCourseAppIdType(app_id!!, app_type!!)
                        // Unlike the other handlers, the live session starts only when both app id
                        // and type are present.
                        mPresenter.toLive(it)
                    }
                }

            }
            // animationOnly is false, so this starts the refresh animation after 100 ms and also
            // fires the refresh listener, loading the first page.
            smart_refresh.autoRefresh(100, 250, 1f, false)

        }
    }


    override val fArguments: Bundle? get() = arguments

    override fun showFreeOrBoutique(list: List<ItemFreeOrBoutiqueCourse>, haveMore: Boolean) {
        showLoadDataNetSuccess()
        smart_refresh.finishRefresh()
        // Without more data the footer is marked as exhausted, and load-more stops firing until
        // the layout is reset.
        if (haveMore) {
            smart_refresh.finishLoadMore()
        } else {
            smart_refresh.finishLoadMoreWithNoMoreData()
        }
        // Replaces all adapter contents with list, so earlier pages stay visible only if list
        // still contains them.
        mAdapter.setNewData(list)
    }

    override fun showLoadDataNetError(listener: () -> Unit) {
        super<BasePresenterFragment>.showLoadDataNetError(listener)
        // Only the refresh is finished here, and any pending load-more state is left as it is.
        smart_refresh.finishRefresh()
    }

    override fun refreshList() {
        smart_refresh.autoRefresh(100, 250, 1f, false)
    }

    override fun finishLoadMore() {
        smart_refresh.finishLoadMoreWithNoMoreData()
    }


    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {//夜间模式切换
                // The guard is needed because mAdapter is assigned only when a tab bean was found.
                if (::mAdapter.isInitialized) mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

}
