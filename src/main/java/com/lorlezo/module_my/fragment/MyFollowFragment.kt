/*
 * Shows the user's follow list in a pull-to-refresh RecyclerView. The list is requested from the
 * presenter each time the fragment resumes, and refresh or load-more gestures also go to the
 * presenter. Results return through the contract callbacks: setFollowData swaps in the adapter's
 * items, while refreshSuccess and loadMoreSuccess stop the matching indicator.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyFollowAdapter
import com.lorlezo.module_my.contract.MyFollowContract
import com.lorlezo.module_my.presenter.MyFollowPresenter
import kotlinx.android.synthetic.main.fragment_my_follow.*

class MyFollowFragment :
    BasePresenterFragment<String, MyFollowContract.View, MyFollowContract.Presenter>(),
    MyFollowContract.View {

    var mPresenter = MyFollowPresenter()
    var mAdapter = MyFollowAdapter()

    override fun getPresenter(): IPresenter<MyFollowContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_my_follow
    override fun initView() {
        my_follow_recycleview.layoutManager =
                LinearLayoutManager(this@MyFollowFragment.mActivity)
        my_follow_recycleview.adapter = mAdapter
        my_follow_recycleview.setHasFixedSize(true)
        // The layout is inflated with no parent so it can be given to the adapter as its empty
        // view.
        val noView =
                layoutInflater.inflate(R.layout.null_data, null)
        mAdapter.emptyView = noView
        my_follow_refresh_layout.setOnRefreshListener {
            mPresenter.refreshData()
        }
        my_follow_refresh_layout.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
    }

    override fun setFollowData(followList: ArrayList<MyFollowData>) {
        mAdapter.setNewData(followList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the list reloads whenever the user comes back to this
        // screen.
        mPresenter.getMyFollow()
    }

    override fun refreshSuccess() {
        // Without this call the refresh spinner would keep spinning after the data arrives.
        my_follow_refresh_layout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        my_follow_refresh_layout.finishLoadMore()
    }

}
