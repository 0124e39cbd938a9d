/*
 * SectionEntity row whose header flag is fixed at construction, with mutable title strings and a
 * nullable QuestionBean.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.library.adapter.base.entity.SectionEntity

class ExamCardSection(override val isHeader : Boolean) : SectionEntity{
    var title = ""
    var t: QuestionBean? = null
    var subTitle = ""
}
