/*
 * Immutable id, image and title; equality compares all three values.
 */
package com.lorlezo.lib_model.bean.fushi

data class ChuShiBaoKaoBean(val id: String,
                              val img: String,
                              val title: String)
