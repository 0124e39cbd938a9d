/*
 * Holds the img, introduction, title and url strings, all mutable after construction.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestShareInfo(var img: String, var introduction: String, var title: String, var url: String)
