/*
 * Describes one exam entry, keeping every field as a String, and reports item type 1 so a
 * multi-type list adapter can place it.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class SheetExamChapte(
    val button_type: String,
    val cache_avg_score: String,
    val cache_topic_num: String,
    val cache_total_score: String,
    val cache_user_num: String,
    val careful: String,
    val category_name: String,
    val count_down_time: String,
    val current_time: String,
    val date_end: String,
    val date_start: String,
    val desc: String,
    val exam_id: String,
    val exam_time: String,
    val exam_type_id: String,
    val explain: String,
    val is_del: String,
    val is_estimate: String,
    val name: String,
    val score: String,
    val short_name: String,
    val tag_img: String
) : MultiItemEntity, Serializable {
    /**
     * Returns the constant 1 for every instance, so all entries share one view type.
     */
    override fun getItemType(): Int {
        return 1
    }
}
