/*
 * Pairs YearInfoData with SchoolDetailItemData rows; serializing also requires YearInfoData to be
 * Serializable.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class SchoolDetailItemBean(
        val info: YearInfoData,
        val list: ArrayList<SchoolDetailItemData>
) : Serializable
