/*
 * One entry of HospitalBean's data list: id, level and title, all Strings.
 */
package com.lorlezo.lib_model.bean.personal

data class HospitalData(val hospital_id: String,
                        val level: String,
                        val title: String)
