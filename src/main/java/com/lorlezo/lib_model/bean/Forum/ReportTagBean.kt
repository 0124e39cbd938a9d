/*
 * Holds the list of report reasons; each entry is one tag name.
 */
package com.lorlezo.lib_model.bean.Forum

/**
 * The reasons a user can pick when reporting a post.
 */
class ReportTagBean {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var tags_name: String = ""
    }
}
