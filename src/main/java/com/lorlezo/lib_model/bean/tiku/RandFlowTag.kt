/*
 * Only name can be reassigned; tag may hold any value, including null.
 */
package com.lorlezo.lib_model.bean.tiku

data class RandFlowTag(var name: String, val isAll: Boolean, val isLock: Boolean, val tag: Any?)
