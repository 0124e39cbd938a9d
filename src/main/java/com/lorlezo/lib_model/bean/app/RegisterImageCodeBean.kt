/*
 * Holds a mutable code and verify string, neither of which may be null.
 */
package com.lorlezo.lib_model.bean.app

data class RegisterImageCodeBean (var code:String,var verify:String)
