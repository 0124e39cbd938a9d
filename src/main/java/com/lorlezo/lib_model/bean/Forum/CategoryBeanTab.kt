/*
 * Id and title of one experience tab, written out when the tabs are saved.
 */
package com.lorlezo.lib_model.bean.Forum

/**
 * One experience tab as the edited tab list is sent back to the server (JSON of id and title).
 */
class CategoryBeanTab {
    var id: String = ""
    var title: String = ""
}
