/*
 * Immutable record of five non-null strings: ctime, title, value, big_img and small_img, with
 * data-class value equality.
 */
package com.lorlezo.lib_model.bean.personal

data class TeacherQRCodeData(val ctime: String,
                             val title: String,
                             val value: String,
                             val big_img: String,
                             val small_img: String
)
