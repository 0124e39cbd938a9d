/*
 * Holds a single non-null file_url string; data class gives value equality.
 */
package com.lorlezo.lib_model.bean.personal

data class FeedBackResultBean(val file_url: String)
