/*
 * Middle nesting level: YearInfoData plus an ArrayList of SchoolDetailChildItemData rows.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class SchoolDetailItemData(
        val info: YearInfoData,
        val list: ArrayList<SchoolDetailChildItemData>
) : Serializable
