/*
 * List section entry whose header flag is fixed at construction and exposed through isHeader,
 * while title and the optional Qq item t can be changed afterwards.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.app.Qq
import com.lorlezo.library.adapter.base.entity.SectionEntity

public class UserAboutSection(private val header: Boolean) : SectionEntity {
    var title = ""
    var t: Qq? = null
    override val isHeader: Boolean
        get() {
        return header
    }
}
