/*
 * Declares the contract for exam rankings: the presenter fetches the user's own rank and the
 * overall, college and major leaderboards, along with the user's current college and major rank.
 * The view shows the user's rank and the ranking list, prompts for missing profile details, and
 * supplies the current exam id.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData

interface RankContract {

    interface View : IBaseView {
        //设置用户自己的排名信息
        fun setUserRank(userRank: UserRankData)
        //设置排行数据
        fun setRankData( rankDataList: ArrayList<RankItemData>)
        //显示无用户信息对话框
        fun showNeedEditUserInfo()
        //获取当前考试Id
        fun getCurrentExamID(): String
    }

    interface Presenter : IPresenter<View> {
        //获取用户考研排名
        fun getUserRank(colleageID: String, postGraduateID: String)
        //获取考研总排行
        fun getAllRank()
        //获取院校总排行
        fun getCollegesRank()
        //获取专业总排行
        fun getPostgraduateRank()
        //获取用户所在专业当前排名
        fun getUserPostgraduateRank()
        //获取用户所在院校当前排名
        fun getUserCollegesRank()
    }
}
