/*
 * Shows a ranking as a full list in AdapterRank plus a separate row for the current user. initData
 * and pull-to-refresh both ask the presenter for the user's rank and for the full ranking, and the
 * presenter reads the exam id back through getCurrentExamID. setRankData fills the list, picks the
 * footer text and ends the refresh spinner. setUserRank fills the personal row and makes tapping
 * it open the current user's home page, with taps throttled to one per 300 ms.
 */
package com.lorlezo.module_find.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AdapterRank
import com.lorlezo.module_find.contract.RankContract
import com.lorlezo.module_find.presenter.RankPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager
import java.util.concurrent.TimeUnit

class AllRankListFragment : BasePresenterFragment<String, RankContract.View, RankContract.Presenter>(), RankContract.View {

    var mAdapter = AdapterRank()
    var mPresenter = RankPresenter()
    override fun getPresenter(): IPresenter<RankContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank_list
    }

    /**
     * Stays "0" when the intent has no "find_exam_id" extra; getCurrentExamID returns it to the
     * presenter.
     */
    var findExamID = "0"

    override fun initView() {
        findExamID = mActivity.intent.getStringExtra("find_exam_id") ?: findExamID
        view!!.findViewById<RecyclerView>(R.id.rank_list_recycle_view).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.rank_list_recycle_view).adapter = mAdapter
        // The adapter shows this view whenever it has no rows.
        mAdapter.emptyView = showNullDataView()
        // A refresh repeats the same two requests as initData; finishLoad stops the spinner once
        // setRankData runs.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mPresenter.getUserRank("","")
            mPresenter.getAllRank()
        }
    }

    /**
     * Stops the refresh spinner; view!! still requires the fragment's view to exist.
     */
    fun finishLoad() {
        if(view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout) != null){
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
    }

    override fun initData() {
        mPresenter.getUserRank("","")
        mPresenter.getAllRank()
    }

    override fun getCurrentExamID(): String {
        return findExamID
    }

    override fun setUserRank(userRank: UserRankData) {
        initPersonalItem(userRank)
    }

    override fun setRankData(rankDataList: ArrayList<RankItemData>) {
        // A list of 500 or more rows gets the footer saying only the top 500 are shown; 499 rows,
        // for example, gets the end-of-list footer instead.
        if (rankDataList.size >= 500) {
            setAdapterFootText("排行榜只展示前500名哦~")
        } else {
            setAdapterFootText("已经到底了~")
        }
        // The loading dialog and the refresh spinner are both closed before the list is replaced.
        hideDialog()
        finishLoad()
        mAdapter.setNewData(rankDataList)
        mAdapter.notifyDataSetChanged()
    }

    fun setAdapterFootText(text: String) {
        // Old footers are removed first, so repeated loads leave exactly one footer.
        mAdapter.removeAllFooterView()
        val foot = TextView(mActivity)
        // The footer is full width and centered, with 20dp of padding above and below.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        foot.layoutParams = layoutParams
        foot.setPadding(0, SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f))
        foot.gravity = Gravity.CENTER
        foot.text = text
        mAdapter.addFooterView(foot)
    }

    override fun showNeedEditUserInfo() {
        view!!.findViewById<RelativeLayout>(R.id.rl_edit_user_info).visibility = View.VISIBLE
    }

    /**
     * When a1 is empty or "0", the score shows "--" and the position shows 0/total. Otherwise the
     * row shows score and a1/total; for example, a1 "12" with total_ranking 300 gives "12/300".
     */
    fun initPersonalItem(userRank: UserRankData) {
        view!!.findViewById<RelativeLayout>(R.id.rl_user_rank).visibility = View.VISIBLE
        Glide.with(mActivity)
            .load(UserUtils.getUserIcon())
            .apply(GlideHelp.defaultOptions())
            .into(view!!.findViewById<CircleImageView>(R.id.adapter_rank_user_icon))
        // In night mode the avatar is dimmed to 70% opacity.
        if (NightModeUtil.isNightMode()) {
            view!!.findViewById<CircleImageView>(R.id.adapter_rank_user_icon).alpha = 0.7f
        }
        view!!.findViewById<TextView>(R.id.adapter_rank_user_name).text = "我"
        view!!.findViewById<TextView>(R.id.adapter_rank_user_mark).text =
            if (StringUtils.isEmpty(userRank.a1) || userRank.a1 == "0") "--" else userRank.score

        view!!.findViewById<TextView>(R.id.adapter_rank_user_position).text =
            if (StringUtils.isEmpty(userRank.a1) || userRank.a1 == "0") "0/${userRank.total_ranking}" else "${userRank.a1}/${userRank.total_ranking}"

        // The cover is hidden first, so only a1 values of "1", "2" or "3" show a border, each with
        // its own drawable set through SkinManager; any other value leaves it hidden.
        view!!.findViewById<ImageView>(R.id.iv_rank_user_icon_cover).visibility = View.INVISIBLE
        when(userRank.a1){
            "1"->{
                view!!.findViewById<ImageView>(R.id.iv_rank_user_icon_cover).visibility = View.VISIBLE
                SkinManager.get().setImageDrawable(view!!.findViewById(R.id.iv_rank_user_icon_cover),R.drawable.icon_tiku_sheet_rank_headborder_1)
            }
            "2"->{
                view!!.findViewById<ImageView>(R.id.iv_rank_user_icon_cover).visibility = View.VISIBLE
                SkinManager.get().setImageDrawable(view!!.findViewById(R.id.iv_rank_user_icon_cover),R.drawable.icon_tiku_sheet_rank_headborder_2)
            }
            "3"->{
                view!!.findViewById<ImageView>(R.id.iv_rank_user_icon_cover).visibility = View.VISIBLE
                SkinManager.get().setImageDrawable(view!!.findViewById(R.id.iv_rank_user_icon_cover),R.drawable.icon_tiku_sheet_rank_headborder_3)
            }
        }
        // throttleFirst passes the first tap and drops any tap within 300 ms after it. The home
        // page is opened with the user's data from UserUtils, not with the fields of userRank.
        RxView.clicks(view!!.findViewById<RelativeLayout>(R.id.rl_user_rank))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe{
                ARouterUtils.goToUserHomeActivity(UserUtils.getUserIcon(),UserUtils.getUserName(),UserUtils.getUserCollegesName(),UserUtils.getUserPostgraduateName(),UserUtils.getUserID(),UserUtils.getIsOfficial())

            }
    }

}
