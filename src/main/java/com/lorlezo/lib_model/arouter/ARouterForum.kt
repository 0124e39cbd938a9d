/*
 * Defines forum route paths as constants for ARouter. The activities use the /module_forum group
 * while ForumCollFragment uses /forum, so the two kinds are looked up in separate route groups.
 */
package com.lorlezo.lib_model.arouter

/**
 *描述：路由管理 - Forum
 */
object ARouterForum {

    //************************ Activity **************************/

    const val ForumSearchActivity = "/module_forum/ForumSearchActivity"
    const val ForumSearchCircleActivity = "/module_forum/ForumSearchCircleActivity"
    const val AttentionDetailActivity = "/module_forum/AttentionDetailActivity"
    const val PersonalHomePageActivity = "/module_forum/PersonalHomePageActivity"
    const val CircleAttentionActivity = "/module_forum/CircleAttentionActivity"
    const val CircleItemDetailsActivity = "/module_forum/CircleItemDetailsActivity"
    const val CircleSelectAttentionActivity = "/module_forum/CircleSelectAttentionActivity"
    const val EditingExperienceTabActivity = "/module_forum/EditingExperienceTabActivity"
    const val ExperienceActivity = "/module_forum/ExperienceActivity"
    const val ExperienceItemDetailsActivity = "/module_forum/ExperienceItemDetailsActivity"
    const val SendCircleDetailsActivity = "/module_forum/SendCircleDetailsActivity"

    //************************ Activity **************************/

    //************************* Fragment *************************/

    const val ForumCollFragment = "/forum/ForumCollFragment"

    //************************* Fragment *************************/

}
