/*
 * Lists collected experience posts and opens a post's detail screen when a row is tapped. initData
 * asks the presenter for the first load, and pull-down and pull-up call refreshData and
 * loadMoreData. The presenter pushes the full result through setData, then calls refreshSuccess or
 * loadMoreSuccess to stop the indicator. The adapter is built over mList and the click handler
 * reads mList by position, so both rely on that one list being updated in place. A
 * "collect_ex_update" event triggers the same reload as initData.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyExperienceCollContract
import com.lorlezo.module_my.presenter.MyExperienceCollPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyExperienceCollFragment : BasePresenterFragment<String, MyExperienceCollContract.View, MyExperienceCollContract.Presenter>()
        , MyExperienceCollContract.View {
    private var mAdapter: ExperienceItemAdapter? = null
    private var mPresenter: MyExperienceCollPresenter = MyExperienceCollPresenter()
    override fun getPresenter(): IPresenter<MyExperienceCollContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_coll_forum
    }

    /**
     * Created once and never reassigned; setData only clears and refills it, so the reference
     * handed to the adapter in initView stays the same object.
     */
    private var mList = arrayListOf<ExperienceBean>()
    override fun initView() {
        mAdapter = ExperienceItemAdapter(getMActivity(), mList)
        requireView().findViewById<RecyclerView>(R.id.my_coll_forum_recycleview).layoutManager = LinearLayoutManager(getMActivity())
        requireView().findViewById<RecyclerView>(R.id.my_coll_forum_recycleview).adapter = mAdapter
        mAdapter?.setEmptyView(showNullDataView())
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force a full relayout of the list.
        requireView().findViewById<RecyclerView>(R.id.my_coll_forum_recycleview).setHasFixedSize(true)
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // Position i indexes mList directly; for example, tapping the third row opens the
                // post at mList[2].
                val mBean = mList[i]
                // The detail route receives the post's id plus the current app id and app type
                // taken from TiKuOnLineHelper.
                ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity")
                        .withString("experience_id", mBean.id)
                        .withString("app_id", TiKuOnLineHelper.getCurrentAppId())
                        .withString("app_type", TiKuOnLineHelper.getCurrentAppType())
                        .navigation()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.fragment_coll_forum_refresh).setOnRefreshListener {
            mPresenter.refreshData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.fragment_coll_forum_refresh).setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
    }

    override fun initData() {
        mPresenter.getCollExcerpice()
    }

    override fun refreshSuccess() {
        requireView().findViewById<SmartRefreshLayout>(R.id.fragment_coll_forum_refresh).finishRefresh()
    }

    override fun loadMoreSuccess() {
        requireView().findViewById<SmartRefreshLayout>(R.id.fragment_coll_forum_refresh).finishLoadMore()
    }

    /**
     * The parameter shadows the field, hence this.mList. Each call replaces every shown row with
     * the given list rather than appending, then notifies the adapter to redraw.
     */
    override fun setData(mList: ArrayList<ExperienceBean>) {
        this.mList.clear()
        this.mList.addAll(mList)
        mAdapter?.notifyDataSetChanged()
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "collect_ex_update")
            mPresenter.getCollExcerpice()
    }
}
