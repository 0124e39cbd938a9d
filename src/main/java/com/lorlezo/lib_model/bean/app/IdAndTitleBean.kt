/*
 * Pairs a mutable id and title, both of which may be null.
 */
package com.lorlezo.lib_model.bean.app

data class IdAndTitleBean(var id:String?,var title:String?)
