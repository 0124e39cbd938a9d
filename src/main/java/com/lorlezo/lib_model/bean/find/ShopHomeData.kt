/*
 * Bundles four shop home sections into one object, each declared with a non-null type.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeData(val assembleclass: Assembleclass,//拼团
                        val bannerimg: BannerImgData,
                        val oneyuan: Oneyuan,//一元购
                        val trainingclass: Trainingclass)//特训课
