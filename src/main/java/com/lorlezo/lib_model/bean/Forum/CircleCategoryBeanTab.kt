/*
 * Carries only a category title, which is empty until assigned.
 */
package com.lorlezo.lib_model.bean.Forum

/**
 * One circle category tab, sorted by title.
 */
class CircleCategoryBeanTab {
    var title: String = ""
}
