/*
 * Carries a single sign string, compared by value as a data class.
 */
package com.lorlezo.lib_model.bean.find

data class SignData(val sign: String)
