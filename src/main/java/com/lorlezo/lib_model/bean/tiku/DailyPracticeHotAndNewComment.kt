/*
 * Lets one sectioned list mix string header rows with comment rows.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.SectionEntity

class DailyPracticeHotAndNewComment : SectionEntity<DailyPracticeQuestionCommentItem> {
    constructor(t: DailyPracticeQuestionCommentItem) : super(t)
    /**
     * Header row: carries title text and no comment item.
     */
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
}
