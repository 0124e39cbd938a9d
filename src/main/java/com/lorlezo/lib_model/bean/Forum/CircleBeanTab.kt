/*
 * Nested holder types for circle categories; the innermost one keeps only an id string.
 */
package com.lorlezo.lib_model.bean.Forum

/**
 * Circle categories, each group listing its categories; sorted by id.
 */
class CircleBeanTab {
    class CateListBean {
        class CateInfoBean {
            var id: String = ""
        }
    }
}
