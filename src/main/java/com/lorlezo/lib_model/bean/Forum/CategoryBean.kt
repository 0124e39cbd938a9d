/*
 * Holds the experience categories as read from the server: the user's tab list and every tag
 * grouped under a heading. Every field starts non-null (count "0", empty lists) until a value is
 * assigned. count is a number kept as text. All classes are Serializable, so the whole tree can be
 * written with Java serialization.
 */
package com.lorlezo.lib_model.bean.Forum

import java.io.Serializable

/**
 * Experience categories (/experience/category): the user's tabs in default_cate, of which the
 * first count are fixed, and every tag grouped by initial letter in cate_list.
 */
class CategoryBean : Serializable {
    var count: String = "0"
    var default_cate: List<DefaultCateBean> = ArrayList()
    var cate_list: List<CateListBean> = ArrayList()

    class DefaultCateBean : Serializable {
        var id: String = ""
        var type: String = ""
        var title: String = ""
        var initials: String = ""
    }

    class CateListBean : Serializable {
        var tags_title: String = ""
        var tags_arr: ArrayList<TagsArrBean> = ArrayList()

        class TagsArrBean : Serializable {
            var id: String = ""
            var title: String = ""
            var initials: String = ""
        }
    }
}
