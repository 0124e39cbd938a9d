/*
 * A sectioned-list row: either a header with text, or an item wrapping ItemCourseLiveDate.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.SectionEntity

class ItemCourseLiveSection(isHeader:Boolean,header:String?):SectionEntity<ItemCourseLiveDate>(isHeader,header) {
    var title:String?=null
}
