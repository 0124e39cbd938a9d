/*
 * Declares a user profile form contract. The presenter reads each field from view getters that
 * return non-null Strings, grouped as target school and major, work details, and undergraduate
 * school and major. An empty field must therefore come back as a String, not null. Most fields
 * have a separate ID getter next to the name getter. The view has setGone methods to hide or show
 * each field or group, setBtnButton to enable the start button, and setUserData taking
 * LoginSuccessData.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.LoginSuccessData

interface PerfectUserInfoContract {
    interface View : IBaseView {
        fun getTargetSchoolID(): String
        fun getTargetMajorID(): String
        fun getTargetColleges(): String
        fun getTargetMajor(): String
        fun getEducation(): String

        fun getHospital(): String
        fun getEmployer(): String
        fun getWorkTime(): String
        fun getWorkTimeID(): String
        fun getExamTime(): String

        fun getUndergraduateSchoolID(): String
        fun getUndergraduateColleges(): String
        fun getUndergraduateMajorID(): String
        fun getUndergraduateMajor(): String

        // 显示 大学学校 框
        fun setGoneUndergraduateSchool(isGone: Boolean)

        // 显示 大学专业 框
        fun setGoneUndergraduateMajor(isGone: Boolean)

        // 设置 开始学习 按钮是否可以点击
        fun setBtnButton(isEnable: Boolean)

        fun setUserData(loginData: LoginSuccessData)
        fun setGoneTargetSchool(isGone: Boolean)
        fun setGoneTargetMajor(isGone: Boolean)
        fun setGoneHospital(isGone: Boolean)
        fun setGoneEmployer(isGone: Boolean)
        fun setGoneWorkTime(isGone: Boolean)
        fun setGoneExamTime(isGone: Boolean)
        fun showEducationDialog()
        fun setGoneEducation(isGone: Boolean)

    }

    interface Presenter : IPresenter<View> {
        fun goToStart()
        fun getSchoolData()
        fun getEducation()
        fun getBtnstatus()
    }
}
