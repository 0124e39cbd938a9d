/*
 * Holds an image, a type and a web_url string as immutable values.
 */
package com.lorlezo.lib_model.bean.find

data class AndroidData(val img: String, val type: String, val web_url: String)
