/*
 * Two RetestMajorData lists, profession_list and school_list, share one element type.
 */
package com.lorlezo.lib_model.bean.fushi

data class FuShiHomeListData(val profession_list:List<RetestMajorData>,
                             val school_list:List<RetestMajorData>)
