/*
 * Section list row with a SectionEntity header flag and title.
 */
package com.lorlezo.module_tiku_online.bean

import com.lorlezo.library.adapter.base.entity.SectionEntity

class BankSectionOneChildBean(override val isHeader: Boolean, var title: String) : SectionEntity
