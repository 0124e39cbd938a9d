/*
 * Groups a titled list of AssembleclassData entries, and neither field can be reassigned after
 * construction.
 */
package com.lorlezo.lib_model.bean.find

data class Assembleclass(
    val data: List<AssembleclassData>,
    val title: String
)
