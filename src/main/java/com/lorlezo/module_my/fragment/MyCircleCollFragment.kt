/*
 * Shows the user's collected circles in a list with pull-to-refresh and load-more, and updates a
 * row in place after an action on one of its icons. The presenter loads the list and sends it in
 * through setData, then stops the indicators through refreshSuccess and loadMoreSuccess. Tapping a
 * row opens its detail screen. Tapping one of a row's icons sends a request to the presenter, and
 * the reply arrives at showDataIcon. The index in mark ties each reply back to the row that was
 * tapped, so it is set before the request goes out.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.CircleItemAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyCircleCollContract
import com.lorlezo.module_my.presenter.MyCircleCollPresenter
import kotlinx.android.synthetic.main.fragment_my_coll_forum.*

/**
 * 我的圈子收藏
 */
class MyCircleCollFragment : BasePresenterFragment<String, MyCircleCollContract.View, MyCircleCollContract.Presenter>(), MyCircleCollContract.View, CircleItemAdapter.ItemOnClickIcon {

    // Returned by getPresenter. Every list, refresh, load-more and icon request goes through this
    // one instance.
    private var mPresenter = MyCircleCollPresenter()

    // Built in initView, so it is null until then, which is why every use goes through ?.
    private var mAdapter: CircleItemAdapter?= null

    // Fragment-side copy of the rows; setData hands this same list to the adapter, so click
    // handlers and setShowIcon index it by adapter position.
    private var mList = arrayListOf<CircleBean.ListBean>()

    // Position of the row whose icon request is pending. A second tap before the reply comes back
    // overwrites it, and the reply is then applied to the newer row.
    private var mark = 0

    override fun getPresenter(): IPresenter<MyCircleCollContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_coll_forum
    }

    override fun initView() {
        mAdapter = CircleItemAdapter(ExplosionField.attach2Window(mActivity))
        my_coll_forum_recycleview.layoutManager = LinearLayoutManager(mActivity)
        my_coll_forum_recycleview.adapter = mAdapter
        mAdapter?.setEmptyView(showNullDataView())
        my_coll_forum_recycleview.setHasFixedSize(true)
        // Looks the row up in mList by the clicked position, so mList must match what the adapter
        // shows.
        mAdapter?.setOnItemClickListener { _, view, i ->
            ARouter.getInstance()
                    .build("/module_forum/CircleItemDetailsActivity")
                    .withString("circle_id",mList[i].id)
                    .withString("app_type", TiKuOnLineHelper.getCurrentAppType())
                    .withString("app_id", TiKuOnLineHelper.getCurrentAppId())
                    .navigation()
        }
        mAdapter?.setItemOnClickIcon(this)

        // Refresh and load-more go to the presenter, which ends them through refreshSuccess and
        // loadMoreSuccess.
        fragment_coll_forum_refresh.setOnRefreshListener {
            mPresenter.refreshData()
        }
        fragment_coll_forum_refresh.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
    }

    override fun initData() {
        mPresenter.getCollCircleData()
    }

    override fun refreshSuccess() {
        fragment_coll_forum_refresh.finishRefresh()
    }

    override fun loadMoreSuccess() {
        fragment_coll_forum_refresh.finishLoadMore()
    }

    // Clears and refills rather than appends, so each call makes the incoming list the whole
    // content; the parameter shadows the field, hence this.
    override fun setData(mList: ArrayList<CircleBean.ListBean>) {
        this.mList.clear()
        this.mList.addAll(mList)
        mAdapter?.setNewData(this.mList)
    }

    override fun itemOnClickDelCircle(circle_id: String?) {
    }

    // Ignores taps with a null id or type; otherwise remembers the position so the reply can find
    // its row.
    override fun itemOnClickIcon(circle_id: String?, type: String?,position:Int) {
        if(type != null && circle_id != null){
            mark = position
            mPresenter.getCircleIcon(circle_id,type)
        }
    }

    // Drops the reply when mark is past the end, for example after a refresh shortened the list.
    override fun showDataIcon(type: String) {
        if(mList.size > mark){
            setShowIcon(type)
        }
    }

    // Like and dislike flip a 0/1 flag and move the count by one: is_digg 0 with digg_count 5
    // becomes 1 and 6, and the reverse gives 0 and 4. Unknown types change nothing.
    private fun setShowIcon(type: String){
        if(mList.size > mark){
            if(type == "circle_give_up"){//点赞
                if(mList[mark].is_digg == "0"){
                    mList[mark].is_digg = "1"
                    mList[mark].digg_count = "${Integer.parseInt(mList[mark].digg_count) + 1}"
                }else{
                    mList[mark].is_digg = "0"
                    // A count of 0 stays 0 even when the flag was set.
                    if(Integer.parseInt(mList[mark].digg_count) > 0){
                        mList[mark].digg_count = "${Integer.parseInt(mList[mark].digg_count) - 1}"
                    }
                }
                mAdapter?.setData(mark, mList[mark])
            }else if(type == "circle_opposition"){//点踩
                if(mList[mark].is_oppos == "0"){
                    mList[mark].is_oppos = "1"
                    mList[mark].oppos_count = "${Integer.parseInt(mList[mark].oppos_count) + 1}"
                }else{
                    mList[mark].is_oppos = "0"
                    if(Integer.parseInt(mList[mark].oppos_count) > 0){
                        mList[mark].oppos_count = "${Integer.parseInt(mList[mark].oppos_count) - 1}"
                    }
                }
                mAdapter?.setData(mark, mList[mark])
            }else if(type == "circle_collection"){//收藏
                // Un-collecting removes the row from this list, and every later position shifts,
                // so the whole adapter is redrawn.
                mList.removeAt(mark)
                mAdapter?.notifyDataSetChanged()
            }else if(type == "comment_circle_add"){//评论
                mList[mark].comment_count = "${Integer.parseInt(mList[mark].comment_count) + 1}"
                mAdapter?.setData(mark, mList[mark])
            }
        }
    }

    // Only collect_circle_update triggers a refresh; other event strings are ignored.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "collect_circle_update" -> {
                mPresenter.refreshData()
            }
        }
    }
}
