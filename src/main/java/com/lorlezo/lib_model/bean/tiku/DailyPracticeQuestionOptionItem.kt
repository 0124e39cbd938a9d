/*
 * One answer option of a question, Serializable so it can be written through Java serialization.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class DailyPracticeQuestionOptionItem(
    var content: String,
    var content_img: String,
    var exam_topic_item_id: String,
    var is_right: String,
    var item_no: String,
    var itemSelect: Boolean = false //是否已选中
):Serializable
