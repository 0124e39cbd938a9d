/*
 * Wraps an optional ExperienceClassifyBean as a section entry whose header flag, fixed at
 * construction, answers isHeader.
 */
package com.lorlezo.lib_model.bean.Forum

import com.lorlezo.library.adapter.base.entity.SectionEntity

class ExperienceClassifySection(private val header: Boolean) : SectionEntity {

    var bean: ExperienceClassifyBean? = null
    override val itemType: Int
        get() {
        return super.itemType
    }

override val isHeader: Boolean
        get() {
        return header
    }
}
