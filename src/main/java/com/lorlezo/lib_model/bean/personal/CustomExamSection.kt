package com.lorlezo.lib_model.bean.personal

import com.lorlezo.library.adapter.base.entity.SectionEntity

/**
 * Wraps a nullable CustomExamBean and a title as a SectionEntity whose header flag is fixed at
 * construction.
 */
class CustomExamSection(override val isHeader: Boolean) : SectionEntity {

    var title : String = ""
    var t: CustomExamBean? = null

}
