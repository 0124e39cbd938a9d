/*
 * Holds two positions plus type and category strings that default to empty.
 */
package com.lorlezo.lib_model.bean.app

data class HomeJumpBean(val parentPos:Int,val childPos:Int, var appType:String="",var cateId:String="")
