/*
 * Shows a list of experience posts in a RecyclerView inside a SmartRefreshLayout, with
 * pull-to-refresh and load-more, filled by ExperienceItemPresenter through the showData and
 * showMoreData callbacks. getInstance packs category, type and app values into the arguments, and
 * initView passes them to the presenter before it wires the list and the listeners. The first time
 * the fragment becomes visible it starts a refresh, so the first load also goes through the
 * refresh listener. The position of the row the user taps is kept in clickMark, so a later
 * EventBus message can raise that row's comment count; other messages reload the list or redraw
 * it.
 */
package com.lorlezo.module_forum.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ExperienceItemPresenter
import com.lorlezo.module_my.contract.ExperienceItemContract
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//学习心得
class ExperienceItemFragment : RealVisibleHintBaseFragment<String,ExperienceItemContract.View,ExperienceItemContract.Presenter>(), ExperienceItemContract.View {

    /**
     * One presenter instance is made with the fragment and also returned by getPresenter, so the
     * base class and this fragment share it.
     */
    var mPresenter: ExperienceItemPresenter = ExperienceItemPresenter()

    private var mExperienceItemAdapter:ExperienceItemAdapter? = null
    override fun initLayoutId(): Int {
        return R.layout.fragment_experience_item_list
    }

    override fun getPresenter(): IPresenter<ExperienceItemContract.View> {
        return mPresenter
    }
    override fun initView() {
        super.initView()
        // The presenter gets the arguments before any listener exists, so it has them before this
        // fragment first calls getExperienceList.
        mPresenter.setBundle(arguments)
        initRecyclerView()
        addListener()
    }
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Starts a refresh after a short delay, which fires the refresh listener and so the first
        // getExperienceList(false) load.
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.autoRefresh(100, 250, 1f, false)
    }
    private fun initRecyclerView() {
        mExperienceItemAdapter = ExperienceItemAdapter(mActivity, ArrayList())
        val manager = LinearLayoutManager(mActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = manager
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mExperienceItemAdapter
        // The adapter shows this view while its data is empty.
        mExperienceItemAdapter?.setEmptyView(showNullDataView())
    }

    /**
     * Holds the position of the last tapped row, which getAddExperienceComment reads; it starts at
     * 0, so a comment message before any tap targets the first row.
     */
    private var clickMark = 0
    @SuppressLint("CheckResult")
    private fun addListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setOnRefreshListener {
            // false asks for a fresh list, and true in the load-more listener below asks for the
            // next page.
            mPresenter.getExperienceList(false)
        }
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setOnLoadMoreListener {
            mPresenter.getExperienceList(true)
        }
        mExperienceItemAdapter?.setOnItemClickListener { _, _, position ->
            //没登录就直接return
            if (!UserUtils.isLogin())
                // When the user is not logged in the tap is ignored and clickMark keeps its old
                // value.
                return@setOnItemClickListener
            clickMark = position
            mExperienceItemAdapter?.let {
                // Guards against a position outside the current data or a null row.
                if (it.data.size > position && it.data[position] != null)
                    ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity")
                            .withString("experience_id", it.data[position].id).withString("app_id", mPresenter.appId)
                            .withString("app_type", mPresenter.appType).navigation()
            }
        }
    }

    override fun showData(list: List<ExperienceBean>) {
        // A fresh list turns load-more back on, since showMoreData turns it off when isHaveMore is
        // false.
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(true)
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
        // setNewData replaces every row; showMoreData appends instead.
        mExperienceItemAdapter?.setNewData(list)

    }

    override fun showMoreData(list: List<ExperienceBean>, isHaveMore: Boolean) {
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(isHaveMore)
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore()
        mExperienceItemAdapter?.addData(list)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Setting the adapter again makes the RecyclerView rebind every row after the
        // configuration change.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mExperienceItemAdapter
    }

    companion object {
        /**
         * Any value may be null; each goes into the arguments under its key, and initView hands
         * them to the presenter.
         */
        fun getInstance(cate_id:String?,type:String?,appId:String?,appType:String?): ExperienceItemFragment {
            val myFragment = ExperienceItemFragment()
            val bundle = Bundle()
            bundle.putString("cate_id",cate_id)
            bundle.putString("type",type)
            bundle.putString("app_id",appId)
            bundle.putString("app_type",appType)
            myFragment.arguments = bundle
            return myFragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddExperienceComment(message: String?) {
        if(message == null){
            return
        }
        when (message) {
            "comment_experience_add" -> {
                mExperienceItemAdapter?.let {
                    // clickMark was only checked against the list at tap time, and the list may
                    // have shrunk since, so it is checked again here.
                    if (it.data.size > clickMark) {
                        val bean = it.data[clickMark]
                        val comment_count = bean.comment_count
                        // The count is kept as a string, so "4" is parsed, raised and stored back
                        // as "5".
                        bean.comment_count = (comment_count.toInt() + 1).toString()
                        mExperienceItemAdapter?.setData(clickMark,bean)
                    }
                }
            }
            "experience_collect" ,"0"-> {
                // Both messages reload the collect flag from shared preferences, with "0" as the
                // default, and then refresh the list.
                mPresenter.isCollect = SharedPreferencesUtil.getInstance().getValue("experience_collect", "0") as String
                view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.autoRefresh(100, 250, 1f, false)
            }
            "share_success" -> {
                view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.autoRefresh(100, 250, 1f, false)
            }
            "night_mode_change"->{
                // Redraws every row from the current data without loading it again.
                mExperienceItemAdapter?.notifyDataSetChanged()
            }
        }
    }

}
