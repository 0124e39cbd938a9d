/*
 * Holds one year's circle entries as a list paired with its year label.
 */
package com.lorlezo.lib_model.bean.personal

data class PersonalCircleListBean(val list: List<CircleYearBean>, val year: String)
