package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

/**
 * 答题卡数据对象
 *
 * @property list 题目列表
 * @property materials_list 材料列表
 * @property is_review 是否复盘
 */
data class TiKuOnlineAnswerCardBean(
        val info: List<String>?,
        val list: List<OnlineQuestionBean>?,
        val materials_list: List<MaterialsBean>?,
        val is_review: String?
)
