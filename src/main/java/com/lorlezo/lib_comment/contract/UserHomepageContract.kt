/*
 * Declares the presenter and view pair for a user profile page. The presenter toggles the follow
 * state through one call. The view receives profile fields as Strings, including the follow and
 * comment counts, along with visibility flags and the tab titles with their fragments.
 */
package com.lorlezo.lib_comment.contract

import android.content.Intent

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface UserHomepageContract {
    interface Presenter : IPresenter<View> {
        /**
         *  关注 取关
         */
        fun changeFollowStatus()
    }

    /**
     * setTabData receives titles and fragments in two parallel lists, and the interface does not
     * tie them together, so keeping them paired is left to callers.
     */
    interface View : IBaseView {
        /**
         * 传递进来的参数
         */
        fun getIntent(): Intent?

        fun setUserIcon(userIcon: String)

        fun setUserNick(nickName: String)

        /**
         * 设置院校
         */
        fun setCollegesName(name: String)

        /**
         * 设置考研专业
         */
        fun setPostgraduateName(name: String)

        /**
         * 设置 关注数
         */
        fun setFollowCount(followCount: String)

        /**
         * 设置评论数
         */
        fun setCommentCount(commentCount: String)

        /**
         * 隐藏院校信息
         */
        fun setGoneCollegesName(isGone: Boolean)

        /**
         * 隐藏考研信息
         */
        fun setGonePostgraduateName(isGone: Boolean)

        /**
         *  Tab数据
         */
        fun setTabData(tabList: ArrayList<String>,mFragmentList: ArrayList<Fragment>)

        /**
         * 设置是否显示 关注按钮
         */
        fun setShowFollow(isShow: Boolean)

        /**
         * 设置关注状态
         */
        fun setIsFollow(isFollowStr: String)


        /**
         * 显示官方标志
         */
        fun setOfficialIcon(visible: Boolean)
    }
}
