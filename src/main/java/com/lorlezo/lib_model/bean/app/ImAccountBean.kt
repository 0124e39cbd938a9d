/*
 * Holds a read-only user name and password, either of which may be null.
 */
package com.lorlezo.lib_model.bean.app

data class ImAccountBean(val huanxin_user_name:String?,val password:String?)
