/*
 * Immutable holder for one school list entry: text fields plus a tag list.
 */
package com.lorlezo.lib_model.bean.fushi

import java.util.ArrayList

data class SchoolListBean(val name: String,val des: String,val tagList: ArrayList<String>,val time: String,val city: String)
