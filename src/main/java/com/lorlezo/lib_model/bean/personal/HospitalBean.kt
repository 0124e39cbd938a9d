/*
 * Wraps a HospitalData list; its timestamp field is time, not server_time.
 */
package com.lorlezo.lib_model.bean.personal

data class HospitalBean(val code: String,
                        val data: List<HospitalData>,
                        val message: String,
                        val time: String)
