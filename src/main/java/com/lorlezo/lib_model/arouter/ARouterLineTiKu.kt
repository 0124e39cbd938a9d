/*
 * Collects the /online route paths for the online question bank, covering answer cards, notes,
 * comments, wrong-question and collection lists, mock exams and school or major selection. Every
 * entry shares the online group, so the first navigation to any one of them makes ARouter load the
 * whole group's table.
 */
package com.lorlezo.lib_model.arouter

/**
 *描述：路由管理 - LineTiKu
 */
object ARouterLineTiKu {

//************************ Activity **************************/

    const val ItemBankSelectionActivity = "/online/ItemBankSelectionActivity" // 题库自由选择
    const val ExamCardActivity = "/online/ExamCardActivity"
    const val WrongQuestionActivity = "/online/WrongQuestionActivity"
    const val CollectionActivity = "/online/CollectionActivity"
    const val NoteListActivity = "/online/NoteListActivity"
    const val CommentActivity = "/online/CommentActivity"
    const val NoteActivity = "/online/NoteActivity"
    const val QuestionNoteListActivity = "/online/QuestionNoteListActivity"
    const val WriteNoteActivity = "/online/WriteNoteActivity"
    const val MockaoGroupActivity = "/online/MockaoGroupActivity"
    const val ExamReviewActivity = "/online/ExamReviewActivity"
    const val HomeSearchActivity = "/online/HomeSearchActivity"
    const val SelectSchoolActivity = "/online/SelectSchoolActivity"
    const val SelectMajorActivity = "/online/SelectMajorActivity"
    const val TestGridAdActivity = "/online/TestGridAdActivity"
    const val TiKuOnlineAnswerCardActivity = "/online/TiKuOnlineAnswerCardActivity"
    const val TiKuQuestionDetailsActivity = "/online/TiKuQuestionDetailsActivity"
    const val EmployerActivity = "/online/EmployerActivity" // 用人单位
    const val TiKuOnlineYearIntroActivity = "/online/TiKuOnlineYearIntroActivity"
    const val TiKuOnlineRandomActivity = "/online/TiKuOnlineRandomActivity" // 题库在线随机做题
    /**
     * The value is wrapped onto the next line only for length; the trailing comment there belongs
     * to this constant, and the path still follows the /online/ClassName pattern.
     */
    const val TiKuOnlineRandomAnswerCardActivity =
        "/online/TiKuOnlineRandomAnswerCardActivity" // 题库在线随机做题答题卡
    const val TiKuOnlineChooseInterestingActivity = "/online/TiKuOnlineChooseInterestingActivity"

//************************ Activity **************************/


}
