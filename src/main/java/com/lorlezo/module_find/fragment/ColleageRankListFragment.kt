/*
 * Shows a college ranking list for an exam ID read from the launching activity, plus a pinned row
 * with the current user's own rank. The presenter drives the screen through the view callbacks.
 * setRankData fills the list and footer, and for a non-empty list it also requests the user's
 * rank. setUserRank then fills the pinned row. Pull-to-refresh and the "modify_user_info_success"
 * event both request both ranks again.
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
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AdapterRank
import com.lorlezo.module_find.contract.RankContract
import com.lorlezo.module_find.presenter.RankPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_rank_list.*

import java.util.concurrent.TimeUnit

class ColleageRankListFragment :BasePresenterFragment<String, RankContract.View, RankContract.Presenter>(),RankContract.View{
    /**
     * This is "0" until initView reads the activity extra, so getCurrentExamID returns the intent
     * value only after initView has run.
     */
    var findExamID = "0"//考试科目ID

    var mAdapter: AdapterRank = AdapterRank()
    var mPresenter: RankPresenter = RankPresenter()


    override fun getPresenter(): IPresenter<RankContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank_list
    }

    override fun initView() {
        // Overwrites the "0" default with the launching intent's extra, keeping the default if the
        // caller did not pass it.
        findExamID = mActivity.intent.getStringExtra("find_exam_id") ?: findExamID
        rank_list_recycle_view.layoutManager = LinearLayoutManager(mActivity)
        rank_list_recycle_view.adapter = mAdapter
        mAdapter.setEmptyView(showNullDataView())
        // A refresh requests both the user rank and the college list. The spinner stops only in
        // finishLoad, which setRankData reaches.
        refresh_layout.setOnRefreshListener {
            mPresenter.getUserRank(UserUtils.getUserCollegesId(),"")
            mPresenter.getCollegesRank()
        }
        btn_edit_user_info.setOnClickListener {
            ARouter.getInstance().build("/my/EditUserInfoActivity").navigation()
        }
        tv_tips.text = "完善您的院校信息，查看本科院校排名"
    }

    /**
     * The null check covers results that arrive after the fragment's views are gone.
     */
    fun finishLoad() {
        if (refresh_layout != null) {
            refresh_layout.finishRefresh()
        }
    }

    /**
     * The first load fetches only the college list. The user's rank follows from setRankData once
     * that list is non-empty.
     */
    override fun initData() {
        mPresenter.getCollegesRank()
    }

    override fun getCurrentExamID(): String {
        return findExamID
    }


    override fun setUserRank(userRank: UserRankData) {
        initPersonalItem(userRank)
    }

    /**
     * An empty list skips the footer and the user-rank request, but it still stops refreshing and
     * replaces the adapter data, so the empty view set in initView appears.
     */
    override fun setRankData(rankDataList: ArrayList<RankItemData>) {
        if (rankDataList.size > 0) {
            // A list of 500 or more entries gets the top-500 notice, while 1 to 499 entries get
            // the end-of-list text.
            if (rankDataList.size>=500){
                setAdapterFootText("排行榜只展示前500名哦~")
            }else{
                setAdapterFootText("已经到底了~")
            }
            mPresenter.getUserRank(UserUtils.getUserCollegesId(),"")
        }
        finishLoad()
        mAdapter.setNewData(rankDataList)
    }

    override fun showNeedEditUserInfo() {
        rl_edit_user_info.visibility = View.VISIBLE
    }

    /**
     * Existing footers are removed first, so repeated loads keep a single footer.
     */
    fun setAdapterFootText(text:String){
        var adapterFootText = text
        mAdapter.removeAllFooterView()
        mAdapter.addFooterView(TextView(mActivity).apply {
            this.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            this.setPadding(0, SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f))
            this.gravity = Gravity.CENTER
            this.text = adapterFootText
        })
    }

    /**
     * Only "modify_user_info_success" reloads anything. Other events are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "modify_user_info_success" -> {
                mPresenter.getUserRank(UserUtils.getUserCollegesId(),"")
                mPresenter.getCollegesRank()
            }
        }
    }
    //设置始终显示当前用户排名信息
    fun initPersonalItem(userRank: UserRankData) {
        // The avatar and the name "我" come from locally stored user data, not from userRank.
        rl_user_rank.visibility = View.VISIBLE
        Glide.with(mActivity).load(UserUtils.getUserIcon())
                .apply(GlideHelp.defaultOptions())
                .into(adapter_rank_user_icon)
        if (NightModeUtil.isNightMode()) {
            adapter_rank_user_icon.alpha = 0.7f
        }
        adapter_rank_user_name.text = "我"
        // An empty or "0" a1 counts as unranked: the score shows "--" and the position shows
        // "0/total". Otherwise a1 "12" with total_ranking "300" reads "12/300".
        adapter_rank_user_mark.text = if (!StringUtils.isEmpty(userRank.a1) && userRank.a1 != "0") {
            userRank.score
        } else {
            "--"
        }
        adapter_rank_user_position.text = if (!StringUtils.isEmpty(userRank.a1) && userRank.a1 != "0") {
            "${userRank.a1}/${userRank.total_ranking}"
        } else {
            "0/${userRank.total_ranking}"
        }
        // The cover is hidden first so that a later call with a rank outside the top three clears
        // an earlier border. Ranks "1" to "3" each get their own border through the skin manager.
        iv_rank_user_icon_cover.visibility = View.INVISIBLE
        when (userRank.a1) {
            "1" -> {
                iv_rank_user_icon_cover.visibility = View.VISIBLE
                SkinManager.get().setImageDrawable(iv_rank_user_icon_cover, R.drawable.icon_tiku_sheet_rank_headborder_1)
            }
            "2" -> {
                iv_rank_user_icon_cover.visibility = View.VISIBLE
                SkinManager.get().setImageDrawable(iv_rank_user_icon_cover, R.drawable.icon_tiku_sheet_rank_headborder_2)
            }
            "3" -> {
                iv_rank_user_icon_cover.visibility = View.VISIBLE
                SkinManager.get().setImageDrawable(iv_rank_user_icon_cover, R.drawable.icon_tiku_sheet_rank_headborder_3)
            }
        }
        // Taps, throttled to one per 300 ms, open the current user's home page using the locally
        // stored profile fields.
        RxView.clicks(rl_user_rank).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    ARouterUtils.goToUserHomeActivity(UserUtils.getUserIcon(), UserUtils.getUserName(), UserUtils.getUserCollegesName(), UserUtils.getUserPostgraduateName(), UserUtils.getUserID(), UserUtils.getIsOfficial())
                }
    }
}
