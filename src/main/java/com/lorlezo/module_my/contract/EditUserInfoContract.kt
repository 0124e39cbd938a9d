/*
 * Declares the contract between a profile-editing view and its presenter, with the view built on
 * IView rather than IBaseView. Every presenter method returns nothing, so results come back
 * through view callbacks such as modifySuccess, modifyUserIconSuccess, showVerifyDialog and
 * showWorkTime. The presenter covers password change (getVerifyCode, getMsgCode, modifyUserPsd),
 * the icon, and many single profile fields. The setGone* callbacks let the presenter hide or show
 * individual field rows on the view.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.WorkHour

/**
 * Description:修改密码，头像
 */
interface EditUserInfoContract {

    interface View : IView {
        fun modifySuccess()

        fun modifyUserIconSuccess()

        /**
         * Receives the VerifyCodeData for a verification request; the parameter is non-null.
         */
        fun showVerifyDialog(verifyData: VerifyCodeData)

        /**
         * Each setGone* callback takes isGone, where true hides the matching field and false shows
         * it.
         */
        fun setGoneEducation(isGone: Boolean)

        fun showWorkTime(workHours: ArrayList<WorkHour>)

        fun setGoneWorkTime(isGone: Boolean)

        fun setGoneEmployer(isGone: Boolean)

        fun setGoneHospital(isGone: Boolean)

        fun setGoneExamTime(isGone: Boolean)

        fun setGoneUndergraduateSchool(isGone: Boolean)

        fun setGoneUndergraduateMajor(isGone: Boolean)

        fun setGoneTargetMajor(isGone: Boolean)

        fun setGoneTargetSchool(isGone: Boolean)

        fun hideLoadDialog()
    }

    interface Presenter : IPresenter<View> {
        fun getVerifyCode()

        fun getXYZYWorkTime()

        fun getMsgCode(verifyCode: String)

        fun modifyUserPsd(code: String, pwd: String, phone: String)

        fun modifyUserIcon(filePath: String)

        /**
         * Most field updates send an id with a display name; modifyUserPostgraduateTime alone
         * takes a single time string.
         */
        fun modifyUserColleges(id: String, name: String)

        fun modifyUserXueli(id: String, name: String)

        fun modifyUserHospital(id: String, name: String)

        fun modifyUserWorkUnit(id: String, name: String)

        fun modifyUserMajor(id: String, name: String)

        fun modifyUserPostgraduate(id: String, name: String)

        fun modifyUserPostgraduateTime(time: String)

        fun modifyUserPostgraduateMajor(id: String, name: String)

        fun modifyUserWorkSection(id:String,name:String)

        fun modifyUserWorkTime(id:String,name:String)
    }
}
