/*
 * Carries the id of the materials item to delete, as one String field.
 */
package com.lorlezo.lib_model.bean.tiku

data class DeleteMaterialsBean(
    var materials_id: String
)
