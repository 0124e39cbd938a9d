/*
 * Holds a message count as a string, which is "0" when none is given.
 */
package com.lorlezo.lib_model.bean.personal

data class SystemMessageNum(val num: String = "0")
