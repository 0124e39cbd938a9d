/*
 * Names ARouter path strings for app-level screens as compile-time constants, which callers hand
 * to ARouter's build() instead of literals. A route resolves only when a class declares the
 * identical string in @Route, and the first path segment picks the group whose route table ARouter
 * loads. Since const val is inlined into callers, an edited string reaches only code recompiled
 * against it.
 */
package com.lorlezo.lib_model.arouter

/**
 *描述：路由管理 - APP
 */
object ARouterApp {

    //************************ Activity **************************/

    const val SplashActivity = "/app/SplashActivity"
    const val WelcomeActivity = "/app/WelcomeActivity"
    const val HomePageActivity = "/app/HomePageActivity"
    const val BeKnockedDownActivity = "/app/BeKnockedDownActivity"
    /**
     * From here on the paths leave the /app group: the /module_fushi, /module_model, /module_tiku
     * and /lib_model prefixes put these entries in other route groups even though they sit in this
     * object.
     */
    const val ChuShiCJActivity = "/module_fushi/ChuShiCJActivity"
    const val ChuShiMaterialActivity = "/module_fushi/ChuShiMaterialActivity"
    const val ChuShiRankActivity = "/module_fushi/ChuShiRankActivity"
    const val ChuShiRankingActivity = "/module_fushi/ChuShiRankingActivity"
    const val ChuShiSchoolActivity = "/module_fushi/ChuShiSchoolActivity"
    const val ChushiBaoKaoActivity = "/module_fushi/ChushiBaoKaoActivity"
    const val CustomerWebViewActivity = "/module_model/CustomerWebViewActivity"
    const val ErrorCorrectionActivity = "/module_tiku/ErrorCorrectionActivity"
    const val FuShiHomeActivity = "/module_fushi/FuShiHomeActivity"
    const val GraduateSchoolActivity = "/lib_model/GraduateSchoolActivity"
    const val LeaveMessageActivity = "/lib_model/LeaveMessageActivity"
    const val NewsDetailActivity = "/module_tiku/NewsDetailActivity"
    const val PhotoViewActivity = "/module_model/PhotoViewActivity"
    const val SchoolListActivity = "/module_fushi/SchoolListActivity"
    const val SchoolMajorDetailActivity = "/module_fushi/SchoolMajorDetailActivity"
    const val TiKuSheetAnswerCardActivity = "/module_tiku/TiKuSheetAnswerCardActivity"
    const val TiKuSheetCollectActivity = "/module_tiku/TiKuSheetCollectActivity"
    const val TiKuSheetDetailsActivity = "/module_tiku/TiKuSheetDetailsActivity"
    const val TiKuSheetMoreActivity = "/module_tiku/TiKuSheetMoreActivity"
    const val TiKuSheetWrongActivity = "/module_tiku/TiKuSheetWrongActivity"
    const val WebViewActivity = "/module_model/WebViewActivity"

    //************************ Activity **************************/
}
