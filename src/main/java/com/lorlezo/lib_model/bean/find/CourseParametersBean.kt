/*
 * Wraps a single parameter string in a Serializable, read-only value.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class CourseParametersBean(val parameter: String):Serializable
