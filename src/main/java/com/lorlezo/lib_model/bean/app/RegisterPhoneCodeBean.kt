/*
 * Wraps a single mutable data string that may not be null.
 */
package com.lorlezo.lib_model.bean.app

data class RegisterPhoneCodeBean (var  data:String)
