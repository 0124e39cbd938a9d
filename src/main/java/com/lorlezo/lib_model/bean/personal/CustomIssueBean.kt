/*
 * Pairs a problem's id and title with its details_url, all as Strings.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomIssueBean(val problem_id: String, val problem_title: String, val details_url: String)
