/*
 * Groups materials to update and delete alongside a time string.
 */
package com.lorlezo.lib_model.bean.tiku

data class MaterialsDataBean(
    var update: List<MaterialsBean>,
    var delete: List<DeleteMaterialsBean>,
    var time: String
)
