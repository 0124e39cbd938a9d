/*
 * Gathers the /course route paths as constants for ARouter's build(); all of them share the course
 * group, so ARouter loads their route table together on first use.
 */
package com.lorlezo.lib_model.arouter

/**
 *描述：路由管理 - Course
 */
object ARouterCourse {
    //************************ Activity **************************/
    const val LocalVideoPlayActivity = "/course/LocalVideoPlayActivity"
    const val NetVideoPlayActivity = "/course/NetVideoPlayActivity"
    const val NetAudioPlayActivity = "/course/NetAudioPlayActivity"
    const val CollectVideoPlayActivity = "/course/CollectVideoPlayActivity"
    const val CourseVideoListActivity = "/course/CourseVideoListActivity"
    /**
     * The path does not repeat the constant's name, so this resolves whatever is registered at
     * /course/main; for a fragment route navigation() returns the instance rather than starting a
     * screen.
     */
    const val CourseAppraiseFragment = "/course/main"
    const val CourseAudioListActivity = "/course/CourseAudioListActivity"
    const val CourseLocalVideoListActivity = "/course/CourseLocalVideoListActivity"
    const val CourseCollectActivity = "/course/CourseCollectActivity"
    const val CourseVideoDownActivity = "/course/CourseVideoDownActivity"
    const val CourseBuyActivity = "/course/CourseBuyActivity"
    const val CourseLiveListActivity = "/course/CourseLiveListActivity"
    const val LivePlayActivity = "/course/LivePlayActivity"
    const val CourseLiveListVerticalActivity = "/course/CourseLiveListVerticalActivity"

    //************************ Activity **************************/
}
