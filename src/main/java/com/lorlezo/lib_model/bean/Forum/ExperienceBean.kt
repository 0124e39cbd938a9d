/*
 * Holds one experience post for a multi-type list adapter. Its layout type comes from the string
 * type unless a type has been set explicitly.
 */
package com.lorlezo.lib_model.bean.Forum

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One experience post (/experience/experience_list). type "1" is a wide picture, "2" one big
 * picture and "3" up to three small ones; the adapter turns it into the item type.
 */
class ExperienceBean : MultiItemEntity {
    var id: String = ""
    var title: String = ""
    var type: String? = null
    // ExperienceItemAdapter (Java) reads it as getIs_top().
    @get:JvmName("getIs_top")
    var is_top: String? = null
    var school_name: String = ""
    var c_time: String = ""
    var comment_count: String = "0"
    var img_url: List<String>? = null

    /**
     * 0 means no type has been set yet, so getItemType falls back to the string type. For example,
     * type "2" gives 2, while null or "x" gives 0.
     */
    private var itemType = 0

    /**
     * A nonzero value overrides type; setting 0 hands the choice back to type.
     */
    fun setItemType(itemType: Int) {
        this.itemType = itemType
    }

    // The layout follows the string type ("1" to "3") from the first bind on.
    override fun getItemType(): Int = if (itemType == 0) type?.toIntOrNull() ?: 0 else itemType
}
