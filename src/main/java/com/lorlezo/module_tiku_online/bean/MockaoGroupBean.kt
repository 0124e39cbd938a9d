/*
 * Section list entry with a SectionEntity header flag and a title assigned at construction.
 */
package com.lorlezo.module_tiku_online.bean

import com.lorlezo.lib_model.bean.online.Sheet
import com.lorlezo.library.adapter.base.entity.SectionEntity

class MockaoGroupBean(override val isHeader: Boolean, title: String) : SectionEntity {
    var title: String
    var t: Sheet? = null

    init {
        this.title = title
    }
}
