/*
 * Pairs a name with a nullable list of section items, both Serializable.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable
import java.util.ArrayList

data class ItemHospitalBean(val name: String, val sectionList: ArrayList<ItemSectionBean>?):Serializable
