/*
 * Immutable record of six non-null strings describing a jump link and ad image.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestAdData(
    val ios_jump_link: String,
    val is_jump: String,
    val jump_link: String,
    val jump_postion: String,
    val jump_type: String,
    val ad_img: String//	string	幅视版广告位图片
)
