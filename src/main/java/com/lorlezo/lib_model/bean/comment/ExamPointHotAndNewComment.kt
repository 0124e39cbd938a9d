/*
 * Wraps comment beans as header or item sections for a sectioned list adapter.
 */
package com.lorlezo.lib_model.bean.comment

import com.chad.library.adapter.base.entity.SectionEntity

class ExamPointHotAndNewComment : SectionEntity<ExaminationPoinCommentItemBean> {
    /**
     * Builds a header row that has a title but no bean.
     */
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)

    constructor(t: ExaminationPoinCommentItemBean) : super(t)
}
