/*
 * Bundles a school list with its time string; the whole bean is Serializable.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable
import java.util.ArrayList

data class OnLineSchoolListBean(val school_data: ArrayList<OnLineSchoolData>,val school_time: String):Serializable
