/*
 * Groups one AboutWeb, a list of QqArr and nine strings; none is nullable and none has a default,
 * so every value must be supplied.
 */
package com.lorlezo.lib_model.bean.app

data class AppStartDataBean(
        val about_web: AboutWeb,
        //常见问题
        val cjwt_img_url: String,
        //充值流程
        val czlc_img_url: String,
        //充值说明
        val czsm_img_url: String,
        //功能说明
        val gnsm_img_url: String,
        val plsm_img_url: String,
        val qq_arr: List<QqArr>,
        val shary_head: String,
        val shary_img_url: String,
        val shary_title: String,
        val shary_url: String
)
