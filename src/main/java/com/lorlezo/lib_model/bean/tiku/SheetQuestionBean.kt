/*
 * Pairs a list of OnlineQuestionBean items with a list of MaterialsBean items; neither list is
 * nullable.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

data class SheetQuestionBean(
        var list: List<OnlineQuestionBean>,
        var material: List<MaterialsBean>)
