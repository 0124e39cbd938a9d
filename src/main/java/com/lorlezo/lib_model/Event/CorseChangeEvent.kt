/*
 * Carries one isFree value as a String, not a Boolean, defaulting to empty.
 */
package com.lorlezo.lib_model.Event

data class CorseChangeEvent(var isFree: String = "")
