/*
 * Declares the view and presenter for a school and major detail screen. The view gives major id,
 * school id and source through getters the presenter can read. Each piece of display data has its
 * own show method.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.AdmissionsGuide
import com.lorlezo.lib_model.bean.fushi.ReTestAdData
import com.lorlezo.lib_model.bean.fushi.SchoolDetailItemBean
import com.lorlezo.lib_model.bean.fushi.ScoreInterval

interface SchoolMajorDetailContract {
    interface View : IBaseView {
        /**
         * Returns a non-null String, so the view must have it ready whenever it is asked for.
         */
        fun getMajorId(): String
        fun getSchoolId(): String
        fun getFrom(): String
        fun showSchoolInfo(schoolList: List<SchoolDetailItemBean>)
        fun showTitle(title: String)
        fun showRankImg(rankImg: List<String>)
        fun showAllMajors(majorList: List<String>)
        fun showEnrollment(enrollment: String)
        /**
         * The year is a String, not a number.
         */
        fun showEnrollmentTitle(enrollmentTitle: String, maxYear: String)
        /**
         * The maximum arrives as a String next to the ScoreInterval list and the bar title.
         */
        fun showChartData(maxValue: String, list: List<ScoreInterval>, barTitle: String)
        fun showAdmissionsGuideList(admissionsGuideList: List<AdmissionsGuide>)
        fun showBottomAd(reTestAdData: ReTestAdData)
        fun showLinkList(linkList: List<AdmissionsGuide>)
        fun showUpdateTime(updateTime: String)
        fun showAdmissionGuideRemark(reMarkInfo: String)
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        /**
         * Takes no arguments, so it can use only what the presenter holds or can read from the
         * view.
         */
        fun goShopDetail()
    }
}
