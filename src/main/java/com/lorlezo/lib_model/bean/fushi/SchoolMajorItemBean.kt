/*
 * Serializable major entry whose hospital list may be null, so callers must check it.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable
import java.util.ArrayList

data class SchoolMajorItemBean(val name: String,val hosList: ArrayList<ItemHospitalBean>?): Serializable
