/*
 * Pairs a code and message with one FuShiHomeListData payload.
 */
package com.lorlezo.lib_model.bean.fushi

data class FuShiHomeListBean(val code:String,
                             val data:FuShiHomeListData,
                             val message:String)
