/*
 * Holds the /my route paths for profile, settings, orders, coupons, feedback and other personal
 * screens, plus one fragment path. All values sit in the my group, so they resolve from one route
 * table that ARouter loads on first navigation into it. The CourseCollFragment path is in the my
 * group despite its name, and navigation() returns it as an instance.
 */
package com.lorlezo.lib_model.arouter

/**
 *描述：路由管理 - Personal
 */
object ARouterPersonal {

    //************************ Activity **************************/

    const val SettingActivity = "/my/SettingActivity"
    const val EditUserInfoActivity = "/my/EditUserInfoActivity"
    const val EditUserInfoSingleActivity = "/my/EditUserInfoSingleActivity"
    const val SelectWorkDepartmentActivity = "/my/SelectWorkDepartmentActivity"
    const val AppraiseActivity = "/my/AppraiseActivity"
    const val CustomExamCategoryActivity = "/my/CustomExamCategoryActivity"
    const val AboutActivity = "/my/AboutActivity"
    const val MessageActivity = "/my/MessageActivity"
    const val SelectWorkPlaceProvinceActivity = "/my/SelectWorkPlaceProvinceActivity"
    const val UserHomePageActivity = "/my/UserHomePageActivity"
    const val MyFollowActivity = "/my/MyFollowActivity"
    const val MyCouponActivity = "/my/MyCouponActivity"
    const val CustomCenterActivity = "/my/CustomCenterActivity"
    const val FunctionIntroductionActivity = "/my/FunctionIntroductionActivity"
    const val FeedBackActivity = "/my/FeedBackActivity"
    const val MechanismCodeActivity = "/my/MechanismCodeActivity"
    const val PaySuccessActivity = "/my/PaySuccessActivity"
    const val MyOrderActivity = "/my/MyOrderActivity"
    const val MyExportActivity = "/my/MyExportActivity"
    const val MyCommentActivity = "/my/MyCommentActivity"
    const val DelevopActivity = "/my/DelevopActivity"
    const val CustomIssueListActivity = "/my/CustomIssueListActivity"
    const val EditWorkUnitHospitalActivity = "/my/EditWorkUnitHospitalActivity"

    //************************ Activity **************************/

    //************************* Fragment *************************/

    const val CourseCollFragment = "/my/CourseCollFragment"

    //************************* Fragment *************************/

}
