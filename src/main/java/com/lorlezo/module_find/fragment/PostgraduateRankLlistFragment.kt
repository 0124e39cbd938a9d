/*
 * Shows the postgraduate-school leaderboard through RankPresenter. initView reads the exam id and
 * wires up the list, pull-to-refresh and the edit-info button. initData asks for the ranking, and
 * setRankData fills the list. Only a non-empty list triggers the request for the user's own rank,
 * which setUserRank then draws. The presenter reads findExamID back through getCurrentExamID. A
 * "modify_user_info_success" event restarts the chain.
 */
package com.lorlezo.module_find.fragment

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AdapterRank
import com.lorlezo.module_find.contract.RankContract
import com.lorlezo.module_find.presenter.RankPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_rank_list.*

/**
 * The "考研院校" tab of the leaderboard: the ranking among those who target the user's postgraduate
 * school, and the user's own place in it; a user without that school is asked to fill it in.
 */
class PostgraduateRankLlistFragment : BasePresenterFragment<String, RankContract.View, RankContract.Presenter>(), RankContract.View {
    // Stays "0" when the intent has no find_exam_id.
    var findExamID = "0"
    var mAdapter = AdapterRank()
    var mPresenter = RankPresenter()

    override fun getPresenter(): IPresenter<RankContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_rank_list

    override fun initView() {
        // The elvis operator keeps the current value when the extra is missing.
        findExamID = mActivity.intent.getStringExtra("find_exam_id") ?: findExamID
        rank_list_recycle_view.layoutManager = LinearLayoutManager(mActivity)
        rank_list_recycle_view.adapter = mAdapter
        // The empty view is shown while the adapter holds no rows.
        mAdapter.setEmptyView(showNullDataView())
        // Pull-to-refresh reruns initData, which reloads the ranking and, through it, the user's
        // own row.
        refresh_layout.setOnRefreshListener { initData() }
        btn_edit_user_info.setOnClickListener {
            ARouter.getInstance().build("/my/EditUserInfoActivity").navigation()
        }
        tv_tips.text = "完善您的考研院校信息，查看考研院校排名"
    }

    override fun initData() {
        mPresenter.getPostgraduateRank()
    }

    override fun getCurrentExamID(): String = findExamID

    override fun setRankData(rankDataList: ArrayList<RankItemData>) {
        // An empty list adds no footer and skips the user-rank request. Only the empty view and a
        // finished refresh follow.
        if (rankDataList.size > 0) {
            // Clearing first means repeated refreshes leave exactly one footer.
            mAdapter.removeAllFooterView()
            mAdapter.addFooterView(TextView(mActivity).apply {
                layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                setPadding(0, SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f))
                gravity = Gravity.CENTER
                // For example, 500 rows give "排行榜只展示前500名哦~", while 37 rows give "已经到底了~".
                text = if (rankDataList.size >= 500) "排行榜只展示前500名哦~" else "已经到底了~"
            })
            mPresenter.getUserPostgraduateRank()
        }
        // Ends the refresh spinner whether or not the list was empty.
        refresh_layout?.finishRefresh()
        mAdapter.setNewData(rankDataList)
    }

    // Makes the user's own row visible and fills it with the current user's icon, the label "我",
    // their score and their position.
    override fun setUserRank(userRank: UserRankData) {
        rl_user_rank.visibility = View.VISIBLE
        Glide.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultOptions()).into(adapter_rank_user_icon)
        adapter_rank_user_name.text = "我"
        // Counts as ranked only when a1 is neither empty nor "0". For example, a1 "12" with
        // total_ranking "300" shows the score and "12/300". a1 "" shows "--" and "0/300".
        val ranked = !StringUtils.isEmpty(userRank.a1) && userRank.a1 != "0"
        adapter_rank_user_mark.text = if (ranked) userRank.score else "--"
        adapter_rank_user_position.text = "${if (ranked) userRank.a1 else "0"}/${userRank.total_ranking}"
        // Frames only ranks "1" to "3". An unranked "0" or "" hides the frame.
        val border = when (userRank.a1) {
            "1" -> R.drawable.icon_tiku_sheet_rank_headborder_1
            "2" -> R.drawable.icon_tiku_sheet_rank_headborder_2
            "3" -> R.drawable.icon_tiku_sheet_rank_headborder_3
            else -> 0
        }
        iv_rank_user_icon_cover.visibility = if (border == 0) View.INVISIBLE else View.VISIBLE
        if (border != 0) SkinManager.get().setImageDrawable(iv_rank_user_icon_cover, border)
    }

    override fun showNeedEditUserInfo() {
        // Shows the prompt asking the user to fill in their postgraduate school. The edit button
        // set up in initView opens /my/EditUserInfoActivity.
        rl_edit_user_info.visibility = View.VISIBLE
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Any other event string is ignored.
        if (selectTagEvent == "modify_user_info_success") initData()
    }
}
