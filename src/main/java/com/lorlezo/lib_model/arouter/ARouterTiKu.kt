/*
 * Lists question-bank route paths; most use the tiku group, but the last two use /module_tiku, the
 * same group as several paths in ARouterApp.
 */
package com.lorlezo.lib_model.arouter

/**
 *描述：路由管理 - TiKu
 */
object ARouterTiKu {
//************************ Activity **************************/

    const val PerfectUserInfoActivity = "/tiku/PerfectUserInfoActivity"
    const val FindExamIntroduceActivity = "/tiku/FindExamIntroduceActivity"
    const val CustomsClearanceTextbooksActivity = "/tiku/CustomsClearanceTextbooksActivity"
    const val MokaoEndPageActivity = "/tiku/MokaoEndPageActivity"
    const val DaKaShareActivity = "/tiku/DaKaShareActivity"
    const val DaKaRiLiActivity = "/tiku/DaKaRiLiActivity"
    const val CommentReplyActivity = "/tiku/CommentReplyActivity"
    /**
     * Changing this prefix moves the route into another group, which changes where ARouter looks
     * it up.
     */
    const val DispensingNewsActivity = "/module_tiku/DispensingNewsActivity"
    const val TiKuWebQuestionDetailsActivity = "/module_tiku/TiKuWebQuestionDetailsActivity"

//************************ Activity **************************/
}
