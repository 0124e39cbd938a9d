/*
 * Declares the contract for a personal home page. The presenter takes an optional Bundle, loads
 * the user's circle info and handles follow clicks, and the view receives the user info, the
 * follow count, the follow result and the like state.
 */
package com.lorlezo.module_forum.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean

interface PersonalHomePageContract {
    interface View: IBaseView {
        fun showUserInfo(circleUserInfoBean: CircleUserInfoBean)
        fun showFollowNumber(followNumber: String)
        fun showFollowSuccess(type: String)
        fun showDataIcon(code: String, type: String)
    }
    interface Presenter : IPresenter<View> {
        fun setBundle(b: Bundle?)
        fun getCircleUserInfo()
        /**
         * 关注
         */
        fun followClick(type: String)
    }
}
