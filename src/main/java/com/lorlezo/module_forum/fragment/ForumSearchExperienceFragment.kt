/*
 * Provides a search screen for experience posts, with a query box, a pull-to-refresh list and
 * navigation to a post's detail page. initView hands the arguments to the presenter and builds the
 * adapter, then initData wires refresh, load-more, item clicks and the search action to the
 * presenter. The presenter answers through showData, which replaces the list, and showMoreData,
 * which appends rows and sets whether more can load. The presenter's keyword field holds the
 * query, written by both the search box and the clear button. clickMark links an item click to the
 * comment-count update that arrives later as an event.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ForumSearchPresenter
import com.lorlezo.module_my.contract.ForumSearchContract
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumSearchExperienceFragment : BasePresenterFragment<String, ForumSearchContract.View, ForumSearchContract.Presenter>(),
        ForumSearchContract.View, View.OnClickListener {

    var mPresenter: ForumSearchPresenter = ForumSearchPresenter()
    private var mExperienceItemAdapter: ExperienceItemAdapter? = null
    /**
     * Position of the last tapped item; it starts at 0 and is bounds-checked against the adapter
     * data before each use.
     */
    private var clickMark = 0

    companion object {
        /**
         * Only non-null values are stored, under "app_id" and "app_type".
         */
        fun getInstance(appId: String?, appType: String?):ForumSearchExperienceFragment{

            val fragment = ForumSearchExperienceFragment()
            val bundle = Bundle()
            if (appId!=null){
                bundle.putString("app_id",appId)
            }
            if (appType!=null){
                bundle.putString("app_type",appType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): IPresenter<ForumSearchContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_ex_search
    }

    override fun initView() {
        super.initView()

        // The arguments reach the presenter here, before initData attaches the listeners that call
        // it.
        mPresenter.setBundle(arguments)

        val rl_page = view?.findViewById<RelativeLayout>(R.id.rl_page)
        rl_page?.setPadding(0,BarUtils.getStatusBarHeight(),0,0)

        initRecyclerView()


    }

    private fun initRecyclerView(){
        mExperienceItemAdapter = ExperienceItemAdapter(mActivity, mutableListOf())
        val mLayoutManager = LinearLayoutManager(mActivity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = mLayoutManager
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mExperienceItemAdapter
        mExperienceItemAdapter?.setEmptyView(showNullDataView())
    }

    override fun initData() {
        super.initData()

        addListener()
    }

    private fun addListener(){
        // Refresh passes false and load-more passes true, so the flag tells the presenter which
        // kind of request it is.
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setOnRefreshListener {
            mPresenter.getExperienceList(false)
        }
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setOnLoadMoreListener {
            mPresenter.getExperienceList(true)
        }
        // The adapter is created in initView; if it were still null here, the ?. call would skip
        // this listener. Each tap records its position in clickMark and, when that row exists,
        // opens the detail activity with the presenter's app id and type plus the item's id.
        mExperienceItemAdapter?.setOnItemClickListener { adapter, view, position ->
            clickMark = position
            mExperienceItemAdapter?.apply {
                if (data.size > position && data[position] != null) {
                    ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity")
                            .withString("app_id", mPresenter.appId)
                            .withString("app_type", mPresenter.appType)
                            .withString("experience_id", data[position].id)
                            .navigation()
                }
            }
        }

        view?.findViewById<EditText>(R.id.et_content)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        KeyboardUtils.hideSoftInput(view?.findViewById<EditText>(R.id.et_content)!!)
                        // The text is stored on the presenter before the emptiness check, so an
                        // empty query still overwrites the earlier keyword.
                        mPresenter.keyword = view?.findViewById<EditText>(R.id.et_content)?.text.toString()
                        return if (!StringUtils.isEmpty(mPresenter.keyword)) {
                            mPresenter.getExperienceList(false)
                            true
                        }else{
                            ToastUtils.showShort("请输入搜索内容")
                            false
                        }
                    }
                }
                return false
            }
        })
        view?.findViewById<Button>(R.id.btn_back)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.iv_del)?.setOnClickListener(this)
    }

    override fun showData(list: List<ExperienceBean>) {
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
        // Load-more is switched back on after a fresh page, undoing a false set by an earlier
        // showMoreData.
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(true)
        mExperienceItemAdapter?.setNewData(list)
    }

    override fun showMoreData(list: List<ExperienceBean>, isHaveMore: Boolean) {
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore()
        // When isHaveMore is false, pull-up loading stays off until the next showData.
        view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(isHaveMore)
        mExperienceItemAdapter?.addData(list)
    }

    override fun getIntent(): Bundle? {
        return arguments
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddExperienceComment(message:String?){
        if (message == null) {
            return
        } else if (message == "comment_experience_add") {
            //添加评论成功的回调 ,刷新评论的数量
            mExperienceItemAdapter?.apply {
                if (data.size > clickMark && data[clickMark] != null) {
                    // comment_count holds an integer as a string, so "4" becomes "5", and setData
                    // then redraws only that row; a non-numeric count makes toInt throw.
                    data[clickMark].comment_count = (data[clickMark].comment_count.toInt() + 1).toString()
                    mExperienceItemAdapter?.setData(clickMark, data[clickMark])
                }
            }
        } else if (message == "1" || message == "0") {
            // Waits 100 ms, then animates for 250 ms at drag rate 1; because animationOnly is
            // false, the refresh listener fires and the list reloads from the presenter.
            view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.autoRefresh(100, 250, 1f, false)
        }
    }


    override fun onClick(v: View) {
        if (v.id == R.id.btn_back) {
            finishActivity()
        } else if (v.id == R.id.iv_del) {
            // Clearing empties both the box and the presenter's keyword but starts no request, so
            // the list keeps its current results.
            mPresenter.keyword = ""
            view?.findViewById<EditText>(R.id.et_content)?.setText("")
        }
    }
}
