/*
 * Pairs one ad with a list of school items; neither field may be null.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestSchoolData(
    val ad: ReTestAdData,
    val list: List<ReTestSchoolItemData>
)
