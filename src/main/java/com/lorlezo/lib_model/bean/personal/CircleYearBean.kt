/*
 * Pairs a date string with a PersonalHomePageBean from the Forum bean package.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.Forum.PersonalHomePageBean

data class CircleYearBean(
    val date: String,
    val field: PersonalHomePageBean
)
