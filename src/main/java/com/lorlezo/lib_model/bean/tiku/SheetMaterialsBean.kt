/*
 * Holds four required, mutable string fields, compared by value as a data class.
 */
package com.lorlezo.lib_model.bean.tiku

data class SheetMaterialsBean (

        var id: String,

        var sheet_id: String,

        var title: String,

        var title_img: String
)
